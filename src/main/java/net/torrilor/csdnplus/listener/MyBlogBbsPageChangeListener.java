package net.torrilor.csdnplus.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * Page listener of the "my blog / my forum" style pagers: it only reports the selected page.
 */
public class MyBlogBbsPageChangeListener implements ViewPager.OnPageChangeListener {

    public interface Callback {
        void callback(int position);
    }

    private final Callback callback;

    public MyBlogBbsPageChangeListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (callback != null) {
            callback.callback(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
