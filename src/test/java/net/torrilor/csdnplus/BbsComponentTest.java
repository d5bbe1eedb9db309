/*
 * Drives the community module inside the whole app, always through AppStart and ServerRows. Each
 * test runs the app's start, then usually brings up its own LocalServer on the port of
 * ApiConfig.BASE_HOST and puts the rows it answers with. It signs in, opens the community list by
 * the app's deep link, and builds each screen the app asks for from the intent it started. Server
 * answers arrive on other threads, so the tests idle the main looper to run delayed work and poll
 * with waitUntil. The @After close ends every screen built with run or open, along with the
 * session a test left.
 */
package net.torrilor.csdnplus;

import static net.torrilor.csdnplus.AnnotatedRoutesTest.next;
import static net.torrilor.csdnplus.AnnotatedRoutesTest.signIn;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static net.torrilor.csdnplus.ServerRows.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.activity.AllBbsSectionActivity;
import com.torrilor.bbscomponent.activity.BbsComponentActivity;
import com.torrilor.bbscomponent.activity.BbsContentActivity;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;

/** The community module inside the app: its list opens a post and its sections, as the signed-in user of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class BbsComponentTest {
    /**
     * Its screen list and services are static, so each test must end with close() or its
     * activities and bound services stay for the next test.
     */
    private final AppStart start = new AppStart();

    /**
     * Runs even when a test fails, so a test left signed in, or with screens open, does not leak
     * into the next test in the same sandbox.
     */
    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void aSignedInUserOpensAPostAndTheSectionsFromTheCommunity() throws Exception {
        // run() starts and stops its own local server around the start. It returns whatever screen
        // the start ended on, and the deep link and next() then work from that activity.
        Activity main = start.run();
        // This test's server starts only after run() has stopped the one run() started, and it is
        // stopped in finally even when an assertion fails.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Two list rows. Their ids 701 and 702 are matched by the topicId of the detail rows
            // below.
            put("/cms-app/v1/bbs/new_hot_topics", "[{\"id\":701,\"title\":\"How to size the JVM heap?\",\"forum\":\"Java\",\"forum_urlname\":\"java\"},"
                    + "{\"id\":702,\"title\":\"Coroutines or threads?\",\"forum\":\"Kotlin\",\"forum_urlname\":\"kotlin\"}]");
            put("/cms-app/v1/bbs/get_topic_details", "[{\"topicId\":\"701\",\"title\":\"How to size the JVM heap?\",\"username\":\"bob\"},"
                    + "{\"topicId\":\"702\",\"title\":\"Coroutines or threads?\",\"username\":\"carol\"}]");
            // Favourites are set both at the top level (Java) and inside a child section (Django).
            // The Django assertion checks that a nested favourite also becomes a tab.
            put("/cms-app/v1/bbs/may_login/forums_tree", "[{\"name\":\"Java\",\"urlname\":\"java\",\"is_favorited\":true,\"child_forums\":[]},"
                    + "{\"name\":\"Python\",\"urlname\":\"python\",\"child_forums\":[{\"name\":\"Django\",\"urlname\":\"django\",\"is_favorited\":true}]}]");
            // Signing in comes after the rows are put and before the link is opened, so the
            // community loads as the signed-in user.
            signIn("alice");

            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/bbs/list", null);
            // Robolectric records a started activity without creating it. The intent is read back
            // and checked by class name here, then built with open so that close() ends it.
            Intent started = next(main);
            assertEquals(BbsComponentActivity.class.getName(), started.getComponent().getClassName());
            Activity community = start.open(BbsComponentActivity.class, started);
            View page = community.getWindow().getDecorView();
            // Moves the main looper's clock on by a second so the tab's delayed load is sent.
            // waitUntil then polls until the server's rows are drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the shown tab loads after a pause
            waitUntil(() -> texts(page).contains("Coroutines or threads?"));
            assertTrue(texts(page).contains("Django")); // the signed-in user's favourite sections are tabs

            // a post of the list opens through the module's router
            View item = (View) withText(page, "How to size the JVM heap?").getParent();
            // The click goes to R.id.root found from the title's parent, the part of the row that
            // carries the click handler.
            item.findViewById(R.id.root).performClick();
            started = next(community);
            assertEquals(BbsContentActivity.class.getName(), started.getComponent().getClassName());
            Activity post = start.open(BbsContentActivity.class, started);
            waitUntil(() -> texts(post.getWindow().getDecorView()).contains("How to size the JVM heap?"));
            // a reply shorter than six characters is refused, not sent to the sign-in
            ((EditText) post.findViewById(R.id.edittextcomment)).setText("nice");
            // "nice" has four characters, below the six the toast asks for, so the expected result
            // is the refusal toast.
            post.findViewById(R.id.tv_send).performClick();
            assertEquals("内容至少6个字", texts(ShadowToast.getLatestToast().getView()).trim());

            // the sections button is a finger's size, with its word, and a tap where it stands opens them
            View allSections = community.findViewById(R.id.show_blog_tag_order);
            assertEquals("全部版块", allSections.getContentDescription());
            // ServerRows.shown and ServerRows.tap work on where the view actually stands on
            // screen, unlike performClick, which would pass even for a hidden or zero-sized view.
            ServerRows.shown(allSections);
            ServerRows.tap(allSections);
            started = next(community);
            assertEquals(AllBbsSectionActivity.class.getName(), started.getComponent().getClassName());
            Activity sections = start.open(AllBbsSectionActivity.class, started);
            // Python is a top-level section in forums_tree and is not a favourite, so it shows
            // only on the full sections screen.
            assertTrue(texts(sections.getWindow().getDecorView()).contains("Python"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCommunitySectionWithNoPostsShowsItsEmptyPage() throws Exception {
        Activity main = start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // No rows are put, so the list request gets no posts and the page must settle on its
            // empty state.
            signIn("alice"); // the server holds no posts

            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/bbs/list", null);
            Activity community = start.open(BbsComponentActivity.class, next(main));
            View page = community.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the shown tab loads after a pause
            // The wait and the assert check the same text. A page stuck loading times out in
            // waitUntil instead of passing.
            waitUntil(() -> texts(page).contains("在这个星球找不到你需要的信息"));
            assertTrue(texts(page).contains("在这个星球找不到你需要的信息")); // the empty page, not a loading one
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCommunityOpenedWhileTheServerIsOutOfReachOffersAReloadInsteadOfLoadingOnAndOn() throws Exception {
        // No server is started in this test, and run() has already stopped its own. Every
        // community request therefore fails to connect.
        Activity main = start.run();
        signIn("alice"); // no server answers

        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/bbs/list", null);
        Activity community = start.open(BbsComponentActivity.class, next(main));
        View page = community.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the shown tab loads after a pause
        // The expected end is the network-error text together with the reload button, not a
        // spinner left running.
        waitUntil(() -> texts(page).contains("网络不给力 再刷新一下"));
        assertTrue(texts(page).contains("网络不给力 再刷新一下") && texts(page).contains("重新加载"));
    }

    @Test
    public void aLikeOnAPostLeavesItsIconReadyForTheNextTap() throws Exception {
        Activity main = start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/cms-app/v1/bbs/new_hot_topics", "[{\"id\":701,\"title\":\"How to size the JVM heap?\",\"forum\":\"Java\",\"forum_urlname\":\"java\"}]");
            // digg_count 3 is the like count the reply view must show before the tap.
            put("/cms-app/v1/bbs/get_topic_details", "[{\"topicId\":\"701\",\"title\":\"How to size the JVM heap?\",\"id\":701,\"post_id\":9001,\"username\":\"bob\",\"digg_count\":3}]");
            signIn("alice");

            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/bbs/list", null);
            Activity community = start.open(BbsComponentActivity.class, next(main));
            View page = community.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the shown tab loads after a pause
            waitUntil(() -> texts(page).contains("How to size the JVM heap?"));
            ((View) withText(page, "How to size the JVM heap?").getParent()).findViewById(R.id.root).performClick();
            Activity post = start.open(BbsContentActivity.class, next(community));
            View replies = post.findViewById(R.id.reply); // the post and its replies, each with its like
            // The reply list fills in after the server answers, so the like views are looked up
            // only once R.id.tvup exists.
            waitUntil(() -> replies.findViewById(R.id.tvup) != null);
            View like = replies.findViewById(R.id.up_view);
            TextView count = replies.findViewById(R.id.tvup);
            assertEquals("3", count.getText().toString());
            like.performClick();
            // One tap takes the count from 3 to 4. The enabled check afterwards shows the like
            // handling has finished.
            waitUntil(() -> "4".equals(count.getText().toString()));
            assertEquals("4", count.getText().toString());
            assertTrue(like.isEnabled()); // the like is done: the icon takes the next tap
        } finally {
            server.stop();
        }
    }

    @Test
    public void aQuotedReplyCarriesItsQuoteAndTheNextPlainReplyDoesNot() throws Exception {
        Activity main = start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/cms-app/v1/bbs/new_hot_topics", "[{\"id\":701,\"title\":\"How to size the JVM heap?\",\"forum\":\"Java\",\"forum_urlname\":\"java\"},"
                    + "{\"id\":702,\"title\":\"Coroutines or threads?\",\"forum\":\"Kotlin\",\"forum_urlname\":\"kotlin\"}]");
            // Only topic 701 carries a post_id (7010) and digg_count.
            put("/cms-app/v1/bbs/get_topic_details", "[{\"topicId\":\"701\",\"id\":701,\"post_id\":7010,\"digg_count\":0,\"title\":\"How to size the JVM heap?\",\"username\":\"bob\"},"
                    + "{\"topicId\":\"702\",\"title\":\"Coroutines or threads?\",\"username\":\"carol\"}]");
            // Two replies on floors 1 and 2. Floor 1's body matches the quote content put below.
            put("/cms-app/v1/bbs/list_reply_topic", "[{\"floor\":1,\"post_id\":9001,\"username\":\"carol\",\"nickname\":\"Carol\",\"body\":\"Half the RAM.\",\"digg\":\"0\"},"
                    + "{\"floor\":2,\"post_id\":9002,\"username\":\"dave\",\"nickname\":\"Dave\",\"body\":\"Measure first.\",\"digg\":\"0\"}]");
            put("/cms-app/v1/bbs/get_quote_reply_topic", "{\"content\":\"Half the RAM.\"}");
            signIn("alice");

            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/bbs/list", null);
            Activity community = start.open(BbsComponentActivity.class, next(main));
            View page = community.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the shown tab loads after a pause
            waitUntil(() -> texts(page).contains("How to size the JVM heap?"));
            ((View) withText(page, "How to size the JVM heap?").getParent()).findViewById(R.id.root).performClick();
            Activity post = start.open(BbsContentActivity.class, next(community));
            View shown = post.getWindow().getDecorView();
            waitUntil(() -> texts(shown).contains("Carol"));

            // the user quotes Carol's reply and posts, then writes a plain reply to the post
            ((View) withText(shown, "Carol").getParent()).findViewById(R.id.llcomment).performClick();
            // The hint switches to the quote label, built from floor 1 and Carol's nickname, once
            // the quote is loaded.
            waitUntil(() -> "引用 1 楼 Carol的回复:".equals(String.valueOf(((EditText) post.findViewById(R.id.edittextcomment)).getHint())));
            ((EditText) post.findViewById(R.id.edittextcomment)).setText("Agreed, with G1.");
            post.findViewById(R.id.tv_send).performClick();
            waitUntil(() -> received("/cms-app/v1/bbs/login/create_reply_topic").contains("Agreed, with G1."));
            // The hint going back to the default prompt shows the first send was answered and the
            // quote cleared. Only then is the plain reply written, so it cannot pick up the old
            // quote.
            waitUntil(() -> "想对楼主说点什么……".equals(String.valueOf(((EditText) post.findViewById(R.id.edittextcomment)).getHint()))); // the answer is handled
            ((EditText) post.findViewById(R.id.edittextcomment)).setText("Thanks all, solved.");
            post.findViewById(R.id.tv_send).performClick();
            waitUntil(() -> received("/cms-app/v1/bbs/login/create_reply_topic").contains("Thanks all, solved."));

            // received() is parsed as a JSON object whose "data" array holds each request body in
            // the order sent. Index 0 is the quoted reply and index 1 the plain one.
            org.json.JSONArray sent = new org.json.JSONObject(received("/cms-app/v1/bbs/login/create_reply_topic")).getJSONArray("data");
            assertEquals(2, sent.length());
            // The quoted body must start with the [quote=label]content[/quote] block before the
            // user's own text.
            assertTrue(sent.getJSONObject(0).getString("body"), sent.getJSONObject(0).getString("body").startsWith("[quote=引用 1 楼 Carol的回复:]Half the RAM.[/quote]"));
            assertEquals("Thanks all, solved.", sent.getJSONObject(1).getString("body"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNextPageOfPostsIsAddedAsNewRowsBelowTheShownOnes() throws Exception {
        Activity main = start.run();
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/cms-app/v1/bbs/new_hot_topics", "[{\"id\":701,\"title\":\"How to size the JVM heap?\",\"forum\":\"Java\",\"forum_urlname\":\"java\"},"
                    + "{\"id\":702,\"title\":\"Coroutines or threads?\",\"forum\":\"Kotlin\",\"forum_urlname\":\"kotlin\"}]");
            // The second page is keyed by its query, page=2, and holds one row, 703.
            put("/cms-app/v1/bbs/new_hot_topics?page=2", "[{\"id\":703,\"title\":\"Gradle or Maven?\",\"forum\":\"Java\",\"forum_urlname\":\"java\"}]");
            signIn("alice");

            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/bbs/list", null);
            Activity community = start.open(BbsComponentActivity.class, next(main));
            View page = community.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the shown tab loads after a pause
            waitUntil(() -> texts(page).contains("Coroutines or threads?"));
            View row = withText(page, "How to size the JVM heap?");
            // Climbs from the title's view up through its parents to the RecyclerView that holds
            // the rows.
            while (!(row instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            RecyclerView posts = (RecyclerView) row;
            List<String> told = new ArrayList<>();
            // Records every inserted and changed notice the adapter sends from here on, to check
            // how the next page is announced.
            posts.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeChanged(int start, int count) {
                    told.add("changed " + start + "+" + count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    told.add("inserted " + start + "+" + count);
                }
            });

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh's end settles first
            // Scrolls far past the end so the list rests on its last row before the drag.
            posts.scrollBy(0, 10000);
            // The drag goes to the list's parent, the view that receives the pull-up gesture.
            ServerRows.pullUp((View) posts.getParent()); // the reader drags up at the list's end
            // 3 = the two shown rows plus the one row from page 2.
            waitUntil(() -> posts.getAdapter().getItemCount() == 3);
            assertEquals(3, posts.getAdapter().getItemCount());
            // Exactly one notice is expected: one row inserted at position 2, after rows 0 and 1,
            // with no range marked as changed.
            assertEquals(List.of("inserted 2+1"), told); // the list learns of a new row, not of a changed one
        } finally {
            server.stop();
        }
    }
}
