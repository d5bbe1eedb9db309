/*
 * Shows a paged feed of blink posts for one activity, optionally filtered by a keyword. The first
 * load starts only once the view exists and the page is visible. After that, load-more, the empty
 * view's reload, login events and refreshToTop all call load, which fills the adapter and moves a
 * cursor made of the last activity time and blink id. The exposing recycler view passes visible
 * ranges to reportExposure, which caches them so setUserVisibleHint can replay them when the page
 * is shown again. An event bus subscription, held from onCreate to onDestroy, feeds item updates
 * and login changes into the list.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkListResponseResult;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkFeedAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import unnamed.StringUtils2;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.Logger5;
import unnamed.RecycleCustomListener;
import unnamed.FeedExposureTracker;
import unnamed.OnLoadMoreListener;
import unnamed.ToastUtils;
import unnamed.DataListener;
import unnamed.ChangeCallbackAdapter;
import unnamed.VideoPreloadManager;
import unnamed.VideoPreloader2;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.ExposureTracker;

public class BlinkTopicFragment extends BaseFragment {

    /**
     * Created in initData; the network callbacks and event handlers test it for null before
     * reading its data.
     */
    public BlinkFeedAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public ExpoRecycleView recycleView;
    public CSDNEmptyView emptyView;
    /**
     * The initial load runs only when both flags are true. viewCreated is cleared after that load,
     * so later visibility changes do not reload. userVisible keeps tracking visibility and also
     * gates toasts and stay-time reports.
     */
    public boolean viewCreated = false, userVisible = false;
    /**
     * Sent with every list request. A value of -1 makes loadWhenVisible show a data error instead
     * of loading. The field starts at 0, so that error case needs -1 to be set explicitly.
     */
    public int activityId;
    public DataListener dataListener;
    /**
     * Given to the adapter and compared in notifyData, so only update events that carry this same
     * tag reach this list.
     */
    public String cacheFrom = "blink_from_topic";
    public int pageSize = 20;
    //接口
    public String lastActivityTime = "0";
    /**
     * Together with lastActivityTime this is the paging cursor. "0"/"0" requests the first page,
     * and every refresh requests that page.
     */
    public String lastBlinkId = "0";
    public PageTrace currentTrace, refererTrace;
    public String trackName = "活动";
    public int loadCount;

    /**
     * Holds the last range passed to reportExposure. A value of -1 means no range has been seen
     * yet, and it stops setUserVisibleHint from replaying a preload.
     */
    public int exposeIndex = -1, exposeCount = -1;
    /**
     * Passed with each list request; null means no keyword filter.
     */
    public String keyword = null;

    public void setActivityId(int id) {
        this.activityId = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setTraces(PageTrace currentTrace, PageTrace refererTrace) {
        this.currentTrace = currentTrace;
        this.refererTrace = refererTrace;
    }

    /**
     * Both onViewCreated and setUserVisibleHint call this, because either can happen first.
     * Whichever one completes the pair triggers the single initial load.
     */
    public final void loadWhenVisible() {
        if (viewCreated && userVisible) {
            viewCreated = false;
            if (activityId == -1) {
                ToastUtils.showWarning("活动ID异常");
                emptyView.showDataError();
            } else {
                loadData(true);
            }
        }
    }

    public void refresh() {
        loadData(true);
    }

    public final void loadData(boolean isRefresh) {
        load(isRefresh, true);
    }

    /**
     * On a refresh the first page is requested and the response replaces the adapter data. Otherwise the
     * response is appended. loadData always passes true for isAutoLoadMore.
     */
    public final void load(boolean isRefresh, boolean isAutoLoadMore) {

        ApiClient
                .getInstance()
                .getBlinkList(isRefresh ? "0" : lastActivityTime, isRefresh ? "0" : lastBlinkId, activityId, keyword)
                .enqueue(new ApiCallback<BlinkListResponseResult>() {

                    @Override
                    public void onFailure(ApiCall<BlinkListResponseResult> call, Throwable throwable) {
                        // Both indicators are stopped on every outcome, since one callback serves
                        // both refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (dataListener != null) {
                            dataListener.onResult(isRefresh, false);
                        }
                        // The error view replaces the list only when a refresh fails with nothing
                        // shown yet. Items already on screen stay, and only the toast may appear.
                        if (isRefresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showErrorWithReload();
                        }
                        // The toast shows only while the page is visible, so a hidden tab fails
                        // silently.
                        if (isAutoLoadMore && userVisible) {
                            ToastUtils.showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onResponse(ApiCall<BlinkListResponseResult> call, ApiResponse<BlinkListResponseResult> response) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (dataListener != null) {
                            // The listener gets success only for a non-null body with code 200;
                            // any other response counts as a failure.
                            dataListener.onResult(isRefresh, response.body() != null && response.body().code == 200);
                        }
                        if ((response.body() == null || response.body().code != 200)) {
                            if (isRefresh && (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showErrorWithReload();
                            }
                            if (isAutoLoadMore && userVisible) {
                                if (response.body() != null && StringUtils2.isValid(response.body().msg)) {
                                    ToastUtils.showMessage(response.body().msg);
                                } else {
                                    ToastUtils.showMessage("数据异常");
                                }
                            }
                            return;
                        }

                        List<BlinkBean> list = response.body().getData();
                        // A non-empty page moves the cursor to its last item. If that item has
                        // activityTime "1700" and blinkId "42", the next load-more sends "1700"
                        // and "42". An empty page leaves the cursor unchanged.
                        if (list != null && list.size() > 0) {
                            //以最后一条的数据为下一页的起点
                            lastActivityTime = list.get(list.size() - 1).activityTime;
                            lastBlinkId = list.get(list.size() - 1).blinkId;
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                            if (isRefresh) {
                                adapter.setDatas(list);
                                // After the data is replaced, exposure is checked again so the new
                                // first screen gets reported without waiting for a scroll.
                                // Appended pages rely on the scroll-driven callbacks instead.
                                recycleView.checkExposure();
                            } else {
                                adapter.addDatas(list);
                            }
                        } else {
                            // An empty refresh keeps any items already shown. It switches to the
                            // empty state only when the adapter holds nothing.
                            if (isRefresh) {
                                if (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0) {
                                    refreshLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.showEmptyState(false);
                                }
                            } else {
                                if (isAutoLoadMore && userVisible) {
                                    ToastUtils.showMessage("没有更多数据了");
                                }
                            }
                        }
                    }
                });
    }


    /**
     * The range is cached before the early return, so a range seen while the list is empty can
     * still be replayed later. Range callbacks (isCallback true) report exposure and preload
     * videos even when the page is hidden. Offset callbacks report stay time only while the page
     * is visible. Nothing is reported when count is 0 or the adapter is empty.
     */
    public final void reportExposure(int index, int count, boolean isCallback) {
        //一直缓存最后一次数据
        this.exposeIndex = index;
        this.exposeCount = count;
        if (adapter == null || adapter.getDatas().size() <= 0 || count <= 0) {
            return;
        }

        if (isCallback) {
            // 上报曝光并预加载
            FeedExposureTracker.reportBlinkExposureFromSource(index, count, adapter.getDatas(), currentTrace, refererTrace, trackName);
            VideoPreloader2.preloadBlinkRange(index, count, adapter.getDatas(), getActivity());

        } else {
            // 仅在页面可见时上报
            if (!userVisible) {
                return;
            }
            FeedExposureTracker.reportBlinkStayTime(index, count, adapter.getDatas(), currentTrace, refererTrace, trackName);
        }
    }


    /**
     * Scrolls first so the replaced first page is shown from the top. onLogin also calls this for
     * every login event.
     */
    public void refreshToTop() {
        recycleView.scrollToPosition(0);
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_topic;
    }

    @Override
    public void initData() {
        // The adapter gets the same cacheFrom tag that notifyData compares against.
        adapter = new BlinkFeedAdapter(getContext(), cacheFrom);
        recycleView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Both exposure callbacks feed reportExposure. Offset changes count as stay time, and
        // range changes count as new exposure plus a video preload.
        recycleView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onOffsetChanged(int index, int count) {
                reportExposure(index, count, false);
                Logger5.log("onConsumeCallback", "消费:  index:" + index + "  count:" + count);
            }

            @Override
            public void onRangeChanged(int index, int count, boolean isScrollingDown) {
                reportExposure(index, count, true);
            }
        });
        recycleView.setOnRecycleCustomListener(new RecycleCustomListener() {
            @Override
            public void onMiddle(int index) {
                // Flags the item at the middle line to show its quick-comment area and redraws
                // only that row through a partial-update payload. The catch absorbs an index
                // outside the list, so a stale index is printed instead of crashing.
                if (adapter != null && adapter.mDatas != null && adapter.mDatas.size() > 0) {
                    try {
                        BlinkBean item = adapter.mDatas.get(index);
                        if (item != null) {
                            item.isShowFastComment = true;
                            adapter.notifyItemChanged(index, 10001);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Logger5.log("onMiddleCallback", "中线:  index:" + index);
            }
        });
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // Load-more is the only gesture on the refresh layout, because initView turns
        // pull-to-refresh off.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout idRefreshLayout) {
                loadData(false);
            }
        });

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getActivity is null once the fragment is detached, so scrolls are forwarded to
                // the shared tracker only while attached.
                if (getActivity() != null) {
                    ExposureTracker.getInstance().reportScroll(getActivity(), true, recycleView);
                }
            }
        });

    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.refresh_blink_topic);
        recycleView = view.findViewById(R.id.recycle_blink_topic);
        emptyView = view.findViewById(R.id.view_blink_topic_empty);
        emptyView.showLoading(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh stays disabled; refreshes come from refreshToTop, login events and the
        // empty view's reload.
        refreshLayout.setEnableRefresh(false);
    }

    @Subscribe
    public void notifyData(BlinkNotifyBean bean) {
        // Needs a matching cacheFrom and a non-negative cacheIndex, so updates from other feeds,
        // or updates without a position, are ignored.
        if (bean != null && adapter != null && cacheFrom.equals(bean.cacheFrom) && bean.cacheIndex >= 0) {
            adapter.onBlinkNotify(bean);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription spans the fragment's whole life
        // rather than just its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops video preloading and releases the shared exposure tracker when the list view is
        // torn down.
        VideoPreloadManager.getInstance().stopAllPreloads();
        ExposureTracker.getInstance().release();
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        refreshToTop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadWhenVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        loadWhenVisible();
        // On becoming visible, the cached range is replayed: its videos are preloaded again and
        // the tracker reports the list as visible. This needs a range already cached by
        // reportExposure and an attached context.
        if (isVisibleToUser && exposeIndex != -1 && exposeCount != -1 && adapter != null && adapter.getDatas() != null && getContext() != null) {
            VideoPreloader2.preloadBlinkRange(exposeIndex, exposeCount, adapter.getDatas(), getActivity());
            if (getActivity() != null) {
                ExposureTracker.getInstance().reportVisible(getActivity(), recycleView);
            }
        }
    }

}
