/*
 * Drives the login screen's Douyin button after a full app start, on a local server of the test's
 * own. The login screen is opened from the intent the app asked for. A tap with the terms unticked
 * first asks for them in a dialog. Once they are agreed to, the intent the screen starts is opened
 * by hand, and the entry screen must toast a failure and finish while the login screen stays.
 */
package net.torrilor.csdnplus;

import static net.torrilor.csdnplus.AnnotatedRoutesTest.next;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.net.URI;

import net.torrilor.csdnplus.activity.LoginActivity;
import net.torrilor.csdnplus.douyinapi.DouYinEntryActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.LoginNavigator;

/** The Douyin sign-in of the login screen, with no Douyin app on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class DouYinLoginTest {
    private final AppStart start = new AppStart();

    /**
     * Statics outlive the test in Robolectric's sandbox, so the screens, session and stores this
     * run leaves are ended here.
     */
    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void aDouyinSignInReportsThatDouyinFailedAndTheLoginScreenStays() throws Exception {
        Activity main = start.run();
        // run() stops its own server before it returns, so the calls after the start need another
        // one.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            LoginNavigator.startLoginActivity(main, "");
            // Robolectric only records the started intent; open() builds the screen from it and
            // registers it for close().
            LoginActivity login = start.open(LoginActivity.class, shadowOf(main).getNextStartedActivity());

            // the privacy terms are not ticked: the tap asks for them first
            login.findViewById(R.id.rl_douyin).performClick();
            Dialog terms = ShadowDialog.getLatestDialog();
            assertTrue(terms.isShowing());
            shadowOf(Looper.getMainLooper()).idle(); // the dialog lays out
            View agree = terms.findViewById(R.id.tv_agree);
            assertEquals("同意", shown(agree));
            tap(agree);

            Intent answer = next(login);
            assertEquals(DouYinEntryActivity.class.getName(), answer.getComponent().getClassName());
            // Built from that intent as Android would start it; with no Douyin app, it finishes at
            // once.
            Activity entry = start.open(DouYinEntryActivity.class, answer);
            assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            assertFalse(login.isFinishing());
        } finally {
            server.stop();
        }
    }
}
