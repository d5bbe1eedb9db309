/*
 * Drives the course download screen through the course play page, against a local server whose
 * replies each test stores before opening any screen. One test checks an unbought course's
 * catalogue and the toast for a reading lesson. One plays a lesson, opens the download screen from
 * the page, selects all and confirms, then reads the queued lesson ids back from
 * PlayerDownloadDao. One checks that a download tap starts nothing without play info. One builds
 * the download screen directly on a device reported to have too little free space. Each test
 * starts the server first and stops it in finally, so the port is free for the next test.
 */
package net.torrilor.csdnplus.module.videodownload.download;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CoursePlayActivity;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.LessonDownloadManager;
import unnamed.PlayerDownloadDao;
import unnamed.TipsDialog2;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class DoDownloadActivityTest {

    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own AppStart and
     * closes only what it opened itself.
     */
    private final AppStart start = new AppStart();

    @Test
    public void theCatalogueShowsTheLessonsWholeAndATapOnAReadingLessonSaysWhereToReadIt() throws Exception {
        // The server listens on the port of the configured base host, so the app's requests to
        // that host reach the replies stored below.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // a course not bought: its catalogue of two lessons, one free to try, in one unnamed chapter
            put("/getInstance/getCoursePlayInfo", "{\"permissionInfo\":{\"isBuy\":\"0\"},\"priceInfo\":{},\"lessonInfo\":{\"lessonId\":\"11\"},\"courseInfo\":{\"courseName\":\"Kotlin basics\"},"
                    + "\"directory\":{\"lessonFullList\":[{\"chapterTitle\":\"\",\"lessonList\":["
                    + "{\"lessonId\":\"11\",\"lessonTitle\":\"Setup\",\"materialType\":\"VIDEO\",\"isFreeReal\":\"1\"},"
                    + "{\"lessonId\":\"12\",\"lessonTitle\":\"Reading notes\",\"materialType\":\"WORD\",\"isFreeReal\":\"0\"}]}]}}");
            // The course detail and the academy play info are stored as well, because the play
            // page asks for them alongside the catalogue.
            put("/getEduAcademyService/getCourseDetail", "{\"courseInfo\":{\"courseName\":\"Kotlin basics\"},\"lecturerInfo\":{\"lectureId\":5},\"userInfo\":{}}");
            put("/getEduAcademyService/getCoursePlayInfo", "{\"permissionInfo\":{\"isBuy\":\"0\"},\"priceInfo\":{}}");
            CoursePlayActivity course = (CoursePlayActivity) openLink("csdnapp://app.torrilor.net/study/course/play?course_id=302");
            RecyclerView lessons = course.findViewById(R.id.list_catalogue);
            // Two rows are expected: the chapter title is empty here, and the test counts only the
            // two lessons.
            waitUntil(() -> lessons.getChildCount() == 2);
            assertEquals(2, lessons.getChildCount());
            // A second row whose top lies above the list's bottom edge is at least partly on
            // screen, so neither lesson is pushed off.
            assertTrue(lessons.getChildAt(1).getTop() < lessons.getHeight()); // both lessons on the screen
            assertEquals("Reading notes", ((TextView) lessons.getChildAt(1).findViewById(R.id.tv_lesson)).getText().toString());

            // Row 1 is the WORD lesson, which is not free to try. The test expects a tap on it to
            // show a toast rather than play it.
            lessons.getChildAt(1).performClick();
            assertEquals("请登录电脑端“学习中心”进行更好的学习体验，祝您学习愉快！", ShadowToast.getTextOfLatestToast());
        } finally {
            start.close(); // the screens it opened
            server.stop();
        }
    }

    @Test
    public void aLessonPlaysAndSelectAllThenConfirmQueuesTheDownloadableLessonsOfTheCourse() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Storage permission is granted before any screen opens, so the download flow runs
            // with it already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // a chapter of two lessons with video and one not uploaded yet; the server has no sizes for this course
            String directory = "\"courseInfo\":{\"courseName\":\"Kotlin basics\"},\"directory\":{\"lessonFullList\":[{\"chapterTitle\":\"Start\",\"lessonList\":["
                    + "{\"lessonId\":\"11\",\"lessonTitle\":\"Setup\",\"materialType\":\"VIDEO\",\"isFreeReal\":\"0\",\"videoStatus\":\"1\",\"isUploadVideo\":\"1\"},"
                    + "{\"lessonId\":\"12\",\"lessonTitle\":\"Types\",\"materialType\":\"VIDEO\",\"isFreeReal\":\"0\",\"videoStatus\":\"1\",\"isUploadVideo\":\"1\"},"
                    + "{\"lessonId\":\"13\",\"lessonTitle\":\"Coroutines\",\"materialType\":\"VIDEO\",\"isFreeReal\":\"0\",\"videoStatus\":\"0\",\"isUploadVideo\":\"0\"}]}]}";
            // The directory fragment is shared, so this reply and the one for the play page below
            // list the same three lessons.
            put("/service/coursePlayInfo", "{" + directory + "}");
            // the course (free, joined) whose page's download button opens this screen; its catalogue starts at lesson 11
            put("/getEduAcademyService/getCourseDetail", "{\"courseInfo\":{\"courseName\":\"Kotlin basics\",\"isGeneralFree\":1},\"lecturerInfo\":{\"lectureId\":5},\"userInfo\":{}}");
            put("/getEduAcademyService/getCoursePlayInfo", "{\"permissionInfo\":{\"isBuy\":\"1\"},\"priceInfo\":{}}");
            // This reply says the course is bought and names lesson 11 as the current lesson,
            // which is the lesson the player later plays.
            put("/getInstance/getCoursePlayInfo", "{\"permissionInfo\":{\"isBuy\":\"1\"},\"lessonInfo\":{\"lessonId\":\"11\"}," + directory + "}");
            // each lesson's stream, which the host can play
            for (String lesson : new String[]{"11", "12"}) {
                // Each playable lesson gets its own reply keyed by subCourseId. Lesson 13 gets
                // none, since it has no uploaded video.
                put("/getInstance/getCoursePlayInfo?subCourseId=" + lesson, "{\"playInfo\":{\"playUrl\":\"https://v.example/" + lesson + ".mp4\"},\"lessonInfo\":{\"recordTime\":\"0\"}}");
                // The Robolectric player can only prepare a source it has media info for: here a
                // 60000 ms duration and no preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://v.example/" + lesson + ".mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
            }
            start.signIn("alice", "s3cret"); // a plain sign-in: the app reads the user's token from the server's user info

            CoursePlayActivity course = (CoursePlayActivity) openLink("csdnapp://app.torrilor.net/study/course/play?course_id=301");
            // Both fields must be set before the clicks below, because the taps go through the
            // player's tip views.
            waitUntil(() -> course.coursePlayInfo != null && course.play_view.tipsView.playView != null);
            // the catalogue's first lesson waits behind the start tip; the host is on mobile data, so the player asks first
            course.play_view.tipsView.playView.playImage.performClick();
            course.play_view.tipsView.netHintView.continueText.performClick();
            waitUntil(() -> course.play_view.playState == 3);
            assertEquals(3, course.play_view.playState); // playing
            assertEquals("https://v.example/11.mp4", course.play_view.urlSource.getUri());
            course.findViewById(R.id.iv_download).performClick();
            // The download icon's tap starts a new screen from the course page; the cast expects
            // open to return the download screen.
            DoDownloadActivity screen = (DoDownloadActivity) open(course);
            RecyclerView lessons = screen.findViewById(R.id.rv);
            // Four rows are one chapter row plus lessons 11, 12 and 13, including the lesson that
            // cannot be downloaded.
            waitUntil(() -> lessons.getChildCount() == 4);
            assertEquals(4, lessons.getChildCount()); // the chapter and its three lessons
            TextView confirm = screen.findViewById(R.id.tv_del);

            confirm.performClick(); // nothing chosen yet: nothing happens
            assertFalse(screen.isFinishing());

            screen.findViewById(R.id.tv_all).performClick();
            // Select all counts 2: lesson 13 has videoStatus 0 and isUploadVideo 0, which leaves
            // lessons 11 and 12. The chapter row is not counted.
            assertEquals("确认下载(2)", confirm.getText().toString());
            // After everything is selected, the same button's text changes to offer clearing the
            // selection.
            assertEquals("取消全选", ((TextView) screen.findViewById(R.id.tv_all)).getText().toString());

            confirm.performClick();
            Dialog mobileData = ShadowDialog.getLatestDialog(); // the host's network is mobile data: the screen asks first
            ((TipsDialog2) mobileData).confirmView.performClick();
            // Idling the main looper runs the work posted by the dialog's confirm before the
            // screen is checked as finishing.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            List<String> queued = new ArrayList<>();
            // The store is read by course id 301, the id from the link that opened the course
            // page.
            for (LessonInfoBean lesson : PlayerDownloadDao.getInstance().queryByCourse("301")) {
                queued.add(lesson.getLessonId());
            }
            // The expected order is 11 then 12, the catalogue order, with lesson 13 left out.
            assertEquals(List.of("11", "12"), queued);
        } finally {
            start.close();
            server.stop();
        }
    }

    @Test
    public void aDownloadTapWhileTheServerHoldsNoPlayInfoForTheCourseOpensNothing() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // the course's detail is in, its play info (purchase, price) is not
            put("/getEduAcademyService/getCourseDetail", "{\"courseInfo\":{\"courseName\":\"Kotlin basics\"},\"lecturerInfo\":{\"lectureId\":5},\"userInfo\":{}}");
            // No reply is stored for the play info, so the page has only its detail when the
            // download icon is tapped.
            start.signIn("alice", "s3cret");
            CoursePlayActivity course = (CoursePlayActivity) openLink("csdnapp://app.torrilor.net/study/course/play?course_id=303");
            // Waiting for the detail makes sure the tap happens after the page has loaded what the
            // server does hold.
            waitUntil(() -> course.courseDetail != null);
            course.findViewById(R.id.iv_download).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Once pending main-thread work has run, no started activity must be recorded for the
            // course page.
            assertNull(shadowOf(course).getNextStartedActivity());
        } finally {
            start.close();
            server.stop();
        }
    }

    @Test
    public void lessonsLargerThanTheFreeSpaceAreNotDownloadedAndTheScreenSaysSo() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // two lessons of 300 MB each on a device with 100 MB free
            put("/service/coursePlayInfo", "{\"courseInfo\":{\"courseName\":\"Kotlin basics\"},\"directory\":{\"lessonFullList\":[{\"chapterTitle\":\"Start\",\"lessonList\":["
                    + "{\"lessonId\":\"11\",\"lessonTitle\":\"Setup\",\"materialType\":\"VIDEO\",\"videoStatus\":\"1\",\"isUploadVideo\":\"1\"},"
                    + "{\"lessonId\":\"12\",\"lessonTitle\":\"Types\",\"materialType\":\"VIDEO\",\"videoStatus\":\"1\",\"isUploadVideo\":\"1\"}]}]}}");
            // Sizes are given per lesson id: 300 for each of lessons 11 and 12, 600 in all.
            put("/service/videoSizes", "{\"lessonList\":{\"11\":300,\"12\":300}}");
            // With Robolectric's 4096-byte StatFs block size, 25600 available blocks are 100 MB
            // out of 51200 blocks, or 200 MB. The two 300 MB lessons cannot fit.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getPath(), 51200, 25600, 25600);
            // The download manager is initialised by hand because this test builds the screen
            // directly instead of passing through the main screen.
            LessonDownloadManager.getInstance(RuntimeEnvironment.getApplication()).init(); // as the main screen does at start

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoDownloadActivity.class).putExtra("course_id", "304");
            DoDownloadActivity screen = Robolectric.buildActivity(DoDownloadActivity.class, intent).setup().get();
            RecyclerView lessons = screen.findViewById(R.id.rv);
            // Three rows means the chapter and two lessons. The test also waits for the sizes,
            // since the space check needs them before select all and confirm are tapped.
            waitUntil(() -> lessons.getChildCount() == 3 && screen.getLessonSizes() != null);
            screen.findViewById(R.id.tv_all).performClick();
            screen.findViewById(R.id.tv_del).performClick();

            // The refusal arrives as a TipsDialog2 whose content text is checked. The screen stays
            // open and nothing is stored for course 304.
            assertEquals("存储空间不足", ((TipsDialog2) ShadowDialog.getLatestDialog()).contentView.getText().toString());
            assertFalse(screen.isFinishing());
            assertTrue(PlayerDownloadDao.getInstance().queryByCourse("304").isEmpty());
        } finally {
            server.stop();
        }
    }
}
