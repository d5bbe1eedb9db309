/*
 * Starts the main activity directly, without signing in, against a local server that serves two
 * short-video entries. Before the start it initializes MMKV, stores a channel-tag set whose one
 * top tag is a video route titled 视频, and sets the privacy agreement flag. It then selects that
 * tab by title, waits for the feed list's first row, and checks that the adapter holds two items;
 * the second title is looked for only after scrolling to it. The finally block destroys the
 * activity, if one was built, before stopping the server.
 */
package net.torrilor.csdnplus.fragment.main;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.net.URI;

import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;
import unnamed.ApolloCache;
import unnamed.AppPreferences;

/**
 * A video channel added to the home channel strip (stored as the channel editor stores it) shows the video feed
 * the server serves for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class HomeVideoChannelTest {

    @Test
    public void theVideoChannelListsTheServersVideos() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        // Starts as null so the finally block destroys the activity only if building it got that
        // far.
        ActivityController<MainActivity> screen = null;
        try {
            put("/service/getFeedVideos", "[" + video("v1", "Profiling a slow Android start") + "," + video("v2", "Gradle builds in ten minutes") + "]");
            // MMKV is initialized with the test application before the stored tag set and
            // preference below are written.
            MMKV.initialize(RuntimeEnvironment.getApplication());
            ApolloCache.saveChannelTags("{\"topTags\":[{\"routUrl\":\"csdnapp://app.torrilor.net/blog/liveVideo\","
                    + "\"parameter\":{\"titleName\":\"视频\",\"categorize\":\"\",\"tagType\":1049,\"clazzType\":1000}}],\"moreTags\":[]}");
            AppPreferences.setAgreePrivate(true);

            // After setup, windowFocusChanged(true) gives the activity window focus.
            screen = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
            MainActivity main = screen.get();
            // Idling the main looper runs the tasks posted during startup before the home fragment
            // is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
            home.tabManager.selectTabByTitle("视频");
            // A second idle lets the tab selection swap in the channel's fragment before
            // getCurrentFragment reads it.
            shadowOf(Looper.getMainLooper()).idle();
            FeedListFragment channel = (FeedListFragment) home.tabManager.getCurrentFragment();
            RecyclerView list = channel.getRecyclerView();
            // At least one laid-out child means the answer has been bound.
            waitUntil(() -> list.getChildCount() >= 1);
            // The adapter's count is checked, not getChildCount, because only rows on screen
            // become children.
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(texts(list).contains("Profiling a slow Android start"));
            // a row is a 16:9 video frame: the second one is below the screen until the list scrolls
            list.scrollToPosition(1);
            // The scroll is laid out only when the main looper runs, so it is idled before the
            // second title is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(texts(list).contains("Gradle builds in ten minutes"));
        } finally {
            if (screen != null) {
                screen.destroy();
            }
            server.stop();
        }
    }

    /**
     * One short_video entry with ext type 3; the id and title are spliced into the JSON unescaped.
     */
    private static String video(String id, String title) {
        return "{\"product_type\":\"short_video\",\"product_id\":\"" + id + "\",\"ext\":{\"type\":3,\"title\":\"" + title + "\"}}";
    }
}
