/*
 * Shows a list of VIP feed items in one of two modes, chosen by the "vip_feed_from" intent extra.
 * Custom mode fetches through getCustomFeed and supports pull-up load-more. Ranking mode fetches
 * the whole list once through getRankFeed. onCreate reads the extras, builds the views and layout
 * manager, then either shows a list passed in the intent or starts a network load, and finally
 * wires the listeners. The feedList field is shared by the intent, the adapter and the network
 * callbacks, and an exposure listener flags each item once it has been on screen.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VipCustomBean;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.VipFeedAdapter;
import net.torrilor.csdnplus.utils.VipVerticalFeedItemSpaceDecoration;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.DensityUtils4;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshLayout;

public class VipFeedMoreActivity extends BaseActivity {

    public RelativeLayout backButton;
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;
    public ExpoRecycleView recyclerView;

    public VipFeedAdapter adapter;

    /**
     * Filled by readIntentExtras: from picks the mode and title, category picks grid or list
     * layout, and sortTag is passed to both the adapter and the custom request.
     */
    public String from;
    public String channel;
    public String category;
    public String sortTag;
    /**
     * Holds either the list deserialized from the intent or null until the first successful
     * response; when it is non-null at start, initData makes no request.
     */
    public ArrayList<VipFeedBean> feedList;

    public CSDNEmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_feed_more;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new PageTrace("vip.more");
        // The order matters: initView reads from and category, initData needs the adapter built in
        // initView, and initListener needs the views found in initView.
        readIntentExtras();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void readIntentExtras() {
        if (null != getIntent()) {
            from = getIntent().getStringExtra("vip_feed_from");
            channel = getIntent().getStringExtra("vip_feed_channel");
            category = getIntent().getStringExtra("vip_feed_category");
            sortTag = getIntent().getStringExtra("vip_feed_sort_tag");
            feedList = (ArrayList<VipFeedBean>) getIntent().getSerializableExtra("vip_feed_list");
        }
    }

    public final void initView(){
        backButton = findViewById(R.id.rl_back);
        titleView = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refresh_vip_more_feed);
        recyclerView = findViewById(R.id.recycle_vip_more_feed);
        emptyView = findViewById(R.id.view_empty);
        // Load-more is enabled only in custom mode, so onLoadMore, and with it loadFeed(false),
        // can only fire there.
        refreshLayout.setEnableLoadMore("vip_feed_from_custom".equals(from));
        titleView.setText("vip_feed_from_custom".equals(from) ? "私人定制" : "VIP榜单");
        // The e-book category uses a three-column grid with 16dp right padding; every other
        // category gets a vertical list with 16dp spacing added by the item decoration.
        if ("vip_ebook".equals(category)){
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setPadding(0, 0, DensityUtils4.dp2px(16.0F), 0);
            recyclerView.setSpanCount(3);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new VipVerticalFeedItemSpaceDecoration(DensityUtils4.dp2px(16.0F),DensityUtils4.dp2px(16.0F),true));
        }

        // The adapter receives the same from, category and sortTag values so it can render items
        // according to the mode.
        adapter = new VipFeedAdapter(this,from,category,sortTag);
        adapter.setExpanded(true);
        recyclerView.setAdapter(adapter);
    }

    public final void initData() {
        // A list passed in the intent is shown at once with the empty view hidden; otherwise the
        // empty view shows its loading state and the first load runs with isRefresh true.
        if (null != feedList) {
            adapter.setDatas(feedList);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showLoading(false);
            loadFeed(true);
        }
    }

    /**
     * isRefresh separates the first load or a retry from a load-more: only refresh loads switch
     * the empty view to error or no-data, so a failed or empty load-more leaves the current list
     * visible.
     */
    public final void loadFeed(boolean isRefresh) {
        if ("vip_feed_from_custom".equals(from)) {
            // Each custom request passes channel, category, sortTag and a count of 10; no page or
            // offset is passed from this method.
            ApiClient.vipService().getCustomFeed(channel, category, sortTag, 10).enqueue(new ApiCallback<ResponseResult<VipCustomBean>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<VipCustomBean>> call, Throwable t) {
                    refreshLayout.finishRefresh();
                    if (isRefresh) {
                        emptyView.showError();
                    }
                }

                @Override
                public void onResponse(ApiCall<ResponseResult<VipCustomBean>> call, ApiResponse<ResponseResult<VipCustomBean>> response) {
                    // finishRefresh runs on both success and failure so the refresh layout stops
                    // its indicator either way.
                    refreshLayout.finishRefresh();
                    if (null != response && null != response.body() && null != response.body().data) {
                        VipCustomBean data = response.body().data;
                        if (null != data.data && data.data.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            // The first non-empty batch becomes feedList and replaces the adapter
                            // data; later batches are appended. For example, 10 items on the first
                            // load followed by 10 on a load-more gives 20 rows.
                            if (null == feedList) {
                                feedList = (ArrayList<VipFeedBean>) data.data;
                                adapter.setDatas(feedList);
                            } else {
                                adapter.addDatas(data.data);
                            }
                            // Exposure is checked again after the data changes so that rows that
                            // just became visible get flagged.
                            recyclerView.checkExposure();
                        } else {
                            if (isRefresh) {
                                emptyView.showNoData();
                            }
                        }
                    } else if (isRefresh){
                        emptyView.showError();
                    }
                }
            });
        } else {
            // In ranking mode every successful response replaces the whole list. A response
            // without data changes nothing, so the empty view keeps whatever state it already
            // shows.
            ApiClient.vipService().getRankFeed(channel, category).enqueue(new ApiCallback<ResponseResult<List<VipFeedBean>>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<List<VipFeedBean>>> call, Throwable t) {
                    if (isRefresh) {
                        emptyView.showError();
                    }
                }

                @Override
                public void onResponse(ApiCall<ResponseResult<List<VipFeedBean>>> call, ApiResponse<ResponseResult<List<VipFeedBean>>> response) {
                    if (null != response && null != response.body() && null != response.body().data) {
                        emptyView.setVisibility(View.GONE);
                        feedList = (ArrayList<VipFeedBean>) response.body().data;
                        adapter.setDatas(feedList);
                    }
                }
            });
        }
    }

    public final void initListener(){
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int start, int itemCount, boolean isUp) {
                // 标记可见范围内的条目已曝光
                if (null != adapter && null != adapter.getDatas()) {
                    // Visits indexes start through start+itemCount-1 and stops at the list size.
                    // For example, with start 8, itemCount 4 and 10 items, indexes 8 and 9 are
                    // flagged and the loop breaks at 10.
                    for (int i = start; i < start + itemCount; i ++) {
                        if (i == adapter.getDatas().size()) break;
                        VipFeedBean datum = adapter.getDatas().get(i);
                        // An item is flagged only once; items already marked are left untouched.
                        if (null != datum && !datum.isUpData) {
                            datum.isUpData = true;
                        }
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadFeed(false);
            }
        });

        // The empty view's retry action runs a refresh load, so an error or no-data state can be
        // replaced by content.
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadFeed(true);
            }
        });
    }
}
