/*
 * Shows one category's upload records as a single paged list, 20 per request, filtered by
 * feedType, statusFilter and typeFilter. setFeedCategory selects the category and names the page
 * trace. Refresh, empty-view retry and load-more all go through loadFeedList, while onProgress
 * stores new filters and reloads now if visible, or later through setUserVisibleHint. Edit events
 * from EventBus update matching rows in place, and each change in visibility reports a page view
 * or the viewing time under the current trace.
 */
package net.torrilor.csdnplus.fragment.upload;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UploadFileBean;
import net.torrilor.csdnplus.bean.UploadFileListBean;
import net.torrilor.csdnplus.bean.event.UploadEditEvent;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadListAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogReportUtils;
import unnamed.OnLoadMoreListener;
import unnamed.ProgressListener2;
import unnamed.RefreshListener3;
import unnamed.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * 上传记录模块
 */
public class UploadFeedFragment extends LazyFragment implements ProgressListener2 {

    public RecyclerView feedRecycler;
    public SmartRefreshLayout refreshLayout;
    public UploadListAdapter feedAdapter;
    /**
     * 文件列表
     */
    public List<UploadFileBean> feedFiles = new ArrayList<>();

    public CSDNEmptyView emptyView;

    /**
     * Sent as the type argument of every request; onProgress replaces it.
     */
    public String feedType;
    public int statusFilter = 0;   //状态过滤
    public int typeFilter = 0;     //类型过滤
    /**
     * One-based: a refresh sets it to 1, and each load-more increments it before requesting,
     * giving 1, 2, 3.
     */
    public int pageIndex = 1;

    /**
     * Set by onProgress and cleared when a load starts; it is checked when the page becomes
     * visible.
     */
    public boolean needRefresh;  //是否需要刷新

    /**
     * Set only by setFeedCategory. updateUpload calls equals on it, so it must be set before an
     * edit event arrives.
     */
    public String category;

    @Override
    public void loadData() {
        // The base class's load hook fetches the first page.
        loadFeedList(true);
    }

    /**
     * Requests one page asynchronously; on success, refresh replaces the adapter data and
     * load-more appends to it.
     */
    public final void loadFeedList(final boolean refresh) {
        if (refresh) pageIndex = 1;
        else pageIndex++;
        // Cleared before the request, so a filter change that arrives during the load still marks
        // a new reload.
        needRefresh = false;
        ApiClient.getService().getUploadList(category, feedType, statusFilter, typeFilter, pageIndex, 20).enqueue(new ApiCallback<ResponseResult<UploadFileListBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<UploadFileListBean>> call, Throwable t) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A failed refresh shows the error view but keeps the adapter data; a failed
                // load-more only shows a toast.
                if (refresh) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showErrorView();
                } else ToastUtils.show("没有更多了");

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<UploadFileListBean>> call, ApiResponse<ResponseResult<UploadFileListBean>> response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A null body or null data is treated like an empty page.
                if (response.body() != null && response.body().data != null) {
                    if (response.body().data.list != null && response.body().data.list.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        if (refresh) feedAdapter.setDatas(response.body().data.list);
                        else feedAdapter.addDatas(response.body().data.list);
                    } else {
                        // An empty first page shows the no-data view, while an empty later page is
                        // taken as the end of the list.
                        if (refresh) {
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showNoDataView(false);
                        } else ToastUtils.show("没有更多了");
                    }
                } else {
                    if (refresh) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showNoDataView(false);
                    } else ToastUtils.show("没有更多了");
                }
            }
        });
    }

    /**
     * Stores the category passed to requests and to the adapter, and builds the trace name, so
     * typeName "video" gives "upload.video".
     */
    public void setFeedCategory(String type, String typeName){
        this.category = type;
        current = new PageTrace("upload." + typeName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upload_feed;
    }

    /**
     * Depends on initView having bound the recycler and the empty view; the adapter captures
     * category at this point.
     */
    @Override
    public void initData() {
        feedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView.showLoading(false);
        emptyView.setOnRefreshEnable(false);
        emptyView.setNoDataImage(R.drawable.icon_no_data);
        emptyView.setNoDataDesc("暂无资源 快去上传吧～");
        emptyView.showLoading(false);
        feedAdapter = new UploadListAdapter(getContext(), feedFiles, category);
        feedRecycler.setAdapter(feedAdapter);
    }

    /**
     * The retry button, pull-to-refresh and load-more share one loader.
     */
    @Override
    public void initListener() {
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadFeedList(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadFeedList(false);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFeedList(true);
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.smartRefresh);
        feedRecycler = view.findViewById(R.id.recycle_upload_all);
        emptyView = view.findViewById(R.id.emptyView);
    }

    @Override
    public void onProgress(String feedType, int statusFilter, int typeFilter) {
        this.feedType = feedType;
        this.statusFilter = statusFilter;
        this.typeFilter = typeFilter;
        this.needRefresh = true;
        if (userVisible){
            feedRecycler.scrollToPosition(0);
            feedRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 100);
        }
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A deferred filter change reloads only once the base class marks the page loaded.
            if (needRefresh && loaded) {
                refreshLayout.autoRefresh();
            }
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            // Uses the trace built by setFeedCategory.
            AnalysisConstants.setTrace(current, referer);
            LogReportUtils.uploadPageView(null, current, referer);
        } else if (view_start_time != -1) {
            long view_end_time = SystemClock.elapsedRealtime();
            long duration = view_end_time - view_start_time;
            Map<String, Object> extend = new HashMap<>();
            extend.put("totalTime", duration / 1000);
            LogReportUtils.uploadEventWithDuration("page_view_time", extend, current, referer, (duration / 1000));
            view_start_time = -1;
        }
    }

    /**
     * 更新记录
     */
    @Subscribe
    public void updateUpload(UploadEditEvent event) {
        // A null event is ignored before its fields are read.
        if (event == null) return;
        // Only events for this category change rows. Every row with a matching id gets the new
        // title and score, has its audit reason cleared, and has its status set to 1 when a new
        // audit is required. Each changed row is then redrawn.
        if (this.category.equals(event.category) && feedAdapter != null && feedAdapter.getDatas() != null && feedAdapter.getDatas().size() > 0) {
            List<UploadFileBean> filterList = feedAdapter.getDatas();
            for (int i = 0; i < filterList.size(); i++) {
                UploadFileBean editBean = filterList.get(i);
                if (editBean != null) {
                    if (editBean.id.equals(event.id)) {
                        editBean.title = event.title;
                        editBean.sourceScore = event.sourceScore;
                        if (event.needAuditAgain) editBean.status = 1;
                        editBean.auditreason = "";
                        feedAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
