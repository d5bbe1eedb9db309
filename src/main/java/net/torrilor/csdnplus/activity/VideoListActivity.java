/*
 * Shows a two-column grid of videos for one category, loaded from a remote list service. onCreate
 * reads the category from the intent, builds the views and starts the first load. It then wires
 * refresh, load more, retry, back and exposure handling. Every load goes through loadVideos, whose
 * callback ends any running refresh or load-more state and then replaces or appends the adapter
 * data. On an empty or failed refresh it hides the grid and shows the empty or error state
 * instead. An exposure listener marks items in the shown range, flagging each item at most once.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.VideoListAdapter;
import net.torrilor.csdnplus.utils.UserLeadGridDecoration;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.Logger5;
import unnamed.RefreshLayout;

public class VideoListActivity extends BaseActivity {
    /**
     * 视频类型
     */
    public String category;
    public ImageView backImage;
    public SmartRefreshLayout refreshLayout;
    public ExpoRecycleView recyclerView;
    public CSDNEmptyView emptyView;
    public VideoListAdapter adapter;
    /**
     * Starting list handed to the adapter; the callbacks clear it when a refresh fails or returns
     * nothing.
     */
    public List<HomeItemV2> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            category = getIntent().getStringExtra("category");
        }
        // The category is read before the trace is named, so a missing extra yields the name
        // videoFeed.null through string concatenation.
        current = new PageTrace("videoFeed." + category);

        // initView must come first: initData starts a request whose callback uses the adapter,
        // grid and empty view that initView creates.
        initView();
        initData();
        initListener();
    }

    public final void initView() {
        backImage = findViewById(R.id.img_back);
        refreshLayout = findViewById(R.id.view_refresh);
        recyclerView = findViewById(R.id.recycle_video);
        emptyView = findViewById(R.id.view_empty);

        // The span count of 2 is given to both the list view and its GridLayoutManager, so the two
        // agree on the number of columns.
        recyclerView.setSpanCount(2);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new UserLeadGridDecoration(2, 16, 16, 12));
        adapter = new VideoListAdapter(VideoListActivity.this, items);
        recyclerView.setAdapter(adapter);
        emptyView.showLoading(false);
    }

    public final void initData() {
        loadVideos(true);
    }

    public final void initListener() {
        emptyView.setRefreshListener(this::retryLoad);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        backImage.setOnClickListener(v -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int position, int count, boolean b) {
                // Visible range: index runs from position up to position plus count, stopped at
                // the list size. For example, position 4 and count 3 on six items marks indexes 4
                // and 5.
                if (adapter != null && adapter.mDatas != null && adapter.mDatas.size() > 0) {
                    try {
                        List<HomeItemV2> data = adapter.mDatas;
                        for (int index = position; index < position + count && index < data.size(); index++) {
                            HomeItemV2 itemV2 = data.get(index);
                            // Only items not yet flagged are set, so repeated range changes over
                            // the same items change nothing.
                            if (itemV2 != null && !itemV2.extend.isUpData()) {
                                itemV2.extend.setUpData(true);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void retryLoad() {
        loadVideos(true);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadVideos(true);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadVideos(false);
    }

    public final void loadVideos(boolean isRefresh) {
        // The request carries only a size of 20 and the category, identical for refresh and load
        // more; isRefresh only decides how the result is applied.
        ApiClient.getService().getVideoList(20,category).enqueue(new ApiCallback<ResponseResult<List<HomeItemV2>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<HomeItemV2>>> call, Throwable t) {
                // Both states are ended on every outcome, whichever gesture started the load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed load more keeps the current list; only a failed refresh empties it and
                // swaps the grid for the error view.
                if (isRefresh) {
                    items.clear();
                    recyclerView.setVisibility(View.GONE);
                    emptyView.showError();
                }
                Logger5.logError("VideoListActivity","error:"+t.getMessage());
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<HomeItemV2>>> call, ApiResponse<ResponseResult<List<HomeItemV2>>> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A null body, null data or an empty list all count as no results.
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    List<HomeItemV2> list = response.body().getData();
                    if (isRefresh) {
                        adapter.setDatas(list);
                    } else {
                        adapter.addDatas(list);
                    }
                    // New items were just placed, so exposure is re-checked for what is now shown.
                    recyclerView.checkExposure();
                } else {
                    // An empty load more changes nothing beyond ending the loading state; an empty
                    // refresh shows the empty state in place of the grid.
                    if (isRefresh) {
                        items.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyView.showEmpty();
                    }
                }
            }
        });
    }

}
