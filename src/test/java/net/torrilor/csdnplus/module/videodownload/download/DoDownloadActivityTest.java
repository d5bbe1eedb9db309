package net.torrilor.csdnplus.module.videodownload.download;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CoursePlayActivity;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.LessonDownloadManager;
import unnamed.PlayerDownloadDao;
import unnamed.TipsDialog2;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class DoDownloadActivityTest {

    @Test
    public void theCatalogueShowsTheLessonsWholeAndATapOnAReadingLessonSaysWhereToReadIt() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // a course not bought: its catalogue of two lessons, one free to try, in one unnamed chapter
            put("/getInstance/getCoursePlayInfo", "{\"permissionInfo\":{\"isBuy\":\"0\"},\"priceInfo\":{},\"lessonInfo\":{\"lessonId\":\"11\"},\"courseInfo\":{\"courseName\":\"Kotlin basics\"},"
                    + "\"directory\":{\"lessonFullList\":[{\"chapterTitle\":\"\",\"lessonList\":["
                    + "{\"lessonId\":\"11\",\"lessonTitle\":\"Setup\",\"materialType\":\"VIDEO\",\"isFreeReal\":\"1\"},"
                    + "{\"lessonId\":\"12\",\"lessonTitle\":\"Reading notes\",\"materialType\":\"WORD\",\"isFreeReal\":\"0\"}]}]}}");
            put("/getEduAcademyService/getCourseDetail", "{\"courseInfo\":{\"courseName\":\"Kotlin basics\"},\"lecturerInfo\":{\"lectureId\":5},\"userInfo\":{}}");
            put("/getEduAcademyService/getCoursePlayInfo", "{\"permissionInfo\":{\"isBuy\":\"0\"},\"priceInfo\":{}}");
            CoursePlayActivity course = (CoursePlayActivity) openLink("csdnapp://app.torrilor.net/study/course/play?course_id=302");
            RecyclerView lessons = course.findViewById(R.id.list_catalogue);
            waitUntil(() -> lessons.getChildCount() == 2);
            assertEquals(2, lessons.getChildCount());
            assertTrue(lessons.getChildAt(1).getTop() < lessons.getHeight()); // both lessons on the screen
            assertEquals("Reading notes", ((TextView) lessons.getChildAt(1).findViewById(R.id.tv_lesson)).getText().toString());

            lessons.getChildAt(1).performClick();
            assertEquals("请登录电脑端“学习中心”进行更好的学习体验，祝您学习愉快！", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void selectAllThenConfirmQueuesTheDownloadableLessonsOfTheCourse() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LessonDownloadManager.getInstance(app).init(); // as the main screen does at start
            // a chapter of two lessons with video and one not uploaded yet; the server has no sizes for this course
            put("/service/coursePlayInfo", "{\"courseInfo\":{\"courseName\":\"Kotlin basics\"},\"directory\":{\"lessonFullList\":[{\"chapterTitle\":\"Start\",\"lessonList\":["
                    + "{\"lessonId\":\"11\",\"lessonTitle\":\"Setup\",\"materialType\":\"VIDEO\",\"videoStatus\":\"1\",\"isUploadVideo\":\"1\"},"
                    + "{\"lessonId\":\"12\",\"lessonTitle\":\"Types\",\"materialType\":\"VIDEO\",\"videoStatus\":\"1\",\"isUploadVideo\":\"1\"},"
                    + "{\"lessonId\":\"13\",\"lessonTitle\":\"Coroutines\",\"materialType\":\"VIDEO\",\"videoStatus\":\"0\",\"isUploadVideo\":\"0\"}]}]}}");
            // the course (free, joined) whose page's download button opens this screen
            put("/getEduAcademyService/getCourseDetail", "{\"courseInfo\":{\"courseName\":\"Kotlin basics\",\"isGeneralFree\":1},\"lecturerInfo\":{\"lectureId\":5},\"userInfo\":{}}");
            put("/getEduAcademyService/getCoursePlayInfo", "{\"permissionInfo\":{\"isBuy\":\"1\"},\"priceInfo\":{}}");

            CoursePlayActivity course = (CoursePlayActivity) openLink("csdnapp://app.torrilor.net/study/course/play?course_id=301");
            waitUntil(() -> course.coursePlayInfo != null);
            course.findViewById(R.id.iv_download).performClick();
            DoDownloadActivity screen = (DoDownloadActivity) open(course);
            RecyclerView lessons = screen.findViewById(R.id.rv);
            waitUntil(() -> lessons.getChildCount() == 4);
            assertEquals(4, lessons.getChildCount()); // the chapter and its three lessons
            TextView confirm = screen.findViewById(R.id.tv_del);

            confirm.performClick(); // nothing chosen yet: nothing happens
            assertFalse(screen.isFinishing());

            screen.findViewById(R.id.tv_all).performClick();
            assertEquals("确认下载(2)", confirm.getText().toString());
            assertEquals("取消全选", ((TextView) screen.findViewById(R.id.tv_all)).getText().toString());

            confirm.performClick();
            Dialog mobileData = ShadowDialog.getLatestDialog(); // the host's network is mobile data: the screen asks first
            ((TipsDialog2) mobileData).confirmView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            List<String> queued = new ArrayList<>();
            for (LessonInfoBean lesson : PlayerDownloadDao.getInstance().queryByCourse("301")) {
                queued.add(lesson.getLessonId());
            }
            assertEquals(List.of("11", "12"), queued);
        } finally {
            UserSession.clear();
            server.stop();
        }
    }
}
