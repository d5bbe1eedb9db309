/*
 * E-book banner carousel. A ViewPager shows the carousel items while a RadioGroup of inflated
 * indicator buttons mirrors the selected page. setCarousels rebuilds the indicators and the
 * adapter, and starts auto-scrolling only when there are at least two items. A Handler re-posts
 * mAutoScrollTask every four seconds; touch, idle, attach and detach events stop and restart it,
 * and the paused flag makes a pending run skip the page change.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.EpubBannerPageAdapter;
import net.torrilor.csdnplus.bean.MemberCarouselsBean;

/**
 * 电子书轮播图，带指示器并自动切换
 */
public class EpubBanner extends RelativeLayout {

    /**
     * Delay in milliseconds between automatic page advances.
     */
    public static final int AUTO_SCROLL_INTERVAL = 4000;

    public ViewPager viewPager;
    public RadioGroup indicatorGroup;

    /**
     * Bound to the looper of the constructing thread. The posted task changes the ViewPager's
     * page, so that thread has to be the UI thread.
     */
    public Handler autoScrollHandler = new Handler(Looper.myLooper());
    /**
     * Set by stopAutoScroll and cleared by startAutoScroll; a run that sees it set does not change
     * the page.
     */
    public boolean paused;

    public Context context;
    /**
     * One indicator per carousel item, indexed by item position and read in onPageSelected.
     */
    public List<RadioButton> indicatorButtons = new ArrayList<>();
    public List<MemberCarouselsBean.CarouselsBean> carousels;

    public EpubBanner(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public EpubBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EpubBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setCarousels(List<MemberCarouselsBean.CarouselsBean> carousels) {
        this.carousels = carousels;
        // Old indicators are cleared first, so repeated calls don't stack buttons.
        indicatorButtons.clear();
        indicatorGroup.removeAllViews();

        // A null or empty list only hides the indicators. The old adapter and any running
        // auto-scroll are left as they were.
        if (this.carousels != null && this.carousels.size() > 0) {
            // The indicators are made visible only for two or more items. With one item the group
            // keeps whatever visibility it had.
            if (this.carousels.size() > 1) {
                indicatorGroup.setVisibility(VISIBLE);
            }

            for (int i = 0; i < this.carousels.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_rb_college, indicatorGroup, false);
                indicatorButtons.add(radioButton);
                indicatorGroup.addView(radioButton);
                // The first button starts checked to match page 0.
                if (i == 0) {
                    radioButton.setChecked(true);
                }
            }
            EpubBannerPageAdapter adapter = new EpubBannerPageAdapter(context, this.carousels);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            if (this.carousels.size() > 1) {
                startAutoScroll();
            } else {
                // A single item does not rotate. This call also cancels a task left over from an
                // earlier, longer list.
                stopAutoScroll();
            }
        } else {
            indicatorGroup.setVisibility(GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_epub_banner, this);
        viewPager = view.findViewById(R.id.vp_head);
        indicatorGroup = view.findViewById(R.id.rg_head);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (carousels != null && carousels.size() > 0) {
                    // The modulo maps any page position onto the indicator list; for example,
                    // position 5 with 3 items checks indicator 2.
                    int mPos = position % carousels.size();
                    RadioButton radioButton = indicatorButtons.get(mPos);
                    radioButton.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle scroll state, so rotation restarts once a drag or settle
                // finishes.
                if (state == 0) {
                    startAutoScroll();
                }
            }
        });

        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch action other than ACTION_UP pauses rotation, and lifting the finger
                // restarts it with a full interval. Returning false lets the ViewPager still
                // handle the touch for swiping.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    stopAutoScroll();
                } else {
                    startAutoScroll();
                }
                return false;
            }
        });
    }

    /**
     * 自动轮播定时器
     */
    public Runnable mAutoScrollTask = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself on every run, so it keeps ticking even while paused or
            // hidden. It advances only when not paused and this view and its ancestors are
            // visible.
            if (!paused && isShown()) {
                int currentItem = viewPager.getCurrentItem();
                // Moves one page forward. ViewPager clamps the index to its last page, so no
                // wrap-around is done here.
                viewPager.setCurrentItem(++currentItem);
            }
            autoScrollHandler.postDelayed(mAutoScrollTask, AUTO_SCROLL_INTERVAL);
        }
    };

    /**
     * Removes any pending task before posting, so repeated calls never chain two tasks. The next
     * advance comes a full interval later.
     */
    public final void startAutoScroll() {
        stopAutoScroll();
        paused = false;
        autoScrollHandler.postDelayed(mAutoScrollTask, AUTO_SCROLL_INTERVAL);
    }

    public final void stopAutoScroll() {
        paused = true;
        autoScrollHandler.removeCallbacks(mAutoScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes rotation when the view is attached again, since detaching stops it.
        if (carousels != null && carousels.size() > 1) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending task on detach means the handler no longer holds this view once it
        // leaves the window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
