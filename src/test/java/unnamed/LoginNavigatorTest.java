/*
 * Covers LoginNavigator's success, logout and SMS-check paths against the real app class. Each
 * test first runs CSDNApp.initAfterPrivate, then feeds LoginRequestModule values in and reads the
 * outcome from UserSession or from the latest dialog shown. Tokens are three dot-separated parts
 * whose middle is a Base64 JSON payload holding a subject and an expiry an hour ahead.
 * UserSession's user name is expected to be that subject. The second test repeats the first with
 * URL-safe, unpadded Base64, so both alphabets must decode.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.LoginRequestModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginNavigatorTest {

    @Test
    public void anAccountLoginKeepsTheTokensUserAndTheAccountAndLogoutEndsIt() {
        ((CSDNApp) RuntimeEnvironment.getApplication()).initAfterPrivate(false); // the user has agreed to the privacy terms
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // exp is in epoch seconds, so the clock is divided by 1000 and 3600 is added to put expiry
        // one hour ahead of now.
        String payload = Base64.getEncoder().encodeToString(("{\"sub\":\"alice\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        LoginRequestModule module = new LoginRequestModule();
        module.setLoginType("1");
        module.setUserIdentification("alice@example.org");
        module.setPwdOrVerifyCode("secret");
        module.setToken("h." + payload + ".s");

        LoginNavigator.onLoginSuccess(activity, module, false);
        // Idling runs work the success handler posted to the main looper before the session is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserSession.isLoggedIn());
        assertEquals("alice", UserSession.getUserName());
        // The saved account is the identifier used to log in, kept apart from the name taken from
        // the token.
        assertEquals("alice@example.org", UserSession.getSavedAccount());

        LoginNavigator.logout(activity);
        // Logout must end the session at once, without the looper being idled.
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void aLoginWhoseTokenIsUrlSafeBase64KeepsTheTokensUser() {
        ((CSDNApp) RuntimeEnvironment.getApplication()).initAfterPrivate(false); // the user has agreed to the privacy terms
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a JWT payload is base64url: this one holds '-' where the standard alphabet has '+'
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(("{\"sub\":\"alice\",\"nickname\":\"开发者\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        // Without a '-' this payload would decode the same in either alphabet, so the check makes
        // sure the URL-safe case is really exercised. The payload is the failure message.
        assertTrue(payload, payload.contains("-"));
        LoginRequestModule module = new LoginRequestModule();
        module.setLoginType("1");
        module.setUserIdentification("alice@example.org");
        module.setPwdOrVerifyCode("secret");
        module.setToken("h." + payload + ".s");

        LoginNavigator.onLoginSuccess(activity, module, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserSession.isLoggedIn());
        assertEquals("alice", UserSession.getUserName());

        LoginNavigator.logout(activity);
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void aReplyAskingForAnSmsCheckWithoutDataShowsTheSmsDialog() {
        ((CSDNApp) RuntimeEnvironment.getApplication()).initAfterPrivate(false); // the user has agreed to the privacy terms
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginRequestModule module = new LoginRequestModule();
        module.setUserIdentification("13800000001");

        // the server's answer to a phone login: code 1236 with a tip and no data
        LoginNavigator.handleLoginResult(module, activity, false, "1236", null, "请先完成短信验证");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SmsVerificationDialog);
        assertTrue(dialog.isShowing());
        // The dialog's warning view must show the server's tip text unchanged.
        assertEquals("请先完成短信验证", ((SmsVerificationDialog) dialog).warningView.getText().toString());
        // No session is created while the SMS check is pending.
        assertFalse(UserSession.isLoggedIn());
    }
}
