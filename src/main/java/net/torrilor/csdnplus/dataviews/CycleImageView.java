/*
 * Banner carousel that downloads a list of carousel entries, builds one image page per entry and
 * advances the ViewPager every four seconds. loadCarousels parses the response and calls
 * populateViews, which builds the pages, shows the first title and starts the timer. A single
 * Runnable posted on a Handler does the scrolling; touches, detaching from the window and the
 * paused flag stop or skip it, while idle scroll state, releasing a touch and attaching restart
 * it. Page selection updates the title and sends one exposure report for each entry not reported
 * before.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.adapter.CycleImageAdatper;
import net.torrilor.csdnplus.bean.Carousel;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.impl.FeedReportData;

import org.json.JSONObject;

import unnamed.AnalyticsUtils;
import unnamed.DisplayUtil;
import unnamed.HttpUtil;
import unnamed.ImageLoader;
import unnamed.TextFormatter;
import unnamed.ViewBitmapCapturer;

public class CycleImageView extends RelativeLayout {

    /**
     * Delay in milliseconds between automatic page advances.
     */
    private static final int AUTO_SCROLL_INTERVAL = 4000;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.vp)
    public ViewPager vp;

    /**
     * Created on the constructing thread, so autoScrollTask runs on that thread's looper.
     */
    private Handler handler = new Handler();
    private List<View> itemViews = new ArrayList<>();
    private List<Carousel> carousels = new ArrayList<>();
    /**
     * Set by cancelAutoScroll and cleared by startAutoScroll; the task skips advancing while it is
     * true.
     */
    private boolean paused;
    private Context context;

    public CycleImageView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_cycle_image_layout, this);
        ButterKnife.bind(this);
        // Sizing happens after ButterKnife binding, since it reads vp's layout parameters.
        adjustHeight();
        setListeners();
    }

    /**
     * Callers must have at least one carousel, because the title of entry 0 is read without a
     * check.
     */
    private void populateViews() {
        itemViews.clear();
        for (int i = 0; i < carousels.size(); i++ ) {
            View v = LayoutInflater.from(context).inflate(R.layout.view_cycle_image_item_layout, null);
            ImageView imageView = v.findViewById(R.id.iv);
            // Each URL is trimmed before use, and the image is both preloaded and loaded into its
            // page view.
            ImageLoader.getInstance().preloadUrl(context, carousels.get(i).getPic_url().trim());
            ImageLoader.getInstance().loadUrl(context, carousels.get(i).getPic_url().trim(), imageView);
            itemViews.add(v);
        }
        tvTitle.setText(carousels.get(0).getTitle());
        CycleImageAdatper pagerAdapter = new CycleImageAdatper(context, itemViews, carousels);
        vp.setAdapter(pagerAdapter);
        // Always returns to the first page, and startAutoScroll restarts a full four second wait.
        vp.setCurrentItem(0);
        startAutoScroll();
    }

    private void adjustHeight() {
        int widthPixels = (int) (DisplayUtil.getScreenWidth(context) - ViewBitmapCapturer.toPixels(32.0F));
        // The height keeps an 18:5 ratio; for example a remaining width of 990 px gives 990 * 5 /
        // 18 = 275 px.
        int height = widthPixels * 5 / 18;
        RelativeLayout.LayoutParams params = (LayoutParams) vp.getLayoutParams();
        params.height = height;
        params.width = widthPixels;
        vp.setLayoutParams(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Positions are reduced modulo the entry count; with 4 entries, position 6 shows
                // entry 2.
                if (carousels != null && carousels.size() > 0) {
                    Carousel carousel = carousels.get(position % carousels.size());
                    tvTitle.setText(carousel.getTitle());
                    // An entry is reported once per id and url pair; later selections of the same
                    // entry send nothing.
                    if (!FeedReportData.isReported(carousel.getId(), carousel.getUrl())) {
                        FeedReportData.addReportedKey(carousel.getId(), carousel.getUrl());
                        AnalyticsUtils.exposeBanner(carousel, position);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Each time scrolling settles the timer restarts, so the next advance comes a full
                // interval after the last movement.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll();
                }
            }
        });
        vp.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action except ACTION_UP stops the timer; ACTION_UP restarts it.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    cancelAutoScroll();
                } else {
                    startAutoScroll();
                }
                // Returning false lets the ViewPager still handle the touch and swipe.
                return false;
            }
        });
    }

    /**
     * Removes any pending task first, so repeated calls leave only one queued task.
     */
    private void startAutoScroll() {
        cancelAutoScroll();
        paused = false;
        handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
    }

    /**
     * Pausing and removing the callback together stop both the pending run and any advance if a
     * run is already under way.
     */
    private void cancelAutoScroll() {
        paused = true;
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if pages exist, so a view attached before data arrives stays idle.
        if (!itemViews.isEmpty()) {
            startAutoScroll();
        }
    }

    /**
     * Stops the timer so the handler does not keep posting while the view is off screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        cancelAutoScroll();
        super.onDetachedFromWindow();
    }

    public void loadCarousels() {
        // Without a network connection nothing is requested and the current carousel is kept.
        if (!TextFormatter.isNetworkConnected(CSDNApp.csdnApp)) {
            return;
        }
        HttpUtil.getCarouselList(new HttpUtil.ResponseCallback() {
            @Override
            public void onResponse(boolean b, String response, JSONObject jsonObject) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseResult<Carousel[]>>(){}.getType();
                    ResponseResult result = (ResponseResult) NBSGsonInstrumentation.fromJson(gson, response, type);
                    // Both 2000 and 200 count as success; any other code leaves the current
                    // entries as they are.
                    if (result.code == 2000 || result.code == 200) {
                        Carousel[] carousels = (Carousel[]) result.getData();
                        // The list is cleared before adding, so a failure in the following line
                        // leaves it empty; the exception is then caught and printed.
                        CycleImageView.this.carousels.clear();
                        CycleImageView.this.carousels.addAll(Arrays.asList(carousels));
                        // Pages are rebuilt only when entries arrived, so an empty result leaves
                        // the previous pages in the ViewPager.
                        if (CycleImageView.this.carousels != null && CycleImageView.this.carousels.size() > 0) {
                            vp.setVisibility(View.VISIBLE);
                            populateViews();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Self reposting task: each run reposts itself, so it keeps running until removeCallbacks
     * stops it.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (itemViews == null) {
                return;
            }
            // Advances only when not paused and the view and its ancestors are visible, but it
            // reposts either way.
            if (!paused && isShown()) {
                int currentPosition = vp.getCurrentItem();
                int nextPosition = currentPosition + 1;
                vp.setCurrentItem(nextPosition);
            }
            // Posting again every time keeps the four second rhythm even when a turn was skipped.
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
        }
    };

}
