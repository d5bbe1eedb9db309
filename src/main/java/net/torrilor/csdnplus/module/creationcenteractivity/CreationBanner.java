/*
 * Auto-scrolling banner: a ViewPager of banner pages with a RadioGroup of dot indicators.
 * setBanners rebuilds one indicator per banner, installs a CreationBannerPageAdapter, and starts
 * the timer only when there are two or more banners. A self-reposting Runnable on the handler
 * advances the pager every four seconds. Touches, pages settling to idle, and attach or detach
 * stop or restart that timer. The paused flag lets a tick that is still queued skip its page move.
 */
package net.torrilor.csdnplus.module.creationcenteractivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;

public class CreationBanner extends RelativeLayout {

    /**
     * Delay in milliseconds between automatic page advances.
     */
    public static final int SCROLL_INTERVAL_MS = 4000;

    public ViewPager viewPager;
    public RadioGroup indicatorGroup;
    public Context context;
    public List<BannerBean> banners;
    /**
     * Tied to the looper of the thread that constructs the view, so the scroll task runs on that
     * thread.
     */
    public Handler handler = new Handler(Looper.myLooper());
    /**
     * Set by stopAutoScroll and cleared by startAutoScroll; a tick checks it before moving the
     * page.
     */
    public boolean paused;
    public List<RadioButton> indicators = new ArrayList<>();

    public CreationBanner(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CreationBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CreationBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
        // Both lists are emptied before rebuilding so that indicator index i always matches banner
        // index i.
        indicators.clear();
        indicatorGroup.removeAllViews();
        if (this.banners != null && this.banners.size() > 0) {
            if (this.banners.size() > 1) {
                indicatorGroup.setVisibility(View.VISIBLE);
            } else {
                indicatorGroup.setVisibility(View.GONE);
            }
            for (int i = 0; i < this.banners.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_rb_creation, indicatorGroup, false);
                indicators.add(radioButton);
                indicatorGroup.addView(radioButton);
                if (i == 0) {
                    // The first dot starts checked to match setCurrentItem(0) below.
                    radioButton.setChecked(true);
                }
            }
            CreationBannerPageAdapter pageAdapter = new CreationBannerPageAdapter(context, this.banners);
            viewPager.setAdapter(pageAdapter);
            viewPager.setCurrentItem(0);
            // With one banner the adapter reports a count of 1, so there is nothing to scroll to
            // and the timer is stopped.
            if (this.banners.size() > 1) {
                startAutoScroll();
            } else {
                stopAutoScroll();
            }
        } else {
            // A null or empty list hides the dots, stops the timer and removes the pages.
            indicatorGroup.setVisibility(View.GONE);
            stopAutoScroll();
            viewPager.setAdapter(null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_creation_banner, this);
        viewPager = view.findViewById(R.id.vp_head);
        indicatorGroup = view.findViewById(R.id.rg_head);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (banners != null && banners.size() > 0) {
                    // Pager positions are virtual, because the adapter reports Integer.MAX_VALUE
                    // pages, so they are reduced modulo the banner count; with 3 banners, position
                    // 7 checks dot 1.
                    indicators.get(position % banners.size()).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Restarts whenever a drag or an automatic move settles; startAutoScroll
                    // cancels any pending tick first, so the four seconds count from idle.
                    startAutoScroll();
                }
            }
        });
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action except ACTION_UP (down, move, cancel) pauses scrolling, and only
                // ACTION_UP resumes it.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    stopAutoScroll();
                } else {
                    startAutoScroll();
                }
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
    }

    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // When paused or not visible the page stays put, but the task still reposts itself and
            // keeps ticking until stopAutoScroll removes it.
            if (!paused && isShown()) {
                // Moving forward by one relies on the adapter's very large page count to wrap
                // through the banners.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            handler.postDelayed(autoScrollTask, SCROLL_INTERVAL_MS);
        }
    };

    public final void startAutoScroll() {
        // Removing any queued task first keeps a single tick in the queue even after repeated
        // starts.
        stopAutoScroll();
        this.paused = false;

        handler.postDelayed(autoScrollTask, SCROLL_INTERVAL_MS);
    }

    public final void stopAutoScroll() {
        paused = true;
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when there are two or more banners, matching the rule in setBanners.
        if (banners != null && banners.size() > 1) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching so no tick runs against a detached view.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Same as setBanners.
     */
    public void setBannerList(List<BannerBean> banners) {
        setBanners(banners);
    }
}
