/*
 * Wraps a SmartRefreshLayout and RecyclerView, inflated from FeedViewBinding, into a feed. The
 * feed passes pull-to-refresh and load-more requests to a FeedViewCallback and sends scroll events
 * to an AutoLoader, an ExposureInterceptor and an optional ScrollInterceptor. Load-more has two
 * exclusive paths: in linear mode the scroll-driven AutoLoader calls loadMoreIfNeeded, and in
 * waterfall mode the refresh layout's own load-more listener calls onLoadMoreRequested. The public
 * flags are read when each event arrives, so a change takes effect on the next scroll or request.
 * The host answers the callbacks with finishRefresh, finishLoadMore and setIsNoMoreData.
 */
package net.torrilor.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import net.torrilor.feed.databinding.FeedViewBinding;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.AutoLoader;
import unnamed.ChangeCallbackAdapter;
import unnamed.ExposureInterceptor;
import unnamed.FeedFooterData;
import unnamed.FeedViewCallback;
import unnamed.RefreshLayout;
import unnamed.ScrollInterceptor;

public class FeedView extends RelativeLayout {
    /**
     * Footer text while more items can still load; setIsNoMoreData switches between this and
     * NO_MORE_TEXT.
     */
    public static final String LOADING_TEXT = "正在努力加载";
    public static final String NO_MORE_TEXT = "— 到底了 —";

    public RecyclerView.LayoutManager layoutManager;
    public boolean enablePullDownRefresh = false;
    public boolean enableLoadMore = false;
    public boolean enableLoadMoreFooter = true;
    public boolean enableExposure = true;
    /**
     * Once true, every load-more path returns early until resetState or setIsNoMoreData(false)
     * clears it.
     */
    public boolean noMoreData = false;
    /**
     * Selects the load-more path: true uses the refresh layout's load-more and a two-column
     * staggered grid, false uses the AutoLoader and a linear list.
     */
    public boolean waterFallFlow = false;

    public final FeedViewBinding binding;
    public ScrollInterceptor scrollInterceptor;
    public FeedViewCallback feedViewCallback;
    public ExposureInterceptor exposureHelper;
    public ChangeCallbackAdapter expoCallback;
    /**
     * Footer model whose text follows noMoreData; notifyFooterChanged re-binds the adapter's last
     * position after the text changes.
     */
    public FeedFooterData footer;
    public AutoLoader autoLoader;

    
    private void onPullRefresh(RefreshLayout layout) {
        refresh();
    }

    // 瀑布流模式下由刷新布局触发加载更多
    private void onLoadMoreRequested(RefreshLayout layout) {
        // Runs only in waterfall mode with load-more on, a callback set and data remaining; in
        // every other case the load-more the layout started is ended at once.
        if (waterFallFlow && enableLoadMore && feedViewCallback != null && !noMoreData) {
            feedViewCallback.onLoadMore();
        } else {
            binding.smartRefreshLayout.finishLoadMore();
        }
    }

    
    private void loadMoreIfNeeded() {
        // Linear-mode counterpart of onLoadMoreRequested, called by the AutoLoader; waterfall mode
        // is excluded so the two load-more paths never both fire.
        if (waterFallFlow || !enableLoadMore || feedViewCallback == null || noMoreData) {
            return;
        }
        feedViewCallback.onLoadMore();
    }

    public FeedView(Context context) {
        this(context, null);
    }

    public FeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Attaches the inflated views to this layout, so the binding's views exist before init
        // configures them.
        binding = FeedViewBinding.inflateView(LayoutInflater.from(context), this, true);
        init();
    }


    
    /**
     * Runs from the constructor after the field initializers, so refresh and load-more both start
     * disabled. The refresh layout's own load-more stays off until setWaterFallFlow(true) turns it
     * on. The footer is created first because later state changes write its text.
     */
    public final void init() {
        footer = new FeedFooterData(LOADING_TEXT);
        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setEnableAutoLoadMore(false);
        setEnablePullDownRefresh(enablePullDownRefresh);
        setEnableLoadMore(enableLoadMore);

        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);

        // One listener passes each scroll event to the auto-loader (only in linear mode with
        // load-more on), then to the exposure helper, then to the custom interceptor.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (!waterFallFlow && enableLoadMore) {
                    autoLoader.onScrollStateChanged(recyclerView, newState);
                }
                if (enableExposure && exposureHelper != null) {
                    exposureHelper.onScrollStateChanged(recyclerView, newState);
                }
                if (scrollInterceptor != null) {
                    scrollInterceptor.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!waterFallFlow && enableLoadMore) {
                    autoLoader.onScrolled(recyclerView, dx, dy);
                }
                if (enableExposure && exposureHelper != null) {
                    exposureHelper.onScrolled(recyclerView, dx, dy);
                }
                if (scrollInterceptor != null) {
                    scrollInterceptor.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        binding.smartRefreshLayout.setOnRefreshListener(this::onPullRefresh);
        binding.smartRefreshLayout.setOnLoadMoreListener(this::onLoadMoreRequested);
        // The AutoLoader triggers through loadMoreIfNeeded, which checks the flags again on every
        // call, so a trigger after switching modes or reaching the end does nothing.
        autoLoader = new AutoLoader(this::loadMoreIfNeeded);
    }

    
    public FeedFooterData getFooter() {
        return footer;
    }

    
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    
    public SmartRefreshLayout getRefreshLayout() {
        return binding.smartRefreshLayout;
    }

    
    public boolean isEnableLoadMoreFooter() {
        return enableLoadMoreFooter;
    }

    
    public void loadMore() {
        // Manual trigger; unlike loadMoreIfNeeded it does not check waterFallFlow, so it works in
        // both modes.
        if (!enableLoadMore || feedViewCallback == null || noMoreData) {
            return;
        }
        feedViewCallback.onLoadMore();
    }

    /**
     * 滚动到最顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        // Jumps to position 0 without animation before refreshing, so the new first page is shown
        // from its start.
        binding.recyclerView.scrollToPosition(0);
        if (enablePullDownRefresh) {
            // With pull refresh enabled, the refresh starts through the refresh layout's
            // auto-refresh instead of a direct call.
            binding.smartRefreshLayout.autoRefresh(0, 250, 1.0f, false);
        } else {
            refresh();
        }
    }

    
    public final void notifyFooterChanged() {
        // The footer is updated only in linear mode with load-more and the footer both enabled;
        // setWaterFallFlow also forces the footer off in waterfall mode.
        if (waterFallFlow || !enableLoadMore || !enableLoadMoreFooter) {
            return;
        }
        try {
            RecyclerView.Adapter<?> adapter = binding.recyclerView.getAdapter();
            if (adapter != null) {
                // The footer is treated as the adapter's last item: with 10 items, position 9 is
                // re-bound. Any exception from the notify is printed and swallowed.
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 曝光当前可见的view
     */
    public void exposeVisibleItems() {
        if (enableExposure && exposureHelper != null) {
            exposureHelper.flushExposure(binding.recyclerView);
        }
    }

    /**
     * 重置需要重置的状态
     */
    public void resetState() {
        // Clearing noMoreData also restores the loading footer text and re-binds the footer.
        setIsNoMoreData(false);
        autoLoader.reset();

        if (exposureHelper != null) {
            exposureHelper.reset();
        }

        if (scrollInterceptor != null) {
            scrollInterceptor.reset();
        }
    }

    
    public final void refresh() {
        // State is reset before the callback, so the new first page starts with load-more allowed
        // and with exposure and auto-loader tracking cleared.
        resetState();
        if (feedViewCallback != null) {
            feedViewCallback.onRefresh();
        }
    }

    
    public void setCustomScrollInterceptor(ScrollInterceptor scrollInterceptor) {
        this.scrollInterceptor = scrollInterceptor;
    }

    /**
     * 是否启用曝光埋点.
     */
    public void setEnableExposure(boolean enableExp) {
        enableExposure = enableExp;
    }

    /**
     * 是否启用加载更多
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        // Only the flag changes here; the refresh layout's load-more is switched only inside
        // setWaterFallFlow, so for waterfall mode this must already be true when
        // setWaterFallFlow(true) runs.
        this.enableLoadMore = enableLoadMore;
    }

    
    public void setEnableLoadMoreFooter(boolean enable) {
        enableLoadMoreFooter = enable;
    }

    
    public void setEnablePullDownRefresh(boolean enableRefresh) {
        enablePullDownRefresh = enableRefresh;
        // Unlike load-more, pull refresh is applied straight to the refresh layout.
        binding.smartRefreshLayout.setEnableRefresh(enablePullDownRefresh);
    }

    
    public void setExpoCallback(ChangeCallbackAdapter expoCallback) {
        this.expoCallback = expoCallback;
        // Each call builds a new ExposureInterceptor, dropping the previous one and whatever it
        // had tracked.
        exposureHelper = new ExposureInterceptor(this.expoCallback);
    }


    
    public void setFeedViewCallback(FeedViewCallback callback) {
        feedViewCallback = callback;
    }

    
    public void setIsNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Switches the footer text and re-binds it; for example, true shows NO_MORE_TEXT.
        footer.text = noMoreData ? NO_MORE_TEXT : LOADING_TEXT;
        notifyFooterChanged();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        getRecyclerView().setLayoutManager(this.layoutManager);
    }

    /**
     * 设置是否为瀑布流布局形式
     */
    public void setWaterFallFlow(boolean waterFallFlow) {
        // The flag is stored before the early returns, so it changes even when the layout manager
        // already has the matching type.
        this.waterFallFlow = waterFallFlow;
        RecyclerView.LayoutManager newManager;
        if (waterFallFlow) {
            // Already staggered: nothing else changes, including the footer and the refresh-layout
            // settings.
            if (this.layoutManager instanceof StaggeredGridLayoutManager) {
                return;
            }
            // Waterfall mode shows no footer item, and switching back to linear does not turn it
            // on again.
            this.enableLoadMoreFooter = false;
            newManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // The refresh layout's load-more is turned on only if enableLoadMore is already true
            // at this point.
            if (this.enableLoadMore) {
                binding.smartRefreshLayout.setEnableLoadMore(true);
                binding.smartRefreshLayout.setEnableAutoLoadMore(true);
            }
        } else {
            // LinearLayoutManager subclasses such as GridLayoutManager also count as linear and
            // cause an early return.
            if (this.layoutManager instanceof LinearLayoutManager) {
                return;
            }
            binding.smartRefreshLayout.setEnableLoadMore(false);
            binding.smartRefreshLayout.setEnableAutoLoadMore(false);
            newManager = new LinearLayoutManager(getContext());
        }
        // Goes through setLayoutManager so the field stays in sync with the RecyclerView.
        this.setLayoutManager(newManager);
    }

    
    public void finishLoadMore() {
        binding.smartRefreshLayout.finishLoadMore();
    }

    
    public void finishRefresh() {
        binding.smartRefreshLayout.finishRefresh();
    }

    /** Ends whichever of refresh and load-more is running. */
    public void finishLoading() {
        finishRefresh();
        finishLoadMore();
    }
}
