/*
 * Serves prebuilt page views to a ViewPager through the View-based callback signatures, casting
 * the container to ViewPager. Pages are looked up by position on both add and remove, so the list
 * must keep its order while the pager is showing it.
 */
package net.torrilor.csdnplus.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class FaceViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public FaceViewPagerAdapter(List<View> views) {
        pages = views;
    }

    @Override
    public int getCount() {
        // A null page list passed to the constructor fails here, since there is no check.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        // The same View is returned as the key object, which the identity check in
        // isViewFromObject relies on.
        return pages.get(position);
    }
}
