/*
 * Shows a paged list of drafts, requested from the creation-list service with the type "draft",
 * inside a refresh layout that supports pull-to-refresh and load-more. onCreate looks up the
 * views, attaches a DraftsAdapter, registers the two listeners and only then calls autoRefresh.
 * Both listeners just move pageIndex and call loadDrafts. The asynchronous callback reads
 * pageIndex when the response arrives, not when the request was sent, and uses it to choose
 * between replacing and appending the list and to pick which loading indicator to stop.
 */
package net.torrilor.csdnplus.module.draftbox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.LoginInterceptor;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.StatusBarUtils;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.Route;
import unnamed.ApiCallback;

/**
 * The route lists LoginInterceptor as an interceptor for this path.
 */
@Route(path = "/me/draft", interceptors = {LoginInterceptor.class})
public class DraftsBoxActivity extends BaseActivity {

    public SmartRefreshLayout refreshLayout;
    public ImageView backIcon;
    public RecyclerView recyclerView;
    public DraftsAdapter adapter;

    // On page 1 this reference is swapped for the list object from the response, and later pages
    // are appended into that same object.
    public List<CreationListEntity> drafts = new ArrayList<>();
    // One-based page number. Refresh sets it to 1, load-more raises it before the request is sent,
    // and an unsuccessful response lowers it again, but never below 1.
    public int pageIndex = 1;
    // Also serves as the end marker: a later page that holds fewer than this many items stops
    // further load-more.
    public int pageSize = 20;

    // 下拉刷新
    private void onRefresh(final RefreshLayout refreshLayout) {
        pageIndex = 1;
        loadDrafts();

    }

    // 加载更多
    private void onLoadMore(final RefreshLayout refreshLayout) {
        pageIndex += 1;
        loadDrafts();
    }

    // Builds a callback around the shared pageIndex and drafts fields, then enqueues one request
    // for the current page with pageSize, the "draft" type and an empty last argument.
    public void loadDrafts() {
        ApiCallback<ResponseResult<List<CreationListEntity>>> callBack = new ApiCallback<ResponseResult<List<CreationListEntity>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<CreationListEntity>>> call, Throwable throwable) {
                // When a call fails, both indicators are stopped and load-more is marked as having
                // no more data.
                refreshLayout.finishLoadMoreWithNoMoreData();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<CreationListEntity>>> call,
                                   ApiResponse<ResponseResult<List<CreationListEntity>>> response) {
                // A missing body or any code other than 200 rolls the page back. For example, a
                // load-more that moved from page 3 to 4 returns to 3, so the next load-more asks
                // for page 4 again.
                if (response.body() == null || response.body().code != 200) {
                    if (pageIndex > 1) pageIndex -= 1;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }
                // Recreates the list if the page-1 swap left it null.
                if (drafts == null) drafts = new ArrayList<>();
                if (pageIndex == 1) {
                    // The old list is cleared before the reference is replaced by the response
                    // data.
                    drafts.clear();
                    drafts = response.body().data;
                    adapter.setDatas(drafts);
                } else {
                    drafts.addAll(response.body().data);
                    adapter.setDatas(drafts);
                }
                // The first page only ends the refresh and does not check for a last page.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // 本页返回条数少于每页条数时表示没有更多数据
                    if (response.body().getData().size() < pageSize) {
                        // With pageSize 20, a page 2 that returns 13 items gives 13 < 20, so the
                        // layout shows that no more data remains.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

            }
        };

        // The request uses whatever pageIndex holds at the moment loadDrafts is called.
        ApiClient
                .getService()
                .getCreationList(pageIndex,pageSize ,"draft","")
                .enqueue(callBack);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_drafts_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores this screen's trace identity in the inherited current field.
        current = new PageTrace("me.draft", "app.torrilor.net/me/draft");

        backIcon = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_drafts_list);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen and then reports the click to the tracking probe.
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts out empty and gets its data only through setDatas in the callback.
        adapter = new DraftsAdapter(DraftsBoxActivity.this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Both listeners are registered before autoRefresh runs, so the first load goes through
        // onRefresh.
        refreshLayout.setOnRefreshListener(ref -> DraftsBoxActivity.this.onRefresh(ref));
        refreshLayout.setOnLoadMoreListener(ref -> DraftsBoxActivity.this.onLoadMore(ref));
        refreshLayout.autoRefresh();
        // Colours the status bar from the theme's bgColor attribute, taking day or night mode into
        // account.
        StatusBarUtils.setStatusBar(this, CSDNUtils.getThemeColor(this, R.attr.bgColor),CSDNApp.isDayMode);
    }
}
