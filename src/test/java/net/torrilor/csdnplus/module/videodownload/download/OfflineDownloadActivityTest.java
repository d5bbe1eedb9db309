/*
 * Checks the offline download list against courses inserted into VodDownloadInitializer's store
 * before the activity is built. The first test enters edit mode, selects all, deletes and
 * confirms, then expects both the list and the store to be empty. The second test selects one row,
 * cancels the edit, edits again and selects the other row. It then checks that only that row's
 * course is deleted.
 */
package net.torrilor.csdnplus.module.videodownload.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
        // The courses are inserted before the activity is built, so the screen's first load
        // already lists both.
        for (String id : new String[]{"101", "102"}) {
            CourseItemInfo course = new CourseItemInfo();
            course.setCourseId(id);
            course.setmCourseName("Course " + id);
            VodDownloadInitializer.getInstance().insert(course);
        }

        OfflineDownloadActivity activity = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        assertEquals(2, activity.getCourseList().size());
        // The adapter count equals the list size, so both courses have rows.
        assertEquals(2, activity.mAdapter.getItemCount());

        // The tv_operation tap turns edit mode on and shows the tool bar with the select-all and
        // delete buttons.
        activity.findViewById(R.id.tv_operation).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tl_tools).getVisibility());
        activity.findViewById(R.id.tv_all).performClick();
        // The delete label carries the number of selected courses, here both.
        assertEquals("删除(2)", ((TextView) activity.findViewById(R.id.tv_del)).getText().toString());
        activity.findViewById(R.id.tv_del).performClick();
        ((TipsDialog2) ShadowDialog.getLatestDialog()).confirmView.performClick();
        // Idling lets the deletion's posted work finish before the list and the store are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getCourseList().isEmpty());
        assertTrue(VodDownloadInitializer.getInstance().getCourseList().isEmpty());
        // the screen has left edit mode
        assertEquals(View.GONE, activity.findViewById(R.id.tl_tools).getVisibility());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // both rows on the screen
    public void aCourseChosenBeforeTheEditIsCancelledIsNotDeletedWithTheNextChoice() {
        LessonDownloadManager.getInstance(RuntimeEnvironment.getApplication()).init();
        for (String id : new String[]{"101", "102"}) {
            CourseItemInfo course = new CourseItemInfo();
            course.setCourseId(id);
            course.setmCourseName("Course " + id);
            VodDownloadInitializer.getInstance().insert(course);
        }
        OfflineDownloadActivity activity = Robolectric.buildActivity(OfflineDownloadActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.rv);
        // Idling after setup lets the RecyclerView lay out its rows, so that getChildAt returns
        // them.
        shadowOf(Looper.getMainLooper()).idle();

        // choose the first course, change one's mind: cancel the edit, edit again and choose the second
        activity.findViewById(R.id.tv_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is chosen, then two tv_operation taps leave edit mode and enter it again before
        // row 1 is chosen.
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(1).performClick();
        // A count of 1 shows that the choice made before the cancel was cleared when the edit
        // ended.
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.tv_del)).getText().toString());
        activity.findViewById(R.id.tv_del).performClick();
        ((TipsDialog2) ShadowDialog.getLatestDialog()).confirmView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, VodDownloadInitializer.getInstance().getCourseList().size());
        // Course 101 remains, the row chosen before the cancel, so only course 102 was deleted.
        assertEquals("101", VodDownloadInitializer.getInstance().getCourseList().get(0).getCourseId());
    }
}
