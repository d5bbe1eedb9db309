/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page's key object is the View
 * itself, which is why isViewFromObject is an identity check. instantiateItem attaches the view
 * for a position and destroyItem detaches it, so views are reused rather than inflated again.
 */
package net.torrilor.csdnplus.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public EmojiPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // The page list passed to the constructor must be non-null, since it is read here without
        // a check.
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
