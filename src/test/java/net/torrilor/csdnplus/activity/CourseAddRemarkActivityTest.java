/*
 * Sends a course remark through its screen and reads back what the local server received. A
 * too-short text is refused with a toast. A rated 45-character text is then sent, and the screen
 * finishes with result code 1001. sent parses the server's record so each field can be checked,
 * including the course and lesson ids, which are given as intent text and come back as numbers.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class CourseAddRemarkActivityTest {

    @Test
    public void aRatedRemarkReachesTheServerAndAShortOneIsRefused() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getService/addCourseRemark?commentContent=*", "\"ok\""); // the answer to a remark sent (its caller reads a text)
            // opened as 添加评论 (CourseInfoFragment$5) opens it: no screen hosts CourseInfoFragment (the course play screen adds only its catalogue)
            Intent open = new Intent(RuntimeEnvironment.getApplication(), CourseAddRemarkActivity.class)
                    .putExtra("course_id", "301").putExtra("lesson_id", "7");
            CourseAddRemarkActivity screen = Robolectric.buildActivity(CourseAddRemarkActivity.class, open).setup().get();
            EditText content = screen.findViewById(R.id.edit_remark_content);
            TextView send = screen.findViewById(R.id.toDo);

            // "Too short" has 9 characters, below the 20 the toast asks for, so nothing is sent.
            content.setText("Too short");
            send.performClick();
            assertEquals("评论最少20个字符", ShadowToast.getTextOfLatestToast());

            // The medium rating appears in the request as commentType 2.
            screen.findViewById(R.id.rb_remark_medium).performClick();
            content.setText("Clear lessons, though the last two move fast.");
            // The counter counts every character, spaces and punctuation included, and the
            // sentence comes to 45.
            assertEquals("已输入45个字", ((TextView) screen.findViewById(R.id.tv_remark_count)).getText().toString());
            send.performClick();
            // The screen closes only after the server's answer, so the check waits until it
            // finishes.
            waitUntil(screen::isFinishing);
            assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
            assertEquals(1001, shadowOf(screen).getResultCode());

            JsonArray sent = sent("/getService/addCourseRemark");
            // Exactly one write: the refused short remark never reached the server.
            assertEquals(1, sent.size());
            JsonObject remark = sent.get(0).getAsJsonObject();
            assertEquals(301, remark.get("courseId").getAsInt());
            assertEquals(7, remark.get("lessonId").getAsInt());
            assertEquals(2, remark.get("commentType").getAsInt()); // 中评
            assertEquals("Clear lessons, though the last two move fast.", remark.get("commentContent").getAsString());
        } finally {
            server.stop();
        }
    }

    /** What the server holds for a path: the writes posted to it. */
    private static JsonArray sent(String path) throws Exception {
        // Takes the data array from the JSON object that received returns for the path.
        return JsonParser.parseString(received(path)).getAsJsonObject().getAsJsonArray("data");
    }
}
