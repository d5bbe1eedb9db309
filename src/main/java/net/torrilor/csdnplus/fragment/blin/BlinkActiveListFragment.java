/*
 * Shows a paged list of activity entries in a RecyclerView, with pull-to-refresh, load-more and an
 * empty or error view that can trigger a reload. The first load waits until the view has been
 * created and the fragment has been made visible, in either order. loadActiveList requests one
 * page from ApiClient and, in its callback, either fills the adapter or swaps the list for the
 * empty view. Each visibility change also records analytics: a page view when shown, and the time
 * on screen when hidden.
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
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkTopicAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.Logger5;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshListener3;
import unnamed.ToastUtils;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;

public class BlinkActiveListFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CSDNEmptyView emptyView;

    public BlinkTopicAdapter adapter;

    /**
     * These flags gate the first load in loadIfReady, and both are cleared once that load starts.
     */
    public boolean isCreated = false;
    public boolean isVisibleToUser = false;
    public PageTrace refererTrace;

    public String fromSource = "blink_from_topic";

    /**
     * The page number starts at 1. A refresh resets it to 1, and a load-more raises it before the
     * request is sent.
     */
    public int page = 1, pageSize = 20;

    public PageTrace pageTrace = new PageTrace("blink.activity", "app.torrilor.net/blink/activity");
    public String title = "活动";

    //尝试加载Fragment
    public final void loadIfReady() {
        // Clearing both flags makes this a one-shot load. Afterwards, setUserVisibleHint(true)
        // sets only isVisibleToUser, so it does not load again while isCreated stays false.
        if (isCreated && isVisibleToUser) {
            isCreated = false;
            isVisibleToUser = false;
            loadActiveList(true);
        }
    }

    //加载数据
    public final void loadActiveList(final boolean refresh) {
        // For example, at page 3 a load-more requests page 4. If that request fails, onFailure
        // brings the page back to 3.
        if (refresh)
            page = 1;
        else
            page++;
        ApiClient.getService().getActiveList(page, pageSize, false, 1, "").enqueue(new ApiCallback<ResponseResult<List<ActiveInfoBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<ActiveInfoBean>>> call, Throwable t) {
                // Both are finished because the same callback serves pull-to-refresh and
                // load-more, so whichever indicator is running stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed refresh leaves nothing valid to show, so the list is hidden behind the
                // reload view. A failed load-more keeps the rows already shown.
                if (refresh) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showErrorWithReload();
                } else {
                    // Undoing the increment means the next load-more asks for the same page again
                    // instead of skipping it.
                    page--;
                }
                ToastUtils.show("数据异常");
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<ActiveInfoBean>>> call, ApiResponse<ResponseResult<List<ActiveInfoBean>>> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response != null && response.body() != null) {
                    // A refresh replaces the adapter's rows, while a load-more appends to them.
                    if (response.body().data != null && response.body().data.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        if (refresh) {
                            adapter.setDatas(response.body().data);
                        } else {
                            adapter.addDatas(response.body().data);
                        }
                    } else {
                        // An empty first page shows the empty state. An empty later page only
                        // reports that there is no more data and keeps the list as it is.
                        if (refresh) {
                            refreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showEmptyState(true);
                        } else {
                            ToastUtils.show("没有更多数据了");
                        }
                    }
                } else {
                    // This branch runs when there is no response or no body. Only a refresh
                    // switches to the error view.
                    if (refresh) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showErrorWithReload();
                    }
                    if (response != null && response.body() != null && StringUtils2.isNotEmpty(response.body().msg)) {
                        ToastUtils.show(response.body().msg);
                    } else {
                        ToastUtils.show("数据异常");
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_active_list;
    }

    @Override
    public void initData() {
        // The adapter has to exist before any callback in loadActiveList calls setDatas or
        // addDatas.
        adapter = new BlinkTopicAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadActiveList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadActiveList(false);
            }
        });
        // The empty view's reload button repeats a full refresh from page 1.
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadActiveList(true);
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_blink_topic);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_blink_topic);
        emptyView = (CSDNEmptyView) view.findViewById(R.id.view_blink_topic_empty);
        // The empty view starts in its loading state until the first response decides what is
        // shown.
        emptyView.showLoading(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view now exists, so the load runs here if the fragment has already been marked
        // visible.
        isCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger5.log("BlinkVisibleLog", "话题" + (isVisibleToUser ? "显示" : "隐藏"));
        // The flag is stored before loadIfReady so that call sees the current visibility.
        this.isVisibleToUser = isVisibleToUser;
        loadIfReady();
        if (isVisibleToUser) {
            // The start time feeds the duration reported when the fragment is hidden again.
            view_start_time = SystemClock.elapsedRealtime();
            refererTrace = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(pageTrace, refererTrace);
            LogReportUtils.uploadPageView(null, pageTrace, refererTrace);
        } else {
            // A value of -1 means no visible period is being timed, so a hide without an earlier
            // show reports nothing.
            if (view_start_time != -1) {
                // Integer division truncates to whole seconds: 95999 ms gives 95.
                long totalTime = (SystemClock.elapsedRealtime() - view_start_time) / 1000;//单位：秒
                Map<String, Object> params = new HashMap<>();
                params.put("totalTime", totalTime);
                params.put("trackingCode", "blink");
                LogReportUtils.uploadEventWithDuration("page_view_time", params, pageTrace, refererTrace, totalTime);
                // Resetting the start time stops a second hide from reporting the same period
                // twice.
                view_start_time = -1;
            }
        }
    }
}
