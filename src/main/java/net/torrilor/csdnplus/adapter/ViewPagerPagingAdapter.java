package net.torrilor.csdnplus.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of a ViewPager made of ready views, one page per view, as FacePagerAdapter does.
 */
public class ViewPagerPagingAdapter extends FacePagerAdapter {

    public ViewPagerPagingAdapter(List<? extends View> views) {
        super(views);
    }
}
