package com.torrilor.bbscomponent.fragment;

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

/** A forum list page: its time on page runs while its screen is in front, and again when the screen comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class FeedListFragmentTest {

    @Test
    public void aForumListTimesItsViewAgainWhenItsScreenComesBackAndNotWhileTheScreenIsInTheBackground() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // as the forum tabs build a list page
        FeedListFragment list = new FeedListFragment();
        list.setTypeAndCategory(1001, "java");
        list.setIsLazyLoad(true);
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.setUserVisibleHint(true);
        assertNotEquals(-1L, list.view_start_time);

        screen.pause().stop(); // another screen opens over it
        assertEquals(-1L, list.view_start_time);
        list.setUserVisibleHint(true); // the page is marked shown while its screen is in the background
        assertEquals(-1L, list.view_start_time);

        screen.restart().resume(); // back to it
        assertNotEquals(-1L, list.view_start_time);
    }
}
