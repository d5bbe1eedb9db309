/*
 * Gives a ViewPager its pages from a list of fragments, keeping the list's order and size.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import net.torrilor.csdnplus.fragment.UpdateFragment;

public class HomeFeedVpAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public HomeFeedVpAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list, getCount is 0, and a direct call to getItem returns a new
        // UpdateFragment instead of throwing.
        return this.fragments != null ? this.fragments.get(position) : new UpdateFragment() ;
    }

    @Override
    public int getCount() {
        return this.fragments != null ? this.fragments.size() : 0 ;
    }
}
