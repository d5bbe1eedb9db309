package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

/**
 * The me tab's scan icon opens the scanner; a web sign-in code scanned there opens its confirm screen, and confirm
 * signs that browser in as the app's user. An expired code shows as such and offers a new scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class QrLoginActivityTest {

    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void aScannedCodeOpensItsConfirmScreenAndConfirmSignsIn() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getConfigApi/getMyConfig", "{\"header\":{\"right\":[{\"img\":\"scan.png\",\"androidUrl\":\"csdnapp://app.torrilor.net/scanner\"}]}}");
            put("/getService/checkForBid", "{\"detail\":\"normal\"}");
            // the web sign-in codes the browsers show: one waiting for the app, one expired
            put("/loginApiClient/requestByPath?verifyCode=abc123", "{\"code\":1,\"browser\":\"Firefox\",\"os\":\"Linux\",\"local\":\"Berlin\"}");
            put("/loginApiClient/requestByPath?verifyCode=old42", "{\"code\":4}");
            MainActivity main = start.signIn("alice", "s3cret");
            AppStart.tab(main, "/homeMe").barLayout.performClick();
            ViewGroup icons = main.findViewById(R.id.ll_nav_right);
            waitUntil(() -> icons.getChildCount() > 0);
            icons.getChildAt(0).performClick();

            QrLoginActivity expired = scan(main, "old42");
            waitUntil(() -> expired.findViewById(R.id.layout_invalid).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, expired.findViewById(R.id.btn_login).getVisibility());
            expired.findViewById(R.id.btn_scan).performClick();

            QrLoginActivity confirm = scan(expired, "abc123");
            View button = confirm.findViewById(R.id.btn_login);
            waitUntil(() -> button.getVisibility() == View.VISIBLE);
            assertEquals("Firefox", ((TextView) confirm.findViewById(R.id.tv_browser)).getText().toString());
            button.performClick();
            waitUntil(confirm::isFinishing);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertTrue(received("/loginApiClient/requestByToken").contains("{\"token\":\"abc123\""));
            assertTrue(received("/loginApiClient/requestByToken").contains("\"username\":\"alice\""));
        } finally {
            server.stop();
        }
    }

    /** The scanner the activity opened reads the code (as its camera decodes it); the confirm screen it opens. */
    private static QrLoginActivity scan(Activity from, String code) throws Exception {
        QrScanActivity scanner = (QrScanActivity) open(from);
        scanner.scanCallback.onAnalyzeSuccess(null, "https://passport.acme.example/v1/api/app/scan/login/" + code);
        return (QrLoginActivity) open(scanner);
    }
}
