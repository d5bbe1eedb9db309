/*
 * Drives deep links through DeepLinkRouter once AppStart has run the app. A LocalServer on
 * ApiConfig's port answers with canned bodies set per path through ServerRows.put. Helpers sign in
 * with a locally built token, fetch the next started intent while running the main looper, and
 * open the blink rank and blink video screens. Each test starts its own server and stops it in
 * finally, and the shared AppStart is closed after each test.
 */
package net.torrilor.csdnplus;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import net.torrilor.csdnplus.activity.BlinkWeekRankActivity;
import net.torrilor.csdnplus.activity.TeamListActivity;
import net.torrilor.csdnplus.module.blinkVideo.BlinkVideoActivity;
import net.torrilor.csdnplus.module.blinkVideo.adapter.BlinkVideoHolder;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;
import unnamed.LoginNavigator;

/** Pages that name their paths only in @RouterUri/@Route open from their links, once the app has started. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class AnnotatedRoutesTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own AppStart, and signOut
     * closes it.
     */
    private final AppStart start = new AppStart();

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void signOut() throws Exception {
        start.close();
    }

    /** Signs in as the login does once the server has answered with the user's token. */
    static void signIn(String user) {
        // Only the Base64 middle part carries data: sub is the user and exp is one hour ahead in
        // epoch seconds (at 1,000,000,000,000 ms, exp is 1,000,003,600); the outer "h" and "s"
        // parts are fixed text.
        String payload = Base64.getEncoder().encodeToString(("{\"sub\":\"" + user + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        LoginNavigator.completeLogin(RuntimeEnvironment.getApplication(), "h." + payload + ".s");
    }

    /** The next screen the activity starts, letting the work it posts (also delayed) and the server's answers run. */
    static Intent next(Activity activity) throws InterruptedException {
        // Checks once before waiting, so an intent that has already started comes back at once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Up to 100 tries. Each sleeps 20 ms of real time for the server threads and moves the
        // main looper's clock 100 ms, so delayed posts run: about 2 s of real time and 10 s of
        // looper time in all.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started = shadowOf(activity).getNextStartedActivity();
        }
        // Null when nothing started within the tries.
        return started;
    }

    /**
     * The started screen is the blink rank, and it shows the rank row and the week the server holds; then the user
     * leaves it (left open, it stays on the event bus and a later test's sign-in or sign-out reloads it).
     */
    static void assertRankShows(Intent started, String rankRow, String week) throws InterruptedException {
        // Checks where the link led before building the screen from the intent.
        assertEquals(BlinkWeekRankActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the screen reads the extras that the link produced.
        ActivityController<BlinkWeekRankActivity> screen = Robolectric.buildActivity(BlinkWeekRankActivity.class, started).setup();
        Activity rank = screen.get();
        // The rows come from the server's answer, so the test waits for them and then checks the
        // week label once.
        waitUntil(() -> texts(rank.getWindow().getDecorView()).contains(rankRow));
        assertTrue(texts(rank.getWindow().getDecorView()).contains(week));
        screen.destroy();
    }

    @Test
    public void theTeamListAndTheBlinkRankOpenFromTheirLinks() throws Exception {
        Activity main = start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Canned answers: two groups for the team list, a week index of 2026 with weeks 50 and
            // 49, and a two-row rank.
            put("/getService/getUserGroups", "{\"list\":[{\"id\":1,\"name\":\"Kotlin camp\",\"nickName\":\"Alice\",\"user_count\":\"12\"},"
                    + "{\"id\":2,\"name\":\"Rust camp\",\"nickName\":\"Alice\",\"user_count\":\"7\"}],\"next_msg_id\":\"\"}");
            put("/getInstance/getWeekIndex", "[{\"year\":\"2026\",\"weekList\":[50,49]}]");
            put("/create/getWeekRank", "{\"rank\":[{\"username\":\"bob\",\"nickname\":\"Bob the blinker\",\"rank\":\"1\",\"likeCount\":\"30\"},"
                    + "{\"username\":\"carol\",\"nickname\":\"Carol\",\"rank\":\"2\",\"likeCount\":\"20\"}]}");
            String teams = "csdnapp://app.torrilor.net/me/group?type=user&username=alice";

            // signed out, the team list does not open: its route asks for the sign-in
            DeepLinkRouter.openUrl(main, teams, null);
            // Runs pending main-looper work once without next()'s waiting, since no team list is
            // expected to start.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            // Passes whether nothing started or another screen, such as a sign-in screen, started.
            assertNotEquals(TeamListActivity.class.getName(), started == null ? null : started.getComponent().getClassName());

            // After the sign-in, the same link passes the route's sign-in check.
            signIn("alice");
            DeepLinkRouter.openUrl(main, teams, null);
            started = next(main);
            assertEquals(TeamListActivity.class.getName(), started.getComponent().getClassName());
            Activity list = start.open(TeamListActivity.class, started);
            // Waits for the second group, then checks the first at once, since both come from the
            // same answer.
            waitUntil(() -> texts(list.getWindow().getDecorView()).contains("Rust camp"));
            assertTrue(texts(list.getWindow().getDecorView()).contains("Kotlin camp"));

            // the rank link of the follow feed, written under another scheme and host of the app
            DeepLinkRouter.openUrl(main, "blogapp://app.blog.example/blink/rank", null);
            // The label is the year plus the first entry of weekList (2026 and 50); the row is the
            // first rank entry's nickname.
            assertRankShows(next(main), "Bob the blinker", "2026年 第50周");
        } finally {
            server.stop();
        }
    }

    @Test
    public void aWeekWithoutRankingShowsNoRowsOfTheWeekBefore() throws Exception {
        Activity main = start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getInstance/getWeekIndex", "[{\"year\":\"2026\",\"weekList\":[50,49]}]");
            // These answers are keyed by the full path and query, and the week id is the year
            // followed by the week: 2026 and 50 give 202650, and 2026 and 49 give 202649, which
            // has an empty rank.
            put("/create/getWeekRank?selectedWeekId=202650", "{\"rank\":[{\"username\":\"bob\",\"nickname\":\"Bob the blinker\",\"rank\":\"1\",\"likeCount\":\"30\"},"
                    + "{\"username\":\"carol\",\"nickname\":\"Carol\",\"rank\":\"2\",\"likeCount\":\"20\"}]}");
            put("/create/getWeekRank?selectedWeekId=202649", "{\"rank\":[]}");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blink/rank", null);
            ActivityController<BlinkWeekRankActivity> screen = Robolectric.buildActivity(BlinkWeekRankActivity.class, next(main)).setup();
            View page = screen.get().getWindow().getDecorView();
            // Week 50's rows must show first, so that their later absence shows a real change of
            // week.
            waitUntil(() -> texts(page).contains("Bob the blinker"));

            // the user picks week 49 of the week selector, a week nobody is ranked in
            screen.get().findViewById(R.id.ll_rank_time).performClick();
            // The week selector opens as a popup, which is found as the application's latest popup
            // window.
            ListView weeks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_second_level);
            // Item 1 of the second-level list is week 49, since weekList is [50,49]; the adapter
            // builds the clicked view as the list would.
            weeks.performItemClick(weeks.getAdapter().getView(1, null, weeks), 1, 1);
            // Waits for week 50's rows to go, then checks the new label and that no old row
            // stayed; the page text is the failure message.
            waitUntil(() -> !texts(page).contains("Bob the blinker"));
            assertTrue(texts(page), texts(page).contains("2026年 第49周"));
            assertFalse(texts(page), texts(page).contains("Bob the blinker"));
            screen.destroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBlinkVideoLinkWithoutAnIdClosesItsPageWithoutAnError() throws Exception {
        Activity main = start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // the link names no blink: the page has nothing to show and closes, asking the server for no blink
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blink/video/detail", null);
            Intent started = next(main);
            assertEquals(BlinkVideoActivity.class.getName(), started.getComponent().getClassName());
            Activity video = start.open(BlinkVideoActivity.class, started);
            // After this wait, the checks expect the page to be finishing and the latest toast not
            // to be this network-error text.
            waitUntil(() -> "网络错误，请重试".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(video.isFinishing());
            assertNotEquals("网络错误，请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** A blink video of an author, as the server answers it in a detail or in the list the page loads more from. */
    private static String blink(String id, String author, String nick, String text) {
        return "{\"blinkId\":\"" + id + "\",\"username\":\"" + author + "\",\"nickname\":\"" + nick + "\",\"content\":\"" + text
                + "\",\"videoInfo\":{\"url\":\"http://127.0.0.1/" + id + ".mp4\"}}";
    }

    /** The blink video page, opened from the link of blink b1 (its detail as given), once it shows the videos the server holds. */
    private BlinkVideoActivity openBlinkVideos(Activity main, String first) throws Exception {
        // b1's detail is whatever the caller passes, so a test can add fields such as a cover.
        put("/blinkService/getBlinkDetail?blinkId=b1", first);
        StringBuilder more = new StringBuilder("[");
        // Seven more videos, b2 to b8, in one JSON array; a comma goes before every item but the
        // first.
        for (int i = 2; i <= 8; i++) {
            more.append(i > 2 ? "," : "").append(blink("b" + i, "user" + i, "Filmer " + i, "Clip number " + i));
        }
        put("/blinkService/getVideoBlinks", more.append("]").toString());
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blink/video/detail?id=b1", null);
        Intent started = next(main);
        assertEquals(BlinkVideoActivity.class.getName(), started.getComponent().getClassName());
        BlinkVideoActivity video = start.open(BlinkVideoActivity.class, started);
        RecyclerView list = video.findViewById(R.id.list_blink_video);
        // Ready at 8 items (b1 plus the seven loaded) with b1's author nickname shown; that
        // nickname is fixed here, so the caller's first video must carry it.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8 && texts(list).contains("@Ann films"));
        return video;
    }

    @Test
    public void theBlinkVideoPageShowsItsVideosAndKeepsOneSetOfPresentersPerShownVideoWhileScrolling() throws Exception {
        Activity main = start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            BlinkVideoActivity video = openBlinkVideos(main, blink("b1", "ann", "Ann films", "A river at dawn"));
            RecyclerView list = video.findViewById(R.id.list_blink_video);
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            // Position 0 needs a holder that is on screen; the message gives the list's height.
            assertTrue("the video list is " + list.getHeight() + " px high", first != null && first.itemView.isShown());
            assertTrue(texts(first.itemView), texts(first.itemView).contains("@Ann films") && texts(first.itemView).contains("A river at dawn"));

            // down to the last video and back, twice: the second time the holders are only bound again
            int[] sizes = new int[2];
            for (int round = 0; round < 2; round++) {
                for (int step = 1; step <= 14; step++) {
                    // Steps 1 to 7 go down to position 7, the last of 8, and steps 8 to 14 come
                    // back to 0: step 10 gives 4.
                    int at = step <= 7 ? step : 14 - step;
                    list.scrollToPosition(at);
                    // scrollToPosition lays out later, so each step waits until the target
                    // position has a holder.
                    waitUntil(() -> list.findViewHolderForAdapterPosition(at) != null);
                }
                // The activity's holder count after each round; equal counts show that the second
                // round rebound holders and added none.
                sizes[round] = video.activityHolders.size();
            }
            assertEquals(sizes[0], sizes[1]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aVideoPageBoundAgainToAVideoWithoutACoverShowsNoCoverOfTheVideoBefore() throws Exception {
        Activity main = start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A 36×64 PNG, uploaded to the server; the returned URL becomes b1's cover.
            ImageIO.write(new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB), "png", png);
            String cover = ServerRows.upload("cover.png", png.toByteArray());
            // only the first video has a cover
            BlinkVideoActivity video = openBlinkVideos(main, blink("b1", "ann", "Ann films", "A river at dawn")
                    .replace("\"videoInfo\":{", "\"videoInfo\":{\"cover\":\"" + cover + "\","));
            RecyclerView list = video.findViewById(R.id.list_blink_video);
            // Keeps the holder first bound to position 0, so the test can follow it once it is
            // recycled.
            BlinkVideoHolder first = (BlinkVideoHolder) list.findViewHolderForAdapterPosition(0);
            // The cover must load first, so a later null drawable comes from the rebinding and not
            // from a slow load.
            waitUntil(() -> first.coverView.getDrawable() != null);

            // down the list until the first video's page is bound to another video
            for (int step = 1; step <= 7 && first.getBindingAdapterPosition() <= 0; step++) {
                // A per-step copy, since the lambda below needs an effectively final variable.
                int at = step;
                list.scrollToPosition(at);
                waitUntil(() -> list.findViewHolderForAdapterPosition(at) != null);
            }
            assertTrue(first.getBindingAdapterPosition() > 0);
            // The later videos have no cover, so the rebound holder must have dropped b1's image.
            assertNull(first.coverView.getDrawable());
        } finally {
            server.stop();
        }
    }
}
