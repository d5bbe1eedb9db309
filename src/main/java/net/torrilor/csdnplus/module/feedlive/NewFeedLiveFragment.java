/*
 * Shows a feed of live streams with pull-to-refresh and load-more, and drives video preloading and
 * analytics from the list's scrolling and visibility. Loading waits until the view is created and
 * the page is visible to the user. Then, 700 ms later, it creates a FeedLivePresenter, attaches it
 * to the list with a DataLoadCallback, requests data and registers on EventBus. A refresh asks for
 * the on_live, subscribe_live and history_live types, while load-more asks only for history_live.
 * Scroll, resume, hide and preview events go through reportExposure, which preloads video for
 * fully visible items, and visibility changes report page views and viewing time.
 */
package net.torrilor.csdnplus.module.feedlive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveHolderEntity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import unnamed.ListContext;
import unnamed.FeedPreviewEvent;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.RefreshLayout;
import unnamed.FeedLivePresenter;
import unnamed.FeedLogger;
import unnamed.RankFeedPage;
import unnamed.FeedExposureTracker;
import unnamed.VideoPreloader;
import unnamed.ToastUtils;
import unnamed.ChangeCallbackAdapter;
import unnamed.VideoPreloader2;
import org.greenrobot.eventbus.EventBus;
import unnamed.VideoPreloader3;
import unnamed.RecycleScrollListener;

public class NewFeedLiveFragment extends BaseFragment implements RankFeedPage {

    /**
     * The ButterKnife binding fills these three views in initView and clears them to null on
     * unbind.
     */
    @BindView(R.id.layout_feed_live_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_feed_live)
    ExpoRecycleView liveList;
    @BindView(R.id.layout_feed_live_empty_container)
    FrameLayout emptyContainer;
    public Activity activity;
    public Handler handler;
    /**
     * Holds the delayed task queued when scrolling goes idle; it is cleared when it runs or when
     * the scroll state changes again, so at most one is queued.
     */
    public Runnable pendingRunnable;
    /**
     * When this is "home", onExposed leaves out the first item at position 0.
     */
    public String category = "";
    /**
     * userVisible and viewCreated must both be true before dispatchDeferredLoad schedules a load,
     * and that method resets both.
     */
    public boolean userVisible = false;
    public boolean viewCreated = false;
    /**
     * Both flags are applied to the refresh layout in initView, and onLoadSuccess applies
     * canLoadMore again.
     */
    public boolean canRefresh = true;
    public boolean canLoadMore = true;
    public FeedLivePresenter feedLoader;

    public CSDNEmptyView emptyView;

    /**
     * These defaults match what setCategory gives for an empty category.
     */
    public NewFeedLiveFragment() {
        pageKey = "columnList.default";
        path = "app.torrilor.net/live/columnList/default";
    }

    private void onRefreshEvent(RefreshLayout refreshLayout) {
        loadData();
    }
    private void onLoadMoreEvent(RefreshLayout refreshLayout) {
        loadHistoryLive();
    }

    /**
     * activity is set only in initView, so nothing loads if initView returned early because no
     * activity was attached.
     */
    private void loadWhenAttached() {
        if (activity == null) {
            return;
        }

        createLoaderAndLoad();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Category is restored only when still empty. Each flag is read from the bundle only while
        // it is true, so a flag already set to false stays false.
        if (savedInstanceState != null) {
            category = StringUtils2.isEmpty(category)
                    ? savedInstanceState.getString("mCategory", "")
                    : category;
            canRefresh = canRefresh
                    ? savedInstanceState.getBoolean("mCanRefresh", true)
                    : canRefresh;
            canLoadMore = canLoadMore
                    ? savedInstanceState.getBoolean("mCanLoadMore", true)
                    : canLoadMore;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_feed_live;
    }

    @Override
    public void initData() {
        // This does nothing until initView has created emptyView.
        showEmptyLoading();
        // The handler runs both the 700 ms deferred load and the 500 ms idle exposure task on this
        // thread's looper.
        handler = new Handler(Looper.myLooper());
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this::onRefreshEvent);
        refreshLayout.setOnLoadMoreListener(this::onLoadMoreEvent);
        liveList.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int positionStart, int itemCount, boolean isSettled) {
                onExposed(positionStart, itemCount);
            }
        });
        liveList.setOnRecycleScrollListener(new RecycleScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any change of scroll state cancels the queued idle task, so exposure runs only
                // once the list has stayed idle for 500 ms.
                if (pendingRunnable != null) {
                    try {
                        handler.removeCallbacks(pendingRunnable);
                        pendingRunnable = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Passes the idle state (0) along, which the idle branch of reportExposure
                    // requires.
                    pendingRunnable = () -> exposeAfterIdle(newState);
                    handler.postDelayed(pendingRunnable, 500L);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // With no idle flag and no reset, reportExposure preloads during a scroll only
                // while item 0 is completely visible.
                reportExposure(recyclerView, 0, false, false);
            }

            private void exposeAfterIdle(int state) {
                reportExposure(liveList, state, true, false);
                pendingRunnable = null;
            }
        });
    }

    @Override
    public void initView() {
        if (getActivity() == null) return;
        activity = getActivity();

        ButterKnife.bind(this, view);

        emptyView = new CSDNEmptyView(activity);
        // The empty view's retry action runs a full loadData.
        emptyView.setRefreshListener(this::loadData);
        emptyContainer.addView(emptyView);

        liveList.setItemAnimator(new DefaultItemAnimator());
        liveList.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            // Errors from layout that are IndexOutOfBoundsException are printed rather than
            // allowed to crash the list.
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        liveList.setItemAnimator(null);
        // The layout takes the flags as they stand at this point, including any values restored
        // from saved state.
        refreshLayout.setEnableRefresh(canRefresh);
        refreshLayout.setEnableLoadMore(canLoadMore);
        refreshLayout.setEnableAutoLoadMore(canLoadMore);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;

        // Becoming visible opens a page trace, and becoming hidden reports the seconds seen. For
        // example, a start at 10 000 ms and a hide at 25 500 ms report 15. A value of -1 marks no
        // open view, so a repeated hide does not report twice.
        if (isVisibleToUser) {
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            if (StringUtils2.isEmpty(path)) {
                current = new PageTrace(pageKey);
            } else {
                current = new PageTrace(pageKey, path);
            }
            //统计
            AnalysisTrackingUtils.trackHomepagePv("直播");
            AnalysisConstants.setTrace(current,referer);
            LogReportUtils.uploadPageView(null, current,referer);
        } else if (view_start_time != -1) {
            long value = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
            Map<String, Object> map = new HashMap<>();
            map.put("totalTime", value);
            LogReportUtils.uploadEventWithDuration("page_view_time", map, current,referer,value);
            view_start_time = -1;
        }

        // This runs on both visible and hidden changes, but only a visible hint with a created
        // view starts loading.
        dispatchDeferredLoad();

        if(isVisibleToUser){
            // Replays any exposure request that was saved while the page was not visible.
            uploadEvent();
        }

    }

    /**
     * Both flags are reset once the load is scheduled, so a later visible hint alone does not load
     * again; a new onViewCreated re-arms the gate.
     */
    public final void dispatchDeferredLoad() {
        if (viewCreated && userVisible) {
            userVisible = false;
            viewCreated = false;
            handler.postDelayed(this::loadWhenAttached, 700);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        dispatchDeferredLoad();
    }

    /**
     * Each call builds a fresh presenter. The isRegistered check stops a second EventBus
     * registration when this runs again.
     */
    public final void createLoaderAndLoad() {
        feedLoader = new FeedLivePresenter(getContext());
        feedLoader.attachAdapter(activity, new DataLoadCallback(), liveList);
        loadData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * The category sets pageKey and path: "ai" gives "columnList.ai" and
     * "app.torrilor.net/live/columnList/ai". An empty or null category falls back to "default".
     */
    public void setCategory(String category) {
        this.category = category;
        if (StringUtils2.isNotEmpty(category)) {
            pageKey = "columnList." + this.category;
            path = "app.torrilor.net/live/columnList/" + this.category;
        } else {
            pageKey = "columnList.default";
            path = "app.torrilor.net/live/columnList/default";
        }
    }

    /**
     * When offline, both spinners stop, and the no-network view appears only if nothing is listed,
     * so items already shown stay. When online, it refreshes on_live and then loads subscribe_live
     * and history_live, setting the type before each call. Before the deferred load has created
     * feedLoader, no request is sent.
     */
    public void loadData() {
        if (!NetworkUtil.isNetworkAvailable()) {
            if (emptyView != null) {
                if (feedLoader == null || feedLoader.getList() == null || feedLoader.getList().size() <= 0) {
                    showEmptyState();
                }
            }
            refreshLayout.stopRefresh();
            refreshLayout.stopLoadMore();
            return;
        }
        if (feedLoader != null) {
            feedLoader.setLiveType("on_live");
            feedLoader.refresh();
            feedLoader.setLiveType("subscribe_live");
            feedLoader.load();
            feedLoader.setLiveType("history_live");
            feedLoader.load();
        }
    }

    /**
     * This load-more path reports being offline with a toast instead of the empty view.
     */
    public void loadHistoryLive() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(getResources().getString(R.string.not_net_toast));
            refreshLayout.stopLoadMore();
            refreshLayout.stopRefresh();
            return;
        }
        if (feedLoader != null) {
            feedLoader.setLiveType("history_live");
            feedLoader.load();
        }
    }

    /**
     * isScrollIdle selects the rule: on the idle path only newState 0 passes, and otherwise item 0
     * must be completely visible or isExposeReset must be true. For example, onScrolled with the
     * first full item at 3 returns without preloading, while onResume preloads at any position.
     */
    public final void reportExposure(final RecyclerView recyclerView, int newState, boolean isScrollIdle, boolean isExposeReset) {
        if(feedLoader == null){
            return;
        }

        // Not visible yet: remember the request so uploadEvent() can replay it
        if (!getUserVisibleHint()) {
            savedPosition = newState;
            savedAtTop = isScrollIdle;
            savedRecyclerView = recyclerView;
            return;
        }

        // Clearing the saved request stops uploadEvent from replaying a request that has already
        // been handled.
        savedPosition = -1;
        savedRecyclerView = null;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // The cast depends on initView having installed a LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int firstExpo = manager.findFirstCompletelyVisibleItemPosition();
        int endExpo = manager.findLastCompletelyVisibleItemPosition();

        if (!(isScrollIdle ? newState == 0 : (firstExpo == 0 || isExposeReset))) {
            return;
        }

        // This local list shadows the liveList view field.
        List<NewFeedLiveHolderEntity> liveList = feedLoader.getList();

        if (liveList == null || liveList.size() == 0) return;


        VideoPreloader2.preloadFeedLive(firstExpo, endExpo, liveList, activity);
    }

    /**
     * A null savedRecyclerView means no exposure request is waiting to be replayed.
     */
    public int savedPosition = -1;
    public boolean savedAtTop = false;
    public RecyclerView savedRecyclerView = null;

    @Subscribe
    public void onLogInOut(LogInOutEvent logInOutEvent) {
        // Logging in or out reloads all three live types.
        loadData();
    }
      /**
       * Runs only while the fragment is resumed. In the "home" category, a range starting at 0
       * drops its first item: position 0 with count 5 reports 4, and count 1 reports nothing.
       */
      public void onExposed(int position, int count) {
        if(!isResumed()){
            return;
        }

        int expoCount = "home".equals(category) && position == 0 ? count - 1 : count;

        if (expoCount <= 0) {
            return;
        }

        List<NewFeedLiveHolderEntity> feeds = feedLoader.getList();

        if (feeds != null) {
            FeedExposureTracker.reportLiveFeedExposure(
                    position,
                    expoCount,
                    feeds,
                    current,
                    referer,
                    mChannel,
                    mClassify
            );
        }
    }


    //  接受预加载事件
    @Subscribe
    public void onPreviewEvent(FeedPreviewEvent feedEvent) {
        FeedLogger.getInstance().log("event","接收到预加载事件");
        // Only the "feed.preview.start" type triggers a preload, with reset set so that the first
        // visible position does not matter.
        if ("feed.preview.start".equals(feedEvent.getType())) {
            // 提示预加载开始
            reportExposure(liveList, 0, false, true);
            FeedLogger.getInstance().log("event","通过条件，执行预加载");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset is true so preloading runs whatever item is first on screen.
        reportExposure(liveList, 0, false, true);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On both hide and show, all preloads are released first. The exposure call that follows
        // returns early unless the page is marked visible.
        VideoPreloader.getInstance().releaseAllAsync();
        VideoPreloader3.getInstance().stopAllPreloads();
        reportExposure(liveList, 0, false, true);
    }

    public final void showEmptyLoading() {
        if (emptyView != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyView.showLoading(true);
        }
    }

    /**
     * Load-more stays disabled until the next onLoadSuccess turns it back on.
     */
    public final void showEmptyAndDisableLoadMore() {
        emptyContainer.setVisibility(View.VISIBLE);
        emptyView.showNoData();
        refreshLayout.setEnableLoadMore(false);
    }

    public final void showEmptyState() {
        if (emptyView != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyView.showNoNetwork();
        }
    }

    public void hideEmpty(){
        if(emptyView == null){
            return;
        }
        emptyView.stopLoadingAnimation();
        emptyContainer.setVisibility(View.GONE);
    }

    @Override
    public void scrollToTopAndRefresh() {
        try {
            liveList.scrollToPosition(0);
            refreshLayout.autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void finishRefreshLoad(boolean isSuccess, boolean isRefresh) {
        // refreshLayout is null after unbind, so load callbacks that arrive later do nothing here.
        if (this.refreshLayout == null) {
            return;
        }

        if (isRefresh) {
            refreshLayout.finishRefresh(isSuccess);
        } else {
            refreshLayout.finishLoadMore(isSuccess);
        }
    }

    private void uploadEvent() {
        if (savedRecyclerView == null || liveList == null) {
            return;
        }
        // Replays with reset true, so the preload runs whatever the first visible position is.
        reportExposure(savedRecyclerView, savedPosition, savedAtTop,true);
    }

    /**
     * Receives load results from the presenter. isRefresh tells a refresh apart from a load-more,
     * and each handler stops the matching spinner before anything else.
     */
    public class DataLoadCallback implements ListContext {

        @Override
        public void onLoadFailed(boolean isRefresh) {
            finishRefreshLoad(false, isRefresh);
            if (refreshLayout == null) {
                return;
            }
            // A failed refresh shows no-network only when the list is empty, while a failed
            // load-more shows a toast.
            if (isRefresh) {
                if (feedLoader.getList() == null || feedLoader.getList().size() <= 0) {
                    showEmptyState();
                }
            } else {
                ToastUtils.show(getString(R.string.pull_bottom));
            }
        }

        @Override
        public void onLoadSuccess(boolean isRefresh, boolean hasNext) {
            finishRefreshLoad(true, isRefresh);
            if (refreshLayout == null) {
                return;
            }
            // Turns load-more back on in case showEmptyAndDisableLoadMore had disabled it, then
            // hides the empty view and rechecks exposure for the new items.
            refreshLayout.setEnableLoadMore(canLoadMore);
            hideEmpty();
            if (liveList != null) {
                liveList.checkExposure();
            }
        }

        @Override
        public void onLoadEmpty(boolean isRefresh) {
            // An empty result finishes the spinner as unsuccessful. A refresh that leaves the list
            // empty shows the no-data view and disables load-more.
            finishRefreshLoad(false, isRefresh);
            if (refreshLayout == null) {
                return;
            }
            if (isRefresh) {
                if (feedLoader.getList() == null || feedLoader.getList().size() <= 0) {
                    showEmptyAndDisableLoadMore();
                }
            } else {
                ToastUtils.show(getString(R.string.pull_bottom));
            }
        }
    }
}
