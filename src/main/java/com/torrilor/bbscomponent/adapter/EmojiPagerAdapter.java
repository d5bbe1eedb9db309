/*
 * Pages a fixed list of prebuilt views: each page's view is both what is added to the container
 * and the key ViewPager keeps, so isViewFromObject compares by identity and destroyItem removes
 * that same view.
 */
package com.torrilor.bbscomponent.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public EmojiPagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
