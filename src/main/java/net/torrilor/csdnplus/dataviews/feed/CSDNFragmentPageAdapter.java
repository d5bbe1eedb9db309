/*
 * Feeds a ViewPager its pages from a fragment list held by reference, so the page count and each
 * page follow whatever that list holds when the pager asks.
 */
package net.torrilor.csdnplus.dataviews.feed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CSDNFragmentPageAdapter  extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;

    public CSDNFragmentPageAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        if (this.fragments != null) {
            return this.fragments.size();
        }
        // A null list means zero pages, so the pager has no position to request from getItem.
        return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (this.fragments != null) {
            return this.fragments.get(position);
        }
        return null;
    }
}
