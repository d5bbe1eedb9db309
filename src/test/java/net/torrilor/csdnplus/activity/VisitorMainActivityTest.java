/*
 * Starts the app in basic mode with a two-article feed, then stops the server and pulls the list
 * up twice to load more. The failed load must show the request-error toast, keep the empty view
 * hidden and keep both loaded articles listed. Because the server is stopped partway through, the
 * serving flag tells the finally block whether it still has to be stopped. The AppStart is created
 * before the try so close() runs on every path.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.pullUp;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FileDescriptorImageDecoder;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.AppPreferences;

/** The basic-function mode's start: its article feed, without the privacy terms agreed to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FrameworkViewAnimator.class, FileDescriptorImageDecoder.class})
public class VisitorMainActivityTest {

    @Test
    public void aFailedLoadOfMoreKeepsTheShownArticlesAndSaysSo() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        // Tracks whether the server still runs, so finally stops it only once.
        boolean serving = true;
        AppStart start = new AppStart();
        try {
            // The preference is set before launch, so start.launch() opens VisitorMainActivity
            // rather than another start screen.
            AppPreferences.setOpenVisitor(true); // the user turned the basic mode on before
            put("/getService/getFeedList", "[{\"style\":\"BLOG_V1\",\"extend\":{\"title\":\"Kotlin notes\"}},"
                    + "{\"style\":\"BLOG_V1\",\"extend\":{\"title\":\"Gradle tips\"}}]");
            VisitorMainActivity visitor = (VisitorMainActivity) start.launch();
            RecyclerView list = visitor.findViewById(R.id.recycle_list);
            // Two children means both feed items are bound before the server goes away.
            waitUntil(() -> list.getChildCount() == 2);
            assertTrue(texts(list).contains("Kotlin notes"));

            // the network goes away; the user scrolls to the end of the feed and pulls up for more
            server.stop();
            serving = false;
            pullUp(list);
            pullUp(list);
            View error = visitor.findViewById(R.id.view_empty);
            // The wait ends on whichever comes first, a toast or the empty view, so the asserts
            // below tell which way the failure was handled.
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || error.getVisibility() == View.VISIBLE);
            // A failed load of more must not replace the shown list with the empty view.
            assertEquals(View.GONE, error.getVisibility());
            assertEquals("请求异常", ShadowToast.getTextOfLatestToast());
            assertTrue(list.isShown());
            assertTrue(texts(list).contains("Kotlin notes"));
            assertTrue(texts(list).contains("Gradle tips"));
        } finally {
            start.close();
            if (serving) {
                server.stop();
            }
        }
    }
}
