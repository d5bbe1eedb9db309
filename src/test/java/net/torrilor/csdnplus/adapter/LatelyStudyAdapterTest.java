/*
 * Binds one MemberCourse with id 42 and rate 30% in LatelyStudyAdapter on a bare Activity. It
 * checks the rate text the holder shows and that clicking the row starts CoursePlayActivity with
 * that course_id as an extra.
 */
package net.torrilor.csdnplus.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import java.util.Arrays;

import net.torrilor.csdnplus.activity.CoursePlayActivity;
import net.torrilor.csdnplus.bean.MemberCourse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LatelyStudyAdapterTest {

    @Test
    public void aRecentCourseShowsItsRateAndOpensThePlayerForThatCourse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemberCourse course = new MemberCourse();
        course.course_id = "42";
        course.rate = "30%";
        LatelyStudyAdapter adapter = new LatelyStudyAdapter(activity, Arrays.asList(course));

        // The FrameLayout only serves as the parent for inflating the holder, with view type 0.
        LatelyStudyAdapter.LatelyStudyHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        assertEquals(1, adapter.getItemCount());
        adapter.onBindViewHolder(holder, 0);
        assertEquals("已学 30%", holder.rateView.getText().toString());

        // The click is on the whole item view; the started Intent is read from the activity's
        // shadow.
        holder.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoursePlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("course_id"));
    }
}
