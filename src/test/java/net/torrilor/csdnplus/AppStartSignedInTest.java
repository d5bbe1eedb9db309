package net.torrilor.csdnplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.fragment.main.MyV2Fragment;
import net.torrilor.csdnplus.module.im.common.dao.ChatStores;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.socket.JWebSocketClientService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.LoginNavigator;
import unnamed.UserSession;

/**
 * The start of a user who signed in on an earlier run: the main screen opens, and its "me" tab shows the
 * signed-in page (counts and name) instead of the login prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class AppStartSignedInTest {

    private final AppStart start = new AppStart();

    /** Statics outlive the test in Robolectric's sandbox: the next test starts signed out, with no store. */
    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void aSignedInUserStartsOnTheMainScreenAndTheMeTabIsTheirs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the session the login left, as LoginNavigator.completeLogin stores it from the token
        String payload = Base64.getEncoder().encodeToString(("{\"sub\":\"alice\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        LoginNavigator.completeLogin(app, "h." + payload + ".s");
        // the host has no /data/data: the app's chat store in the test's files folder (as the chat test does)
        ChatStores.use(new IMDatabaseSqlHelper(app, new File(app.getFilesDir(), "im.db").getPath()));
        // Robolectric runs no service on bindService, and the socket service's link request needs the real IM
        // backend (the local server echoes the request: no link servers, no socket): the service does not bind
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, JWebSocketClientService.class));

        Activity end = start.run();

        assertTrue(UserSession.isLoggedIn());
        assertTrue(end instanceof MainActivity);
        MainActivity main = (MainActivity) end;
        assertTrue(main.homeTags.size() > 0);
        MainActivity.HomeTagView me = AppStart.tab(main, "/homeMe");
        me.barLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyV2Fragment page = (MyV2Fragment) me.tabFragment;
        assertTrue(page.isResumed());
        assertEquals(View.GONE, page.noLoginLayout.getVisibility());
        assertEquals(View.VISIBLE, page.dataLayout.getVisibility());
        assertEquals("alice", page.name.getText().toString()); // no nickname stored yet: the user name
    }
}
