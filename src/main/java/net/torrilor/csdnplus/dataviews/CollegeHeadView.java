/*
 * Shows a swipeable banner carousel with a row of radio-button indicators and a background view
 * whose alpha can be changed. setCarousels builds one indicator per banner, installs the pager
 * adapter and starts or stops a handler-driven timer. While the view is not paused and is shown,
 * autoScrollTask advances the pager by one page every AUTO_SCROLL_DELAY milliseconds. Each page
 * selection checks the matching indicator and reports a banner the first time it is seen. Touching
 * the pager pauses the timer, and lifting the finger or letting the pager settle restarts it;
 * attaching to or detaching from the window also starts or stops it.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.CollegeHeadPageAdapter;
import net.torrilor.csdnplus.bean.MemberCarouselsBean;

import unnamed.JsonUtils;
import unnamed.LogReportUtils;

public class CollegeHeadView extends RelativeLayout {
    public Context context;
    public ViewPager viewPager;
    public RadioGroup indicatorGroup;
    public View backgroundView;

    /**
     * Bound to the looper of the thread that constructs the view, so autoScrollTask runs on that
     * thread.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public List<RadioButton> indicators = new ArrayList<>();
    /**
     * Keyed by the banner id turned into a string. The map is never cleared here, so each id is
     * reported to LogReportUtils at most once for the life of this view, even across later
     * setCarousels calls.
     */
    public Map<String, MemberCarouselsBean.CarouselsBean> visitedBanners = new HashMap<>();
    /**
     * In milliseconds: 4000 means one advance every four seconds.
     */
    public static final int AUTO_SCROLL_DELAY = 4000;
    /**
     * Checked inside the task, so a run that was already queued before stopAutoScroll does
     * nothing.
     */
    public boolean paused;
    public List<MemberCarouselsBean.CarouselsBean> carousels;
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // The task always reposts itself, even when paused or not shown, and keeps ticking
            // until removeCallbacks cancels it. The pager index only grows, and onPageSelected
            // maps it back with a modulo: with 3 banners, item 4 checks indicator 1.
            if (!paused && isShown()) {
                int i = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(i);
            }
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
        }
    };

    public void setCarousels(List<MemberCarouselsBean.CarouselsBean> carouselsList) {
        this.carousels = carouselsList;
        // Rebuilds the indicators so their indexes match the carousel indexes, with the first one
        // checked. An empty list leaves no indicators, and a null list fails at size().
        indicators.clear();
        indicatorGroup.removeAllViews();
        for (int i = 0; i < this.carousels.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_rb_college, indicatorGroup, false);
            indicators.add(rb);
            indicatorGroup.addView(rb);
            if (i == 0)
                rb.setChecked(true);
        }

        CollegeHeadPageAdapter adapter = new CollegeHeadPageAdapter(context, carousels);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // With zero or one banner there is nothing to rotate, so any pending timer is cancelled.
        if (this.carousels.size() > 1)
            startAutoScroll();
        else
            stopAutoScroll();
    }

    public CollegeHeadView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CollegeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CollegeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates view_college_head directly into this layout and looks up the pager, the indicator
     * group and the background view. Both listeners depend on carousels and indicators, which
     * setCarousels fills later.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_college_head, this);
        viewPager = (ViewPager) view.findViewById(R.id.vp_head);
        indicatorGroup = (RadioGroup) view.findViewById(R.id.rg_head);
        backgroundView = view.findViewById(R.id.view_college_head_bg);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Skips the work until a non-empty list has been set, which also avoids a modulo
                // by zero.
                if (carousels != null && carousels.size() > 0) {
                    indicators.get(i % carousels.size()).setChecked(true);
                    MemberCarouselsBean.CarouselsBean bean = carousels.get(i % carousels.size());
                    if (bean != null && !visitedBanners.containsKey(bean.getId() + "")) {
                        visitedBanners.put(bean.getId() + "", bean);
                        LogReportUtils.exposeFeed(JsonUtils.parseJson(JsonUtils.toJson(bean)),"banner");
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // When the pager settles after a swipe or a programmatic move, the timer restarts,
                // so the next advance comes a full delay after the settle.
                if (i == ViewPager.SCROLL_STATE_IDLE)
                    startAutoScroll();
            }
        });

        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down, move and cancel all stop the timer, and only UP restarts it here; after a
                // cancel, the idle-state callback restarts it. Returning false leaves the touch to
                // the pager.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
                return false;
            }
        });
    }

    public final void startAutoScroll() {
        // Removing first keeps at most one pending autoScrollTask, so repeated calls never stack
        // timers.
        stopAutoScroll();
        paused = false;
        handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY);
    }

    public final void stopAutoScroll() {
        paused = true;
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the same more-than-one-banner rule as setCarousels.
        if (carousels != null && carousels.size() > 1)
            startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Fades only the background view; the pager and indicators keep full opacity.
     */
    public void setViewAlpha(float alpha) {
        backgroundView.setAlpha(alpha);
    }
}
