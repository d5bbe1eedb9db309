/*
 * One Robolectric test walks from account security to account cancellation against a LocalServer
 * on the port of BASE_HOST: it stages the user info and four cancellation reasons, opens the
 * account screen by its deep link and follows the 注销账号 row. On the cancellation screen it checks
 * that the server's reasons are laid out in order, that at most three can be chosen, and that the
 * chosen ones plus the typed detail reach SetVerifyCodeActivity in the reason extra. The finally
 * block closes the opened screens and the session and stops the server.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static net.torrilor.csdnplus.ServerRows.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SetCancellationActivityTest {

    @Test
    public void theReasonsOnTheServerAreShownAndTheChosenOnesGoOnToVerification() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getInstance/getUserInfo", "{\"mobile\":\"138****0000\",\"existPassword\":true,\"thirdBinds\":[]}");
            put("/getService/getFlagReasons", "[{\"id\":1,\"cnName\":\"不再使用\"},{\"id\":2,\"cnName\":\"账号重复\"},{\"id\":3,\"cnName\":\"隐私顾虑\"},{\"id\":4,\"cnName\":\"其他\"}]");
            // account security (its link) and its 注销账号, once the account's phone is in
            SetAccountActivity account = (SetAccountActivity) openLink("csdnapp://app.torrilor.net/me/accountsetting");
            // The account screen loads the user info asynchronously; waiting for the phone text
            // means the cancel row is tapped only after that answer arrived.
            waitUntil(() -> ((TextView) account.findViewById(R.id.tv_phone)).getText().length() > 0);
            account.findViewById(R.id.layout_cancel).performClick();
            SetCancellationActivity screen = (SetCancellationActivity) open(account);
            ViewGroup reasons = screen.findViewById(R.id.flex_reasons);
            // Four staged reasons give four chips, and texts puts a newline after each child's
            // text.
            waitUntil(() -> reasons.getChildCount() == 4);
            assertEquals("不再使用\n账号重复\n隐私顾虑\n其他\n", texts(reasons));

            // Clicking indexes 3, 2, 1, 0 chooses 其他, 隐私顾虑 and 账号重复 in that order; the fourth
            // click, on 不再使用, is refused with the toast.
            for (int i = 3; i >= 0; i--) {
                reasons.getChildAt(i).performClick();
            }
            assertEquals("最多选择三个标签", ShadowToast.getTextOfLatestToast()); // a fourth is refused
            // Index 2 is 隐私顾虑, so the choices left are 其他 then 账号重复, in the order they were picked
            // rather than the order on screen.
            reasons.getChildAt(2).performClick(); // and one chosen is let go again
            ((EditText) screen.findViewById(R.id.et_detail)).setText("moving abroad");

            screen.findViewById(R.id.tv_next).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the notice dialog shows from the main handler
            // The verification screen starts only after the notice's 确定 button is clicked.
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(SetVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
            // The extra joins the kept reasons in choice order with the detail text last,
            // separated by commas.
            assertEquals("其他,账号重复,moving abroad", next.getStringExtra("reason"));
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }
}
