/*
 * Loads a user's feed page by page into a list, and shows an empty or error view, or a toast, when
 * a page brings nothing. username and feedType are set from outside and sent with each request.
 * loadData starts from page 1, pull-up loads the next page, and the empty view's retry reloads
 * from page 1. Changes in the visible item range are reported as exposure, and pcTopEvent scrolls
 * back to the top.
 */
package net.torrilor.csdnplus.fragment.my;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.PcFeedDataBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.PcFeedAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.FeedExposureTracker;
import unnamed.OnLoadMoreListener;
import unnamed.PcTopEventListener;
import unnamed.RefreshLayout;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

/**
 *
 * pc端的样式feed流
 *
 */
public class PcFeedFragment extends LazyFragment implements PcTopEventListener {

    public SmartRefreshLayout refreshLayout;
    public ExpoRecycleView recycleView;
    public CSDNEmptyView emptyView;

    public PcFeedAdapter feedAdapter;
    public String username;

    //上拉接口的参数
    public int pageNum;
    /**
     * Number of items requested per page.
     */
    public int pageSize = 20;
    public String feedType;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pc_feed;
    }

    @Override
    public void initData() {
        // Uses the views found in initView; pull-to-refresh is turned off, so only load-more and
        // the empty view's retry start loads.
        emptyView.showLoading(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        feedAdapter = new PcFeedAdapter(getContext(), mChannel);
        recycleView.setAdapter(feedAdapter);
        refreshLayout.setEnableRefresh(false);
        emptyView.setOnRefreshEnable(false);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadPage(false);
            }
        });
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(true);
            }
        });
        recycleView.setOnExposureListener(new ChangeCallbackAdapter() {

            @Override
            public void onRangeChanged(int posStart, int posEnd, boolean noChange) {
                reportExposure(posStart, posEnd);
            }
        });
    }

    @Override
    public void initView() {
        refreshLayout = view.findViewById(R.id.refresh_pc_feed);
        recycleView = view.findViewById(R.id.recycle_feed);
        emptyView = view.findViewById(R.id.view_empty);
    }

    @Override
    public void loadData() {
        loadPage(true);
    }

    /**
     * 加载翻页
     *
     * @param refresh 是否从第一页重新加载
     */
    public void loadPage(final boolean refresh) {
        // Example: with pageNum 3, a load-more asks for page 4. If it fails, pageNum goes back to
        // 3, so the next attempt asks for page 4 again.
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        ApiClient.feedApi()
                .getPcFeed(username, pageNum, pageSize, feedType)
                .enqueue(new ApiCallback<ResponseResult<PcFeedDataBean>>() {

                    @Override
                    public void onFailure(ApiCall<ResponseResult<PcFeedDataBean>> call, Throwable t) {
                        refreshLayout.finishRefresh();
                        if (!refresh) {
                            pageNum--;
                        }
                        showNoMore(false, refresh);
                    }

                    @Override
                    public void onResponse(ApiCall<ResponseResult<PcFeedDataBean>> call, ApiResponse<ResponseResult<PcFeedDataBean>> response) {
                        refreshLayout.finishRefresh();
                        ResponseResult<PcFeedDataBean> model = response.body();
                        // Only code 200 with data counts as success; anything else undoes a
                        // load-more page increment.
                        if (model != null && model.code == 200 && model.data != null) {
                            PcFeedDataBean pcFeedDataBean = model.data;
                            if (pcFeedDataBean.userInfo != null) {
                                // The returned user info is stamped with this fragment's username
                                // before the adapter gets it.
                                pcFeedDataBean.userInfo.username = username;
                            }
                            feedAdapter.setUserInfo(pcFeedDataBean.userInfo);
                            // An empty list on a load-more keeps the advanced pageNum and shows a
                            // toast; on page 1 it shows the no-data view.
                            if (pcFeedDataBean.list != null && pcFeedDataBean.list.size() > 0) {

                                emptyView.setVisibility(View.GONE);
                                if (refresh) {
                                    feedAdapter.setDatas(pcFeedDataBean.list);
                                } else {
                                    feedAdapter.addDatas(pcFeedDataBean.list);
                                }
                                // Exposure is checked after the data change so that newly shown
                                // items get reported.
                                recycleView.checkExposure();
                            } else {
                                showNoMore(true, refresh);
                            }
                        } else {
                            if (!refresh) {
                                pageNum--;
                            }
                            // A server message appears only as a toast on later pages; on page 1
                            // the error view is shown and the text is not used.
                            if (model != null && StringUtils2.isNotEmpty(model.msg)) {
                                showEmptyOrToast(false, refresh, model.msg);
                            } else {
                                showNoMore(false, refresh);
                            }
                        }
                    }
                });
    }

    /**
     * 没有更多数据的情况
     *
     * @param isData  请求成功但没有数据
     * @param refresh 是否为第一页
     */
    public final void showNoMore(boolean isData, boolean refresh) {
        showEmptyOrToast(isData, refresh, "没有更多数据了");
    }

    /**
     * refresh chooses between the full-page empty view and a toast. isData picks the no-data look
     * over the error look and matters only on page 1.
     */
    public final void showEmptyOrToast(boolean isData, boolean refresh, String text) {
        if (refresh) {
            emptyView.setVisibility(View.VISIBLE);
            if (isData) {
                emptyView.showNoData();
            } else {
                emptyView.showError();
            }
        } else {
            ToastUtils.show(text);
        }
    }

    /**
     * 曝光打点
     *
     * @param posStart 可见区域的起始位置
     * @param posEnd   可见区域的结束位置
     */
    public final void reportExposure(int posStart, int posEnd) {
        // Skips reporting while the adapter has no items, for example before the first page
        // arrives.
        if (feedAdapter != null && feedAdapter.getDatas() != null && feedAdapter.getDatas().size() > 0) {

            // current, referer and mChannel are not declared here and come from the base class;
            // they tag the exposure with page context.
            FeedExposureTracker.reportPcFeedExposure(posStart, posEnd, feedAdapter.getDatas(), current, referer, mChannel);
        }
    }

    /**
     * Must be called before loadData, since the value goes into every request and into the
     * returned user info.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    /**
     * Called as a PcTopEventListener; does nothing until the list has an adapter.
     */
    @Override
    public void pcTopEvent() {
        if (recycleView != null && recycleView.getAdapter() != null) {
            recycleView.scrollToPosition(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
