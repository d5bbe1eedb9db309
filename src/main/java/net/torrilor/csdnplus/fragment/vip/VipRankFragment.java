/*
 * Loads a VIP feed for one channel and category, lays it out by category, and marks which items
 * have been shown on screen. The feed is requested only once the view exists and the page is
 * visible, and only while the adapter is still empty. A RecycleExposureHandler checks whether the
 * list sits inside a vertical window. For the ebook category it sets the exposing flag that lets
 * the ExpoRecycleView's own range callbacks mark items. For other categories it marks the reported
 * range directly. Category and channel come from setters; initData reads category, so setCategory
 * must run before initData to change the layout.
 */
package net.torrilor.csdnplus.fragment.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.VipFeedMoreActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.feed.adapter.VipFeedAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.GridSpacesItemHorizontalDecoration;
import net.torrilor.csdnplus.utils.VipVerticalFeedItemSpaceDecoration;
import net.torrilor.roundview.RoundTextView;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.RecycleExposureHandler;

public class VipRankFragment extends BaseFragment {


    private ExpoRecycleView recyclerView;
    private RoundTextView moreButton;
    private VipFeedAdapter adapter;
    /**
     * Holds the last fetched list so that the more button can hand it to VipFeedMoreActivity.
     */
    private ArrayList<VipFeedBean> feedList;
    private String channel = "app_vip_rank_list_v2";
    private String category = "vip_ebook";
    /**
     * Both this flag and viewCreated must be true before loadWhenVisible requests the feed; this
     * one is set in setUserVisibleHint and viewCreated in onViewCreated.
     */
    private boolean userVisible;
    private boolean viewCreated;
    /**
     * Set true by the handler's onExposed and false by onHidden; it gates the ebook range callback
     * so items are marked only while the list is inside the window.
     */
    private boolean exposing = false;
    private RecycleExposureHandler expHandler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_custom;
    }

    @Override
    public void initData() {
        adapter = new VipFeedAdapter(getContext(), "vip_feed_from_rank", category, "");

        if ("vip_ebook".equals(category)) {//电子书使用两行横向网格
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            // The horizontal grid gets three 16dp spacings and one 0, and the more button is
            // hidden only in this layout.
            recyclerView.addItemDecoration(new GridSpacesItemHorizontalDecoration(DensityUtils.dpToPx(16f), DensityUtils.dpToPx(16f), DensityUtils.dpToPx(16f), 0, gridLayoutManager));
            recyclerView.setLayoutManager(gridLayoutManager);
            moreButton.setVisibility(View.GONE);
            setupExposureListener();
        } else if ("vip_free".equals(category) || "super_vip_exchange".equals(category) || "vip_discount".equals(category) || "vip_course".equals(category) || "vip_article".equals(category)) {//免费粉、超值粉、折扣粉、课程粉、推荐文章 是单列的
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new VipVerticalFeedItemSpaceDecoration(DensityUtils.dpToPx(16f), DensityUtils.dpToPx(16f)));
        }
        recyclerView.setAdapter(adapter);
        // The window handler is set up for every category, while the range listener is added only
        // for ebooks.
        setupExposureHandler();
    }

    /**
     * 电子书使用的埋点方案
     */
    private void setupExposureListener() {
        // Matches the two-row GridLayoutManager set in initData.
        recyclerView.setSpanCount(2);
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int firstVisiblePosition, int numExposure, boolean isFromScroll) {
                // Range changes, including those from scrolling, only count while the handler
                // reports the list as exposed.
                if (exposing && "vip_ebook".equals(category)) {
                    markFeedRangeUpdated(firstVisiblePosition, numExposure);
                }
            }
        });
    }

    /**
     * 列表整体是否在可见范围内的检测
     */
    private void setupExposureHandler() {
        expHandler = new RecycleExposureHandler(recyclerView, getActivity(), new RecycleExposureHandler.ExposureCallback() {
            @Override
            public void onExposed(int position, int count) {
                // Set first so that ranges reported after checkExposure pass the exposing check in
                // the range listener.
                exposing = true;
                if ("vip_ebook".equals(category)) {
                    // For ebooks the grid view works out the visible range itself, and the
                    // position and count passed here are not used.
                    recyclerView.checkExposure();
                } else {
                    if (recyclerView != null) {
                        markFeedRangeUpdated(position, count);
                    }
                }
                Logger.log("RecycleExpHandler==:", "first:" + position + "   count:" + count);
            }

            @Override
            public void onHidden() {
                exposing = false;
                Logger.log("RecycleExpHandler==:", "超出范围");
            }
        });
        // This is the vertical window the list must enter to count as exposed. The bottom is
        // screen height minus 44dp. For example, a height of 2340px at density 3 gives 2340 - 132 =
        // 2208px.
        expHandler.setTop(DensityUtils.dpToPx(44f));
        expHandler.setBottom(DensityUtils.getScreenHeight(getContext()) - DensityUtils.dpToPx(44f));
    }

    @Override
    public void initListener() {
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackVipCenterPageClick("查看全部");
                Intent intent = new Intent(getContext(), VipFeedMoreActivity.class);
                intent.putExtra("vip_feed_from", "vip_feed_from_rank");
                intent.putExtra("vip_feed_channel", channel);
                intent.putExtra("vip_feed_category", category);
                // feedList stays null until the first successful response, and in that case the
                // activity starts without a list extra.
                if (feedList != null) {
                    intent.putExtra("vip_feed_list", feedList);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = (ExpoRecycleView) view.findViewById(R.id.recycle_custom);
        moreButton = view.findViewById(R.id.tv_vip_feed_more);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (expHandler != null) {
            expHandler.release();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Covers the case where the visible hint arrived before the view existed.
        loadWhenVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Covers the case where the view already exists when the page becomes visible.
        loadWhenVisible();
    }

    private void loadWhenVisible() {
        if (!viewCreated) {
            return;
        }
        if (!userVisible) {
            return;
        }
        // A request is made only while the adapter has no items, so returning to a loaded page
        // does not fetch again; a null adapter, before initData has run, also skips it.
        if (adapter != null && (adapter.getDatas() == null || adapter.getDatas().size() <= 0)) {
            requestFeed();
        }
    }

    private void requestFeed() {
        ApiClient.instance().vipFeed(channel, category).enqueue(new ApiCallback<ResponseResult<List<VipFeedBean>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<VipFeedBean>>> call, ApiResponse<ResponseResult<List<VipFeedBean>>> response) {
                if (response.body() != null) {
                    if (response.body().data != null) {
                        // The cast needs the response list to be an ArrayList, and the same object
                        // then backs both the adapter and the more button's extra.
                        feedList = (ArrayList<VipFeedBean>) response.body().data;
                        adapter.setDatas(feedList);
                        // Ebooks are left out here because their items are marked through the
                        // range listener instead.
                        if (expHandler != null && !"vip_ebook".equals(category)) {
                            expHandler.postCheck(); //当网络数据返回时延时检查是否需要上报曝光
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<VipFeedBean>>> call, Throwable t) {

            }
        });
    }

    public void refreshExposure(int pageIndex) {
        if (expHandler != null) {
            // Any pending check is cancelled before a new one is posted.
            expHandler.cancelCheck();
            expHandler.postCheck();
        }
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel3(String channel3) {
        this.channel = channel3;
    }

    /**
     * Marks positions from index up to index + count - 1 by setting isUpData, stopping early at
     * the list end; for example, index 3 and count 4 with five items marks 3 and 4, then stops
     * when i reaches 5.
     */
    private void markFeedRangeUpdated(int index, int count) {
        Logger.log("VIPupVipFeedData", "rank index:" + index + "  count:" + count);
        // Any exception thrown during the walk is caught and printed, and items marked before it
        // stay marked.
        try {
            if (adapter != null && adapter.getDatas() != null) {
                for (int i = index; (i < index + count) && (i != adapter.getDatas().size()); i++) {
                    VipFeedBean feedBean = adapter.getDatas().get(i);
                    if (feedBean != null) {
                        // Items that are already marked are left as they are, so exposing the same
                        // range again changes nothing.
                        if (!feedBean.isUpData) {
                            feedBean.isUpData = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
