/*
 * Serves a fixed list of prebuilt views as ViewPager pages, and each page's key object is its view
 * itself; instantiateItem attaches the view to the pager and destroyItem detaches it again.
 */
package net.torrilor.csdnplus.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager made of ready views, one page per view.
 */
public class FacePagerAdapter extends PagerAdapter {

    private final List<? extends View> views;

    public FacePagerAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, not as an error.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as its key, so a page matches a view only when they are
        // the same object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // Adding a view that already has a parent throws, so a view that is still attached is
        // returned as it is.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
