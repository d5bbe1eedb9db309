/*
 * Builds the forum tab bar on an inflated forum layout, using a fragment attached to an activity.
 * It asks for the first display with tab 1. It then checks that the pager moved to page 1 and that
 * the helper's current fragment is the adapter's item at that position.
 */
package com.torrilor.bbscomponent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.dataviews.ContactViewPager;
import com.torrilor.bbscomponent.dataviews.FeedFragmentPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The forum tabs and the list shown under them. */
@RunWith(RobolectricTestRunner.class)
public class BbsOrderUtilsTest {

    @Test
    public void theFirstDisplayShowsTheTabAskedForAndMakesItsListCurrent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        // commitNow attaches the host fragment at once, before BbsOrderUtils is given it.
        activity.getSupportFragmentManager().beginTransaction().add(host, "bbs").commitNow();
        View page = LayoutInflater.from(activity).inflate(R.layout.bbs_bbs_fragment_layout, null);
        ContactViewPager pager = page.findViewById(R.id.mViewPager);
        // The empty lambda ignores the data callback, which this test does not check.
        BbsOrderUtils tabs = new BbsOrderUtils(host, page.findViewById(R.id.slide_tab), pager, data -> { });

        tabs.displayReadTagAndList(true, 1);
        assertEquals(1, pager.getCurrentItem());
        // assertSame requires the very fragment the adapter holds at position 1, not an equal one.
        assertSame(((FeedFragmentPagerAdapter) pager.getAdapter()).getItem(1), tabs.getCurrentFragment());
    }
}
