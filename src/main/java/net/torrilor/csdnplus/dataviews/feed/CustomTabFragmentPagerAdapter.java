/*
 * Serves tabbed ViewPager pages from a fragment list and a parallel title array, and updateData
 * replaces both at once. Because getItemPosition always reports POSITION_NONE, every
 * notifyDataSetChanged makes the pager drop and rebuild all its pages instead of matching old
 * pages to new positions.
 */
package net.torrilor.csdnplus.dataviews.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CustomTabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;
    public String[] titles;

    public CustomTabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public void updateData(List<Fragment> fragments, String[] titles){
        this.fragments = fragments;
        this.titles = titles;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles may be null or shorter than the fragment list; a position without a title
        // gets an empty string, e.g. two titles and position 2 give "".
        if(titles != null && titles.length > position){
            return titles[position];
        }else{
            return "";
        }
    }
}
