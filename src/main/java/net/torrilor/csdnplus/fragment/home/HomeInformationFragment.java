/*
 * Shows a paged news feed in a refreshable list. initView binds the three views, initData attaches
 * a linear layout manager and the adapter, and initListener routes pull-down, pull-up and the
 * empty view's retry into loadPage. loadPage picks one of two endpoints from an experiment
 * treatment and enqueues an asynchronous request. The callback replaces or appends the adapter's
 * items, or shows the empty state or a toast. pageNumber and lastTimestamp are the paging cursor
 * that successive loadPage calls share.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeInformationBean;
import net.torrilor.csdnplus.bean.HomeInformationResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeInformationAdapter;
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ABTestingUtils;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.FeedExposureTracker;
import unnamed.LogReportUtils;
import unnamed.OnLoadMoreListener;
import unnamed.RankFeedPage;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class HomeInformationFragment extends AutoPageFragment implements RankFeedPage {

    public SmartRefreshLayout refreshLayout;
    public ExpoRecycleView recycleView;
    public CSDNEmptyView emptyView;

    public HomeInformationAdapter adapter;
    /**
     * Cursor for the timestamp endpoint: cleared on refresh, then set from the last item of each
     * non-empty page. If that item is null, the previous value is kept.
     */
    public String lastTimestamp;

    /**
     * Sent only by the page-based endpoint; the timestamp request passes 0 in that position.
     */
    public int pageSize = 20;
    /**
     * Counts from 1. For example, a refresh sets it to 1, two load-mores make it 3, and a network
     * failure on the third load-more brings it back to 3.
     */
    public int pageNumber = 1;

    @Override
    public void loadData() {
        loadPage(true);
    }

    @Override
    public PageTrace createPageTrace() {
        return new PageTrace("home.news");
    }

    @Override
    public void onPageShown() {
        AnalysisTrackingUtils.trackTabShow("资讯");
    }

    /**
     * On a refresh the message is dropped and the empty view is used instead. On a load-more it is
     * toasted, so the list already shown stays in place.
     */
    public final void showFailureMessage(boolean refreshStatus, String message) {
        if (refreshStatus) {
            emptyView.showEmptyState(true);
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * A refresh restarts at page 1 with no cursor. A load-more advances pageNumber before the
     * request is sent, and a network failure of that request restores it.
     */
    public final void loadPage(final boolean refreshStatus) {
        if (refreshStatus) {
            pageNumber = 1;
            lastTimestamp = null;
        } else {
            pageNumber ++;
        }
        String treatment = ABTestingUtils.getTreatment(529);
        // the experiment (or the local switch) selects page-based loading instead of timestamp-based loading
        boolean newVersion = (StringUtils2.isNotEmpty(treatment) && treatment.contains("exp")) || ABTestingUtils.flagB;
        // Both endpoints receive pageNumber, which was already adjusted above. lastTimestamp goes
        // only to the timestamp endpoint and is null on a refresh.
        ApiCall<ResponseResult<HomeInformationResult>> request = newVersion ?
                ApiClient.getService().getNewsList(pageNumber, pageSize) :
                ApiClient.getService().getNewsListByTimestamp(lastTimestamp, pageNumber, 0);
        request.enqueue(new ApiCallback<ResponseResult<HomeInformationResult>>() {

            @Override
            public void onFailure(ApiCall<ResponseResult<HomeInformationResult>> call, Throwable t) {
                // A refresh already reset pageNumber to 1, so only a load-more has an increment to
                // undo. Empty or error responses in onResponse do not undo it.
                if (!refreshStatus) {
                    pageNumber --;
                }
                showFailureMessage(refreshStatus, "网络异常");
                // Both indicators are finished whichever gesture started the load, so the active
                // one always stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<HomeInformationResult>> call, ApiResponse<ResponseResult<HomeInformationResult>> response) {
                // A null body goes to the generic-error branch further down.
                ResponseResult<HomeInformationResult> responseMain = response.body();
                if (responseMain != null) {
                    // code is read from the response envelope in the body, not from HTTP status.
                    if (responseMain.code == 200) {
                        if (responseMain.data != null &&
                                responseMain.data.list != null &&
                                !responseMain.data.list.isEmpty()) {

                            emptyView.setVisibility(View.GONE);
                            List<HomeInformationBean> list = responseMain.data.list;
                            // The cursor for the next timestamp request comes from the last
                            // element of this page.
                            HomeInformationBean bean = list.get(list.size() - 1);
                            if (bean != null) {
                                lastTimestamp = bean.timestamp;
                            }
                            // A refresh replaces the adapter's contents, while a load-more appends
                            // to them.
                            if (refreshStatus) {
                                adapter.setDatas(list);
                            } else {
                                adapter.addDatas(list);
                            }
                            recycleView.checkExposure();
                        } else {
                            // Reached on code 200 with a null or empty list. On a refresh this
                            // shows the empty state; on a load-more it shows a toast.
                            showFailureMessage(refreshStatus, "没有更多了");
                        }
                    } else {
                        String msg = "请求异常";
                        // The server's msg is preferred when it is non-empty; otherwise the
                        // default text is used.
                        if (StringUtils2.isNotEmpty(responseMain.msg)) {
                            msg = responseMain.msg;
                        }
                        showFailureMessage(refreshStatus, msg);
                    }
                } else {
                    showFailureMessage(refreshStatus, "请求异常");
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void scrollToTop() {
        if (recycleView != null) {
            recycleView.scrollToPosition(0);
        }
        // Runs even when recycleView is null. The refresh it starts is handled by the listener
        // registered in initListener.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_infomation;
    }

    @Override
    public void initData() {
        // Depends on initView having bound emptyView and recycleView first.
        emptyView.showLoading(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeInformationAdapter(getContext());
        recycleView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A retry from the empty view reloads from page 1, the same as a pull-down.
                loadPage(true);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The event is reported and the action tracked before the request is started.
                LogReportUtils.uploadEvent("drop_down_loading",null);
                AnalysisTrackingUtils.trackTabAction("资讯", "下拉");
                loadPage(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogReportUtils.uploadEvent("pull_up_loading",null);
                AnalysisTrackingUtils.trackTabAction("资讯", "上滑");
                loadPage(false);
            }
        });
        recycleView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int startIndex, int endIndex, boolean visible) {
                // startIndex and endIndex index into the adapter's current data list. current and
                // referer are inherited fields.
                FeedExposureTracker.reportNewsExposure(
                        startIndex, endIndex,
                        adapter.getDatas(),
                        current, referer
                );
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.view_refresh);
        recycleView = view.findViewById(R.id.recycle_new);
        emptyView = view.findViewById(R.id.view_empty);
    }
}
