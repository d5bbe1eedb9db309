/*
 * Shows the hot list of blink posts: it pages them from the server with getHotBlinkList, keeps the
 * last refreshed page in PrefsStore so a cold start can draw it at once, and reports exposure,
 * stay time and page-view time. The first load waits until both onViewCreated and
 * setUserVisibleHint(true) have run, and it runs once. After that, pull-to-refresh, load-more,
 * silent preloading and EventBus events all go through requestData. requestData shares pageNumber,
 * isPreloading and the pending newDatas item with the insert and refresh paths. EventBus
 * registration spans onCreate to onDestroy, so the handlers can fire before the view or adapter
 * exist.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkListResponseResult;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.EffectiveBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.FeedHintView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkFeedAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppPreferences;
import unnamed.BlinkEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExposureTracker;
import unnamed.FeedExposureTracker;
import unnamed.ChangeCallbackAdapter;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.OnLoadMoreListener;
import unnamed.VideoPreloader2;
import unnamed.PrefsStore;
import unnamed.RankFeedPage;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/*
 * 微头条推荐列表
 * */
public class BlinkHotFragmentHome extends BaseFragment implements RankFeedPage {

    private FrameLayout uploadContainer;

    private SmartRefreshLayout refreshLayout;
    private ExpoRecycleView recyclerView;
    private CSDNEmptyView emptyView;
    private FeedHintView hintView;
    private BlinkFeedAdapter feedAdapter;
    private AppBarLayout appBarLayout;

    // 是否加载完成
    private boolean isViewCreated = false;
    // 是否显示
    private boolean isUserVisible = false;
    // 是否加载过
    private boolean isRequested;
    /**
     * Passed to the adapter, and compared with BlinkNotifyBean.cacheFrom so that only
     * notifications meant for this list are applied.
     */
    private String cacheFrom = "blink_from_hot";
    /**
     * pageNumber starts at 0. A refresh resets it to 1, each load-more or preload raises it before
     * the request, and a failed load-more lowers it again. Each request asks for pageSize (20)
     * items.
     */
    private int lastOffset, pageNumber = 0, pageSize = 20;
    /**
     * Makes showHint skip its first call, so the result of the first refresh never shows a banner.
     */
    private boolean isFirstLoad = true;
    /**
     * Trace sent with every exposure, stay-time and page-view report from this list.
     */
    private PageTrace blinkTrace = new PageTrace("blink.recommend", "app.example/blink/recommend");
    /**
     * Refreshed from AnalysisConstants.getReferer() each time the page becomes visible.
     */
    private PageTrace referTrace;
    private String tabName = "热门"; // 当前tab名字
    /**
     * True while a request from the preload listener is in flight, so a second preload does not
     * start. Every requestData exit path resets it to false.
     */
    private boolean isPreloading;
    //初始化标识
    private boolean isInit;
    //顶部新插入的数据
    private BlinkBean newDatas;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_hot_home;
    }

    private boolean noticeLoaded = false;

    /**
     * Needs recyclerView to be set already, so it must run after initView.
     */
    @Override
    public void initData() {
        feedAdapter = new BlinkFeedAdapter(getContext(), cacheFrom);
        recyclerView.setAdapter(feedAdapter);
    }

    /**
     * One of the two conditions for the first load. setUserVisibleHint(true) provides the other,
     * and whichever arrives second starts the load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        isFirstPagerInit();
    }

    /**
     * Only reloads a list that has already requested data once, so a tab that was never shown does
     * not fetch on login.
     */
    @Subscribe
    public void onLogin(LogInOutEvent event) {
        if (!isRequested) {
            return;
        }
        scrollToTopAndRefresh();
    }

    /**
     * Clearing isViewCreated means later visibility changes skip this block until the view is
     * created again. With a cached page, the cache is drawn first. After 200 ms an automatic
     * refresh starts, and its refresh listener reloads page 1. With no cache, page 1 is requested
     * directly.
     */
    private void isFirstPagerInit() {
        if (isViewCreated && isUserVisible) {
            isInit = true;
            isViewCreated = false;
            if (PrefsStore.getLastBlinkData() != null && PrefsStore.getLastBlinkData().size() > 0) {
                showData(PrefsStore.getLastBlinkData(), false);
                if (refreshLayout != null) {
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.autoRefresh(0, 250, 1f, false);
                        }
                    }, 200);
                }
            } else {
                loadData(true);
            }
        }
    }

    /**
     * The empty view starts in its loading state. It stays there until a response hides it or
     * switches it to error or empty.
     */
    @Override
    public void initView() {
        refreshLayout = ((SmartRefreshLayout) view.findViewById(R.id.refresh_blink_hot));
        recyclerView = view.findViewById(R.id.recycle_blink_hot);
        emptyView = view.findViewById(R.id.view_blink_hot_empty);
        hintView = view.findViewById(R.id.view_feed_hint);
        appBarLayout = view.findViewById(R.id.appbar);
        uploadContainer = view.findViewById(R.id.frag_upload_content);
        emptyView.showLoading(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Items that are null or have no blinkId are ignored. Before the first request the item is
     * only stored, so the first refresh merges it. If the list already has items, it is put in at
     * insertIndex and the list scrolls to the top. If the list is empty, the item is stored and a
     * refresh is forced so the refresh merges it.
     */
    public void insert(BlinkBean data) {
        if (data == null || StringUtils2.isEmpty(data.blinkId)) {
            return;
        }
        if (!isRequested) {
            // new
            newDatas = data;
        } else {
            // added
            if (feedAdapter.getDatas() != null && feedAdapter.getDatas().size() > 0) {
                // scroll top perform
                scrollToTop();
                // insert data
                feedAdapter.insertData(insertIndex, data);
            } else {
                // new
                newDatas = data;
                // scroll top perform
                scrollToTopAndRefresh();
            }
        }
    }

    /**
     * Applies only to notifications for this list's cacheFrom that carry a non-negative
     * cacheIndex, and only once the adapter exists.
     */
    @Subscribe
    public void notifyData(BlinkNotifyBean bean) {
        if (bean == null || feedAdapter == null) {
            return;
        }
        if (cacheFrom.equals(bean.cacheFrom) && bean.cacheIndex >= 0) {
            feedAdapter.onBlinkNotify(bean);
        }
    }

    /**
     * Position for items added by insert or merged into a refresh. Nothing here changes it from 0,
     * so new items land at the head.
     */
    private int insertIndex = 0;

    /**
     * Pull-to-refresh and the empty view's retry both reload page 1. Load-more is skipped while a
     * preload is running, because that preload is already fetching the next page.
     */
    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (isPreloading) {
                    refreshLayout.finishRefresh();
                    return;
                }
                loadData(false);
            }
        });
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // Offset changes report stay time for the visible range. Range changes report new exposure
        // and also preload videos for that range.
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onOffsetChanged(int offset, int count) {
                Logger5.log("onConsumeCallback", "消费:  index:" + offset + "  count:" + count);
                reportCurrentExposure(offset, count, false);
            }

            @Override
            public void onRangeChanged(int start, int changedLength, boolean needPerformNewLogic) {
                reportCurrentExposure(start, changedLength, true);
            }
        });
        // Preloading calls requestData with showBlockHint false, so it never shows toasts.
        // isPreloading stops it from firing twice.
        recyclerView.setOnPreLoadListener(new ExpoRecycleView.OnPreLoadListener() {
            @Override
            public void onPreLoad() {
                if (isPreloading) {
                    return;
                }
                isPreloading = true;
                Logger5.log("PRE_LOG", "开始预加载");
                requestData(false, false);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity() != null) {
                    ExposureTracker.getInstance().onListScrolled(getActivity(), true, BlinkHotFragmentHome.this.recyclerView);
                }
            }
        });
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否刷新
     */
    private void loadData(boolean isRefresh) {
        requestData(isRefresh, true);
    }

    /**
     * Sets isRequested before any other step, so even a request that fails on network counts as
     * the first load for onLogin, insert and resetScroll. Example of the page count: after a
     * refresh pageNumber is 1 and a preload makes it 2. If that request fails it drops back to 1,
     * so the next load-more asks for page 2 again.
     */
    private void requestData(boolean isRefresh, boolean showBlockHint) {
        isRequested = true;
        // Without a network no request is sent. The refresh and load-more spinners are still
        // closed so they don't stay open.
        if (!NetworkUtil.isNetworkAvailable()) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (showBlockHint) {
                ToastUtils.show("网络错误");
            }
            isPreloading = false;
            return;
        }
        if (isRefresh) {
            pageNumber = 1;
            if (recyclerView != null) {
                recyclerView.notifyScrolled();
            }
        } else {
            pageNumber++;
        }
        ApiClient.getService().getHotBlinkList(pageNumber, pageSize, AppPreferences.getClientSid())
                .enqueue(new ApiCallback<BlinkListResponseResult>() {
                    @Override
                    public void onFailure(ApiCall<BlinkListResponseResult> call, Throwable t) {
                        Logger5.log("BLINK_HOT_FRAGMENT", "error:" + t.toString());
                        if (!isRefresh) {
                            pageNumber--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        //数据为null, 显示空布局
                        if (isRefresh && (feedAdapter == null || (feedAdapter.getDatas() == null || feedAdapter.getDatas().size() <= 0))) {
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showError();
                        }
                        if (showBlockHint && isUserVisible) {
                            ToastUtils.show("数据异常");
                        }
                        isPreloading = false;
                    }

                    @Override
                    public void onResponse(ApiCall<BlinkListResponseResult> call, ApiResponse<BlinkListResponseResult> response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Only a body with code 200 counts as success. A missing body, or any
                        // other code, falls through to the error branch.
                        if (response != null && response.body() != null && response.body().code == 200) {
                            if (response.body().getData() != null && response.body().getData().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                if (isRefresh) {
                                    // The pending item is merged unless the server page already
                                    // holds the same blinkId. After merging, newDatas is cleared
                                    // so it is added only once.
                                    if (newDatas != null && !containsBlink(response.body().getData())) {
                                        // add
                                        response.body().getData().add(insertIndex, newDatas);
                                        // free
                                        newDatas = null;
                                    }
                                    // The saved page includes any merged item, so the next cold
                                    // start shows it from cache.
                                    PrefsStore.saveLastBlinkData(response.body().getData());
                                    showData(response.body().getData(), true);
                                    // tips
                                    showHint("为您更新" + response.body().getData().size() + "条内容");
                                } else {
                                    feedAdapter.addDatas(response.body().getData());
                                }
                            } else {
                                // An empty page on refresh keeps the current list and shows a
                                // hint, or shows the empty state if nothing is loaded. An empty
                                // load-more only raises a toast.
                                if (isRefresh) {
                                    if (feedAdapter != null && feedAdapter.getDatas() != null && feedAdapter.getDatas().size() > 0) {
                                        showHint("暂无新内容");
                                    } else {
                                        refreshLayout.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                        emptyView.showEmptyState(true);
                                    }
                                } else {
                                    if (showBlockHint && isUserVisible) {
                                        ToastUtils.show("没有更多数据了");
                                    }
                                }
                            }
                        } else {
                            // A failed load-more rolls pageNumber back, as onFailure does, so the
                            // same page is asked for again. The server's msg is shown when it has
                            // one.
                            if (!isRefresh) {
                                pageNumber--;
                            }
                            // 显示空布局
                            if (isRefresh && (feedAdapter == null || (feedAdapter.getDatas() == null || feedAdapter.getDatas().size() <= 0))) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showError();
                            }
                            if (showBlockHint && isUserVisible) {
                                if (response != null && response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                                    ToastUtils.show(response.body().msg);
                                } else {
                                    ToastUtils.show("数据异常");
                                }
                            }
                        }
                        isPreloading = false;
                    }
                });
    }

    /**
     * Replaces the whole adapter list, then has the RecyclerView recompute which rows are exposed.
     */
    private void showData(List<BlinkBean> data, boolean isRefresh) {
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        feedAdapter.setDatas(data);
        recyclerView.checkExposure();
    }

    /**
     * Matches by blinkId against newDatas. The caller checks that newDatas is non-null first.
     */
    private boolean containsBlink(List<BlinkBean> data) {
        for (int i = 0; i < data.size(); i++) {
            BlinkBean blink = data.get(i);
            if (blink != null && StringUtils2.isNotEmpty(blink.blinkId)) {
                if (blink.blinkId.equals(newDatas.blinkId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadNotice() {
        if (noticeLoading) {
            return;
        }
        // loading
        noticeLoading = true;
        // request
        ApiClient.getService().getEffectiveList().enqueue(new ApiCallback<ResponseResult<List<EffectiveBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<EffectiveBean>>> call, Throwable t) {
                // nothing
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<EffectiveBean>>> call, ApiResponse<ResponseResult<List<EffectiveBean>>> response) {
                if (response.body() != null && response.body().data != null && response.body().data.size() > 0) {
                    // build data
                    BlinkBean data = new BlinkBean();
                    data.type = BlinkBean.NOTICE;
                    data.setNoticeMsg(response.body().data);
                    // 插入到头部
                    if (feedAdapter != null && feedAdapter.getDatas() != null && feedAdapter.getDatas().size() > 0) {
                        feedAdapter.getDatas().add(0, data);
                    }
                }
            }
        });

    }

    /*重置RecyclerList位置*/
    public void resetScroll() {
        if (!isRequested) {
            return;
        }
        scrollToTop();
    }

    /*滚动到顶部并刷新*/
    @Override
    public void scrollToTopAndRefresh() {
        scrollToTop();
        if (refreshLayout != null) {
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Also resets the AppBarLayout behavior's offset to 0 so a collapsed header expands again.
     * This is done only when the behavior is AppBarLayout.Behavior and the offset is non-zero.
     */
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
        if (appBarLayout != null) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior && ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() != 0) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
            }
        }
    }

    private boolean isLoading;

    /*公告提示*/
    private void showHint(String text) {
        if (!StringUtils2.isEmpty(text) && hintView != null && !isFirstLoad) {
            hintView.setRemindContent(text);
            CSDNUtils.showRemindAnimation(hintView);
        }
        isFirstLoad = false;
    }

    private boolean noticeLoading = false;

    //上报当前的曝光
    private void reportCurrentExposure(int index, int count, boolean needPerformNewLogic) {
        this.index = index;
        this.count = count;

        if (feedAdapter == null || feedAdapter.getDatas().size() <= 0) {
            return;
        }
        if (count > 0) {
            if (needPerformNewLogic) {
                FeedExposureTracker.reportBlinkExposureFromSource(index, count, feedAdapter.getDatas(), blinkTrace, referTrace, tabName);
                VideoPreloader2.preloadBlinkRange(index, count, feedAdapter.getDatas(), getActivity());
            } else {
                if (isUserVisible) {
                    FeedExposureTracker.reportBlinkStayTime(index, count, feedAdapter.getDatas(), blinkTrace, referTrace, tabName);
                }
            }
        }
    }

    /**
     * The -1 values mark that no exposure range has been recorded yet. pagerSwitch then does
     * nothing.
     */
    private int index = -1;
    private int count = -1;

    /**
     * Acts only while this tab is visible, on events of type "blink.preview.switch", and after a
     * range has been recorded.
     */
    @Subscribe
    public void pagerSwitch(BlinkEvent event) {
        // 滑动页面时触发一下判断逻辑 , 同时tab也要可见的时候才去曝光
        if (isUserVisible) {
            if (event.getType().equals("blink.preview.switch")) {
                if (index != -1 && count != -1 && feedAdapter != null && feedAdapter.getDatas() != null && getContext() != null) {
                    // 上报曝光
                    recyclerView.post(BlinkHotFragmentHome.this::preloadAndReportExposure);
                }
            }
        }

    }

    /**
     * Uses the last range stored by reportCurrentExposure, then has ExposureTracker recheck the
     * rows on screen.
     */
    private void preloadAndReportExposure() {
        VideoPreloader2.preloadBlinkRange(index, count, feedAdapter.getDatas(), getActivity());
        if (getActivity() != null) {
            ExposureTracker.getInstance().checkVisibleItems(getActivity(), recyclerView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, not in onViewCreated, means events can arrive before the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Becoming visible may start the first load, marks the start of the view time and sends a page
     * view. Becoming hidden reports whole seconds viewed. For example, 95,400 ms elapsed gives 95
     * s.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        Logger5.log("BlinkVisibleLog", "热门" + (isVisibleToUser ? "显示" : "隐藏"));
        if (isVisibleToUser) {
            isFirstPagerInit();
            view_start_time = SystemClock.elapsedRealtime();
            referTrace = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(blinkTrace, referTrace);
            LogReportUtils.uploadPageView(null, blinkTrace, referTrace);
        } else {
            if (view_start_time != -1L) {
                long duration = (SystemClock.elapsedRealtime() - view_start_time) / 1000L;
                Map<String, Object> map = new HashMap<>();
                map.put("totalTime", duration);
                map.put("trackingCode", "blink");
                LogReportUtils.uploadEventWithDuration("page_view_time", map, blinkTrace, referTrace, duration);
                // Setting -1 stops a second hide from reporting the same view again.
                view_start_time = -1L;
            }
        }
    }
}
