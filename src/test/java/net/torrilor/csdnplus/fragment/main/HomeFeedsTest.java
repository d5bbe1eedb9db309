/*
 * Signs in through AppStart, which returns the main activity whose fl_container holds the home
 * fragment. The tests then tap the home tab's channels and check the rows each one shows, with
 * every answer registered on a local server before sign-in. The channel helper taps a tab by
 * position and polls until all the given titles appear in the current fragment's view. The tests
 * cover the recommend, follow and live channels, a pull to refresh, a null entry in the recommend
 * list, and the blink channel's like button and newest tab. The shared AppStart is closed after
 * each test to sign out.
 */
package net.torrilor.csdnplus.fragment.main;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.net.URI;
import java.util.Arrays;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.fragment.home.BlinkHomeFragment;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;
import unnamed.ApolloCache;

/** The home tab's channels, tapped one after another by a user who signed in at the start, show the server's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class HomeFeedsTest {

    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void recommendFollowAndLiveChannelsShowTheirRows() throws Exception {
        // The server takes the base host's port, so the app's requests reach it; stop() in the
        // finally releases the port for the next test.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Both entries use style text_1, with the title inside extend.
            put("/feedApi/feedList", "[{\"style\":\"text_1\",\"extend\":{\"title\":\"Kotlin flows explained\"}},"
                    + "{\"style\":\"text_1\",\"extend\":{\"title\":\"Inside the ART runtime\"}}]");
            // the third one has a style the follow list cannot show: it is left out
            put("/getFeedService/getFollowFeed", "{\"is_bottoming\":false,\"items\":[" + followed("carol", "Carol on Compose", "TEXT_V2_11") + ","
                    + followed("dave", "Dave on Gradle", "TEXT_V2_11") + "," + followed("erin", "Erin's unknown card", "NO_SUCH_STYLE") + "]}");
            // The live answer is registered under the on_live query of the live feed path.
            put("/api/getLiveFeed?localType=on_live", "[{\"ext\":{\"title\":\"Live: profiling\",\"liveId\":\"7\"}},{\"ext\":{\"title\":\"Live: code review\",\"liveId\":\"8\"}}]");
            // Casting the fragment in fl_container to HomeFragment fails the test if sign-in
            // leaves any other fragment there.
            HomeFragment home = (HomeFragment) start.signIn("alice", "s3cret").getSupportFragmentManager().findFragmentById(R.id.fl_container);

            // Tabs are addressed by position: 0, 1 and 3 are the channels this test checks, and
            // position 2 is never tapped.
            assertTrue(channel(home, 0, "Kotlin flows explained", "Inside the ART runtime"));
            assertTrue(channel(home, 1, "Carol on Compose", "Dave on Gradle"));
            // This check runs while the follow page is still current, before the live tab is
            // tapped, so it reads the follow rows.
            assertFalse(texts(home.tabManager.getCurrentFragment().getView()).contains("Erin"));
            assertTrue(channel(home, 3, "Live: profiling", "Live: code review"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPullOnTheRecommendListLoadsItAgain() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The first answer has one title; it is replaced below, after this first load has
            // shown.
            put("/feedApi/feedList", "[{\"style\":\"text_1\",\"extend\":{\"title\":\"Kotlin flows explained\"}}]");
            HomeFragment home = (HomeFragment) start.signIn("alice", "s3cret").getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertTrue(channel(home, 0, "Kotlin flows explained"));
            // Because the answer is replaced only after the first rows are shown, rows with these
            // titles can only come from a second request made by the pull.
            put("/feedApi/feedList", "[{\"style\":\"text_1\",\"extend\":{\"title\":\"Fresh: Gradle 9\"}},{\"style\":\"text_1\",\"extend\":{\"title\":\"Fresh: Compose 2\"}}]");

            // a finger down on the list, drawn down a third of the screen, let go
            View refresh = home.tabManager.getCurrentFragment().getView().findViewById(R.id.smart_refresh_layout);
            // The start time for the synthetic gesture; each event is placed 50 ms after the one
            // before.
            long now = SystemClock.uptimeMillis();
            // Each pair holds an action code, stored as a float and cast back to int, and a y
            // position. The y values 20, 60, 200, 200 make a 180 px drag down at x = 100 that ends
            // in a release.
            for (float[] touch : new float[][] {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
                // Arguments are evaluated left to right: the first reads now before the second
                // adds 50. For example, with now = t, the down event gets (t, t+50) and the first
                // move gets (t+50, t+100).
                refresh.dispatchTouchEvent(MotionEvent.obtain(now, now += 50, (int) touch[0], 100, touch[1], 0));
            }
            // Both fresh titles must show on the recommend page after the pull.
            assertTrue(channel(home, 0, "Fresh: Gradle 9", "Fresh: Compose 2"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anEmptyEntryInTheRecommendListLeavesTheOtherRowsShown() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // A JSON null between two entries; both titles around it must still show.
            put("/feedApi/feedList", "[{\"style\":\"text_1\",\"extend\":{\"title\":\"Kotlin flows explained\"}},null,"
                    + "{\"style\":\"text_1\",\"extend\":{\"title\":\"Inside the ART runtime\"}}]");
            HomeFragment home = (HomeFragment) start.signIn("alice", "s3cret").getSupportFragmentManager().findFragmentById(R.id.fl_container);
            assertTrue(channel(home, 0, "Kotlin flows explained", "Inside the ART runtime"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theBlinkChannelShowsItsHotListAndItsNewestTab() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The hot and fresh blinks get separate answers, so the hot list and the newest tab
            // can be told apart by their titles.
            put("/getInstance/getHotBlinks", "[" + blink("1", "Hot: a faster build") + "," + blink("2", "Hot: null safety") + "]");
            put("/getInstance/getFreshBlinks", "[" + blink("3", "New: shipped today") + "," + blink("4", "New: code review") + "]");
            // Saved before sign-in, this tag set has the blink route as its only top tag, and its
            // title name is 动态.
            ApolloCache.saveChannelTags("{\"topTags\":[{\"routUrl\":\"csdnapp://app.torrilor.net/blink/newHome\","
                    + "\"parameter\":{\"titleName\":\"动态\",\"categorize\":\"\",\"tagType\":-1,\"clazzType\":1023}}],\"moreTags\":[]}");
            HomeFragment home = (HomeFragment) start.signIn("alice", "s3cret").getSupportFragmentManager().findFragmentById(R.id.fl_container);
            // The blink tab's position is read from getDynamicTabIndex rather than fixed, and its
            // first page must show the hot blinks.
            assertTrue(channel(home, home.tabManager.getDynamicTabIndex(), "Hot: a faster build", "Hot: null safety"));

            // The cast holds only if the tap left the blink home fragment current.
            BlinkHomeFragment blinks = (BlinkHomeFragment) home.tabManager.getCurrentFragment();
            // the first hot blink's 赞 likes it on the server
            View like = blinks.currentFragment.getView().findViewById(R.id.ll_blink_card_like);
            // Before the tap, the like view shows the word 赞 and no count.
            assertEquals("赞", shown(like));
            tap(like);
            // The like view is waited on until its text, trimmed, is the count 1.
            waitUntil(() -> "1".equals(texts(like).trim()));
            // received returns what the server got at the like path; the test expects it to name a
            // blinkId.
            assertTrue(received("/v1/app/like/doLike").contains("blinkId"));
            // The blink list must fill more than half of the blink page's height.
            assertTrue(blinks.getView().findViewById(R.id.frag_blink).getHeight() > blinks.getView().getHeight() / 2); // the list takes the page
            // The second child of the tab strip is the newest tab.
            View newest = blinks.tabRecycler.getChildAt(1);
            assertEquals("最新", texts(newest).trim());
            // The tab must lie fully inside the strip's width and be at least 44 px tall, since
            // getHeight is in pixels.
            assertTrue(newest.getRight() <= blinks.tabRecycler.getWidth() && newest.getHeight() >= 44);
            newest.performClick();
            // The newest tab's page loads the fresh blinks; the wait is on the second title, and
            // the first is asserted afterwards.
            waitUntil(() -> texts(blinks.currentFragment.getView()).contains("New: code review"));
            assertTrue(texts(blinks.currentFragment.getView()).contains("New: shipped today"));
        } finally {
            server.stop();
        }
    }

    /**
     * One blink entry of type 1 by user bob; the id and content are spliced in unescaped.
     */
    private static String blink(String id, String content) {
        return "{\"blinkId\":\"" + id + "\",\"type\":1,\"content\":\"" + content + "\",\"username\":\"bob\",\"nickname\":\"bob\"}";
    }

    /**
     * A followed user's entry with a single item in its "extends" array; the style decides whether
     * the follow list shows it.
     */
    private static String followed(String user, String title, String style) {
        return "{\"user_name\":\"" + user + "\",\"extends\":[{\"style\":\"" + style + "\",\"title\":\"" + title + "\"}]}";
    }

    /** Taps the channel's tab; whether its page then shows the rows. */
    private static boolean channel(HomeFragment home, int tab, String... rows) throws InterruptedException {
        ((View) home.tabManager.tabLayout.getTitleView(tab).getParent()).performClick();
        // The method reference evaluates texts once per check, so all titles are matched against
        // one snapshot of the current fragment's view, read afresh each time because the tap may
        // swap the fragment.
        waitUntil(() -> Arrays.stream(rows).allMatch(texts(home.tabManager.getCurrentFragment().getView())::contains));
        // The check is repeated after the wait and its result returned, so the caller's assertTrue
        // reports a miss as false.
        return Arrays.stream(rows).allMatch(texts(home.tabManager.getCurrentFragment().getView())::contains);
    }
}
