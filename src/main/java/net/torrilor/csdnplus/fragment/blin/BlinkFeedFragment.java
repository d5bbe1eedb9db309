/*
 * Shows a paged feed of blink posts from one of three sources (hot, fresh or vote), chosen by
 * setBlinkSource. Pull-to-refresh, load-more, the empty-view retry, scroll preloading and login
 * events all lead into requestPage, whose ResponseCallback updates the adapter, the paging state
 * and the empty or error view. The hot feed pages by a page counter, while fresh and vote use the
 * last item's id and activity time as a cursor. The flags started and preloading coordinate these
 * requests. The visible range reported by the exposure listener drives video preloading and
 * exposure reporting, and the fragment listens on EventBus from onCreate to onDestroy.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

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
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.BaseListAdapter;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import unnamed.AppPreferences;
import unnamed.StringUtils2;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.PrefsStore;
import unnamed.Logger5;
import unnamed.RankFeedPage;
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
import unnamed.RecycleCustomListener;
import unnamed.LoadResultListener;

public class BlinkFeedFragment extends AutoPageFragment implements RankFeedPage {
    public SmartRefreshLayout refreshLayout;
    public ExpoRecycleView recycleView;
    public CSDNEmptyView emptyView;
    public FeedHintView hintView;
    public LoadResultListener listener;
    /**
     * Page number used only by the hot feed. A refresh resets it to 1 and each load-more raises it
     * before the request. A failed or rejected load-more lowers it again, so the next attempt asks
     * for the same page.
     */
    public int page = 0;
    public int pageSize = 20;
    public BlinkFeedAdapter adapter;
    /**
     * Stays true until the first showHintContent call. That first call only clears the flag, so a
     * hint is displayed from the second call with a non-empty hint onward.
     */
    public boolean hintPending = true;

    /**
     * Holds a blink inserted before any request has started, or while the list is empty. A refresh
     * of the fresh feed puts it first unless the response already contains its id.
     */
    public BlinkBean pendingBean;
    /**
     * Hold the two values from the latest exposure callback. Both are -1 until the first report,
     * and pagerSwitch does nothing while either is still -1.
     */
    public int firstVisible = -1;
    public int lastVisible = -1;
    /**
     * Also decides whether pull-to-refresh is enabled in initView. On a login event it picks an
     * animated scroll-to-top refresh over a silent requestData(true).
     */
    public boolean refreshOnLogin = true;

    /**
     * Cursor for the fresh and vote feeds, taken from the last item of the latest non-empty page.
     * A refresh resets the id to "0" and the time to null.
     */
    public String lastBlinkId;
    public String lastActivityTime;
    public String blinkSource = "blink_from_hot";
    /**
     * Set at the start of every requestPage and never cleared; insert and onLogin use it to tell
     * whether a load has been attempted.
     */
    public boolean started; // 开始过请求

    /**
     * Set by onPreLoad and cleared on every exit of a request: the offline path and both callback
     * outcomes. While set, further preloads are skipped and a user load-more returns early.
     */
    public boolean preloading; // 正在预加载

    @Override
    public void loadData() {
        // Only the hot source uses the stored list. A non-empty cached list is shown at once, then
        // autoRefresh animates a pull-to-refresh whose listener calls requestData(true) to replace
        // it.
        if ("blink_from_hot".equals(blinkSource) && PrefsStore.getLastBlinkData() != null && PrefsStore.getLastBlinkData().size() > 0) {
            applyDataList(PrefsStore.getLastBlinkData(), false);
            if (refreshLayout != null) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.autoRefresh(0, 250, (float) 1.0, false);
                    }
                }, 200);
            }
        } else {
            requestData(true);
        }
    }

    @Override
    public PageTrace createPageTrace() {
        return new PageTrace(pageKey, path);
    }


    @Override
    public Map<String, Object> getExtraParams() {
        Map<String, Object> params = super.getExtraParams();
        // Adds the tracking code to the map returned by the parent and hands back that same map.
        params.put("trackingCode", "blink");
        return params;
    }

    @Override
    public void onPageViewTimed(long duration) {
        super.onPageViewTimed(duration);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Only the hot and fresh sources send a homepage page-view event; the vote source sends
        // none.
        if ("blink_from_hot".equals(blinkSource)) {
            AnalysisTrackingUtils.trackHomepagePv("动态热门");
        } else if ("blink_from_fresh".equals(blinkSource)) {
            AnalysisTrackingUtils.trackHomepagePv("动态最新");
        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        try {
            if (refreshLayout != null) {
                // Scrolls to the first item before the refresh animation starts; the refresh
                // listener then requests page 1 or resets the cursor.
                recycleView.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_hot;
    }

    /**
     * Linear scan comparing each blinkId with pendingBean's id, skipping null entries and empty
     * ids. For ids [a, b] and a pending b it returns true. The caller must ensure pendingBean is
     * non-null.
     */
    public final boolean containsBlink(List<BlinkBean> beanList) {
        for (int i = 0; i < beanList.size(); i++) {
            BlinkBean tempBlink = beanList.get(i);
            if (tempBlink != null && StringUtils2.isNotEmpty(tempBlink.blinkId)) {
                if (tempBlink.blinkId.equals(pendingBean.blinkId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void initData() {
        // The adapter is built with the current source, so setBlinkSource has to run before this.
        adapter = new BlinkFeedAdapter(getContext(), blinkSource);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A preload already fetching the next page will append it and finish the load-more
                // state, so no second request starts here.
                if (preloading) {
                    BlinkFeedFragment.this.refreshLayout.finishRefresh();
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
        recycleView.setOnRecycleCustomListener(new RecycleCustomListener() {
            @Override
            public void onMiddleLine(int index) {
                // Flags the item at the middle line to show its fast comment and notifies with
                // payload 10001, so the adapter can do a partial bind instead of a full one. An
                // index outside the list is caught and printed.
                if (adapter != null && adapter.mDatas != null && adapter.mDatas.size() > 0) {
                    try {
                        BlinkBean blinkBean = adapter.mDatas.get(index);
                        if (blinkBean != null) {
                            blinkBean.isShowFastComment = true;
                            adapter.notifyItemChanged(index, 10001);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Logger5.log("onMiddleCallback", "中线:  index:" + index);
            }
        });
        // Offset changes report stay time (isReleased false), while range changes report exposure
        // and preload videos (isReleased true).
        recycleView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onOffsetChanged(int xOffset, int yOffset) {
                Logger5.log("onConsumeCallback", "消费:  index:" + xOffset + "  count:" + yOffset);
                reportExposure(xOffset, yOffset, false);
            }

            @Override
            public void onRangeChanged(final int begin, final int count, boolean isYRange) {
                reportExposure(begin, count, true);
            }
        });
        recycleView.setOnPreLoadListener(new ExpoRecycleView.OnPreLoadListener() {
            @Override
            public void onPreLoad() {
                if (preloading) {
                    return;
                }
                preloading = true;
                Logger5.log("PRE_LOG", "开始预加载");
                // Fetches the next page silently (showToast false) before the user reaches the
                // end; a refresh is never triggered here.
                requestPage(false, false);
            }
        });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Forwards scrolling to ExposureTracker only while the fragment is attached to an
                // activity.
                if (getActivity() != null) {
                    ExposureTracker.getInstance().onScroll(getActivity(), true, recycleView);
                }
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_blink_hot);
        recycleView = view.findViewById(R.id.recycle_blink_hot);
        emptyView = view.findViewById(R.id.view_blink_hot_empty);
        hintView = view.findViewById(R.id.view_feed_hint);
        // Read once when the views are built, so setRefreshOnLogin affects the gesture only if
        // called before initView.
        refreshLayout.setEnableRefresh(refreshOnLogin);
        emptyView.showLoading(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * There are three cases. Before any request the bean is only stashed. With items shown it is
     * put at the top and the list scrolls there. If a load was started but the list is empty, it
     * is stashed and a refresh runs, and only a fresh-feed refresh places it.
     */
    public void insert(BlinkBean bean) {
        if (bean == null || StringUtils2.isEmpty(bean.blinkId)) {
            return;
        }
        if (!started) {
            pendingBean = bean;
        } else if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            recycleView.scrollToPosition(0);
            adapter.addData(0, bean);
        } else {
            pendingBean = bean;
            scrollToTopAndRefresh();
        }
    }

    public final boolean isFreshOrVote() {
        return "blink_from_fresh".equals(blinkSource) || "blink_from_vote".equals(blinkSource);
    }

    public final void applyDataList(List<BlinkBean> dataList, boolean isRefresh) {
        // Replaces the whole list and then rechecks exposure, so items visible right after the
        // swap are counted.
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        adapter.setDatas(dataList);
        recycleView.checkExposure();
    }

    public void refresh() {
        requestData(true);
    }

    public final void requestData(boolean isRefresh) {
        requestPage(isRefresh, true);
    }

    @Subscribe
    public void notifyData(BlinkNotifyBean bean) {
        // Only notifications whose cacheFrom matches this fragment's source and whose cacheIndex
        // is non-negative reach the adapter, so fragments for other sources ignore them.
        if (bean != null && adapter != null && blinkSource.equals(bean.cacheFrom) && bean.cacheIndex >= 0) {
            adapter.onBlinkNotify(bean);
        }
    }

    public final void requestPage(final boolean isRefresh, final boolean showToast) {
        // Set before the network check, so an offline attempt also counts as started for insert
        // and onLogin.
        started = true;
        if (!NetworkUtil.isNetworkAvailable()) {
            refreshLayout.finishRefresh(); // 关闭
            refreshLayout.finishLoadMore(); // 关闭
            if (showToast) {
                ToastUtils.show("网络错误");
            }
            preloading = false;
            return;
        }
        // Example for the hot feed: a refresh sends page 1, two load-mores send pages 2 and 3, and
        // a failure on page 3 puts page back to 2. For fresh or vote a refresh sends id "0" with
        // no time, and a load-more sends the cursor from the previous response.
        if (isRefresh) {
            if (recycleView != null) {
                recycleView.notifyScrolled();
            }
            if (isFreshOrVote()) {
                lastBlinkId = "0";
                lastActivityTime = null;
            } else {
                page = 1;
            }
        } else {
            if (!isFreshOrVote()) {
                page = page + 1;
            }
        }
        if ("blink_from_hot".equals(blinkSource)) {
            ApiClient.getInstance().getHotBlinkList(page, pageSize,
                    AppPreferences.getClientSid()).enqueue(new ResponseCallback(isRefresh, showToast));
        } else if ("blink_from_fresh".equals(blinkSource)) {
            ApiClient.getInstance().getFreshBlinkList(lastBlinkId, pageSize, lastActivityTime).enqueue(new ResponseCallback(isRefresh, showToast));
        } else if ("blink_from_vote".equals(blinkSource)) {
            ApiClient.getInstance().getVoteBlinkList(lastBlinkId, pageSize).enqueue(new ResponseCallback(isRefresh, showToast));
        }
    }

    /**
     * Each request gets its own callback carrying its isRefresh and showToast, so a late response
     * is handled as the kind of request it belongs to.
     */
    public class ResponseCallback implements ApiCallback<BlinkListResponseResult> {
        public boolean isRefresh;
        public boolean showToast;

        public ResponseCallback(boolean isRefresh, boolean showToast) {
            this.isRefresh = isRefresh;
            this.showToast = showToast;
        }

        @Override
        public void onFailure(ApiCall<BlinkListResponseResult> call, Throwable t) {
            Logger5.log("BLINK_HOT_FRAGMENT", "error:" + t.toString());
            // Undoes the page increment of a failed hot-feed load-more; refreshes and cursor feeds
            // have nothing to undo.
            if (!isRefresh && !isFreshOrVote()) {
                page = page - 1;
            }
            if (listener != null) {
                listener.onLoadResult(isRefresh, false);
            }
            refreshLayout.finishRefresh(); // 关闭
            refreshLayout.finishLoadMore(); // 关闭
            // The error view replaces the list only when a refresh fails with nothing displayed;
            // items already shown stay visible.
            if (isRefresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showError();
            }
            // Toasts need both showToast and a visible page, so preloads and hidden tabs fail
            // silently.
            if (showToast && userVisible) {
                ToastUtils.show("数据异常");
            }
            preloading = false;
        }

        @Override
        public void onResponse(ApiCall<BlinkListResponseResult> call, ApiResponse<BlinkListResponseResult> response) {
            refreshLayout.finishRefresh(); // 关闭
            refreshLayout.finishLoadMore(); // 关闭
            // Success needs a non-null body with code 200; any other code takes the same path as a
            // failure, including the page rollback.
            if (response.body() != null && response.body().code == 200) {
                List<BlinkBean> dataList = response.body().getData();
                if (listener != null) {
                    listener.onLoadResult(isRefresh, true);
                }
                if (dataList != null && dataList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (isFreshOrVote()) {
                        // The cursor comes from the last element: for 20 items, index 19. A null
                        // last element leaves the previous cursor in place.
                        int length = dataList.size() - 1;
                        if (dataList.get(length) != null) {
                            lastBlinkId = dataList.get(length).blinkId;
                            lastActivityTime = dataList.get(length).activityTime;
                        }
                    }
                    // The pending blink is merged only on a fresh-feed refresh. It is cleared only
                    // when it was actually prepended, so if the response already contains it,
                    // pendingBean stays set.
                    if ("blink_from_fresh".equals(blinkSource) && isRefresh && pendingBean != null) {
                        if (!containsBlink(dataList)) {
                            dataList.add(0, pendingBean);
                            pendingBean = null;
                        }
                    }
                    // A refresh replaces the list and a load-more appends to it.
                    if (isRefresh) {
                        applyDataList(dataList, true);
                    } else {
                        adapter.addDatas(dataList);
                    }
                } else {
                    if (isRefresh) {
                        // An empty refresh shows the empty state only if nothing is displayed; an
                        // empty load-more means the end of the feed.
                        if (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0) {
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showEmptyState(true);
                        }
                    } else {
                        if (showToast && userVisible) {
                            ToastUtils.show("没有更多数据了");
                        }
                    }
                }
            } else {
                if (!isRefresh && !isFreshOrVote()) {
                    page = page - 1;
                }
                if (listener != null) {
                    listener.onLoadResult(isRefresh, false);
                }
                if (isRefresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showError();
                }
                if (showToast && userVisible) {
                    // The server's own message is preferred for the toast, with the generic error
                    // text as the fallback.
                    if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                        ToastUtils.show(response.body().msg);
                    } else {
                        ToastUtils.show("数据异常");
                    }
                }
            }
            // Runs after either outcome so the next preload can start.
            preloading = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the subscriber methods below receive events
        // only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        // Login changes before the first load are ignored, since no list exists yet to update.
        if (!started) {
            return;
        }
        if (refreshOnLogin) {
            scrollToTopAndRefresh();
        } else {
            requestData(true);
        }
    }

    public void setRefreshOnLogin(boolean refreshOnLogin) {
        this.refreshOnLogin = refreshOnLogin;
    }

    @Subscribe
    public void pagerSwitch(BlinkEvent event) {
        // Acts only when the page is visible, the event type is the preview switch and a range has
        // already been reported. The work is posted to the RecyclerView's queue instead of running
        // inside the event call.
        if (userVisible && event.getType().equals("blink.preview.switch") && firstVisible != -1 && lastVisible != -1) {
            BaseListAdapter listAdapter = adapter;
            if (listAdapter != null && listAdapter.getDatas() != null && getContext() != null) {
                recycleView.post(() -> refreshExposure());
            }
        }
    }

    private void refreshExposure() {
        // Preloads videos for the last reported range with the current data, then rechecks
        // exposure if still attached.
        VideoPreloader2.preloadBlinkRange(firstVisible, lastVisible, adapter.getDatas(), getActivity());
        if (getActivity() != null) {
            ExposureTracker.getInstance().check(getActivity(), recycleView);
        }
    }

    /**
     * Also sets pageKey and path, which createPageTrace uses. An unrecognised source keeps the
     * previous values, and requestPage then sends no request for it.
     */
    public void setBlinkSource(String blinkSource) {
        this.blinkSource = blinkSource;

        if ("blink_from_hot".equals(blinkSource)) {
            pageKey = "blink.recommend";
            path = "app.torrilor.net/blink/recommend";
        } else if ("blink_from_fresh".equals(blinkSource)) {
            pageKey = "blink.fresh";
            path = "app.torrilor.net/blink/fresh";
        } else if ("blink_from_vote".equals(blinkSource)) {
            pageKey = "blink.vote";
            path = "app.torrilor.net/blink/vote";
        }
    }

    public void setListener(LoadResultListener listener) {
        this.listener = listener;
    }

    public final void showHintContent(String hint) {
        if (!StringUtils2.isEmpty(hint) && hintView != null) {
            // A non-empty hint is displayed with the remind animation only once hintPending has
            // been cleared; otherwise this call just clears it.
            if (!hintPending) {
                hintView.setRemindContent(hint);
                CSDNUtils.showRemindAnimation(hintView);
                return;
            }
        }
        hintPending = false;
    }

    @Override
    public void setChannel(String channel) {
        mChannel = channel;
    }

    public final void reportExposure(int xOffset, int yOffset, boolean isReleased) {
        // The two values are stored as received, even when reporting is then skipped.
        this.firstVisible = xOffset;
        this.lastVisible = yOffset;

        BaseListAdapter listAdapter = adapter;
        // Nothing is reported while the adapter has no items or the second value is zero or
        // negative.
        boolean condition = listAdapter != null && listAdapter.getDatas().size() > 0 && yOffset > 0;
        if (!condition) {
            return;
        }

        // A range change reports exposure and preloads videos; an offset change reports stay time,
        // and only while the page is visible.
        if (isReleased) {
            FeedExposureTracker.reportBlinkExposure(xOffset, yOffset, adapter.getDatas(), mChannel, current, referer);
            VideoPreloader2.preloadBlinkRange(firstVisible, lastVisible, adapter.getDatas(), getActivity());
        } else if (userVisible) {
            FeedExposureTracker.reportBlinkStayTime(xOffset, yOffset, adapter.getDatas(), current, referer, mChannel);
        }
    }
}
