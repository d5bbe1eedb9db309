/*
 * Drives the course share flow against a local server that serves canned course detail and play
 * info. It opens the course page from an app link, waits for the detail to load, then taps share
 * and the dialog's "more" item. Finally it reads the chooser the activity started and checks that
 * the wrapped send intent carries the course name as subject and its shareUrl as text.
 */
package unnamed;

import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CoursePlayActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class ShareMenuClickListenerTest {

    private final AppStart start = new AppStart();

    @Test
    public void moreOnACourseShareSendsTheCoursesLink() throws Exception {
        // The port is taken from ApiConfig.BASE_HOST so that the app's API requests land on this
        // server rather than a real one.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getEduAcademyService/getCourseDetail", "{\"courseInfo\":{\"courseName\":\"Kotlin basics\",\"shareUrl\":\"https://edu.example/course/305\"},\"lecturerInfo\":{\"lectureId\":5},\"userInfo\":{}}");
            put("/getEduAcademyService/getCoursePlayInfo", "{\"permissionInfo\":{\"isBuy\":\"0\"},\"priceInfo\":{}}");
            CoursePlayActivity course = (CoursePlayActivity) openLink("csdnapp://app.torrilor.net/study/course/play?course_id=305");
            // Share is tapped only once courseDetail is set, because the expected subject and text
            // come from the served detail response.
            waitUntil(() -> course.courseDetail != null);
            course.findViewById(R.id.img_share).performClick();
            Dialog share = ShadowDialog.getLatestDialog();
            share.findViewById(R.id.ll_more).performClick();
            // Runs whatever the click posted to the main looper, so the chooser has been started
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();

            Intent chooser = shadowOf(course).getNextStartedActivity();
            // The chooser wraps the actual send intent in EXTRA_INTENT, so the subject and text
            // are read from the inner intent.
            Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("Kotlin basics", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("https://edu.example/course/305", sent.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            // Runs even when an assertion fails, so AppStart is closed and the server's port is
            // released for later tests.
            start.close();
            server.stop();
        }
    }
}
