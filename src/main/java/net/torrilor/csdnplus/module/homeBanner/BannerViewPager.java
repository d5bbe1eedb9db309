/*
 * Banner carousel that shows image-and-title pages in a ViewPager2, keeps a row of indicator bars
 * in step with the page, and can advance pages on a timer. setBannerItems copies the items into
 * the shared list that the adapter, the indicators and the timer all read. When a page is
 * selected, currentPosition and the indicators are updated, and
 * LogReportUtils.exposeEventWithDefault is called once per bean, using the two page traces. Auto
 * scroll posts a repeating task on a main-thread Handler; the task is stopped on detach and, if
 * the flag is on, restarted on attach.
 */
package net.torrilor.csdnplus.module.homeBanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeInformationBean;

import unnamed.LogReportUtils;

public class BannerViewPager extends FrameLayout {
    private ViewPager2 viewPager;
    private LinearLayout indicatorContainer;
    private List<HomeInformationBean> banners = new ArrayList<>();
    private BannerAdapter adapter;
    /**
     * Bound to the main looper, so the scroll task runs on the UI thread where the pager may be
     * changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable autoScrollTask;
    /**
     * Off by default; it can be turned on only through setAutoScroll.
     */
    private boolean autoScroll = false;
    /**
     * Milliseconds, because it is passed straight to postDelayed.
     */
    private long autoScrollInterval = 3000;
    /**
     * Updated only when a page is selected; the timer and the indicator selection read it.
     */
    private int currentPosition = 0;
    private OnBannerClickListener bannerClickListener;

    /**
     * Both traces are only stored by their setters and are passed along with each exposure event.
     */
    private PageTrace currentTrace;
    private PageTrace referer;

    public interface OnBannerClickListener {
        void onBannerClick(HomeInformationBean item, int position);
    }

    public BannerViewPager(@NonNull Context context) {
        super(context);
        initView();
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_banner_viewpager, this, true);
        viewPager = findViewById(R.id.viewPager2);
        indicatorContainer = findViewById(R.id.indicatorContainer);
        setupViewPager();
    }

    private void setupViewPager() {
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                updateIndicatorSelection();
                HomeInformationBean bannerBean = banners.get(currentPosition);
                // isUpData is set on the bean object itself, so returning to a page, or reloading
                // the same bean objects, does not report it again.
                if (bannerBean != null && !bannerBean.isUpData) {
                    Map<String, Object> tParams = new HashMap<>();
                    // The module id is a fixed string, and the content id is the bean's id.
                    tParams.put("module_id","资讯头条");
                    tParams.put("content_id",bannerBean.id);
                    LogReportUtils.exposeEventWithDefault(bannerBean.url,"feed",tParams,currentTrace,referer);
                    bannerBean.isUpData=true;
                }
            }
        });
    }


    private void updateIndicatorSelection() {
        // With zero or one banner the row was emptied, so there is nothing to mark.
        if (indicatorContainer.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            View indicator = indicatorContainer.getChildAt(i);
            indicator.setBackgroundResource(i == currentPosition ?
                    R.drawable.bg_indicator_selected : R.drawable.bg_indicator_normal);
        }
    }

    public void startAutoScroll() {
        // Needs the flag on and at least two banners; otherwise no task is posted.
        if (!autoScroll || banners.size() <= 1) return;
        // Cancels any pending task first, so repeated calls never leave two timers running.
        stopAutoScroll();
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // Checks the flag again when the task runs, so a task that runs after the flag was
                // cleared neither moves the pager nor reposts.
                if (autoScroll) {
                    // The index wraps at the end: with 3 banners and currentPosition 2, (2 + 1) %
                    // 3 gives 0.
                    int nextPosition = (currentPosition + 1) % banners.size();
                    viewPager.setCurrentItem(nextPosition, true);
                    // Reposts itself and reads the interval on every step, so a new
                    // setAutoScrollInterval value applies from the next step on.
                    handler.postDelayed(this, autoScrollInterval);
                }
            }
        };
        handler.postDelayed(autoScrollTask, autoScrollInterval);
    }

    public void stopAutoScroll() {
        if (autoScrollTask != null) {
            handler.removeCallbacks(autoScrollTask);
            autoScrollTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer while the view is off screen; the flag itself is left as it was.
        stopAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if the flag is still on after a detach.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    // Public APIs
    public void setBannerItems(List<HomeInformationBean> items) {
        // Null or empty input is ignored, so the previous banners and timer state stay as they
        // were.
        if (items == null || items.isEmpty()) {
            return;
        }
        banners.clear();
        banners.addAll(items);
        // A single banner turns the flag off, and it stays off until setAutoScroll(true) is called
        // again.
        if (banners.size() == 1) {
            autoScroll = false;
        }
        // A full refresh, because the whole list was replaced.
        adapter.notifyDataSetChanged();
        updateIndicators();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        // Turning the flag on with fewer than two banners keeps the flag but posts nothing; a
        // later setBannerItems with two or more banners starts the timer.
        this.autoScroll = autoScroll;
        if (autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * A running task is not restarted here; the change takes effect at its next repost.
     */
    public void setAutoScrollInterval(long interval) {
        this.autoScrollInterval = interval;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    public void setReferer(PageTrace referer) {
        this.referer = referer;
    }

    public void setCurrent(PageTrace trace) {
        this.currentTrace = trace;
    }

    // Adapter
    private class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
        @NonNull
        @Override
        public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_banner, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BannerViewHolder holder, final int position) {
            // Binding reads the shared list directly, so it reflects the most recent
            // setBannerItems call.
            holder.bind(banners.get(position), position);
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }

        private class BannerViewHolder extends RecyclerView.ViewHolder {
            private ImageView cover;
            private TextView title;

            BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.imageView);
                title = itemView.findViewById(R.id.tvTitle);
            }

            public void bind(HomeInformationBean item, int position) {
                loadImage(item.cover, cover);
                title.setText(item.title);
                // The click handler is replaced on every bind, so it always carries the item and
                // position of the current binding.
                itemView.setOnClickListener(v -> handleItemClick(item, position, v));
            }

            private void handleItemClick(HomeInformationBean item, int position, View v) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(item, position);
                }
                // The click is tracked after the listener runs, whether or not a listener is set.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        }
    }

    private void loadImage(String cover, ImageView imageView) {
        // Glide is given the banner view's context.
        Glide.with(getContext())
                .load(cover)
                .into(imageView);
    }

    /**
     * The row is rebuilt from scratch. With zero or one banner it is hidden and left empty.
     * Otherwise there is one bar per banner, with the bar of the current page selected.
     */
    private void updateIndicators() {
        indicatorContainer.removeAllViews();
        if (banners.size() <= 1) {
            indicatorContainer.setVisibility(GONE);
            return;
        }
        indicatorContainer.setVisibility(VISIBLE);
        for (int i = 0; i < banners.size(); i++) {
            // Only the bar whose index equals currentPosition starts as selected.
            View indicator = createIndicator(i == currentPosition);
            indicatorContainer.addView(indicator);
        }
    }

    private View createIndicator(boolean isSelected) {
        View indicator = new View(getContext());
        // Each bar is 4 dp wide and 2 dp tall, with 4 dp of margin on each side, so neighbouring
        // bars are 8 dp apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                dpToPx(4), dpToPx(2));
        params.setMargins(dpToPx(4), 0, dpToPx(4), 0);
        indicator.setLayoutParams(params);
        indicator.setBackgroundResource(isSelected ?
                R.drawable.bg_indicator_selected : R.drawable.bg_indicator_normal);
        return indicator;
    }

    private int dpToPx(float dp) {
        // The cast truncates, so with a density of 2.75, 4 dp becomes 11 px and 2 dp becomes 5 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }
}
