/*
 * Shows a horizontal row of category tabs and, below it, a paged feed for the selected tab, both
 * fetched from the backend service picked by type. Loading starts only once the view exists and
 * the page is visible to the user. The tab response then selects the first tab, resets paging and
 * requests page 1 of its feed. Pull-to-refresh, load-more, tab clicks, empty-view retries and
 * keyword search all pass through requestList. They share pageIndex, currentType and keyword, and
 * the reply decides whether the feed, the empty view or a toast is shown.
 */
package net.torrilor.csdnplus.module.creationList;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.CreationFeedAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.CreationFeedHolder;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.csdnplus.module.creationList.model.CreationTableEntity;
import net.torrilor.csdnplus.module.creationList.table.CreationTableAdapter;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.LogReportUtils;
import unnamed.RefreshLayout;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 创作中心列表
 */
@SuppressLint("NonConstantResourceId")
public class CreationListFragment extends BaseFragment {

    //搜索
    public static final int TYPE_DEFAULT = 60211;
    /**
     * The TYPE_ values only select a backend in the switches of requestList and loadTables; any
     * other value selects none, and no request is sent.
     */
    public static final int TYPE_SECOND = 60212;
    public static final int TYPE_THIRD = 60213;
    public static final int TYPE_FOURTH = 60214;
    // 视频
    public static final int TYPE_VIDEO = 60215;
    // 直播
    public static final int TYPE_LIVE = 60216;
    /**
     * This type fetches up to 999 items in one page and turns off load-more.
     */
    public static final int TYPE_UNLIMITED = 60217;

    @BindView(R.id.refresh_creation_list)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_creation)
    ExpoRecycleView recyclerView;

    @BindView(R.id.view_creation_list_empty)
    CSDNEmptyView emptyView;

    @BindView(R.id.list_creation_table)
    RecyclerView tableList;

    @BindView(R.id.view_creation_table_empty)
    CSDNEmptyView tableEmptyView;

    /**
     * Both adapters are created in initData, which reads the bound views, so views must be bound
     * in initView before initData runs.
     */
    public CreationFeedAdapter feedAdapter;
    public CreationTableAdapter tableAdapter;

    /**
     * The two flags gate tryLoadData: the first load waits for both view creation and visibility,
     * in either order.
     */
    public boolean viewCreated = false;
    public boolean visible = false;

    // 当前选中的type
    public String currentType = "";

    // 当前选中关键词
    public String keyword;

    /**
     * Must be set through setType before tables load, because it chooses the endpoints for tabs
     * and feed alike.
     */
    public int type;

    // 当前页码
    public int pageIndex = 1;

    /**
     * Passed to the feed adapter as its source tag in initData and reported when the page becomes
     * visible; it must be set before initData to reach the adapter.
     */
    public String channel;

    /**
     * Read only in initData, where it turns on feed dividers and title-only tabs, so it must be
     * set before then.
     */
    public boolean showFilter = false;

    public void setShowFilter(boolean showFilter) {
        this.showFilter = showFilter;
    }

    @Override
    public void initData() {
        feedAdapter = new CreationFeedAdapter(getContext());
        feedAdapter.setSourceTag(channel);
        feedAdapter.setShowDivider(showFilter);
        recyclerView.setAdapter(feedAdapter);

        tableAdapter = new CreationTableAdapter(getContext(), this::onTableItemClick);
        tableAdapter.setTitleOnly(showFilter);
        tableList.setAdapter(tableAdapter);

        feedAdapter.setClickListener(new CreationFeedHolder.RefreshListener() {
            @Override
            public void onRefresh() {
                // Lets a feed item ask for page 1 of the current tab again.
                reloadData(CreationListFragment.this, true, currentType);
            }
        });
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::loadMore);
        emptyView.setRefreshListener(this::onEmptyRefresh);
        // Retrying the tab row reloads the tabs, and a successful reload then also reloads the
        // feed.
        tableEmptyView.setRefreshListener(this::loadTables);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_creation_list;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, view);

        // Passing false to showLoading on both empty views is done before any request is made.
        emptyView.showLoading(false);
        tableEmptyView.showLoading(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tableList.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        if (visible) {
            AnalysisTrackingUtils.trackContentCenterTab(channel);
        }
        tryLoadData();
    }

    public final void tryLoadData() {
        // Both flags are cleared after the first load, so later visibility changes do not load
        // again unless onViewCreated sets viewCreated once more.
        if (viewCreated && visible) {
            viewCreated = false;
            visible = false;
            // With no logged-in username the tabs are never requested, and the feed's empty view
            // shows a data error.
            if (StringUtils2.isNotEmpty(UserSession.getUsername())) {
                loadTables();
            } else {
                emptyView.showDataError();
            }
        }
    }

    private void onTableItemClick(CreationTableEntity entity) {
        // Switching tabs always starts at page 1 and replaces the feed; the tapped tab's title is
        // then logged as a click event.
        pageIndex = 1;
        currentType = entity.getType();
        requestList(true, entity.getType());

        Map<String, Object> params = new HashMap<>();
        params.put("type", entity.getTitle());
        LogReportUtils.uploadEvent("n_search_tab_click", params, current, referer);
    }

    /**
     * 下拉刷新
     */
    private void onRefresh(RefreshLayout refreshLayout){
        pageIndex = 1;
        this.requestList(true, this.currentType);
    }

    /**
     * 上拉加载更多的监听
     */
    private void loadMore(RefreshLayout refreshLayout){
        // The page is advanced before the request; onFailure steps it back, so a failed load of
        // page 3 leaves pageIndex at 2 and the next try asks for 3 again.
        pageIndex++;
        this.requestList(false, this.currentType);
    }

    /**
     * 点击空布局的刷新
     */
    private void onEmptyRefresh(){
        pageIndex = 1;
        requestList(true, currentType);
    }

    /**
     * 请求列表数据
     */
    public final void requestList(final boolean refresh, final String type) {
        // Any refresh restarts from page 1, whatever the caller left in pageIndex.
        if (refresh) {
            pageIndex = 1;
        }

        ApiCall<ResponseResult<List<CreationListEntity>>> call = null;
        // Pages hold 20 items except for the unlimited type. Default also sends the search
        // keyword, and video and live go to the media service with the current username.
        switch (this.type) {
            case TYPE_SECOND:
                call = ApiClient.secondService().getCreationList(pageIndex, 20, type);
                break;

            case TYPE_THIRD:
                call = ApiClient.thirdService().getCreationList(pageIndex, 20, type);
                break;

            case TYPE_FOURTH:
                call = ApiClient.fourthService().getCreationList(pageIndex, 20, type);
                break;

            case TYPE_DEFAULT:
                call = ApiClient.defaultService().getCreationList(pageIndex, 20, type, keyword);
                break;

            case TYPE_VIDEO:
                call = ApiClient.mediaService().getMediaList(pageIndex, 20, type, "video", UserSession.getUsername());
                break;

            case TYPE_LIVE:
                call = ApiClient.mediaService().getMediaList(pageIndex, 20, type, "live", UserSession.getUsername());
                break;
            case TYPE_UNLIMITED:
                call = ApiClient.unlimitedService().getCreationList(pageIndex, 999, type);
                refreshLayout.setEnableLoadMore(false);
                break;
        }

        ApiCallback<ResponseResult<List<CreationListEntity>>> callback = new ApiCallback<ResponseResult<List<CreationListEntity>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<CreationListEntity>>> call, @NonNull Throwable t) {
                // Both indicators are finished on every outcome, whether the request was a refresh
                // or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!refresh) {
                    pageIndex--;
                }
                // The feed is swapped for a retry view only on a failed refresh with nothing
                // already shown; otherwise the old items stay and only a toast appears.
                if (refresh && (feedAdapter == null || feedAdapter.getDatas() == null || feedAdapter.getDatas().size() <= 0)) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showErrorWithReload();
                }
                ToastUtils.show("数据异常");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<CreationListEntity>>> call, @NonNull ApiResponse<ResponseResult<List<CreationListEntity>>> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() != null && response.body().getData() != null) {
                    List<CreationListEntity> list = response.body().getData();
                    if (list != null && list.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // The current tab's type is set as the adapter's page name before each new
                        // list arrives.
                        feedAdapter.setPageName(getCurrentType(CreationListFragment.this));
                        // A refresh replaces the feed's items, while a load-more appends them.
                        if (refresh) {
                            feedAdapter.setDatas(list);
                        } else {
                            feedAdapter.addDatas(list);
                        }
                    } else {
                        // An empty refresh clears the feed and shows the empty state; an empty
                        // load-more keeps the items and shows a no-more-data toast.
                        if (refresh){
                            feedAdapter.getDatas().clear();
                            if (feedAdapter == null || feedAdapter.getDatas() == null || feedAdapter.getDatas().size() <= 0) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.showEmptyState(true);
                            }
                        } else {
                            ToastUtils.show("没有更多数据了");
                        }
                    }
                } else {
                    // This runs when the body or its data is missing. The server's msg is shown if
                    // present, otherwise a generic error toast.
                    if (refresh && (feedAdapter == null || feedAdapter.getDatas() == null || feedAdapter.getDatas().size() <= 0)) {
                        refreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.showErrorWithReload();
                    }
                    if (response.body() != null && StringUtils2.isNotEmpty(response.body().msg)){
                        ToastUtils.show(response.body().msg);
                    } else {
                        ToastUtils.show("数据异常");
                    }
                }
            }
        };

        // A type outside the switch leaves call null, so nothing is sent and no callback runs.
        if (call != null) call.enqueue(callback);

    }

    /**
     * Searching always switches to the default service. If tabs are loaded, the first tab is
     * selected and highlighted; otherwise the earlier currentType is used.
     */
    public void searchByKeyword(String keyword) {
        this.type = TYPE_DEFAULT;
        this.keyword = keyword;

        if (tableAdapter != null && tableAdapter.getDatas() != null && tableAdapter.getDatas().size() > 0) {
            this.currentType = tableAdapter.getDatas().get(0).getType();
            tableAdapter.setSelectedType(currentType);
            tableAdapter.notifyDataSetChanged();
        }
        requestList(true, this.currentType);
    }

    public void loadTables() {
        ApiCall<ResponseResult<List<CreationTableEntity>>> call = null;

        Map<String, String> params = new HashMap<>();
        // The username is always added, but the map is sent only for video and live, each with its
        // own type entry.
        params.put("username", UserSession.getUsername());

        switch (this.type) {
            case TYPE_SECOND:
                call = ApiClient.secondService().getCreationTables();
                break;

            case TYPE_THIRD:
                call = ApiClient.thirdService().getCreationTables();
                break;

            case TYPE_FOURTH:
                call = ApiClient.fourthService().getCreationTables();
                break;

            case TYPE_DEFAULT:
                call = ApiClient.defaultService().getCreationTables();
                break;

            case TYPE_VIDEO:
                params.put("type", "video");
                call = ApiClient.mediaService().getMediaTables(params);
                break;

            case TYPE_LIVE:
                params.put("type", "live");
                call = ApiClient.mediaService().getMediaTables(params);
                break;
            case TYPE_UNLIMITED:
                call = ApiClient.unlimitedService().getCreationTables();
                break;
        }

        ApiCallback<ResponseResult<List<CreationTableEntity>>> callback = new ApiCallback<ResponseResult<List<CreationTableEntity>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<CreationTableEntity>>> call, @NonNull Throwable t) {
                // A failure hides both the tab row and the feed and offers a retry on the tab
                // empty view.
                this.showTableEmpty();
                ToastUtils.show("数据异常");
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<CreationTableEntity>>> call, @NonNull ApiResponse<ResponseResult<List<CreationTableEntity>>> response) {
                if (response.body() != null) {
                    List<CreationTableEntity> list = response.body().getData();
                    if (list != null && list.size() > 0) {
                        tableEmptyView.setVisibility(View.GONE);
                        tableList.setVisibility(View.VISIBLE);
                        getTableAdapter(CreationListFragment.this).setDatas(list);

                        // The first tab becomes the selection, the page resets to 1, and its feed
                        // is requested as a refresh, so a tab reload always shows the first tab's
                        // first page.
                        String firstType = list.get(0).getType();
                        getTableAdapter(CreationListFragment.this).setSelectedType(firstType);
                        setCurrentType(CreationListFragment.this, firstType);
                        setPageIndex(CreationListFragment.this, 1);

                        reloadData(CreationListFragment.this, true, firstType);
                    } else {
                        this.showTableEmpty();
                    }
                } else {
                    this.showTableEmpty();
                }
            }

            // Hides both the tab row and the feed container, so only the tab empty view and its
            // retry remain.
            public final void showTableEmpty(){
                tableList.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                tableEmptyView.setVisibility(View.VISIBLE);
                tableEmptyView.showErrorWithReload();
            }
        };

        if (call != null) call.enqueue(callback);
    }

    /**
     * These static accessors let the anonymous callbacks reach the fragment's fields and
     * requestList through an explicit fragment argument.
     */
    public static CreationFeedAdapter getFeedAdapter(CreationListFragment fragment) {
        return fragment.feedAdapter;
    }

    public static String getCurrentType(CreationListFragment fragment) {
        return fragment.currentType;
    }

    public static CreationTableAdapter getTableAdapter(CreationListFragment fragment) {
        return fragment.tableAdapter;
    }

    public static void setPageIndex(CreationListFragment fragment, int pageIndex) {
        fragment.pageIndex = pageIndex;
    }

    public static void setCurrentType(CreationListFragment fragment, String currentType) {
        fragment.currentType = currentType;
    }

    /**
     * Delegates to requestList, so refresh = true also resets pageIndex to 1.
     */
    public static void reloadData(CreationListFragment fragment, boolean refresh, String type) {
        fragment.requestList(refresh, type);
    }

    public void setChannel4(String channel) {
        this.channel = channel;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Same as searchByKeyword: forces the default service and requests page 1.
     */
    public void search(String keyword) {
        searchByKeyword(keyword);
    }

    /**
     * Only sets showFilter, so it affects the adapters only if called before initData.
     */
    public void setFromSearch(boolean fromSearch) {
        setShowFilter(fromSearch);
    }
}
