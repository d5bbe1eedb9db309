/*
 * Shows the paged list of favorites in one collection folder, with pull-to-refresh and load-more.
 * initView runs setup in a fixed order: arguments first, because the empty view, the adapter flags
 * and the query parameters all read them; then the list, the refresh listeners, the fixed query
 * parameters and the first load. Every request goes through loadData, which stamps pageNum into
 * queryParams and passes successful data to showList. Refresh and the refresh event reset pageNum
 * to 1, load-more increments it, and failed requests or empty later pages step it back.
 */
package net.torrilor.csdnplus.module.collect.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollectFileBean;
import net.torrilor.csdnplus.bean.FavoritesBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.FavoritesListAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.common.utils.RecycleViewDivider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CollectModeHelper;
import unnamed.CollectRefreshEvent;
import unnamed.EventBusManager;
import unnamed.HttpRequestBuilder;
import unnamed.NetworkUtils;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayoutRef;
import retrofit2.Response;
import unnamed.ThemeUtils;
import unnamed.UserUtils;

public class CollectDetailFragment extends BaseFragment {

    @BindView(R.id.layout_collect_detail_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_collect_detail)
    RecyclerView collectList;
    @BindView(R.id.layout_collect_detail_empty)
    CSDNEmptyView emptyView;

    private FavoritesListAdapter adapter;

    private String folderId;
    private String userName = "";
    /**
     * 1-based; showList treats 1 as a fresh load that replaces the list and any higher value as an
     * append.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Created by initParams, which must run before loadData, since loadData writes into it without
     * a null check.
     */
    private Map<String, String> queryParams;
    /**
     * Shared with the adapter; every change here is followed by notifyDataSetChanged so the rows
     * stay in step.
     */
    private List<FavoritesBean> favoritesList = new ArrayList<>();
    /**
     * True for the collected-folders tab; it turns off edit mode and selects the adapter's source
     * filter.
     */
    private boolean isCollectToCollect = false;
    private boolean isMine = false;//是否是我的

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, view);
        loadArguments();
        initEmptyView();
        initList();
        initRefresh();
        initParams();
        loadData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public void loadArguments() {
        // Without arguments the fields keep their defaults; with arguments, getString returns null
        // for a missing key, so userName and folderId can be null.
        if (getArguments() != null) {
            folderId = getArguments().getString("dir_id");
            userName = getArguments().getString("username");
            isCollectToCollect = getArguments().getBoolean("collect2collect", false);
            isMine = getArguments().getBoolean("isMine", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshList receives events only between this call and the unregister in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void initEmptyView(){
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNetwork();
        }
    }

    private void initList() {
        collectList.setLayoutManager(new LinearLayoutManager(getActivity()));
        collectList.addItemDecoration(new RecycleViewDivider(getActivity(), 0, 10, ThemeUtils.getThemeColor((Context) getActivity(), R.attr.windowBackground)));
        adapter = new FavoritesListAdapter(getActivity(), favoritesList);
        // Edit mode is on only for the current user's created folders; a collected folder is never
        // editable, even by its owner.
        if (UserUtils.isCurrentUser(userName) && !isCollectToCollect) {
            adapter.setEditMode(true);
        } else {
            adapter.setEditMode(false);
        }
        adapter.setSourceFilter(CollectModeHelper.getMode(isCollectToCollect));
        adapter.setShowFolder(isMine);
        collectList.setAdapter(adapter);
    }

    private void initRefresh() {
        //监听刷新
        refreshLayout.setOnRefreshListener(layout -> onRefreshRequested(layout));
        //监听加载更多
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMoreRequested(layout));
    }

    /**
     * @describe 刷新数据
     */
    private void onRefreshRequested(RefreshLayoutRef layout) {
        // Back to page 1, so showList replaces the list instead of appending.
        pageNum = 1;
        loadData();
    }

    /**
     * @describe 加载数据
     */
    private void onLoadMoreRequested(RefreshLayoutRef layout) {
        // Advanced before the request; if it fails or returns no items the callbacks step it back,
        // so the next load-more asks for the same page again. Example: on page 3, load-more asks
        // for page 4, and an empty result returns pageNum to 3.
        pageNum++;
        loadData();
    }

    //params
    private void initParams(){
        if (queryParams == null) queryParams = new HashMap<>();
        queryParams.put("userName", userName);
        queryParams.put("folderId", folderId);
        queryParams.put("pageSize", pageSize + "");
    }

    //load data
    private void loadData() {
        // Only the page number changes per request; the other entries were set once by initParams.
        queryParams.put("page", pageNum + "");
        HttpRequestBuilder.getInstance().params(queryParams)
                .enqueue(new Callback<ResponseResult<CollectFileBean>>() {
                    @Override
                    public void onResponse(@NotNull Call<ResponseResult<CollectFileBean>> call, @NotNull Response<ResponseResult<CollectFileBean>> response) {
                        // The response can arrive after the activity has gone; returning early
                        // keeps it from touching the views.
                        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
                        // Both indicators are finished because the callback cannot tell whether a
                        // refresh or a load-more started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Only code 200 updates the list. Other codes stop the refresh indicators
                        // and undo a load-more page step.
                        if (response != null && response.body() != null && response.body().getCode() == 200) showList(response.body().getData().getList());
                        else if (pageNum > 1) pageNum--;
                        else if (favoritesList.isEmpty()) emptyView.showEmpty();
                    }

                    @Override
                    public void onFailure(@NotNull Call<ResponseResult<CollectFileBean>> call, @NotNull Throwable t) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (pageNum > 1) pageNum--;
                        else if (favoritesList.isEmpty()) emptyView.showEmpty();
                    }
                });
    }

    private void showList(List<FavoritesBean> list) {
        // Empty on page 1 means the folder has no items, so the list is cleared and the empty view
        // shown; empty on a later page means the end was reached, so pageNum is stepped back.
        if (list == null || list.size() <= 0) {
            if (pageNum == 1) {
                favoritesList.clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showEmpty();
            } else {
                pageNum--;
                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
            }
        } else {
            emptyView.setVisibility(View.GONE);
            // Page 1 replaces and later pages append: 10 items on page 1 followed by 4 on page 2
            // gives 14 rows.
            if (pageNum == 1 && favoritesList.size() > 0) favoritesList.clear();
            favoritesList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void setPageNum(int pageNum) {
        // Only sets the counter; no request is made until the next loadData.
        this.pageNum = pageNum;
    }

    /**
     * @describe 收到刷新事件时，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(CollectRefreshEvent event) {
        // Reloads from page 1, so the response replaces the list.
        if ("collect.refresh".equals(event.getAction())) {
            pageNum = 1;
            loadData();
        }
    }
}
