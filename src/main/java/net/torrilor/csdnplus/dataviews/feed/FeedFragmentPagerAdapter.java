/*
 * Drives a ViewPager of feed fragments with optional titles and an optional fixed page width.
 * updateData swaps both lists and calls notifyDataSetChanged, and because getItemPosition returns
 * POSITION_NONE this recreates every page. saveState returns null, so the adapter hands the pager
 * no fragment state to restore later.
 */
package net.torrilor.csdnplus.dataviews.feed;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FeedFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;
    public FragmentManager fragmentManager;
    /**
     * 0 means unset, and getPageWidth then uses the base adapter's value of a full page; a nonzero
     * value is a fraction of the pager's width, e.g. 0.5F puts two pages side by side.
     */
    public float pageWidth = 0F;

    public FeedFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        // A null list is swapped for an empty one, so getCount can call size without a null check;
        // updateData keeps the same rule.
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles;
        this.fragmentManager = fm;
    }
    public void updateData(List<Fragment> fragments, List<String> titles){
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.titles = titles;
        this.notifyDataSetChanged();
    }

    public void setPageWidth(float pageWidth) {
        this.pageWidth = pageWidth;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null || fragments.size() <= 0 ? null : fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(titles != null && titles.size() > position){
            return titles.get(position);
        }else{
            return "";
        }
    }

    @Override
    public float getPageWidth(int position) {
        return pageWidth != 0 ? pageWidth : super.getPageWidth(position);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
}
