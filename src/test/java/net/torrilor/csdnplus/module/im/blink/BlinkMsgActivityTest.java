/*
 * Checks that the blink messages screen, reached through its deep link, keeps its comments page on
 * the comment messages after the activity is recreated. A local server answers the two message
 * kinds by mType: 0 with two comments and 2 with one like. The user session is set before the
 * route runs. The test waits for the routed intent, builds the activity from it, and reads the
 * first pager page's list through the comments helper, both before and after recreation.
 */
package net.torrilor.csdnplus.module.im.blink;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;
import unnamed.UserSession;

/** The blink messages: comments and likes on the user's blinks. */
@RunWith(RobolectricTestRunner.class)
public class BlinkMsgActivityTest {

    @Test
    public void theCommentsPageListsItsMessagesAgainWhenTheScreenIsRecreated() throws Exception {
        // The server listens on the port of the app's base host, so the app's requests reach it
        // without any further setup.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        ActivityController<BlinkMsgActivity> screen = null;
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // Rows are keyed by full path and query. Only the type 0 request gets bob's and
            // carol's comments, so dave showing on the first page after recreation would mean that
            // page loaded type 2.
            put("/getService/getBlinkMessageList?mType=0", "{\"list\":[{\"content\":{\"nicknames\":\"bob\",\"tt\":\"评论了你的动态\",\"title\":\"Nice harbour\"},\"time\":\"12-01\"},"
                    + "{\"content\":{\"nicknames\":\"carol\",\"tt\":\"评论了你的动态\",\"title\":\"Where is this?\"},\"time\":\"12-02\"}]}");
            put("/getService/getBlinkMessageList?mType=2", "{\"list\":[{\"content\":{\"nicknames\":\"dave\",\"tt\":\"赞了你的动态\"},\"time\":\"12-03\"}]}");
            Activity from = start.open(Activity.class, null);
            // The router only queues a started intent on from. The wait ends once that intent is
            // there, and the next step builds the real screen from it.
            DeepLinkRouter.openUrl(from, "csdnapp://app.torrilor.net/blink/msg", null);
            waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
            screen = Robolectric.buildActivity(BlinkMsgActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            RecyclerView before = comments(screen.get());
            waitUntil(() -> before.getChildCount() >= 2);

            // the device turns: the screen and its pages are made anew from their saved state
            screen.recreate();
            // The list is looked up again because recreation builds a new activity, pager and
            // fragments; the earlier RecyclerView belongs to the destroyed screen.
            RecyclerView after = comments(screen.get());
            waitUntil(() -> after.getChildCount() >= 2);
            String shown = texts(after);
            // The shown text is the failure message, so a wrong page prints what it listed.
            assertTrue(shown, shown.contains("bob") && shown.contains("carol") && !shown.contains("dave"));
        } finally {
            // a recreate that failed left a screen never created
            if (screen != null && screen.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                screen.destroy();
            }
            start.close();
            server.stop();
        }
    }

    /** The list of the comments page, the pager's first. */
    private static RecyclerView comments(BlinkMsgActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return ((BlinkMsgFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0)).getView().findViewById(R.id.recycle);
    }
}
