/*
 * Covers the creation center screen in four tests. They check its first tab's article list and the
 * publish sheet its create button opens, with entries from the server's app config. They also
 * check that sheet's activity page after the screen is recreated, and the upload state shown after
 * two quick blink posts. Each test runs a local server on the API host's port and stops it in
 * finally, and every test that builds the screen destroys it there too. The sheet is found by the
 * empty tag, and postBlink walks the sheet, the picker and the post screen for one blink.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.ServerRows;
import net.torrilor.csdnplus.module.home.SendDialogFragment;
import net.torrilor.csdnplus.module.home.avitvity.SendDialogActivityFragment;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.localserver.LocalServer;
import net.torrilor.view.edittext.CSDNEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class CreationCenterActivityTest {

    @Test
    public void theArticlesTabListsTheAuthorsArticlesOfTheFirstKind() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        ActivityController<CreationCenterActivity> screen = null;
        try {
            // The session is set directly instead of signing in, and UserSession.clear in finally
            // undoes it.
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // One tab, blog; the list below holds two published articles for it.
            put("/defaultService/getCreationTables", "[{\"type\":\"blog\",\"title\":\"全部\",\"count\":1}]");
            put("/defaultService/getCreationList", "[{\"type\":\"blog\",\"status\":1,\"title\":\"Kotlin notes\",\"desc\":\"coroutines\",\"time\":\"2026-12-01\"},"
                    + "{\"type\":\"blog\",\"status\":1,\"title\":\"Gradle tips\",\"desc\":\"caches\",\"time\":\"2026-12-02\"}]");

            // "/creation/center" opens this screen
            screen = Robolectric.buildActivity(CreationCenterActivity.class).setup();
            CreationCenterActivity activity = screen.get();
            // the first tab, articles
            RecyclerView articles = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_creation);
            // The list fills from the server asynchronously, so the count is checked only once two
            // rows exist.
            waitUntil(() -> articles.getChildCount() >= 2);
            assertEquals(2, articles.getChildCount());
            assertTrue(texts(articles.getChildAt(0)).contains("Kotlin notes"));
            assertTrue(texts(articles.getChildAt(1)).contains("Gradle tips"));
            assertTrue(articles.getChildAt(1).getBottom() <= articles.getHeight()); // the second row whole
        } finally {
            // the screen stays subscribed to blink posts until it is destroyed; the session would outlive the test
            if (screen != null) {
                screen.destroy();
            }
            UserSession.clear();
            server.stop();
        }
    }

    @Test
    @Config(shadows = FrameworkViewAnimator.class)
    public void theCreateButtonShowsThePublishSheetWithTheEntriesOfTheServersConfig() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        ActivityController<CreationCenterActivity> screen = null;
        try {
            // Two publish entries; the sheet must show both texts in this order.
            put("/getConfigApi/getAppConfig", "{\"publish_content\":{\"list\":[{\"text\":\"写文章\",\"androidUrl\":\"csdnapp://app.torrilor.net/editor\"},"
                    + "{\"text\":\"发视频\",\"androidUrl\":\"csdnapp://app.torrilor.net/blink/post\"}]}}");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/creation/center", null);
            // The link is routed asynchronously, so the screen is built only once its intent is
            // recorded.
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            screen = Robolectric.buildActivity(CreationCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            CreationCenterActivity centre = screen.get();
            centre.findViewById(R.id.ll_create).performClick();
            // The sheet is added under the empty tag, which is how every lookup here finds it.
            waitUntil(() -> centre.getSupportFragmentManager().findFragmentByTag("") instanceof SendDialogFragment);
            RecyclerView entries = centre.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.recycle_list);
            waitUntil(() -> entries.getChildCount() == 2);
            // texts joins each row's text with a trailing newline, in list order.
            assertEquals("写文章\n发视频\n", texts(entries));
        } finally {
            if (screen != null) {
                screen.destroy(); // subscribed to blink posts until destroyed
            }
            start.close();
            server.stop();
        }
    }

    @Test
    @Config(shadows = FrameworkViewAnimator.class)
    public void thePublishSheetsActivityPageComesBackWithItsEntriesInOneColumnWhenTheScreenIsRecreated() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        ActivityController<CreationCenterActivity> screen = null;
        try {
            // One content entry and two activity entries; the recreated activity page must still
            // hold the two.
            put("/getConfigApi/getAppConfig", "{\"publish_content\":{\"list\":[{\"text\":\"写文章\",\"androidUrl\":\"csdnapp://app.torrilor.net/editor\"}]},"
                    + "\"publish_activity\":{\"list\":[{\"text\":\"年度征文\",\"androidUrl\":\"csdnapp://app.torrilor.net/editor\"},"
                    + "{\"text\":\"打卡挑战\",\"androidUrl\":\"csdnapp://app.torrilor.net/blink/post\"}]}}");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/creation/center", null);
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            screen = Robolectric.buildActivity(CreationCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            CreationCenterActivity centre = screen.get();
            centre.findViewById(R.id.ll_create).performClick();
            // Waits until the sheet has its child pages, so they exist to be saved when the screen
            // is recreated.
            waitUntil(() -> centre.getSupportFragmentManager().findFragmentByTag("") instanceof SendDialogFragment
                    && !centre.getSupportFragmentManager().findFragmentByTag("").getChildFragmentManager().getFragments().isEmpty());

            // the device turns: the screen, its sheet and the sheet's activity page are made anew from their saved state
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet and its pages are looked up again in the new screen, since recreate
            // replaced the old instances.
            List<Fragment> pages = screen.get().getSupportFragmentManager().findFragmentByTag("").getChildFragmentManager().getFragments();
            assertFalse(pages.isEmpty());
            for (Fragment page : pages) {
                assertTrue(page instanceof SendDialogActivityFragment);
                RecyclerView entries = page.getView().findViewById(R.id.recycle);
                assertEquals(2, entries.getAdapter().getItemCount());
                // The activity page lays its entries out in one column.
                assertEquals(1, ((GridLayoutManager) entries.getLayoutManager()).getSpanCount());
            }
        } finally {
            // subscribed to blink posts until destroyed; a recreate that failed left one never created
            if (screen != null && screen.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                screen.destroy();
            }
            start.close();
            server.stop();
        }
    }

    @Test
    @Config(shadows = FrameworkViewAnimator.class)
    public void aSecondBlinkPostedSoonAfterTheFirstKeepsItsUploadStateShownItsFullFiveSeconds() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        try {
            // 发动态 comes first because postBlink checks and taps the sheet's first row.
            put("/getConfigApi/getAppConfig", "{\"publish_content\":{\"list\":[{\"text\":\"发动态\",\"androidUrl\":\"csdnapp://app.torrilor.net/blink/post\"},"
                    + "{\"text\":\"写文章\",\"androidUrl\":\"csdnapp://app.torrilor.net/editor\"}]}}");
            put("/getService/checkForBid", "{\"detail\":\"normal\"}");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/creation/center", null);
            CreationCenterActivity centre = (CreationCenterActivity) ServerRows.open(main);
            View uploadView = centre.findViewById(R.id.view_blink_upload_pic);
            // The state text reads 发布中… while a post is in progress, and a change away from it
            // marks the post as done.
            TextView state = uploadView.findViewById(R.id.tv_upload_state);

            postBlink(centre, "First blink of the day");
            waitUntil(() -> received("/getInstance/postBlink").contains("First blink of the day") && !"发布中…".contentEquals(state.getText()));
            // Robolectric's clock at the end of the first post, from which that post's five-second
            // hiding is counted.
            long firstDone = SystemClock.uptimeMillis();
            assertEquals(View.VISIBLE, uploadView.getVisibility());

            // a second blink, a second later: its upload state shows five seconds from its own end
            Thread.sleep(1000); // the sheet's entries drop a tap within 500 ms of the last by the wall clock, which idleFor leaves
            // Advances the looper's clock by the same second that the real sleep let pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            postBlink(centre, "Second blink of the day");
            waitUntil(() -> received("/getInstance/postBlink").contains("Second blink of the day") && !"发布中…".contentEquals(state.getText()));
            // The second post must end inside the first post's five seconds, or the checks below
            // would show nothing.
            assertTrue(SystemClock.uptimeMillis() < firstDone + 5000);
            // Runs the clock to half a second past the first post's five seconds; with firstDone
            // at 10000 and now at 11200, it idles 4300 ms, to 15500.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(firstDone + 5500 - SystemClock.uptimeMillis()));
            assertEquals(View.VISIBLE, uploadView.getVisibility()); // the first one's hiding is past
            // Another five seconds passes the second post's end plus five seconds, so the view is
            // then hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(View.GONE, uploadView.getVisibility());
        } finally {
            start.close();
            server.stop();
        }
    }

    /** Writes a blink on the post screen that the create button's sheet opens, and posts it. */
    private static void postBlink(CreationCenterActivity centre, String text) throws Exception {
        centre.findViewById(R.id.ll_create).performClick();
        // The sheet's rows come from a config with two entries, so two rows mark it as ready.
        waitUntil(() -> centre.getSupportFragmentManager().findFragmentByTag("") instanceof SendDialogFragment
                && ((RecyclerView) centre.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.recycle_list)).getChildCount() == 2);
        RecyclerView entries = centre.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.recycle_list);
        // The first row must be 发动态, the entry that opens the post screen.
        assertEquals("发动态", texts(entries.getChildAt(0)).trim());
        entries.getChildAt(0).performClick();
        // the picker answers with a picture picked in it
        waitUntil(() -> shadowOf(centre).peekNextStartedActivity() != null);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "harbour.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ArrayList<DavinciPhoto> picked = new ArrayList<>(Collections.singletonList(new DavinciPhoto(picture.getPath())));
        shadowOf(centre).receiveResult(shadowOf(centre).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", picked));
        // The picked photos lead the center to start the post screen, which is opened here from
        // its recorded intent.
        PostBlinkActivity post = (PostBlinkActivity) ServerRows.open(centre);
        ((CSDNEditText) post.findViewById(R.id.et_content)).setText(text);
        post.findViewById(R.id.tv_post_blink).performClick();
        // The post screen finishes at the tap, so the callers wait for the server themselves.
        assertTrue(post.isFinishing());
        // Waiting until the sheet is gone keeps the next call from finding a stale sheet at its
        // first wait.
        waitUntil(() -> centre.getSupportFragmentManager().findFragmentByTag("") == null);
    }
}
