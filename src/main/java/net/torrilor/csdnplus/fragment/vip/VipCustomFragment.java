/*
 * Shows one VIP content feed (ebook, article or course) and keeps, per item, an exposure flag. The
 * parent sets category, channel and sortTag through the setters. Once the view exists and the
 * user-visible hint is true, loadIfReady calls requestData, which fetches ten items into the
 * adapter. Exposure runs in two stages. RecycleExposureHandler reports when the list enters or
 * leaves a screen band, and this sets inRange. Items in the reported range then get isUpData set.
 * For ebooks this goes through the list's own range listener, and for other categories it happens
 * directly.
 */
package net.torrilor.csdnplus.fragment.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.VipFeedMoreActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VipCustomBean;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.feed.adapter.VipFeedAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.SpacesItemHorizontalDecoration;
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

public class VipCustomFragment extends BaseFragment {

    // 数据配置
    public String category = "vip_ebook";
    /**
     * category and channel are sent with the feed request and passed on to the "more" screen.
     * category also picks the layout and the exposure path in initData.
     */
    public String channel = "app_vip_feed_v2";
    public String sortTag = "全部"; // 默认选中

    // 视图
    public ExpoRecycleView recycleView;
    public RoundTextView moreView;
    // 数据
    public VipFeedAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ArrayList<VipFeedBean> feedList;
    /**
     * Set only after a successful response, so requestData skips a fetch when the tag has not
     * changed since the last loaded data. A failed or empty response leaves it unchanged, so the
     * next call retries.
     */
    public String lastSortTag;  // 上次请求的sortTag


    // 曝光
    public RecycleExposureHandler expoHelper;
    /**
     * True while RecycleExposureHandler reports the list inside its screen band. The ebook range
     * listener marks items only while this holds.
     */
    public boolean inRange = false;


    /**
     * Uses recycleView, so initView must already have assigned it. The adapter gets category and
     * sortTag as they stand at this point, so setters called later do not reach it.
     */
    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new VipFeedAdapter(getContext(), "vip_feed_from_custom", category, sortTag);
        // Ebooks scroll horizontally and track exposure through the list's own range callback. The
        // other categories keep the default vertical orientation and are marked from the handler's
        // onExposed instead.
        if ("vip_ebook".equals(category)) {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleView.addItemDecoration(new SpacesItemHorizontalDecoration(DensityUtils.dp2px(16f),
                    DensityUtils.dp2px(16f),
                    DensityUtils.dp2px(16f),
                    DensityUtils.dp2px(16f)));
            initExposureListener();
        } else {
            recycleView.addItemDecoration(new VipVerticalFeedItemSpaceDecoration(DensityUtils.dp2px(12f), DensityUtils.dp2px(16f)));
        }
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        initExposeHandler();

    }

    @Override
    public void initListener() {
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackClick("查看全部");
                Intent intent = new Intent(getContext(), VipFeedMoreActivity.class);
                intent.putExtra("vip_feed_from", "vip_feed_from_custom");
                intent.putExtra("vip_feed_channel", channel);
                intent.putExtra("vip_feed_category", category);
                intent.putExtra("vip_feed_sort_tag", sortTag);
                // The current list is handed over only when a response has arrived. The other
                // extras are always sent, so the opened screen can fetch the feed itself.
                if (feedList != null) intent.putExtra("vip_feed_list", feedList);
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void initExposureListener() {
        recycleView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int first, int count, boolean isEnd) {
                // The range listener can fire while the list is scrolled off screen. The inRange
                // check keeps items from being marked exposed while the section is outside the
                // band.
                if (inRange && "vip_ebook".equals(category)) {
                    markExposedItems(first, count);
                }
            }
        });
    }

    @Override
    public void initView() {
        recycleView = view.findViewById(R.id.recycle_custom);
        moreView = view.findViewById(R.id.tv_vip_feed_more);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_custom;
    }


    public boolean viewCreated;
    public boolean userVisible;

    public final void initExposeHandler() {
        expoHelper = new RecycleExposureHandler(recycleView, getActivity(), new RecycleExposureHandler.ExposureCallback() {
            @Override
            public void onHidden() {
                inRange = false;
                Logger.log("RecycleExpHandler==:", "超出范围");
            }

            @Override
            public void onExposed(int pos, int count) {
                inRange = true;
                if ("vip_ebook".equals(category)) {
                    // For ebooks, this triggers the list's own exposure check, which reports the
                    // visible range through the listener set in initExposureListener. For the
                    // other categories, the range reported here is marked directly.
                    recycleView.checkExposure();
                } else {
                    if (recycleView != null) {
                        markExposedItems(pos, count);
                    }
                }
                Logger.log("RecycleExpHandler==:", "first:" + pos + "   count:" + count);
            }
        });
        // The band runs from 44dp below the screen top to 44dp above the screen bottom. For
        // example, on a 2000px-tall screen at density 3, 44dp is 132px, so the band is 132 to
        // 1868px.
        expoHelper.setTop(DensityUtils.dp2px(44f));
        expoHelper.setBottom(DensityUtils.getScreenHeight(getContext()) - DensityUtils.dp2px(44f));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        loadIfReady();
    }

    /**
     * Both conditions are needed. The hint can arrive before the view exists, and onViewCreated
     * can run while the fragment is hidden. Whichever of the two comes last triggers the load.
     */
    public final void loadIfReady() {
        if (!viewCreated) return;
        if (userVisible) {
            requestData();
        }
    }

    public void requestData() {
        // Example: the first load has lastSortTag null, so it fetches. After the parent changes
        // sortTag, the tags differ and it fetches again. Showing the fragment again with the same
        // tag does nothing.
        if (lastSortTag == null || !lastSortTag.equals(sortTag)) {
            ApiClient.getService().getVipCustomFeed(channel, category, sortTag, 10).enqueue(new ApiCallback<ResponseResult<VipCustomBean>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<VipCustomBean>> call, Throwable t) {
                }

                @Override
                public void onResponse(ApiCall<ResponseResult<VipCustomBean>> call, ApiResponse<ResponseResult<VipCustomBean>> response) {
                    if (response.body() == null) return;
                    if (response.body().data == null) return;
                    VipCustomBean bean = response.body().data;
                    if (bean.data == null) return;
                    lastSortTag = sortTag;
                    // The cast assumes bean.data is an ArrayList at runtime. feedList is kept so
                    // the "more" click can pass it as an extra.
                    feedList = (ArrayList<VipFeedBean>) bean.data;
                    adapter.setDatas(feedList);
                    // Ebook exposure comes from the list's own listener. Only the other categories
                    // need the handler to recheck the band once the new items are laid out.
                    if (expoHelper != null && !"vip_ebook".equals(category)) {
                        expoHelper.postCheck();
                    }
                }
            });
        }
    }

    /**
     * Cancels any pending check before posting a new one. The parent calls this when its own
     * scroll position changes. pos is not read here.
     */
    public void refreshExposure(int pos) {
        if (expoHelper != null) {
            expoHelper.cancelCheck();
            expoHelper.postCheck();
        }
    }


    public void setSortTag(String sortTag) {
        this.sortTag = sortTag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public final void markExposedItems(int start, int count) {
        try {
            if (adapter != null && adapter.getDatas() != null) {
                for (int i = start; i < start + count; i++) {
                    // The loop stops at the end of the data, so a reported range longer than the
                    // list is cut short. For example, start 8, count 5 and size 10 visits only 8
                    // and 9. Each item is flagged once, and later ranges skip items already
                    // flagged.
                    if (i == adapter.getDatas().size()) break;
                    VipFeedBean topicExpoBean = (VipFeedBean) adapter.getDatas().get(i);
                    if (topicExpoBean != null && !topicExpoBean.isUpData) {
                        topicExpoBean.isUpData = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from reading or casting the adapter data is printed here. The log line
            // below still runs.
            e.printStackTrace();
        }
        Logger.log("VIPupVipFeedData", "custom index:" + start + "  count:" + count);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view gets a new empty adapter, so its data must be requested again.
        lastSortTag = null;
        // Releases the handler tied to the old recycleView. initData creates a new one for the
        // next view.
        if (expoHelper != null) {
            expoHelper.release();
        }
    }

}
