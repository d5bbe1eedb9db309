/*
 * Serves the holder's prebuilt fragment list to the ViewPager by position, and keeps those
 * fragments attached when their pages scroll away.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LiveCustomPagerAdapter extends FragmentPagerAdapter {

    /**
     * Shared with the holder, so the count is read from the current list contents on every call.
     */
    public List<Fragment> fragments;

    public LiveCustomPagerAdapter(@NonNull FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不销毁Fragment
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1.
        return fragments.get(position);
    }
}
