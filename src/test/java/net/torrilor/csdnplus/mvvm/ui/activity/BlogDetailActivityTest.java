/*
 * Opens an article's page by its link after a sign-in and checks three behaviours against a local
 * server. The folder panel must show an error, not a spinner, when the folder request fails. Calls
 * made through the page's script bridge, a photo request and inline-only pictures, must start no
 * other screen. The page's WebView must not let file URLs reach other origins. The tests reach the
 * bridge through the Robolectric WebView shadow's registered JavaScript interface.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.dataviews.CollectFileDialog2;
import net.torrilor.csdnplus.dataviews.webview.CWebView;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;
import unnamed.JsBridge;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class BlogDetailActivityTest {
    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void theFolderPanelWhoseFoldersCannotBeReachedShowsTheErrorInsteadOfLoading() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // the article's own address, which the folder panel asks for its folders, cannot be reached here
            put("/blogApi/getBlogDetail", "[{\"articleId\":\"102\",\"article\":{\"articleId\":\"102\",\"title\":\"Gradle tips\",\"cover\":[],"
                    + "\"url\":\"https://blog.devhub.example/bob/article/details/102\"},\"author\":{\"username\":\"bob\",\"nickname\":\"bob\"}}]");
            // The stored add-collect reply lets the favourite tap succeed, so the tips view that
            // opens the folder panel appears.
            put("/collectApi/addCollect", "{\"id\":5,\"folderName\":\"Reading list\"}");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blog/detail?id=102&username=bob", null);
            BlogDetailActivity page = (BlogDetailActivity) open(main);
            waitUntil(() -> page.getBlogDetail() != null);

            page.findViewById(R.id.ll_nav_fav).performClick();
            View tips = page.findViewById(R.id.blog_collect_tips_view);
            // The collect tips view becomes visible only after the favourite tap's work completes,
            // so the test polls for it.
            waitUntil(() -> tips.getVisibility() == View.VISIBLE);
            tips.performClick();
            CollectFileDialog2 panel = (CollectFileDialog2) ShadowDialog.getLatestDialog();
            assertTrue(panel.isShowing());
            // The error text and the hidden lottie_loading together show that the panel replaced
            // its loading state with the error.
            waitUntil(() -> texts(panel.emptyView).contains("数据异常"));
            assertTrue(texts(panel.emptyView), texts(panel.emptyView).contains("数据异常"));
            assertEquals(View.GONE, panel.emptyView.findViewById(R.id.lottie_loading).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** The article's page, opened as its link opens it, and the bridge its script calls. */
    private JsBridge articleBridge(BlogDetailActivity page) {
        // The CWebView wraps a native WebView, and the script bridge is registered on the wrapped
        // view under the name jsCallBackListener.
        CWebView content = page.findViewById(R.id.wv_content);
        return (JsBridge) shadowOf((WebView) content.nativeWebView).getJavascriptInterface("jsCallBackListener");
    }

    @Test
    public void theArticlesPageAskingForAPhotoOrShowingOnlyInlinePicturesKeepsTheScreen() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/blogApi/getBlogDetail", "[{\"articleId\":\"103\",\"article\":{\"articleId\":\"103\",\"title\":\"Maven notes\",\"cover\":[]},"
                    + "\"author\":{\"username\":\"bob\",\"nickname\":\"bob\"}}]");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blog/detail?id=103&username=bob", null);
            BlogDetailActivity page = (BlogDetailActivity) open(main);
            waitUntil(() -> page.getBlogDetail() != null);

            // the photo picker belongs to the course pages; here the call does nothing
            articleBridge(page).takePhoto();
            // an article whose pictures are all inline data opens no viewer
            articleBridge(page).openImage(new String[]{"data:image/png;base64,iVBORw0KGgo="}, "data:image/png;base64,iVBORw0KGgo=");
            // Neither bridge call starts an activity, and the article title is still on the page
            // afterwards.
            assertNull(shadowOf(page).getNextStartedActivity());
            assertTrue(texts(page.getWindow().getDecorView()), texts(page.getWindow().getDecorView()).contains("Maven notes"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theArticlesPageGivesAFilePageNoReachIntoOtherOrigins() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/blogApi/getBlogDetail", "[{\"articleId\":\"104\",\"article\":{\"articleId\":\"104\",\"title\":\"Ant notes\",\"cover\":[]},"
                    + "\"author\":{\"username\":\"bob\",\"nickname\":\"bob\"}}]");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blog/detail?id=104&username=bob", null);
            BlogDetailActivity page = (BlogDetailActivity) open(main);
            waitUntil(() -> page.getBlogDetail() != null);
            CWebView content = page.findViewById(R.id.wv_content);
            // The setting is read from the native WebView inside the CWebView, where the page
            // actually loads.
            assertFalse(((WebView) content.nativeWebView).getSettings().getAllowUniversalAccessFromFileURLs());
        } finally {
            server.stop();
        }
    }
}
