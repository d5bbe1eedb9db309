/*
 * Drives the community module's topic screen against a local HTTP server. The test fills in the
 * title and content and picks the section and score through the picker screens' static listeners.
 * It then taps the post button, and checks that the screen finishes and that the request body the
 * server received carries the title, forum id, point and a sign field.
 */
package com.torrilor.bbscomponent.activity;

import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.torrilor.bbscomponent.BbsApplication;
import com.torrilor.bbscomponent.R;

import java.net.URI;

import net.torrilor.csdnplus.ServerRows;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;

/**
 * The community module, started by its host through its AppInitializer entry: a new topic, with its section and score
 * chosen, is posted and the screen closes once the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicActivityTest {

    @Test
    public void aTopicWithSectionAndScoreIsPostedAndTheScreenCloses() throws Exception {
        // The server listens on the port of ApiConfig.BASE_HOST, so the app's requests reach it;
        // the finally block stops it even when an assertion fails.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The module is set up through its initializer before the screen is built, as its host
            // would do.
            new BbsApplication().initialize(RuntimeEnvironment.getApplication(), null);
            CreateTopicActivity activity = Robolectric.buildActivity(CreateTopicActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_topic_title)).setText("Gradle sync stops");
            ((EditText) activity.findViewById(R.id.etcontent)).setText("The sync stops at the first module every time.");
            activity.findViewById(R.id.select_section).performClick();
            // Calls the section picker's listener directly rather than driving its screen; the
            // second argument is what the post sends as forumId.
            SelectSectionActivity.mSelectSectionListener.callback("Android", "android", true);
            activity.findViewById(R.id.select_score).performClick();
            SelectScoreActivity.mSelectScoreListener.callback("20");
            // 发布 stands at a finger's size with its word, and a tap where it stands posts
            View post = activity.findViewById(R.id.tvdo);
            assertEquals("发布", ServerRows.shown(post));
            ServerRows.tap(post);
            // Posting waits on the server's answer, so the test waits for the activity to start
            // finishing before it checks.
            waitUntil(activity::isFinishing);
            assertTrue(activity.isFinishing());
            // The raw body the server kept for the create-topic path; it is matched by JSON
            // substrings, so field order and extra fields do not matter.
            String kept = received("/cms-app/v1/bbs/login/creat_topic");
            assertTrue(kept, kept.contains("\"title\":\"Gradle sync stops\"") && kept.contains("\"forumId\":\"android\"")
                    && kept.contains("\"point\":\"20\"") && kept.contains("\"sign\""));
        } finally {
            server.stop();
        }
    }
}
