/*
 * Pager adapter that serves a replaceable list of fragments and tab titles, built on
 * FragmentStatePagerAdapter. setDatas swaps both lists. Because getItemPosition always answers
 * POSITION_NONE, the pager drops and recreates every page on each data change.
 */
package com.torrilor.bbscomponent.dataviews;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment FragmentPagerAdapter
 */
public class FeedFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;
    private List<String> mTitles;
    private FragmentManager fm;

    public FeedFragmentPagerAdapter(FragmentManager fm, List<Fragment> data, List<String> titles) {
        super(fm);
        // A null list becomes an empty one, so getCount never throws; titles may stay null and are
        // checked in getPageTitle.
        this.mFragmentList = data != null ? data : new ArrayList<>();
        this.mTitles = titles;
        this.fm = fm;
    }

    public void setDatas(List<Fragment> data, List<String> titles) {
        this.mFragmentList = data != null ? data : new ArrayList<>();
        this.mTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (mFragmentList != null && mFragmentList.size() > 0)
            return mFragmentList.get(position);
        else
            return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles, whether the list is null or shorter than position, come back as an empty
        // string.
        if (mTitles != null && mTitles.size() > position) {
            return mTitles.get(position);
        }
        return "";
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
