/*
 * Drives the blog detail screen end to end under Robolectric. A local server answers the detail
 * request with two article records, and a deep link started from a bare activity is replayed into
 * BlogDetailActivity. The share menu is then used twice: the copy entry must put the chosen
 * article's bracketed title and share link on the clipboard, and the report entry must open a
 * popup whose web view query names the article. Both checks read the loaded detail, so no click
 * happens before getBlogDetail returns non-null.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;

@RunWith(RobolectricTestRunner.class)
public class BlogDetailShareTest {

    @Test
    public void theArticlesShareMenuCopiesItsTitledLinkAndOpensItsReportPage() throws Exception {
        // The server listens on the port parsed from ApiConfig.BASE_HOST; stopping it in finally
        // frees that port even when an assertion fails.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // the article detail answers the record whose articleId the request names
            put("/blogApi/getBlogDetail", "[" + article("101", "alice", "Kotlin notes") + "," + article("102", "bob", "Gradle tips") + "]");
            // The bare activity is only the context DeepLinkRouter starts from; the intent it
            // records as started is what the link resolved to.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // an article link of the app, as the feeds open it
            DeepLinkRouter.openUrl(from, "csdnapp://app.torrilor.net/blog/detail?id=102&username=bob", null);
            // Robolectric records started intents without launching them, so the recorded intent
            // is built into the real BlogDetailActivity here.
            ActivityController<BlogDetailActivity> page = Robolectric.buildActivity(BlogDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
            waitUntil(() -> page.get().getBlogDetail() != null);

            page.get().findViewById(R.id.bt_iv_share).performClick();
            // The latest dialog is the share menu the click just opened, and ll_copy is its copy
            // entry.
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
            ClipboardManager clipboard = (ClipboardManager) page.get().getSystemService(Context.CLIPBOARD_SERVICE);
            String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            // Only the prefix and suffix are pinned, so the text between the title and the closing
            // bracket is not checked.
            assertTrue(copied, copied.startsWith("【Gradle tips - "));
            assertTrue(copied, copied.endsWith("】https://blog.devhub.example/bob/article/details/102?sharetype=blog&shareId=102&sharerefer=APP&sharefrom=link"));

            page.get().findViewById(R.id.bt_iv_share).performClick();
            // A fresh share menu is opened for the report entry, and the latest dialog after that
            // click is the report popup.
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_report).performClick();
            LivePopDialog report = (LivePopDialog) ShadowDialog.getLatestDialog();
            assertTrue(report.isShowing());
            String reportPage = report.webView.url;
            // The title is form-encoded, its space becoming a plus, and the leading and trailing
            // ampersands make the match cover whole parameters.
            assertTrue(reportPage, reportPage.contains("&reportedName=bob&rid=102&title=Gradle+tips&"));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds one detail record with the id both at the top level and inside the article, and a
     * link made of author and id; the copied link and report query therefore carry the second
     * record's author and id.
     */
    private static String article(String id, String author, String title) {
        return "{\"articleId\":\"" + id + "\",\"article\":{\"articleId\":\"" + id + "\",\"title\":\"" + title + "\",\"description\":\"notes\",\"cover\":[],"
                + "\"url\":\"https://blog.devhub.example/" + author + "/article/details/" + id + "\"},\"author\":{\"username\":\"" + author + "\",\"nickname\":\"" + author + "\"}}";
    }
}
