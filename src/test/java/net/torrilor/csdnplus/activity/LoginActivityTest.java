/*
 * Drives the sign-in screen against a local server whose user list holds alice and bob, each with
 * a password, mobile and SMS code. Before each test, the server starts and AppStart is reset and
 * set up as signed in. The launched screen is then taken as the LoginActivity, and its iv_private
 * view is tapped. After each test, the opened screens close, the session and chat store are
 * cleared, and the server stops. Each test first gets a refusal that shows a toast and leaves the
 * user signed out, then signs in and waits for the screen to finish.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.im.common.dao.ChatStores;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** The sign-in screen the start offers a signed-out user: account and password, or phone and SMS code, sign in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class LoginActivityTest {
    private LocalServer server;
    private final AppStart start = new AppStart();
    private LoginActivity login;

    @Before
    public void startOnTheSignInScreen() throws Exception {
        server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        // The tests cross these fields. Bob's account with alice's password s3cret must fail. The
        // phone 13800000001 with code 246810 matches alice's mobile and smsCode, so that sign-in
        // names alice.
        put("/loginApiClient/users", "[{\"username\":\"alice\",\"password\":\"s3cret\",\"mobile\":\"13800000001\",\"smsCode\":\"246810\"},"
                + "{\"username\":\"bob\",\"password\":\"hunter2\",\"mobile\":\"13900000002\",\"smsCode\":\"135790\"}]");
        start.screens = null;
        AppStart.signedInHostGaps(); // the app runs on signed in after these sign-ins
        login = (LoginActivity) start.launch();
        login.findViewById(R.id.iv_private).performClick();
    }

    @After
    public void signOutAndStop() throws Exception {
        // Tear-down undoes what setup and the tests changed: the launched screens, the signed-in
        // user, the chat store (set back to null) and the local server.
        start.close();
        UserSession.clear();
        ChatStores.use(null);
        server.stop();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        login.findViewById(R.id.tv_tab_two).performClick();
        ((EditText) login.findViewById(R.id.et_first_account)).setText("bob");
        ((EditText) login.findViewById(R.id.et_second_psw)).setText("s3cret"); // alice's password
        assertEquals("登录", shown(login.findViewById(R.id.tv_confirm)));
        tap(login.findViewById(R.id.tv_confirm)); // where it stands
        // The refusal toast comes after the server's reply, so the test waits for that exact text
        // instead of idling the looper once.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());

        ((EditText) login.findViewById(R.id.et_second_psw)).setText("hunter2");
        login.findViewById(R.id.tv_confirm).performClick();
        // A successful sign-in finishes the screen. The toast and session are read only after
        // isFinishing turns true.
        waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.isLoggedIn());
        assertEquals("bob", UserSession.getUserName());
    }

    @Test
    public void anEmptyCodeIsRefusedAndTheSmsCodeSignsIn() throws Exception {
        login.findViewById(R.id.tv_tab_one).performClick(); // the phone tab (the start may offer the last way used)
        assertEquals("登录", ((TextView) login.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("请输入验证码", ((EditText) login.findViewById(R.id.et_second_verify_code)).getHint().toString());
        ((EditText) login.findViewById(R.id.et_first_phone)).setText("13800000001");
        login.findViewById(R.id.tv_send_code).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // received gives what the server got on the send-code path; finding the typed number in it
        // shows the number went into the request.
        assertTrue(received("/csdnApiClient/requestSendCode").contains("13800000001"));
        login.findViewById(R.id.tv_confirm).performClick();
        // The empty-code refusal needs no server reply, so draining the main looper once is enough
        // for its toast to appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_second_verify_code)).setText("246810");
        login.findViewById(R.id.tv_confirm).performClick();
        waitUntil(login::isFinishing);
        assertTrue(UserSession.isLoggedIn());
        assertEquals("alice", UserSession.getUserName());
    }

    @Test
    public void anUninstalledWeChatClosesTheLoadingDialogAndTheAccountSignsIn() throws Exception {
        login.findViewById(R.id.rl_weixin).performClick();
        // Without the WeChat client, the screen shows this toast and the latest dialog must
        // already be dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The screen stays usable after the WeChat attempt: an account sign-in still completes.
        login.findViewById(R.id.tv_tab_two).performClick();
        ((EditText) login.findViewById(R.id.et_first_account)).setText("alice");
        ((EditText) login.findViewById(R.id.et_second_psw)).setText("s3cret");
        login.findViewById(R.id.tv_confirm).performClick();
        waitUntil(login::isFinishing);
        assertEquals("alice", UserSession.getUserName());
    }
}
