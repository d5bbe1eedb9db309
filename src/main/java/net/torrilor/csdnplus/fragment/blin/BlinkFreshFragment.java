/*
 * Shows a paged feed of blink items with pull-to-refresh, load-more and silent pre-loading, and
 * reports exposure, stay time and page-view duration for analytics. The first load runs only once
 * both onViewCreated and setUserVisibleHint(true) have happened, whichever comes last. loadData
 * asks ApiClient for a page using the cursor pair lastId/lastActivityTime, then either replaces or
 * appends the adapter data and switches between the list and the empty view. The loading,
 * loadingMore and refreshSeq flags are shared across callbacks so overlapping requests do not
 * corrupt the list. EventBus subscriptions are registered in onCreate and removed in onDestroy.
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
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.Logger5;
import unnamed.RankFeedPage;
import unnamed.RecycleCustomListener;
import unnamed.BlinkEvent;
import unnamed.FeedExposureTracker;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshListener3;
import unnamed.ToastUtils;
import unnamed.ChangeCallbackAdapter;
import unnamed.VideoPreloader2;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.ExposureTracker;

/**
 * Blink新鲜推荐页
 */

public class BlinkFreshFragment extends BaseFragment implements RankFeedPage {

    public SmartRefreshLayout refreshLayout;

    /**
     * Defaults to false and is applied in initView, so pull-to-refresh stays disabled unless this
     * is set before the view is built.
     */
    public boolean enableRefresh;

    public ExpoRecycleView recyclerView;

    public CSDNEmptyView emptyView;

    public BlinkFeedAdapter adapter;

    /**
     * Set to true by the first loadData call and never cleared here, so it marks that a load has
     * ever been started; insert and onLogin branch on it.
     */
    public boolean loading;

    /**
     * Second half of the paging cursor, taken from the last item of each page and reset to null on
     * refresh.
     */
    public String lastActivityTime;

    /**
     * A blink waiting to be placed at insertPosition in the next refreshed page; it is dropped
     * without inserting if the page already holds the same blinkId.
     */
    public BlinkBean pendingBlink;

    public BlinkBean extraBlink;

    /**
     * Set in onViewCreated and consumed by tryRefreshOnShow, so the first load waits until the
     * page is also visible.
     */
    public boolean pendingFirstLoad = false;

    public boolean visible = false;

    /**
     * Tag passed to the adapter; notifyData ignores events whose cacheFrom differs from it.
     */
    public String cacheFrom = "blink_from_fresh";

    /**
     * Cursor id sent with each request; "0" means start from the first page.
     */
    public String lastId = "0";

    public int pageCount;

    public int pageSize = 20;

    public FeedHintView hintView;

    public boolean loadingMore;

    /**
     * Incremented by each refresh; load-more callbacks compare their captured copy to drop pages
     * that belong to an older list.
     */
    private int refreshSeq;

    public String channelName = "新鲜";//频道名

    public PageTrace referer;
    public PageTrace pageTrace = new PageTrace("blink.fresh", "app.example/blink/fresh");

    //记录当前可见区域
    public int firstPosition = -1;
    public int lastPosition = -1;
    /**
     * Index where pending or inserted blinks go; 0 puts them at the top.
     */
    public int insertPosition = 0;



    /**
     * 处理可见区域上报
     */
    private void reportExposure() {
        //发送预加载
        VideoPreloader2.preloadBlinkRange(firstPosition, lastPosition, adapter.getDatas(), getActivity());
        //发送统一曝光
        if (getActivity() != null) {
            ExposureTracker.getInstance().reportVisibleItems(getActivity(), recyclerView);
        }
    }

    /**
     * Requires pendingBlink to be non-null because its blinkId is read for every item; null items
     * and items with empty ids are skipped.
     */
    public final boolean containsBlinkId(List<BlinkBean> datas) {
        for (int index = 0; index < datas.size(); index++) {
            BlinkBean item = datas.get(index);
            if (item != null && StringUtils2.isNotEmpty(item.blinkId)) {
                if (item.blinkId.equals(pendingBlink.blinkId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void scrollToTopIfLoading() {
        if (loading) {
            scrollToTop();
        }
    }


    public final void tryRefreshOnShow() {
        // Both flags must be true; clearing pendingFirstLoad first means later visibility changes
        // do not trigger another automatic load.
        if (pendingFirstLoad && visible) {
            pendingFirstLoad = false;
            refreshData(true);
        }
    }

    public final void refreshData(boolean refresh) {
        loadData(refresh, true);
    }

    public final void loadData(boolean refresh, boolean needToast) {
        // On refresh the cursor is reset so the request returns the first page again.
        loading = true;
        if (refresh) {
            refreshSeq++;
            lastId = "0";
            lastActivityTime = null;
            if (recyclerView != null) {
                recyclerView.notifyScrolled();
            }
        }
        // Captures the sequence number so the callback can tell whether a refresh started after
        // this request was sent.
        final int seq = refreshSeq;
        ApiClient.getInstance().getBlinkList(lastId, pageSize, lastActivityTime).enqueue(new ApiCallback<BlinkListResponseResult>() {
            @Override
            public void onResponse(ApiCall<BlinkListResponseResult> call, ApiResponse<BlinkListResponseResult> resp) {
                // Only load-more responses are discarded. Example: load-more is sent with seq 3,
                // the user then refreshes and refreshSeq becomes 4, so the late page is not
                // appended to the new list.
                if (!refresh && seq != refreshSeq) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Success requires a non-null body with code 200; anything else falls through to
                // the error branch.
                if (resp.body() != null && resp.body().code == 200) {
                    List<BlinkBean> results = resp.body().getData();
                    if (results != null && results.size() > 0) {
                        // The cursor advances only when the last item is non-null; otherwise the
                        // old cursor is reused for the next page.
                        if (results.get(results.size() - 1) != null) {
                            lastId = results.get(results.size() - 1).blinkId;
                            lastActivityTime = results.get(results.size() - 1).activityTime;
                        }
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // A refresh replaces the whole list and merges in any pending blink, while
                        // load-more appends.
                        if (refresh) {
                            if (pendingBlink != null && !containsBlinkId(results)) {
                                results.add(insertPosition, pendingBlink);
                                pendingBlink = null;
                            }
                            adapter.setDatas(results);
                            recyclerView.checkExposure();
                            showHint("新鲜内容已更新");
                        } else {
                            adapter.addDatas(results);
                        }

                    } else {
                        // An empty refreshed page keeps the existing list and only shows a hint;
                        // the empty state appears only when nothing is shown yet.
                        if (refresh) {
                            if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                                showHint("暂无新内容");
                            } else {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showEmptyState(true);
                            }
                        } else {
                            // Pre-loads pass needToast=false, so an empty page from a pre-load
                            // stays silent.
                            if (needToast && visible) {
                                ToastUtils.show("没有更多数据了");
                            }
                        }
                    }
                } else {
                    // Existing content is kept on error; the reloadable error view replaces the
                    // list only for a refresh with no data on screen.
                    if (refresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showErrorWithReload();
                    }
                    if (needToast && visible) {
                        if (resp.body() != null && StringUtils2.isNotEmpty(resp.body().msg)) {
                            ToastUtils.show(resp.body().msg);
                        } else {
                            ToastUtils.show("数据异常");
                        }
                    }
                }
                // Clears the guard set by onPreLoad so the next pre-load can start.
                loadingMore = false;
                Logger5.log("PRE_LOG", "请求结束 :" + loadingMore);
            }

            @Override
            public void onFailure(ApiCall<BlinkListResponseResult> call, Throwable t) {
                // Same staleness check as onResponse, so a stale load-more failure leaves the
                // current list untouched.
                if (!refresh && seq != refreshSeq) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (refresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showErrorWithReload();
                }
                if (needToast && visible) {
                    ToastUtils.show("数据异常");
                }
                loadingMore = false;
                Logger5.log("PRE_LOG", "请求结束 :" + loadingMore);
            }
        });
    }

    public final void showHint(String content) {
        if (!StringUtils2.isEmpty(content) && hintView != null) {
            hintView.setRemindContent(content);
            CSDNUtils.showRemindAnimation(hintView);
        }
    }

    public final void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onRefreshRequested() {
        // Starts a refresh through the refresh layout instead of calling loadData directly.
        scrollToTop();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 统一处理曝光与预加载
     */
    public final void handleExposure(int startPos, int endPos, boolean scrolling) {
        // Positions are stored before the early return, so pagerSwitch and reportExposure can
        // still use them when the list is empty.
        this.firstPosition = startPos;
        this.lastPosition = endPos;
        if (adapter == null || adapter.getDatas().size() <= 0 || endPos <= 0) {
            return;
        }
        // Scrolling ranges report exposure and trigger video pre-loading; settled ranges report
        // stay time, but only while the page is visible.
        if (scrolling) {
            FeedExposureTracker.reportBlinkExposureFromSource(startPos, endPos, adapter.getDatas(), pageTrace, referer, channelName);

            //发送预加载
            VideoPreloader2.preloadBlinkRange(startPos, endPos, adapter.getDatas(), getActivity());
        } else if (visible) {
            FeedExposureTracker.reportBlinkStayTime(startPos, endPos, adapter.getDatas(), pageTrace, referer, channelName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_fresh;
    }

    @Override
    public void initData() {
        adapter = new BlinkFeedAdapter(getContext(), cacheFrom);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Logger5.log("PRE_LOG", "加载更多 :" + loadingMore);
                // If a silent pre-load is already running, the indicator is closed and no second
                // request is sent.
                if (loadingMore) {
                    BlinkFreshFragment.this.refreshLayout.finishRefresh();
                    return;
                }
                Logger5.log("PRE_LOG", "开始请求");
                // A user-triggered load-more shows toasts, unlike a pre-load, and does not set
                // loadingMore.
                refreshData(false);
            }
        });

        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });

        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onOffsetChanged(int startPosition, int endPosition) {
                // The settled range is reported as stay time (scrolling=false).
                handleExposure(startPosition, endPosition, false);
                Logger5.log("onConsumeCallback", "消费: " + " index:" + startPosition + "  count:" + endPosition);
            }

            @Override
            public void onRangeChanged(int positionStart, int itemCount, boolean isAttach) {
                // itemCount is passed as the end position, so handleExposure's endPos <= 0 check
                // also rejects an empty range.
                handleExposure(positionStart, itemCount, true);
            }
        });

        recyclerView.setOnRecycleCustomListener(new RecycleCustomListener() {

            @Override
            public void onMiddle(int position) {
                // Marks the item at the middle line so its quick-comment area is shown, then does
                // a partial rebind with a payload; exceptions from the lookup, such as an
                // out-of-range position, are caught and logged.
                if (adapter != null && adapter.mDatas != null && adapter.mDatas.size() > 0) {
                    try {
                        BlinkBean item = adapter.mDatas.get(position);
                        if (item != null) {
                            item.isShowFastComment = true;
                            adapter.notifyItemChanged(position, 10001);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                Logger5.log("onMiddleCallback", "中线: " + " index:" + position);
            }
        });

        recyclerView.setOnPreLoadListener(new ExpoRecycleView.OnPreLoadListener() {
            @Override
            public void onPreLoad() {
                // loadingMore makes pre-loads run one at a time; the flag is cleared at the end of
                // the response or failure callback.
                if (loadingMore) {
                    return;
                }
                loadingMore = true;
                Logger5.log("PRE_LOG", "开始预加载");
                loadData(false, false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getActivity() != null) {
                    // Every scroll is forwarded to the shared exposure tracker while the fragment
                    // is attached to an activity.
                    ExposureTracker.getInstance().notifyScroll(getActivity(), true, BlinkFreshFragment.this.recyclerView);
                }
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.refresh_blink_fresh);
        recyclerView = view.findViewById(R.id.recycle_blink_fresh);
        emptyView = view.findViewById(R.id.view_blink_fresh_empty);
        hintView = view.findViewById(R.id.view_feed_hint);
        // The empty view starts in its loading state before the first request is made.
        emptyView.showLoading(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setEnableRefresh(enableRefresh);
    }

    /**
     * Beans without a blinkId are ignored because they cannot be matched in containsBlinkId.
     */
    public void insert(BlinkBean bean) {
        if (bean == null || StringUtils2.isEmpty(bean.blinkId)) {
            return;
        }
        // Before any load has started, the bean is held and merged into the first refreshed page.
        if (!loading) {
            pendingBlink = bean;
        } else {
            // With data on screen, the list scrolls to the top and the bean is inserted in place;
            // with an empty list it is held and a refresh is started to bring it in.
            if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                scrollToTop();
                adapter.addData(insertPosition, bean);
            } else {
                pendingBlink = bean;
                onRefreshRequested();
            }
        }
    }

    @Subscribe
    public void notifyData(BlinkNotifyBean notifyBlink) {
        // Events are applied only when they carry this fragment's cacheFrom tag and a non-negative
        // cacheIndex.
        if (notifyBlink == null || adapter == null) {
            return;
        }
        if (!cacheFrom.equals(notifyBlink.cacheFrom)) {
            return;
        }
        if (notifyBlink.cacheIndex < 0) {
            return;
        }
        adapter.onBlinkNotify(notifyBlink);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        // Login or logout only reloads the feed if a load has already been started.
        if (!loading) {
            return;
        }
        onRefreshRequested();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready; if the page is already visible the first load starts here,
        // otherwise setUserVisibleHint starts it.
        pendingFirstLoad = true;
        tryRefreshOnShow();
    }

    @Subscribe
    public void pagerSwitch(BlinkEvent blinkEvent) {//预览图滑动
        // Reacts only to preview-switch events while visible, and only after handleExposure has
        // recorded a range.
        if (visible && blinkEvent.getType().equals("blink.preview.switch")) {
            if (firstPosition == -1 || lastPosition == -1) return;
            if (adapter != null && adapter.getDatas() != null
                    && getContext() != null) {
                // Posted to the view's message queue so the exposure report runs later on the UI
                // thread rather than inside the event delivery.
                recyclerView.post(this::reportExposure);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        Logger5.log("BlinkVisibleLog", "新鲜" + (isVisibleToUser ? "显示" : "隐藏"));
        if (isVisibleToUser) {
            // Records when the page became visible and publishes this page's trace with the
            // current referer before sending the page-view event.
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(pageTrace, referer);
            LogReportUtils.uploadPageView(null, pageTrace, referer);

        } else {
            if (view_start_time != -1) {
                // Whole seconds visible, truncated by integer division. Example: shown at 10000 ms
                // and hidden at 25500 ms gives 15500 / 1000 = 15.
                long totalTime = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> params = new HashMap<>();
                params.put("totalTime", totalTime);
                params.put("trackingCode", "blink");
                LogReportUtils.uploadEventWithDuration("page_view_time", params, pageTrace, referer, totalTime);
                // Resetting to -1 stops a repeated hide from reporting the same duration twice.
                view_start_time = -1;
            }
        }
        // Lets the first load start when visibility arrives after onViewCreated.
        tryRefreshOnShow();
    }
}
