// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator): the class the code names by its obfuscated name c, IndicatorViewPager:
// it ties an Indicator to a ViewPager (each follows the other's selection) and fills both from one adapter.
// Obfuscated members, as the callers use them: k = setAdapter, l = setPageOffscreenLimit, c = getCurrentItem,
// j = refreshIndicator;
// d = IndicatorPagerAdapter, e = IndicatorViewPagerAdapter with c = getCount, k = getViewForPage,
// l = getViewForTab, g = getItemPosition.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class c {

    public interface d {
        Indicator.IndicatorAdapter getIndicatorAdapter();

        PagerAdapter getPagerAdapter();
    }

    public abstract static class e implements d {

        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return c();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return l(position, convertView, parent);
            }

            @Override
            public void notifyDataSetChanged() {
                pagerAdapter.notifyDataSetChanged();
                super.notifyDataSetChanged();
            }
        };

        private final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return c();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = k(position, null, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return g(object);
            }
        };

        public abstract int c();

        public abstract View k(int position, View convertView, ViewGroup container);

        public abstract View l(int position, View convertView, ViewGroup container);

        public int g(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }

        @Override
        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        @Override
        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }
    }

    private final Indicator indicator;
    private final ViewPager viewPager;
    private d adapter;

    public c(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener((selectItemView, select, preSelect) -> viewPager.setCurrentItem(select, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position, true);
            }
        });
    }

    public void k(d adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setAdapter(adapter.getIndicatorAdapter());
        indicator.setCurrentItem(viewPager.getCurrentItem(), false);
    }

    public void l(int limit, boolean needRefresh) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public int c() {
        return viewPager.getCurrentItem();
    }

    public void j() {
        adapter.getIndicatorAdapter().notifyDataSetChanged();
    }
}
