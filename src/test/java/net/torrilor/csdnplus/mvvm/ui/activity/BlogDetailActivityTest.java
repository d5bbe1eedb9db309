package net.torrilor.csdnplus.mvvm.ui.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.dataviews.CollectFileDialog2;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiConfig;
import unnamed.DeepLinkRouter;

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
            put("/collectApi/addCollect", "{\"id\":5,\"folderName\":\"Reading list\"}");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blog/detail?id=102&username=bob", null);
            BlogDetailActivity page = (BlogDetailActivity) open(main);
            waitUntil(() -> page.getBlogDetail() != null);

            page.findViewById(R.id.ll_nav_fav).performClick();
            View tips = page.findViewById(R.id.blog_collect_tips_view);
            waitUntil(() -> tips.getVisibility() == View.VISIBLE);
            tips.performClick();
            CollectFileDialog2 panel = (CollectFileDialog2) ShadowDialog.getLatestDialog();
            assertTrue(panel.isShowing());
            waitUntil(() -> texts(panel.emptyView).contains("数据异常"));
            assertTrue(texts(panel.emptyView), texts(panel.emptyView).contains("数据异常"));
            assertEquals(View.GONE, panel.emptyView.findViewById(R.id.lottie_loading).getVisibility());
        } finally {
            server.stop();
        }
    }
}
