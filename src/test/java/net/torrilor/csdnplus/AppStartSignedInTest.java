package net.torrilor.csdnplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.fragment.main.MyV2Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        AnnotatedRoutesTest.signIn("alice"); // the session the login left, as LoginNavigator.completeLogin stores it from the token
        AppStart.signedInHostGaps();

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
