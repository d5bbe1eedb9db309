/*
 * Runs a paged feed of popular Blink posts. Once the view exists and the page is visible, it shows
 * the cached last list and schedules a refresh, or asks the server for page one if there is no
 * cache. Refresh, load-more, preload and empty-view retry all go through requestPage, which sets
 * pageIndex and loadingMore and then shows the result in the adapter or the empty view. The list
 * view's callbacks drive exposure, stay-time and video-preload reports. EventBus events for login,
 * item updates and preview switches are handled only between onCreate and onDestroy.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkListResponseResult;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.FeedHintView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkFeedAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import unnamed.LogReportUtils;
import unnamed.AppPreferences;
import unnamed.StringUtils2;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.PrefsStore;
import unnamed.Logger5;
import unnamed.RankFeedPage;
import unnamed.FastCommentListener;
import unnamed.BlinkEvent;
import unnamed.FeedExposureTracker;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshListener3;
import unnamed.ToastUtils;
import unnamed.FeedLoadListener;
import unnamed.ChangeCallbackAdapter;
import unnamed.VideoPreloader2;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.ExposureTracker;

/**
 * Blink推荐
 */
public class BlinkHotFragment extends BaseFragment implements RankFeedPage {

    public SmartRefreshLayout refreshLayout;

    public ExpoRecycleView recycleView;

    public CSDNEmptyView emptyView;

    public FeedHintView feedHintView;

    /**
     * Holds the displayed list; its getDatas() is what refresh failures, exposure reports and the
     * preview-switch handler inspect.
     */
    public BlinkFeedAdapter adapter;

    /**
     * Optional, and told after every network reply or failure whether a refresh or a load-more
     * ended and whether a reply arrived at all.
     */
    public FeedLoadListener feedListener;

    /**
     * Tags this feed both for the adapter and for filtering BlinkNotifyBean events, so updates
     * meant for other feeds are ignored.
     */
    public String cacheFrom = "blink_from_hot";

    /**
     * Starts at 0 and is set to 1 by every refresh, so a load-more after a refresh asks for page
     * 2, then 3, and so on.
     */
    public int pageIndex = 0;

    /**
     * Number of items asked for per page on every request.
     */
    public int pageSize = 20;

    public boolean firstLoad = true;

    /**
     * Set when the view is created and cleared once tryLoadOnReady has done the first load, so
     * that load runs once per view creation.
     */
    public boolean viewCreated = false;

    /**
     * Mirrors the last setUserVisibleHint value; toasts and stay-time reports are suppressed while
     * this is false.
     */
    public boolean userVisible = false;

    //推荐对外曝光trace
    public PageTrace recommendTrace = new PageTrace("blink.recommend", "app.example/blink/recommend");

    //来源trace
    public PageTrace refererTrace;

    //所在tab页,供上报使用
    public String tabName = "热门";

    /**
     * Becomes true on the first request attempt, even one that fails for lack of network, and lets
     * login events trigger a refresh only after that.
     */
    public boolean requested;

    //上报推荐tab曝光时，记录range信息
    public int exposureStart = -1;

    public int exposureCount = -1;

    /**
     * Read only in initView, so setRefreshEnabled has to be called before the view is built to
     * affect pull-to-refresh.
     */
    public boolean refreshEnabled;

    /**
     * True only while a preload request is in flight; every exit path of requestPage sets it back
     * to false.
     */
    public boolean loadingMore;

    public boolean pendingLoad = false;

    public int retryCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_hot;
    }

    @Override
    public void initData() {
        // Needs recycleView to have been assigned by initView already, since the new adapter is
        // attached to it right away.
        adapter = new BlinkFeedAdapter(getContext(), cacheFrom);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads page one and shows a network toast if offline.
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // A preload already running is trusted to fetch the next page, so the manual
                // load-more spinner is simply stopped instead of sending a second request.
                if (loadingMore) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                requestData(false);
            }
        });
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }
        });

        // Marks the item at pos so its quick-comment box shows, then redraws only that row using
        // payload 10001 instead of rebinding it.
        recycleView.setOnRecycleCustomListener(new FastCommentListener() {
            @Override
            public void onShowFastComment(int pos) {
                // The size check only rules out an empty list; an out-of-range pos throws inside
                // the try and is just logged.
                if (adapter != null && adapter.mDatas != null && adapter.mDatas.size() > 0) {
                    try {
                        BlinkBean blinkBean = adapter.mDatas.get(pos);
                        if (blinkBean != null) {
                            blinkBean.isShowFastComment = true;
                            adapter.notifyItemChanged(pos, 10001);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        recycleView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onOffsetChanged(int pos, int offset) {
                Logger5.log("onConsumeCallback", "消费:  index:" + pos + "  count:" + offset);
                // Offset callbacks feed stay-time reporting, and range callbacks feed exposure
                // plus video preload, as chosen by the third argument of reportExposure.
                reportExposure(pos, offset, false);
            }

            @Override
            public void onRangeChanged(int pos, int offset, boolean checkExposure) {
                reportExposure(pos, offset, true);
            }
        });
        recycleView.setOnPreLoadListener(new ExpoRecycleView.OnPreLoadListener() {
            @Override
            public void onPreLoad() {
                if (loadingMore) {
                    return;
                }
                // Set before the request so further preload callbacks return early until this one
                // completes.
                loadingMore = true;
                Logger5.log("PRE_LOG", "开始预加载");
                // Preloads advance pageIndex like a normal load-more but pass showToast false, so
                // errors and the end of the list are not announced.
                requestPage(false, false);
            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity() != null) {
                    // Every scroll tells the shared exposure tracker that this list moved.
                    ExposureTracker.getInstance().onListScrolled(getActivity(), true, recycleView);
                }
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.refresh_blink_hot);
        recycleView = view.findViewById(R.id.recycle_blink_hot);
        emptyView = view.findViewById(R.id.view_blink_hot_empty);
        feedHintView = view.findViewById(R.id.view_feed_hint);
        // Applies the value set through setRefreshEnabled before the view was built.
        refreshLayout.setEnableRefresh(refreshEnabled);
        emptyView.showLoading(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here and unregistration in onDestroy bound the time in which the @Subscribe
        // methods receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        Logger5.log("BlinkVisibleLog", "热门" + (isVisibleToUser ? "显示" : "隐藏"));
        //在显示的时候，处理延时加载的工作
        tryLoadOnReady();
        // On show, the start time and referrer are recorded and a page view is sent; on hide, the
        // time spent is sent once.
        if (isVisibleToUser) {
            view_start_time = SystemClock.elapsedRealtime();
            refererTrace = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(recommendTrace, refererTrace);
            LogReportUtils.uploadPageView(null, recommendTrace, refererTrace);
        } else {
            if (view_start_time != -1) {
                // Whole seconds by integer division: 65400 ms visible gives 65. Resetting to -1
                // afterwards stops a second hide from reporting again.
                long viewStayTime = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> viewMap = new HashMap<>();
                viewMap.put("totalTime", viewStayTime);
                viewMap.put("trackingCode", "blink");
                LogReportUtils.uploadEventWithDuration("page_view_time", viewMap, recommendTrace, refererTrace, viewStayTime);
                view_start_time = -1;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoadOnReady();
    }

    /**
     * Runs from both setUserVisibleHint and onViewCreated because either may happen first; the
     * load proceeds only when both flags are true.
     */
    public final void tryLoadOnReady() {
        if (viewCreated && userVisible) {
            // Cleared first so a later visibility change does not repeat the initial load.
            viewCreated = false;
            // Cached items are shown at once, and a refresh is posted 200 ms later so the fresh
            // page replaces them after the cached list is on screen.
            if (PrefsStore.getLastBlinkData() != null && PrefsStore.getLastBlinkData().size() > 0) {
                showList(PrefsStore.getLastBlinkData(), false);
                //本地数据自动刷新
                if (refreshLayout != null) {
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.autoRefresh(0, 250, 1f, false);
                        }
                    }, 200);
                }
            } else {
                requestData(true);
            }
        }
    }

    /**
     * Replaces the whole list and hides the empty view; checkExposure then reports the newly
     * visible rows right away, without waiting for a scroll.
     */
    public final void showList(List<BlinkBean> data, boolean tip) {
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.setDatas(data);
        recycleView.checkExposure();
    }

    @Override
    public void scrollToTopAndRefresh() {
        if (refreshLayout != null) {
            recycleView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    public void reloadData() {
        requestData(true);
    }

    @Subscribe
    public void onLogin(LogInOutEvent logInOutEvent) {
        if (!requested) {
            return;
        }
        scrollToTopAndRefresh();
    }

    public final void requestData(boolean isRefresh) {
        requestPage(isRefresh, true);
    }

    /**
     * showToast false is used for silent preloads. When there is no network, the spinners are
     * stopped and loadingMore is reset without changing pageIndex.
     */
    public final void requestPage(final boolean isRefresh, final boolean showToast) {
        //记录当前已经发出过请求了
        requested = true;
        if (!NetworkUtil.isConnected()) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (showToast) {
                ToastUtils.show("网络错误");
            }
            loadingMore = false;
            return;
        }
        // A refresh restarts at page 1 and tells the list view it was scrolled. A load-more bumps
        // the index now and undoes the bump if the request fails.
        if (isRefresh) {
            pageIndex = 1;
            if (recycleView != null) {
                recycleView.notifyScrolled();
            }
        } else {
            pageIndex++;
        }
        // The reply arrives later in one of the two callbacks, which both stop the refresh and
        // load-more spinners and clear loadingMore.
        ApiClient.getService().getHotBlinkList(pageIndex, pageSize, AppPreferences.getClientSid()).enqueue(new ApiCallback<BlinkListResponseResult>() {
            @Override
            public void onFailure(ApiCall<BlinkListResponseResult> call, Throwable t) {
                Logger5.log("BLINK_HOT_FRAGMENT", "error:" + t.toString());
                if (feedListener != null) feedListener.onLoadFinished(isRefresh, false);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Undoes the increment, for example pageIndex 3 going back to 2, so the next
                // load-more asks for the same page again.
                if (!isRefresh) {
                    pageIndex--;
                }
                // The error view replaces the list only on a refresh with nothing shown; otherwise
                // the existing items stay visible.
                if (isRefresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showError();
                }
                if (showToast && userVisible) {
                    ToastUtils.show("数据异常");
                }
                loadingMore = false;
            }

            @Override
            public void onResponse(ApiCall<BlinkListResponseResult> call, ApiResponse<BlinkListResponseResult> response) {
                // Any HTTP reply counts as success for the listener, even one whose body code is
                // not 200.
                if (feedListener != null) feedListener.onLoadFinished(isRefresh, true);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (response != null && response.body() != null && response.body().code == 200) {
                    List<BlinkBean> blinks = response.body().getData();
                    if (blinks != null && blinks.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // A refresh replaces the list and overwrites the cache used by
                        // tryLoadOnReady; a load-more only appends.
                        if (isRefresh) {
                            //保存到本地缓存
                            PrefsStore.saveLastBlinkData(blinks);
                            //展示新数据
                            showList(blinks, true);
                            showTip("为您更新" + blinks.size() + "条内容");
                        } else {
                            adapter.addDatas(blinks);
                        }
                    } else {
                        // An empty page on refresh keeps the current items if there are any and
                        // otherwise shows the empty state. An empty load-more keeps the advanced
                        // pageIndex.
                        if (isRefresh) {
                            if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                                showTip("暂无新内容");
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showEmpty(true);
                            }
                        } else {
                            if (showToast && userVisible) {
                                ToastUtils.show("没有更多数据了");
                            }
                        }
                    }
                } else {
                    // A non-200 body is handled like a failure: the page index is rolled back, and
                    // the server's msg is preferred over the generic toast.
                    if (!isRefresh) {
                        pageIndex--;
                    }
                    if (isRefresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showError();
                    }
                    if (showToast && userVisible) {
                        if (response != null && response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                            ToastUtils.show(response.body().msg);
                        } else {
                            ToastUtils.show("数据异常");
                        }
                    }
                }
                loadingMore = false;
            }
        });
    }

    /**
     * 按需进行曝光上报
     */
    public final void reportExposure(int pos, int offset, boolean onscroll) {
        // The range is saved even when nothing is reported, so pagerSwitch can reuse the last
        // visible range later.
        this.exposureStart = pos;
        this.exposureCount = offset;
        // A zero or negative count, or an empty adapter, sends nothing. Range changes report
        // exposure and preload videos; offset changes report stay time only while visible.
        if (adapter != null && adapter.getDatas().size() > 0 && offset > 0) {
            if (onscroll) {
                FeedExposureTracker.reportBlinkExposureFromSource(pos, offset, adapter.getDatas(), recommendTrace, refererTrace, tabName);
                VideoPreloader2.preloadBlinkRange(pos, offset, adapter.getDatas(), getActivity());
            } else {
                //停留时长只在可见时上报
                if (userVisible) {
                    FeedExposureTracker.reportBlinkStayTime(pos, offset, adapter.getDatas(), recommendTrace, refererTrace, tabName);
                }
            }
        }
    }

    /**
     * Has effect only if called before initView, which is the only reader.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setFeedListener(FeedLoadListener feedListener) {
        this.feedListener = feedListener;
    }

    @Subscribe
    public void notifyData(BlinkNotifyBean notifyBean) {
        if (notifyBean != null && adapter != null && cacheFrom.equals(notifyBean.cacheFrom) && notifyBean.cacheIndex >= 0) {
            adapter.onBlinkNotify(notifyBean);
        }
    }

    @Subscribe
    public void pagerSwitch(final BlinkEvent event) {
        if (userVisible && event.getType().equals("blink.preview.switch") && exposureStart != -1 && exposureCount != -1 && adapter != null && adapter.getDatas() != null && getContext() != null) {
            //放在post里执行，是让其在视图走完流程之后执行
            recycleView.post(() -> reportPageExpose());
        }
    }

    /**
     * Preloads videos for the last recorded range, then tells the tracker that the list content
     * changed.
     */
    private void reportPageExpose() {
        VideoPreloader2.preloadBlinkRange(exposureStart, exposureCount, adapter.getDatas(), getActivity());
        if (getActivity() != null) {
            ExposureTracker.getInstance().onListUpdated(getActivity(), recycleView);
        }
    }

    public final void showTip(String tip) {
    }
}
