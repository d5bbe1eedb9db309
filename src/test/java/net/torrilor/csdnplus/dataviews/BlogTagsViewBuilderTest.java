/*
 * Drives BlogTagsViewBuilder's subscribed-tag list through its waiting row: offline, a retry tap
 * must end in the network-error text with the spinner hidden; with a local server serving two
 * tags, the list must show them in order after the waiting row hides. Each test builds the view,
 * sets it as content and calls initIfNot before acting.
 */
package net.torrilor.csdnplus.dataviews;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.net.URI;
import java.time.Duration;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class BlogTagsViewBuilderTest {

    @Test
    public void aRetryTapOfflineShowsTheNetworkErrorWithoutTheSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null active network makes the device look offline to code that checks connectivity
        // through ConnectivityManager.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BlogTagsViewBuilder builder = new BlogTagsViewBuilder(activity);
        View tags = builder.build();
        activity.setContentView(tags);
        builder.initIfNot();

        tags.findViewById(R.id.ll_frg_blog_tag_list_wait).performClick();

        assertEquals(View.GONE, tags.findViewById(R.id.pbar_frg_blog_tag_list_wait).getVisibility());
        assertEquals(activity.getString(R.string.network_error),
                ((TextView) tags.findViewById(R.id.tv_frg_blog_tag_list_wait)).getText().toString());
    }

    @Test
    public void theSubscribedTagsShowWhileTheScreenKeepsRunning() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Two tags in JSON order Java then Kotlin, the order the final assertion expects.
            put("/ms/api/blog/my_subscibe_tags", "[{\"id\":\"1\",\"labelId\":\"11\",\"label\":\"Java\"},"
                    + "{\"id\":\"2\",\"labelId\":\"12\",\"label\":\"Kotlin\"}]");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            BlogTagsViewBuilder builder = new BlogTagsViewBuilder(activity);
            View tags = builder.build();
            activity.setContentView(tags);
            builder.initIfNot();

            // The answer hides the waiting row; the tags follow half a second later, the main thread running meanwhile.
            View wait = tags.findViewById(R.id.ll_frg_blog_tag_list_wait);
            // Up to 500 rounds of 20 ms, about ten seconds, each running the main looper so the
            // answer's callbacks can post and hide the row.
            for (int i = 0; i < 500 && wait.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Checked before the half-second idle, so a list that showed the tags at once would
            // fail here.
            assertFalse(texts(tags.findViewById(R.id.ll_skilltag)).contains("Java"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            // Trimming and collapsing whitespace leaves only the labels and their order to
            // compare.
            assertEquals("Java Kotlin", texts(tags.findViewById(R.id.ll_skilltag)).trim().replaceAll("\\s+", " "));
        } finally {
            server.stop();
        }
    }
}
