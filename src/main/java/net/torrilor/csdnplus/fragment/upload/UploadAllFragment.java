/*
 * Shows the user's upload records in two parts: files still uploading, read from the
 * FileUploadManager singleton, above a server list fetched 20 per page using the current category,
 * uploadType, statusFilter and typeFilter. Pull-to-refresh and the empty view's retry reload page
 * 1, while load-more requests the next page. onProgress stores new filter values and sets
 * needRefresh, so a reload runs now if the page is visible, or on the next visibility change once
 * the base class reports it loaded. On a first-page failure or empty result, the empty view
 * replaces the list only while the uploading section is hidden. Edit events arriving through
 * EventBus update matching rows in place, and each change in visibility reports a page view or the
 * viewing time.
 */
package net.torrilor.csdnplus.fragment.upload;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LocalFile;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UploadFileBean;
import net.torrilor.csdnplus.bean.UploadFileListBean;
import net.torrilor.csdnplus.bean.event.UploadEditEvent;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadFileAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadFileHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.UploadListAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileUploadManager;
import unnamed.LogReportUtils;
import unnamed.OnLoadMoreListener;
import unnamed.ProgressListener2;
import unnamed.RefreshListener3;
import unnamed.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

/**
 * 上传记录
 */
public class UploadAllFragment extends LazyFragment implements ProgressListener2 {

    public RecyclerView uploadingRecycler;
    public RecyclerView uploadAllRecycler;
    /**
     * Adapter for the uploading section; its finish listener is attached in initListener.
     */
    public UploadFileAdapter uploadingAdapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Adapter for the paged server list; it is built in initView around uploadFiles and category.
     */
    public UploadListAdapter listAdapter;
    public CSDNEmptyView emptyView;
    public NestedScrollView nestScroll;
    public LinearLayout uploadingLayout;
    public TextView uploadNumView;
    /**
     * Shared upload manager singleton; refreshUploadingState fetches it again if it is still null.
     */
    public FileUploadManager uploadManager;

    /**
     * 文件列表
     */
    public List<LocalFile> uploadingFiles;
    /**
     * Starts empty and is handed to listAdapter at construction.
     */
    public List<UploadFileBean> uploadFiles = new ArrayList<>();

    /**
     * Trace used by setUserVisibleHint for page-view and viewing-time reports.
     */
    public PageTrace pageTrace = new PageTrace("upload.all", "app.example/upload/all");

    /**
     * Sent with every list request together with the two filters below; onProgress replaces all
     * three.
     */
    public String uploadType;
    public int statusFilter = 0;   //状态过滤
    public int typeFilter = 0;     //类型过滤
    /**
     * One-based page number: a refresh sets it to 1, and each load-more increments it before the
     * request, so successive calls ask for 1, 2, 3.
     */
    public int pageIndex = 1;

    /**
     * Set to an empty string in initData; updateUpload calls equals on it, so it must be set
     * before an edit event arrives.
     */
    public String category;

    /**
     * Set by onProgress and cleared at the start of every list load; setUserVisibleHint checks it
     * to run a deferred reload.
     */
    public boolean needRefresh;  //是否需要刷新

    @Override
    public void loadData() {
        // The base class's load hook always starts from the first page.
        loadUploadList(true);
    }

    /**
     * 刷新正在上传的数据
     */
    public final void refreshUploadingState() {
        // Reads the pending uploads and sets the count label. With one or more files it shows the
        // section, hides the empty view, feeds the adapter and calls syncUpload. With zero files
        // it hides the section, and with a null list it changes nothing. Any exception, such as
        // one from a view not yet bound, is printed and ignored.
        try {
            if (this.uploadManager == null) this.uploadManager = FileUploadManager.getInstance();
            uploadingFiles = uploadManager.getUploadFiles();
            if (uploadingFiles != null) {
                if (uploadNumView != null) uploadNumView.setText("正在上传(" + uploadingFiles.size() + ")");
                if (uploadingFiles.size() > 0) {
                    uploadingLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    if (uploadingAdapter != null) uploadingAdapter.setDatas(uploadingFiles);
                    // Sync is requested only when at least one file is pending.
                    uploadManager.syncUpload();
                } else uploadingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page and applies the result when the asynchronous callback fires; refresh
     * replaces the list, load-more appends to it.
     */
    public final void loadUploadList(final boolean refresh) {
        if (refresh) pageIndex = 1;
        else pageIndex++;
        // Cleared before the request, so an onProgress that arrives during the load marks a fresh
        // pending reload.
        needRefresh = false;
        ApiClient.getService().getUploadList(category, uploadType, statusFilter, typeFilter, pageIndex, 20).enqueue(new ApiCallback<ResponseResult<UploadFileListBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<UploadFileListBean>> call, Throwable t) {
                // Both indicators are stopped whichever gesture started the load.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (refresh) {
                    // A failed refresh shows the error view and empties the list only when nothing
                    // is uploading. Otherwise the empty view is hidden so the uploading section
                    // stays in view.
                    if (uploadingLayout.getVisibility() == View.GONE) {
                        listAdapter.setDatas(null);
                        uploadAllRecycler.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showErrorView();
                    }else emptyView.setVisibility(View.GONE);
                } else ToastUtils.show("没有更多了");

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<UploadFileListBean>> call, ApiResponse<ResponseResult<UploadFileListBean>> response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A null body or null data is handled the same way as an empty page.
                if (response.body() != null && response.body().data != null) {
                    if (response.body().data.list != null && response.body().data.list.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        uploadAllRecycler.setVisibility(View.VISIBLE);
                        // Page 1 replaces the adapter data; later pages are appended to it.
                        if (refresh) listAdapter.setDatas(response.body().data.list);
                        else listAdapter.addDatas(response.body().data.list);
                    } else {
                        // An empty first page clears the list and shows the no-data view, again
                        // only when the uploading section is hidden.
                        if (refresh) {
                            if (uploadingLayout.getVisibility() == View.GONE) {
                                listAdapter.setDatas(null);
                                uploadAllRecycler.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showNoDataView(false);
                            }else emptyView.setVisibility(View.GONE);
                        } else {
                            // An empty later page is taken as the end of the list.
                            ToastUtils.show("没有更多了");
                        }
                    }
                } else {
                    if (refresh) {
                        if (uploadingLayout.getVisibility() == View.GONE) {
                            listAdapter.setDatas(null);
                            uploadAllRecycler.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.showNoDataView(false);
                        }else emptyView.setVisibility(View.GONE);
                    } else ToastUtils.show("没有更多了");
                }
            }
        });
    }


    /**
     * 检查记录
     */
    public void onUploadRefresh() {
        // Re-reads only the uploading section; the server list is left as it is.
        refreshUploadingState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upload_all;
    }

    @Override
    public void initData() {
        // The empty category is set before any event can reach updateUpload.
        category = "";
        refreshUploadingState();
    }

    @Override
    public void initListener() {
        // Runs when an uploading item finishes, using the uploadingFiles snapshot. When that
        // snapshot is empty, it hides the section and shows the empty view only if the server list
        // has no rows either.
        uploadingAdapter.setItemListener(new UploadFileHolder.UploadStateListener() {
            @Override
            public void onUploadFinished(LocalFile file) {
                //检查是否需要展示正在上传
                if (uploadingFiles != null && uploadingFiles.size() > 0) {
                    uploadingLayout.setVisibility(View.VISIBLE);
                    uploadNumView.setText("正在上传(" + uploadingFiles.size() + ")");
                } else {
                    uploadingLayout.setVisibility(View.GONE);
                    if (listAdapter.getDatas() == null || listAdapter.getDatas().size() <= 0) {
                        emptyView.showEmptyView();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The retry button, pull-to-refresh and load-more all go through loadUploadList.
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadUploadList(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadUploadList(false);
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadUploadList(true);
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.smartRefresh);
        uploadingLayout = view.findViewById(R.id.ll_uploading);
        uploadNumView = view.findViewById(R.id.tv_upload_num);
        uploadingRecycler = view.findViewById(R.id.recycle_uploading);
        uploadAllRecycler = view.findViewById(R.id.recycle_upload_all);
        emptyView = view.findViewById(R.id.emptyView);
        nestScroll = view.findViewById(R.id.nest_scroll);

        // Both lists use vertical linear layouts.
        uploadAllRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        uploadingRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        uploadingAdapter = new UploadFileAdapter(getContext());
        uploadingRecycler.setAdapter(uploadingAdapter);

        uploadManager = FileUploadManager.getInstance();

        // The empty view starts without its own refresh and with the no-data image and text that
        // showNoDataView later displays.
        emptyView.showLoading(false);
        emptyView.setOnRefreshEnable(false);
        emptyView.setNoDataImage(R.drawable.icon_no_data);
        emptyView.setNoDataDesc("暂无资源 快去上传吧～");
        listAdapter = new UploadListAdapter(getContext(), uploadFiles, category);
        uploadAllRecycler.setAdapter(listAdapter);
    }

    @Override
    public void onProgress(String uploadType, int statusFilter, int typeFilter) {
        // Stores the filters for the next request. When visible, it scrolls to the top and
        // triggers auto refresh after 100 ms, which calls loadUploadList(true) through the refresh
        // listener. When hidden, needRefresh defers the reload.
        this.uploadType = uploadType;
        this.statusFilter = statusFilter;
        this.typeFilter = typeFilter;
        this.needRefresh = true;
        if (userVisible) {
            nestScroll.scrollTo(0, 0);
            nestScroll.postDelayed(new Runnable() {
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
        // Registration here is paired with unregister in onDestroy, so updateUpload receives
        // events for the whole fragment lifetime.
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
            // Deferred filter changes reload only after the base class marks the page loaded;
            // before that, the first load already reads the stored filter fields.
            if (needRefresh && loaded) {
                refreshLayout.autoRefresh();
            }
            // Opens a viewing interval; its length is reported when the page becomes hidden.
            view_start_time = SystemClock.elapsedRealtime();
            referer = AnalysisConstants.getReferer();
            AnalysisConstants.setTrace(pageTrace, referer);
            LogReportUtils.uploadPageView(null, pageTrace, referer);
        } else {
            // -1 means no open interval, which prevents a second report when the page is hidden
            // twice in a row.
            if (view_start_time == -1) return;
            long view_end_time = SystemClock.elapsedRealtime();
            long duration = view_end_time - view_start_time;
            Map<String, Object> extend = new HashMap<>();
            // Integer division gives whole seconds, so 2500 ms is reported as 2.
            extend.put("totalTime", duration / 1000);
            LogReportUtils.uploadEventWithDuration("page_view_time", extend, pageTrace, referer, (duration / 1000));
            view_start_time = -1;
        }
    }

    /**
     * 更新记录
     */
    @Subscribe
    public void updateUpload(UploadEditEvent event) {
        // Applies an edit only when its category equals this page's category and the list has
        // rows. Every row with the same id gets the new title and score, has its audit reason
        // cleared, and has its status set to 1 if the event asks for a new audit. Each changed row
        // is redrawn on its own.
        if (category.equals(event.category) && listAdapter != null && listAdapter.getDatas() != null && listAdapter.getDatas().size() > 0) {
            List<UploadFileBean> filterList = listAdapter.getDatas();
            for (int i = 0; i < filterList.size(); i++) {
                UploadFileBean editBean = filterList.get(i);
                if (editBean != null) {
                    if (editBean.id.equals(event.id)) {
                        editBean.title = event.title;
                        editBean.sourceScore = event.sourceScore;
                        if (event.needAuditAgain) editBean.status = 1;
                        editBean.auditreason = "";
                        listAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
