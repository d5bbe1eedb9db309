/*
 * Checks that AllTopicAdapter's follow toggle applies its answer to the tapped topic even when the
 * row is rebound to another topic before the answer arrives. A local server runs on the API port
 * and a user session is set first; both are closed in the finally block whether or not the
 * assertions pass.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class AllTopicAdapterTest {

    @Test
    public void anUnfollowAnsweredAfterTheRowShowsAnotherTopicUnfollowsTheTappedTopic() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            TopicBean kotlin = new Gson().fromJson("{\"id\":1,\"title\":\"Kotlin\",\"follow\":true,\"follow_count\":5}", TopicBean.class);
            TopicBean gradle = new Gson().fromJson("{\"id\":2,\"title\":\"Gradle\",\"follow\":true,\"follow_count\":3}", TopicBean.class);
            // Both topics start followed, with 5 and 3 followers.
            AllTopicAdapter adapter = new AllTopicAdapter(activity, new ArrayList<>(List.of(kotlin, gradle)), "topic_all", 1052);
            TopicHolder row = (TopicHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(row, 0);
            TextView status = row.itemView.findViewById(R.id.tv_status);

            // The tap is made while the row shows kotlin, bound at position 0.
            status.performClick();
            // scrolled before the answer comes: the row now shows gradle
            adapter.onBindViewHolder(row, 1);
            // Waiting on either topic means a wrongly unfollowed gradle also ends the wait and
            // then fails the checks below.
            waitUntil(() -> !kotlin.isFollow() || !gradle.isFollow());

            assertFalse(kotlin.isFollow());
            // Unfollowing kotlin lowers its count from 5 to 4, while the row's labels still show
            // gradle, followed with 3.
            assertEquals(4, kotlin.getFollow_count());
            assertTrue(gradle.isFollow());
            assertEquals(3, gradle.getFollow_count());
            assertEquals("已关注", status.getText().toString());
            assertEquals("3人关注", ((TextView) row.itemView.findViewById(R.id.tv_topic_follow_num)).getText().toString());
        } finally {
            new AppStart().close(); // the session
            server.stop();
        }
    }
}
