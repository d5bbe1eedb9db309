package net.torrilor.csdnplus.fragment.main;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.net.URI;
import java.util.Arrays;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;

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
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/feedApi/feedList", "[{\"style\":\"text_1\",\"extend\":{\"title\":\"Kotlin flows explained\"}},"
                    + "{\"style\":\"text_1\",\"extend\":{\"title\":\"Inside the ART runtime\"}}]");
            // the third one has a style the follow list cannot show: it is left out
            put("/getFeedService/getFollowFeed", "{\"is_bottoming\":false,\"items\":[" + followed("carol", "Carol on Compose", "TEXT_V2_11") + ","
                    + followed("dave", "Dave on Gradle", "TEXT_V2_11") + "," + followed("erin", "Erin's unknown card", "NO_SUCH_STYLE") + "]}");
            put("/api/getLiveFeed?localType=on_live", "[{\"ext\":{\"title\":\"Live: profiling\",\"liveId\":\"7\"}},{\"ext\":{\"title\":\"Live: code review\",\"liveId\":\"8\"}}]");
            HomeFragment home = (HomeFragment) start.signIn("alice", "s3cret").getSupportFragmentManager().findFragmentById(R.id.fl_container);

            assertTrue(channel(home, 0, "Kotlin flows explained", "Inside the ART runtime"));
            assertTrue(channel(home, 1, "Carol on Compose", "Dave on Gradle"));
            assertFalse(texts(home.tabManager.getCurrentFragment().getView()).contains("Erin"));
            assertTrue(channel(home, 3, "Live: profiling", "Live: code review"));
        } finally {
            server.stop();
        }
    }

    private static String followed(String user, String title, String style) {
        return "{\"user_name\":\"" + user + "\",\"extends\":[{\"style\":\"" + style + "\",\"title\":\"" + title + "\"}]}";
    }

    /** Taps the channel's tab; whether its page then shows the rows. */
    private static boolean channel(HomeFragment home, int tab, String... rows) throws InterruptedException {
        ((View) home.tabManager.tabLayout.getTitleView(tab).getParent()).performClick();
        waitUntil(() -> Arrays.stream(rows).allMatch(texts(home.tabManager.getCurrentFragment().getView())::contains));
        return Arrays.stream(rows).allMatch(texts(home.tabManager.getCurrentFragment().getView())::contains);
    }
}
