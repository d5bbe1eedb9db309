package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.home.SendDialogFragment;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/defaultService/getCreationTables", "[{\"type\":\"blog\",\"title\":\"全部\",\"count\":1}]");
            put("/defaultService/getCreationList", "[{\"type\":\"blog\",\"status\":1,\"title\":\"Kotlin notes\",\"desc\":\"coroutines\",\"time\":\"2026-12-01\"},"
                    + "{\"type\":\"blog\",\"status\":1,\"title\":\"Gradle tips\",\"desc\":\"caches\",\"time\":\"2026-12-02\"}]");

            // "/creation/center" opens this screen
            screen = Robolectric.buildActivity(CreationCenterActivity.class).setup();
            CreationCenterActivity activity = screen.get();
            // the first tab, articles
            RecyclerView articles = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_creation);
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
            put("/getConfigApi/getAppConfig", "{\"publish_content\":{\"list\":[{\"text\":\"写文章\",\"androidUrl\":\"csdnapp://app.torrilor.net/editor\"},"
                    + "{\"text\":\"发视频\",\"androidUrl\":\"csdnapp://app.torrilor.net/blink/post\"}]}}");
            MainActivity main = start.signIn("alice", "s3cret");
            DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/creation/center", null);
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            screen = Robolectric.buildActivity(CreationCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            CreationCenterActivity centre = screen.get();
            centre.findViewById(R.id.ll_create).performClick();
            waitUntil(() -> centre.getSupportFragmentManager().findFragmentByTag("") instanceof SendDialogFragment);
            RecyclerView entries = centre.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.recycle_list);
            waitUntil(() -> entries.getChildCount() == 2);
            assertEquals("写文章\n发视频\n", texts(entries));
        } finally {
            if (screen != null) {
                screen.destroy(); // subscribed to blink posts until destroyed
            }
            start.close();
            server.stop();
        }
    }
}
