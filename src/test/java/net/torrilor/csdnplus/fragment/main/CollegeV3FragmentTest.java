package net.torrilor.csdnplus.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.fragment.app.FragmentActivity;

import net.torrilor.csdnplus.FrameworkViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The study tab's page: its time on page runs while its screen is in front, and again when the screen comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class CollegeV3FragmentTest {

    @Test
    public void theStudyPageTimesItsViewAgainWhenItsScreenComesBackAndNotWhileTheScreenIsInTheBackground() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        CollegeV3Fragment study = new CollegeV3Fragment();
        // as the main screen's tab switch shows the page: added, then marked visible
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, study).commitNow();
        study.setUserVisibleHint(true);
        assertNotEquals(-1L, study.view_start_time);

        screen.pause().stop(); // another screen opens over it
        assertEquals(-1L, study.view_start_time);
        study.setUserVisibleHint(true); // the tab is marked shown while its screen is in the background
        assertEquals(-1L, study.view_start_time);

        screen.restart().resume(); // back to it
        assertNotEquals(-1L, study.view_start_time);
    }
}
