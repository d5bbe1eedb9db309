/*
 * Tests an article's comment screen and its reward page, both reached from the article's page
 * after a sign-in. The first test loads two pages of comments, likes the first comment, sends an
 * empty and then a typed comment, and checks the requests the server received. The second test
 * opens the reward dialog from the bottom bar and calls the reward page's script callback through
 * the bridge registered on its WebView. That callback should raise the share sheet.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.net.URI;
import java.time.Duration;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlogCommentActivity;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;
import unnamed.JsBridge;

/** An article's comments, from the comment entry of its page: the comments shown, and a typed comment sent; its reward page from the bottom bar, whose paid reward offers the reward share sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class BlogCommentTest {
    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void theCommentEntryShowsTheArticlesCommentsAndSendsATypedOne() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/blogApi/getBlogDetail", "[{\"articleId\":\"102\",\"article\":{\"articleId\":\"102\",\"title\":\"Gradle tips\",\"commentAuth\":1,\"cover\":[],"
                    + "\"url\":\"https://blog.devhub.example/bob/article/details/102\"},\"author\":{\"username\":\"bob\",\"nickname\":\"bob\"}}]");
            // The count of 2 and an empty second page give the list nothing further to add after
            // the two comments.
            put("/F/c?page=1", "{\"count\":2,\"list\":[" + comment("1", "carol", "Nice write-up") + "," + comment("2", "dave", "Works with Gradle 8 too") + "]}");
            put("/F/c?page=2", "{\"count\":2,\"list\":[]}");
            // The main activity returned by sign-in is the context from which the article link is
            // opened.
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blog/detail?id=102&username=bob", null);
            BlogDetailActivity page = (BlogDetailActivity) open(main);
            waitUntil(() -> page.getBlogDetail() != null);

            // The comment entry opens a new screen; open returns it from the article page.
            page.findViewById(R.id.ll_nav_comment).performClick();
            Activity comments = open(page);
            assertTrue(comments instanceof BlogCommentActivity);
            View screen = comments.getWindow().getDecorView();
            waitUntil(() -> texts(screen).contains("Works with Gradle 8 too"));
            assertTrue(texts(screen), texts(screen).contains("Nice write-up"));
            // findViewById returns the first matching view in the view tree, which is the first
            // comment's praise view.
            View praise = comments.findViewById(R.id.ll_praise); // the first comment's
            assertEquals("赞", shown(praise));
            tap(praise);
            // After the tap, the praise view's text becomes the like count, 1.
            waitUntil(() -> "1".equals(texts(praise).trim()));
            // The digg request must carry the first comment's id, 1.
            assertTrue(received("/getService/diggComment").contains("\"commentId\":\"1\""));

            comments.findViewById(R.id.tv_send).performClick();
            // An empty send is refused with a toast before any text is typed.
            assertEquals("内容不能为空~", ShadowToast.getTextOfLatestToast());
            ((EditText) comments.findViewById(R.id.edittextcomment)).setText("Thanks, bob");
            comments.findViewById(R.id.tv_send).performClick();
            waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
            // The body received at /F/q must hold the typed content and the article id 102. The
            // new comment must then appear on the screen.
            String sent = received("/F/q");
            assertTrue(sent, sent.contains("\"content\":\"Thanks, bob\"") && sent.contains("\"articleId\":\"102\""));
            assertTrue(texts(screen).contains("Thanks, bob"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theBottomBarsRewardOpensTheArticlesRewardPageWhoseSuccessOffersItsShareSheet() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Two articles are stored, yet the link asks for 102. The reward URL below must use
            // 102, not the first entry's id.
            put("/blogApi/getBlogDetail", "[" + article("101", "carol", "Kotlin notes") + "," + article("102", "bob", "Gradle tips") + "]");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blog/detail?id=102&username=bob", null);
            BlogDetailActivity page = (BlogDetailActivity) open(main);
            waitUntil(() -> page.getBlogDetail() != null);

            page.findViewById(R.id.ll_nav_reward).performClick();
            LivePopDialog reward = (LivePopDialog) ShadowDialog.getLatestDialog();
            // Advancing the main looper's clock by five seconds runs delayed work from the reward
            // page before the dialog is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the page runs on a while
            assertTrue(reward.isShowing());
            assertTrue(reward.webView.url, reward.webView.url.contains("/reward?articleId=102&anchor=") && reward.webView.url.contains("&giver="));

            // the reward page's script reports the reward paid: the article offers its reward share sheet
            JsBridge script = (JsBridge) shadowOf((WebView) reward.webView.getView()).getJavascriptInterface("jsCallBackListener");
            // The test calls the bridge method that the reward page's script calls when the reward
            // is paid, as the script would.
            script.csdngrsuccess();
            // The share sheet is a popup window, found through the application shadow once it has
            // been shown.
            waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("微信", shown(sheet.findViewById(R.id.ll_weixin_1)));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds one article entry as JSON. The values are concatenated without escaping, so a quote
     * or backslash in any of them would break the JSON.
     */
    private static String article(String id, String author, String title) {
        return "{\"articleId\":\"" + id + "\",\"article\":{\"articleId\":\"" + id + "\",\"title\":\"" + title + "\",\"cover\":[],"
                + "\"url\":\"https://blog.devhub.example/" + author + "/article/details/" + id + "\"},\"author\":{\"username\":\"" + author + "\",\"nickname\":\"" + author + "\"}}";
    }

    /**
     * Builds one comment with an empty list of replies. As in article, the values are inserted
     * without escaping.
     */
    private static String comment(String id, String user, String content) {
        return "{\"info\":{\"commentId\":\"" + id + "\",\"userName\":\"" + user + "\",\"nickName\":\"" + user + "\",\"content\":\"" + content + "\"},\"sub\":[]}";
    }
}
