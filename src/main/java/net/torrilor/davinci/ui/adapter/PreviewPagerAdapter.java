/*
 * Supplies one PreviewFragment per element of the given list, keeping a reference to that list
 * rather than a copy. A null list is replaced with an empty one, so getCount returns 0 instead of
 * throwing.
 */
package net.torrilor.davinci.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.davinci.ui.fragment.PreviewFragment;

import unnamed.Media;

public class PreviewPagerAdapter extends FragmentPagerAdapter {

    public List<? super Media> datas;

    public PreviewPagerAdapter(FragmentManager fm, List<? super Media> datas) {
        super(fm);
        this.datas = datas;
        if (datas == null) {
            this.datas = new ArrayList<>();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewFragment.newInstance(datas.get(position));
    }

    @Override
    public int getCount() {
        return datas.size();
    }
}
