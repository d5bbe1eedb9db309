package net.torrilor.csdnplus.module.videodownload.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LessonDownloadManager;
import unnamed.TipsDialog2;
import unnamed.VodDownloadInitializer;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadActivityTest {

    @Test
    public void downloadedCoursesAreListedAndSelectAllThenDeleteRemovesThemFromListAndStore() {
        // as the main screen does at start
        LessonDownloadManager.getInstance(RuntimeEnvironment.getApplication()).init();
        for (String id : new String[]{"101", "102"}) {
            CourseItemInfo course = new CourseItemInfo();
            course.setCourseId(id);
            course.setmCourseName("Course " + id);
            VodDownloadInitializer.getInstance().insert(course);
        }

        OfflineDownloadActivity activity = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        assertEquals(2, activity.getCourseList().size());
        assertEquals(2, activity.mAdapter.getItemCount());

        activity.findViewById(R.id.tv_operation).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tl_tools).getVisibility());
        activity.findViewById(R.id.tv_all).performClick();
        assertEquals("删除(2)", ((TextView) activity.findViewById(R.id.tv_del)).getText().toString());
        activity.findViewById(R.id.tv_del).performClick();
        ((TipsDialog2) ShadowDialog.getLatestDialog()).confirmView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getCourseList().isEmpty());
        assertTrue(VodDownloadInitializer.getInstance().getCourseList().isEmpty());
        // the screen has left edit mode
        assertEquals(View.GONE, activity.findViewById(R.id.tl_tools).getVisibility());
    }
}
