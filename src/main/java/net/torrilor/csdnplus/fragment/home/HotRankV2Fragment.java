/*
 * Hosts two ranking child fragments in a view pager switched by a tab view. initData builds the
 * child list and calls setNoScroll(true). loadData, which needs that list, attaches the page
 * adapter, selects the child at currentIndex and swaps in a custom scroller. currentIndex and
 * currentFragment track the selected page, and scrollToTop and setUserVisibleHint forward to that
 * child.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.HotRankTabView;
import net.torrilor.csdnplus.dataviews.ScrollViewPager;
import net.torrilor.csdnplus.dataviews.feed.CSDNFragmentPageAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.csdnplus.fragment.home.rank.HotRankAllFragment;
import net.torrilor.csdnplus.fragment.home.rank.HotRankUserFragment;

import unnamed.DurationScroller;
import unnamed.RankFeedPage;

public class HotRankV2Fragment extends LazyFragment implements RankFeedPage {

    public ScrollViewPager viewPager;
    public HotRankTabView tabView;

    public List<Fragment> fragments;
    public CSDNFragmentPageAdapter pageAdapter;
    /**
     * Starts at 0, so loadData first selects the first child, HotRankAllFragment.
     */
    public int currentIndex = 0;
    /**
     * Null until loadData runs, which is why setUserVisibleHint checks it.
     */
    public Fragment currentFragment;

    @Override
    public void loadData() {
        // Requires initData to have run, since fragments is created only there.
        pageAdapter = new CSDNFragmentPageAdapter(getChildFragmentManager(),fragments);
        viewPager.setAdapter(pageAdapter);
        currentFragment = fragments.get(currentIndex);
        try {
            // Reflection replaces ViewPager's private mScroller field with a DurationScroller that
            // uses linear interpolation. If the field is missing or inaccessible, the exception is
            // printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            DurationScroller scroller = new DurationScroller(getContext(),
                    new LinearInterpolator());
            field.set(viewPager,scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scrollToTop() {
        // Only a child that implements RankFeedPage gets the call; otherwise nothing happens.
        if (currentFragment instanceof RankFeedPage) {
            ((RankFeedPage) currentFragment).scrollToTop();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_rank_v2;
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        fragments.add(new HotRankAllFragment());
        fragments.add(new HotRankUserFragment());
        viewPager.setNoScroll(true);
    }

    @Override
    public void initListener() {
        tabView.setOnHotRankScrollListener(new HotRankTabView.ScrollListener() {
            @Override
            public void onTabSwitched(int index) {
                // When the index differs from the current page, ViewPager reports it through
                // onPageSelected below, which updates currentFragment.
                viewPager.setCurrentItem(index);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Position 0 maps to the all-users ranking child and position 1 to the user
                // ranking child, in the order initData added them.
                currentFragment = fragments.get(currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        viewPager = view.findViewById(R.id.vp_hot_rank_content);
        tabView = view.findViewById(R.id.view_hot_rank_tab);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint goes to the active child before super. Any exception is caught and
        // printed so that the super call still runs.
        try {
            if (currentFragment != null) {
                currentFragment.setUserVisibleHint(isVisibleToUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
