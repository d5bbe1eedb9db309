/*
 * Shows a feed of live-stream items in a pull-to-refresh list, with an empty/error view and a
 * header of the user's followed live streams. Loading starts only after the view exists and the
 * fragment becomes user-visible. After a 700 ms delay, a MixVideoListPresenter is built; it fills
 * liveList and reports back through RefreshCallback, which ends the refresh indicators and
 * switches the empty view. Scroll, resume, hide and preview events all go to reportExposure, which
 * preloads videos for the fully visible range and stashes the request while the fragment isn't
 * visible. Visibility changes also upload page-view and stay-time events, and login changes reload
 * both the feed and the follow header.
 */
package net.torrilor.csdnplus.module.mixvideolist;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.mixvideolist.entity.MixVideoBeans;
import net.torrilor.csdnplus.module.mixvideolist.follow.FeedLiveFollowAdapter;
import net.torrilor.csdnplus.module.mixvideolist.follow.entity.FeedLiveFollowEntity;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import unnamed.ListContext;
import unnamed.FeedPreviewEvent;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.DisplayUtils;
import unnamed.FeedLogger;
import unnamed.FeedExposureTracker;
import unnamed.RecycleScrollListener;
import unnamed.VideoPreloader;
import unnamed.ImageLoadHelper;
import unnamed.ToastUtils;
import unnamed.ChangeCallbackAdapter;
import unnamed.MixVideoPreloader;
import unnamed.BaseFeedPresenter;
import retrofit2.Response;
import retrofit2.Call;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Callback;
import unnamed.VideoPreloadManager;
import unnamed.MixVideoListPresenter;

public class FeedLiveFragment extends BaseFragment {

    public Activity activity;

    /**
     * Empty until setCategory or restored state sets it. It is passed to the presenter and
     * compared with "home" in onItemExposure.
     */
    public String category = "";

    @BindView(R.id.layout_feed_live_refresh)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.layout_feed_live_empty_container)
    FrameLayout emptyContainer;

    /**
     * Created in initView rather than bound, so it is null before then; most show/hide helpers
     * check for that.
     */
    public CSDNEmptyView emptyView;

    @BindView(R.id.list_feed_live)
    ExpoRecycleView liveList;

    @BindView(R.id.tv_feed_live_count)
    TextView followCountText;

    @BindView(R.id.list_feed_live_follow_multi)
    RecyclerView multiFollowList;

    @BindView(R.id.layout_feed_live_follow)
    FrameLayout followLayout;

    @BindView(R.id.iv_feed_live_follow_ongoing)
    ImageView followOngoingImage;

    /**
     * Null until setupPresenter runs after the delayed start. refreshData and loadMore skip the
     * presenter call while it is null.
     */
    public BaseFeedPresenter presenter;

    /**
     * These are the two gates for dispatchPendingStart. Both are cleared once loading is
     * scheduled, so a start needs both events to happen again.
     */
    public boolean userVisible = false;
    public boolean viewCreated = false;

    /**
     * Applied to refreshLayout in initView. Saved state can only turn them off, never back on.
     */
    public boolean canRefresh = true;
    public boolean canLoadMore = true;

    /**
     * There is one adapter per follow-header layout, chosen by how many followed streams come
     * back; all three are attached to the same multiFollowList.
     */
    public FeedLiveFollowAdapter singleFollowAdapter;
    public FeedLiveFollowAdapter pairFollowAdapter;
    public FeedLiveFollowAdapter multiFollowAdapter;

    /**
     * Created in initData on the current thread's looper. It carries the 700 ms start delay and
     * the 500 ms idle-scroll delay.
     */
    public Handler handler;
    /**
     * The pending idle-scroll exposure; it is set back to null when it runs or is cancelled.
     */
    public Runnable scrollRunnable;

    // 控制是否允许加载更多
    public void setCanLoadMore(boolean canLoadMore) {
        // Only stores the flag. initView and onSaveInstanceState read it; this setter does not
        // touch refreshLayout itself.
        this.canLoadMore = canLoadMore;
    }

    public void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        // Stops the spinner before hiding, so the animation doesn't keep running on a gone view.
        emptyView.stopLoadingAnimation();
        emptyContainer.setVisibility(View.GONE);
    }

    public void refreshData() {
        // Offline: the error view is shown only when there is nothing to display, so existing
        // items stay visible.
        if (!NetworkUtil.isConnected()) {
            if (emptyView != null && (presenter == null || presenter.getDataList() == null || presenter.getDataList().size() <= 0)) {
                showEmptyError();
            }
            // Both indicators are finished because this path serves pull-to-refresh as well as the
            // empty view's retry.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        if (presenter != null)
            presenter.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_live;
    }

    @Override
    public void initData() {
        // Has no effect unless emptyView already exists, because showEmptyLoading checks it for
        // null.
        showEmptyLoading();
        handler = new Handler(Looper.myLooper());
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads both the feed and the follow header; load-more only pages the
        // feed.
        refreshLayout.setOnRefreshListener(this::onPullRefresh);
        refreshLayout.setOnLoadMoreListener(this::onPullLoadMore);
        liveList.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int minPos, int maxPos, boolean isVisible) {
                // The isVisible flag is ignored; every range change goes to onItemExposure.
                onItemExposure(minPos, maxPos);
            }
        });
        liveList.setOnRecycleScrollListener(new RecycleScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Every scroll-state change cancels the pending idle report. When a scroll stops
                // and quickly restarts, only the last idle period reports, 500 ms after it began.
                if (scrollRunnable != null) {
                    try {
                        handler.removeCallbacks(scrollRunnable);
                        scrollRunnable = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollRunnable = () -> {
                        // Passes useCompletelyVisible=true with newState idle (0), so the
                        // visibility gate in reportExposure always passes on this path.
                        reportExposure(liveList, newState, true, false);
                        scrollRunnable = null;
                    };
                    handler.postDelayed(scrollRunnable, 500L);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // State 0 with both flags false: a preload happens mid-scroll only when item 0 is
                // fully visible.
                reportExposure(recyclerView, 0, false, false);
            }
        });

    }

    @Override
    public void initView() {
        // Without a host activity nothing is bound, and every later view access relies on these
        // bindings.
        if (getActivity() == null) {
            return;
        }
        activity = getActivity();
        ButterKnife.bind(this, view);

        // 创建空状态视图
        emptyView = new CSDNEmptyView(activity);
        // The empty view's retry button runs the same path as a pull-to-refresh of the feed.
        emptyView.setRefreshListener(this::refreshData);
        emptyContainer.addView(emptyView);

        liveList.setItemAnimator(new DefaultItemAnimator());
        liveList.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException during layout is caught and logged instead of
                // crashing; that layout pass is abandoned.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        liveList.setItemAnimator(null);
        refreshLayout.setEnableRefresh(canRefresh);
        refreshLayout.setEnableLoadMore(canLoadMore);
        refreshLayout.setEnableAutoLoadMore(canLoadMore);

        // 关注的直播
        ImageLoadHelper.loadImage(R.drawable.icon_feed_live_follow_ongoing, activity, followOngoingImage);
        // Each adapter gets its own type code. The multi adapter is attached first, so the list
        // already has an adapter before follow data arrives.
        singleFollowAdapter = new FeedLiveFollowAdapter(1021, multiFollowList, activity);
        pairFollowAdapter = new FeedLiveFollowAdapter(1022, multiFollowList, activity);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        multiFollowList.setLayoutManager(layoutManager);

        multiFollowAdapter = new FeedLiveFollowAdapter(1023, multiFollowList, activity);
        multiFollowList.setAdapter(multiFollowAdapter);
        loadFollowList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != savedInstanceState) {
            // The category is taken from the bundle only when none has been set since.
            category = StringUtils2.isEmpty(category) ? savedInstanceState.getString("mCategory", "") : category;
            // 从savedInstanceState读取刷新相关参数
            canRefresh = canRefresh && savedInstanceState.getBoolean("mCanRefresh", true);
            canLoadMore = canLoadMore && savedInstanceState.getBoolean("mCanLoadMore", true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCategory", category);
        outState.putBoolean("mCanRefresh", canRefresh);
        outState.putBoolean("mCanLoadMore", canLoadMore);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view half of the start condition; the visibility half comes from setUserVisibleHint.
        viewCreated = true;
        dispatchPendingStart();
    }

    public final void dispatchPendingStart() {
        if (viewCreated && userVisible) {
            if (emptyView != null) {
                // The spinner runs during the 700 ms wait and stops in hideEmptyView once data
                // loads.
                emptyView.playLoadingAnimation();
            }
            userVisible = false;
            viewCreated = false;
            // 延迟700ms再开始加载内容
            handler.postDelayed(this::loadIfReady, 700L);
        }
    }

    private void loadIfReady() {
        // 做双保险，如果没有绑定上，就不执行
        if (activity == null) {
            // The delayed start can fire after the fragment lost its activity; in that case no
            // presenter is built.
            return;
        }
        setupPresenter();
    }

    public final void setupPresenter() {
        // A new presenter replaces any earlier one. It must exist before refreshData, which calls
        // presenter.refresh.
        presenter = new MixVideoListPresenter(getContext(), category);
        presenter.init(activity, new RefreshCallback(), liveList);
        refreshData();
        // The guard matters because EventBus throws when the same subscriber registers twice, and
        // this method can run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onPullRefresh(RefreshLayout refreshLayout) {
        refreshData();
        loadFollowList();
    }

    private void onPullLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    public void loadMore() {
        // Unlike refreshData, being offline here gives a toast instead of the empty view, since
        // items are already shown.
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show(getResources().getString(R.string.not_net_toast));
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        if (presenter != null)
            presenter.loadMore();
    }

    /**
     * A stashed reportExposure call, replayed by uploadEvent once the fragment becomes visible.
     * pendingPosition holds the stashed newState.
     */
    public int pendingPosition = -1;
    public boolean pendingFirstFlag = false;
    public RecyclerView pendingRecyclerView = null;

    public final void reportExposure(RecyclerView recyclerView, int newState, boolean useCompletelyVisible, boolean isPlaying) {
        // Preloading works only with the mix-video presenter; it also returns while the presenter
        // is still null.
        if (!(presenter instanceof MixVideoListPresenter)) return;

        // 如果不可见，暂存曝光请求
        if (!getUserVisibleHint()) {
            // Returns without preloading. Only the latest request is kept, and each new hidden
            // call overwrites it.
            pendingPosition = newState;
            pendingFirstFlag = useCompletelyVisible;
            pendingRecyclerView = recyclerView;
            return;
        }

        // 清除之前暂存的曝光请求
        pendingPosition = -1;
        pendingRecyclerView = null;

        // 获取当前可见的位置
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        // The cast holds for liveList, which initView gives a LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Positions are -1 when no item is fully visible. The gate below passes idle calls
        // (useCompletelyVisible true) only when newState is 0. Other calls pass if item 0 is fully
        // visible or isPlaying is set. For example, onScrolled with first fully visible item 3 is
        // dropped, while onResume always passes.
        int frontPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int endPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        // 检查位置是否在可见范围内
        boolean isPositionVisible = useCompletelyVisible ? newState == 0 :
                (frontPosition == 0 || isPlaying);


        // 如果条件不满足，不执行预加载
        if (!isPositionVisible) return;

        // 获取数据列表
        List<MixVideoBeans> list = ((MixVideoListPresenter) presenter).getMixVideoBeans();
        // With no data there is nothing to preload.
        if (list == null || list.size() == 0) return;

        // 执行预加载操作
        MixVideoPreloader.preloadMixVideos(frontPosition, endPosition, list, activity);

    }

    public final void loadFollowList() {
        // Logged out, or no user name: the header is hidden without a request.
        if (UserSession.isLogin() && StringUtils.isNotEmpty(UserSession.getUserName())) {
            ApiClient.getService().getFollowLiveList(UserSession.getUserName()).enqueue(new Callback<ResponseResult<List<FeedLiveFollowEntity>>>() {
                @Override
                public void onResponse(@NonNull Call<ResponseResult<List<FeedLiveFollowEntity>>> call, @NonNull Response<ResponseResult<List<FeedLiveFollowEntity>>> response) {
                    // A null body or null data, like onFailure, leaves the header exactly as it
                    // was.
                    if (response.body() != null && response.body().getData() != null) {
                        List<FeedLiveFollowEntity> list = response.body().getData();
                        if (list.size() > 0) {
                            multiFollowList.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) multiFollowList.getLayoutParams();
                            // The row height follows the count: 1 item uses 72dp with the single
                            // adapter, 2 use 48dp with the pair adapter, and 3 or more use 60dp
                            // with the multi adapter.
                            if (list.size() == 1) {
                                params.height = DisplayUtils.dp2px(getHostActivity(FeedLiveFragment.this), 72.0F);
                                singleFollowAdapter.setDatas(list);
                                multiFollowList.setAdapter(singleFollowAdapter);
                            } else if (list.size() == 2) {
                                params.height = DisplayUtils.dp2px(getHostActivity(FeedLiveFragment.this), 48.0F);
                                pairFollowAdapter.setDatas(list);
                                multiFollowList.setAdapter(pairFollowAdapter);
                            } else {
                                params.height = DisplayUtils.dp2px(getHostActivity(FeedLiveFragment.this), 60.0F);
                                multiFollowAdapter.setDatas(list);
                                multiFollowList.setAdapter(multiFollowAdapter);
                            }
                            // The count text shows the number of followed live streams, for
                            // example "4".
                            followCountText.setText(String.valueOf(list.size()));
                            followLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An empty list hides the header and clears the count.
                            multiFollowList.setVisibility(View.GONE);
                            followCountText.setText("");
                            followLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseResult<List<FeedLiveFollowEntity>>> call, @NonNull Throwable t) {

                }
            });
        } else {
            multiFollowList.setVisibility(View.GONE);
            followCountText.setText("");
            followLayout.setVisibility(View.GONE);
        }
    }

    private void uploadEvent() {
        // Replays the stashed exposure with isPlaying=true, which skips the item-0 check.
        if (pendingRecyclerView != null && liveList != null) {
            reportExposure(pendingRecyclerView, pendingPosition, pendingFirstFlag, true);
        }
    }

    /**
     * These static accessors expose private state given an instance; RefreshCallback uses some of
     * them.
     */
    public static Activity getHostActivity(FeedLiveFragment fragment) {
        return fragment.activity;
    }

    public static FeedLiveFollowAdapter getPairFollowAdapter(FeedLiveFragment fragment) {
        return fragment.pairFollowAdapter;
    }

    public static Handler getHandler(FeedLiveFragment fragment) {
        return fragment.handler;
    }

    public static BaseFeedPresenter getPresenter(FeedLiveFragment fragment) {
        return fragment.presenter;
    }

    public static FeedLiveFollowAdapter getMultiFollowAdapter(FeedLiveFragment fragment) {
        return fragment.multiFollowAdapter;
    }

    public static Runnable getScrollRunnable(FeedLiveFragment fragment) {
        return fragment.scrollRunnable;
    }

    public static FeedLiveFollowAdapter getSingleFollowAdapter(FeedLiveFragment fragment) {
        return fragment.singleFollowAdapter;
    }

    public static void setScrollRunnable(FeedLiveFragment fragment, Runnable scrollRunnable) {
        fragment.scrollRunnable = scrollRunnable;
    }

    public static void exposeListStatic(FeedLiveFragment fragment, RecyclerView recyclerView, int newState, boolean useCompletelyVisible, boolean isPlaying) {
        fragment.reportExposure(recyclerView, newState, useCompletelyVisible, isPlaying);
    }

    public static void showLoadMoreErrorStatic(FeedLiveFragment fragment) {
        fragment.showLoadMoreError();
    }

    public static void showEmptyErrorStatic(FeedLiveFragment fragment) {
        fragment.showEmptyError();
    }

    public static void finishRefreshStatic(FeedLiveFragment fragment, boolean success, boolean isRefresh) {
        fragment.finishRefresh(success, isRefresh);
    }

    /**
     * Callbacks from the presenter. Each callback's isEmpty value becomes finishRefresh's
     * isRefresh flag: true ends the pull-to-refresh indicator, false ends load-more.
     */
    public class RefreshCallback implements ListContext {
        @Override
        public void onLoadSuccess(boolean isEmpty, boolean isLastPage) {
            finishRefreshStatic(FeedLiveFragment.this, true, isEmpty);
            // Stopping the empty view and rechecking exposure makes items that just loaded report
            // themselves without waiting for a scroll.
            hideEmptyView();
            if (liveList != null) {
                liveList.checkExposure();
            }
        }

        @Override
        public void onLoadError(boolean isEmpty) {
            finishRefreshStatic(FeedLiveFragment.this, false, isEmpty);
            if (isEmpty) {
                // The error view appears only when there are no items at all; otherwise a toast is
                // shown.
                if (getPresenter(FeedLiveFragment.this).getDataList() == null || getPresenter(FeedLiveFragment.this).getDataList().size() <= 0)
                    showEmptyErrorStatic(FeedLiveFragment.this);
            } else {
                ToastUtils.show(getString(R.string.pull_bottom));
            }
        }

        @Override
        public void onLoadEmpty(boolean isEmpty) {
            finishRefreshStatic(FeedLiveFragment.this, false, isEmpty);
            if (isEmpty) {
                // With no items, the no-data view appears and load-more is turned off.
                if (getPresenter(FeedLiveFragment.this).getDataList() == null || getPresenter(FeedLiveFragment.this).getDataList().size() <= 0)
                    showLoadMoreErrorStatic(FeedLiveFragment.this);
            } else {
                ToastUtils.show(getString(R.string.pull_bottom));
            }
        }
    }

    public final void finishRefresh(boolean success, boolean isRefresh) {
        // The callback can arrive after unbinding, when the view fields are null.
        if (refreshLayout == null) {
            return;
        }
        if (isRefresh) {
            refreshLayout.finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
        }
    }

    public final void showEmptyLoading() {
        if (emptyView != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyView.showLoading(true);
        }
    }

    public final void showEmptyError() {
        if (emptyView != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyView.showNoNet();
        }
    }

    /**
     * Unlike the other helpers, this disables load-more as well, so the list can't page past an
     * empty result.
     */
    public final void showLoadMoreError() {
        emptyContainer.setVisibility(View.VISIBLE);
        emptyView.showNoData();
        refreshLayout.setEnableLoadMore(false);
    }

    @Subscribe
    public void onLogInOut(LogInOutEvent event) {
        refreshData();
        loadFollowList();
    }

    public void setCategory(String category) {
        this.category = category;
        if (StringUtils2.isNotEmpty(category)) {
            // pageKey and path feed the PageTrace built in setUserVisibleHint, so the category
            // should be set before the fragment becomes visible.
            this.pageKey = "columnList." + category;
            this.path = "app.torrilor.net/live/columnList/" + category;
        } else {
            this.pageKey = "columnList.default";
            this.path = "app.torrilor.net/live/columnList/default";
        }
    }

    public void onItemExposure(int minPos, int maxPost) {
        // 如果不在可见就不做功能
        if (!isResumed()) return;

        int size = 1;
        // The "home" category drops one item from the top of a range that starts at 0. For
        // example, min 0 and max 3 reports up to 2, while min 0 and max 1 becomes 0 and is
        // skipped.
        if ("home".equals(category) && minPos == 0) {
            maxPost = maxPost - size;
        }
        if (maxPost <= 0) return;
        // 获取数据列表
        List<MixVideoBeans> mixVideoBeans = ((MixVideoListPresenter) presenter).getMixVideoBeans();
        if (mixVideoBeans != null) {
            // current and referer come from the last visible transition in setUserVisibleHint.
            FeedExposureTracker.reportMixVideoExposure(minPos, maxPost, mixVideoBeans, current, referer, mChannel, mClassify);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible opens a page trace. Becoming hidden after that reports the stay time,
        // then resets the start time to -1 so a second hide doesn't report again.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();

            if (StringUtils2.isEmpty(path)) {
                current = new PageTrace(pageKey);
            } else {
                current = new PageTrace(pageKey, path);
            }

            // The global trace is updated before the page view is uploaded, so later events carry
            // this page as context.
            AnalysisConstants.setTrace(current, referer);
            LogReportUtils.uploadPageView(null, current, referer);
        } else if (view_start_time != -1) {
            long current_time = SystemClock.elapsedRealtime();
            // Integer division truncates to whole seconds; for example, 12,900 ms gives 12.
            long staying_time = (current_time - view_start_time) / 1000;// 转换为秒
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("totalTime", staying_time);
            LogReportUtils.uploadEventWithDuration("page_view_time", params, current, referer, staying_time);
            view_start_time = -1;
        }
        // Runs on every visibility change, so the delayed start fires on whichever comes last:
        // this call or onViewCreated.
        dispatchPendingStart();
        if (isVisibleToUser) {
            // Replays the exposure request that was stashed while the fragment was hidden.
            uploadEvent();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Preloads are released on both hide and show, and exposure is then re-evaluated with
        // isPlaying=true.
        VideoPreloader.getInstance().releaseAllAsync();
        VideoPreloadManager.getInstance().stopAllPreloads();
        reportExposure(liveList, 0, false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPlaying=true makes resume always preload the fully visible range, unless the fragment
        // isn't user-visible.
        reportExposure(liveList, 0, false, true);
    }

    @Subscribe
    public void onPreviewEvent(FeedPreviewEvent event) {
        FeedLogger.getInstance().w("event", "接收到预加载事件");
        // Only the start type triggers a preload; other preview events are just logged.
        if ("feed.preview.start".equals(event.getType())) {
            reportExposure(liveList, 0, false, true);
            FeedLogger.getInstance().w("event", "通过条件，执行预加载");
        }
    }

}
