/*
 * Builds the VIP home page from four parts: a four-column equity grid, a horizontal list of
 * purchase items, a rank area and a custom-feed area. The rank area switches among five
 * VipRankFragment children and the custom area among three VipCustomFragment children. Each child
 * is added to its container once, then hidden or shown when its title is selected.
 * setUserVisibleHint is flipped by hand, so a child loads only when shown. The class picker dialog
 * writes a sort tag into every custom child but makes only the shown one request again. The others
 * pick up the tag the next time they are shown.
 */
package net.torrilor.csdnplus.fragment.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VipBuyBean;
import net.torrilor.csdnplus.bean.VipEquityBean;
import net.torrilor.csdnplus.bean.VipRankTitleBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.SelectTitleView;
import net.torrilor.csdnplus.dataviews.feed.adapter.VipBuyAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.VipEquityAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.SpacesItemHorizontalDecoration;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.DensityUtils;
import unnamed.DeepLinkRouter;
import unnamed.StringUtils;
import unnamed.VipClassDialog;

public class VipFeedFragment extends BaseFragment {

    public RecyclerView equityRecycleView;
    public LinearLayout buyMoreLayout;
    public ExpoRecycleView buyRecycleView;
    public LinearLayout buyTitleLayout;
    public SelectTitleView customTitleView;
    public LinearLayout classLayout;
    public SelectTitleView rankTitleView;

    public TextView customClassText;

    // 选择类
    public VipClassDialog classPicker;


    // 权益
    public int equityType = 1000;
    public VipEquityAdapter equityAdapter;

    // 权益数据
    public List<VipEquityBean> equityList;

    // 推荐购买列表
    public VipBuyAdapter buyAdapter;


    // 分级列表
    public VipRankFragment rankFragment;
    // fragments
    public Map<String, VipRankFragment> rankFragments = new HashMap<>();

    // 固定分级列表
    public VipCustomFragment customFragment;
    public Map<String, VipCustomFragment> customFragments = new HashMap<>();


    // 自定义分级数据
    public String sortTag = "全部";

    public boolean viewCreated = false;
    public boolean userVisible = false;


    public VipFeedFragment() {

    }

    public void setEquityType(int equityType) {
        this.equityType = equityType;
    }

    /**
     * Forwards a position change from the hosting page to whichever rank and custom children are
     * current, so they recheck their exposure bands.
     */
    public void dispatchExposure(int position) {
        if (customFragment != null) {
            customFragment.refreshExposure(position);
        }
        if (rankFragment != null) {
            rankFragment.refreshExposure(position);
        }
    }

    /**
     * May be called before the view exists. refreshEquityList then does nothing, and onViewCreated
     * applies the stored list later.
     */
    public void setEquityList(List<VipEquityBean> equityList) {
        this.equityList = equityList;
        refreshEquityList();
    }

    public final void initEquityList() {
        equityAdapter = new VipEquityAdapter(getContext(), equityType);
        equityRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        equityRecycleView.setAdapter(equityAdapter);
    }

    public final void refreshEquityList() {
        // Both the data and a created view are required. The adapter null check covers the case
        // where initData has not run yet.
        if (equityList != null && viewCreated) {
            if (equityAdapter != null) equityAdapter.setDatas(equityList);
        }
    }


    public final void initBuyList() {
        buyAdapter = new VipBuyAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        buyRecycleView.setLayoutManager(layoutManager);
        // Adds a 16dp left and right gap around each purchase card, with no vertical gap.
        buyRecycleView.addItemDecoration(new SpacesItemHorizontalDecoration(DensityUtils.dp2px(16f), 0, DensityUtils.dp2px(16f),0));
        buyRecycleView.setAdapter(buyAdapter);
        // Fetches once at setup. request() refetches later only if the adapter is still empty when
        // the page becomes visible.
        loadBuyList();
    }

    /**
     * Each title key matches the map key and the child's category. This lets the title bar's
     * onSelect key go straight to showRankFragment. All five children share one channel and differ
     * only by category.
     */
    public final void initRankFragments() {
        List<VipRankTitleBean> titleBeans = new ArrayList<>();
        titleBeans.add(new VipRankTitleBean("电子书", "vip_ebook"));
        VipRankFragment ebookRankFragment = new VipRankFragment();
        ebookRankFragment.setCategory("vip_ebook");
        ebookRankFragment.setChannel("app_vip_rank_list_v2");
        rankFragments.put("vip_ebook", ebookRankFragment);

        titleBeans.add(new VipRankTitleBean("文章", "vip_article"));
        VipRankFragment articleRankFragment = new VipRankFragment();
        articleRankFragment.setCategory("vip_article");
        articleRankFragment.setChannel("app_vip_rank_list_v2");
        rankFragments.put("vip_article", articleRankFragment);

        titleBeans.add(new VipRankTitleBean("VIP免费课", "vip_free"));
        VipRankFragment freeRankFragment = new VipRankFragment();
        freeRankFragment.setCategory("vip_free");
        freeRankFragment.setChannel("app_vip_rank_list_v2");
        rankFragments.put("vip_free", freeRankFragment);

        titleBeans.add(new VipRankTitleBean("VIP折扣课", "vip_discount"));
        VipRankFragment discountRankFragment = new VipRankFragment();
        discountRankFragment.setCategory("vip_discount");
        discountRankFragment.setChannel("app_vip_rank_list_v2");
        rankFragments.put("vip_discount", discountRankFragment);

        titleBeans.add(new VipRankTitleBean("超级VIP兑换课", "super_vip_exchange"));
        VipRankFragment superRankFragment = new VipRankFragment();
        superRankFragment.setCategory("super_vip_exchange");
        superRankFragment.setChannel("app_vip_rank_list_v2");
        rankFragments.put("super_vip_exchange", superRankFragment);

        rankTitleView.setTitles(titleBeans);
        // Adds the ebook child first. This needs the frag_rank container from the inflated view.
        showRankFragment("vip_ebook");
    }


    /**
     * Same pattern as the rank setup, but with three categories on the feed channel. The default
     * sortTag of each child matches the default here until the picker changes it.
     */
    public final void initCustomFragments() {
        List<VipRankTitleBean> titleBeans = new ArrayList<>();
        titleBeans.add(new VipRankTitleBean("电子书", "vip_ebook"));
        VipCustomFragment customEbookFragment = new VipCustomFragment();
        customEbookFragment.setCategory("vip_ebook");
        customEbookFragment.setChannel("app_vip_feed_v2");
        customFragments.put("vip_ebook", customEbookFragment);

        titleBeans.add(new VipRankTitleBean("文章", "vip_article"));
        VipCustomFragment customArticleFragment = new VipCustomFragment();
        customArticleFragment.setCategory("vip_article");
        customArticleFragment.setChannel("app_vip_feed_v2");
        customFragments.put("vip_article", customArticleFragment);

        titleBeans.add(new VipRankTitleBean("课程", "vip_course"));
        VipCustomFragment customCourseFragment = new VipCustomFragment();
        customCourseFragment.setCategory("vip_course");
        customCourseFragment.setChannel("app_vip_feed_v2");
        customFragments.put("vip_course", customCourseFragment);

        customTitleView.setTitles(titleBeans);
        showCustomFragment("vip_ebook");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // Applies any equity list set before the view existed.
        refreshEquityList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        request();
    }

    public final void request() {
        if (!viewCreated) return;
        // The purchase list is refetched only if it is still empty. For example, if the first load
        // in initBuyList failed, becoming visible again retries it. A page with data does not
        // refetch.
        if (equityType == 1000 && userVisible) {
            if (buyAdapter != null && (buyAdapter.getDatas() == null || buyAdapter.getDatas().size() <= 0)) {
                loadBuyList();
            }
        }
    }

    public final void loadBuyList() {
        ApiClient.getService().getVipBuyList().enqueue(new ApiCallback<ResponseResult<List<VipBuyBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<VipBuyBean>>> call, Throwable throwable) {}

            @Override
            public void onResponse(ApiCall<ResponseResult<List<VipBuyBean>>> call, ApiResponse<ResponseResult<List<VipBuyBean>>> response) {
                if (response.body() == null) return;
                if (response.body().data == null) return;
                // Failures and empty bodies leave the adapter as it was, so request() can retry
                // later.
                if (buyAdapter != null) buyAdapter.setDatas(response.body().data);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_feed;
    }


    @Override
    public void initData() {
        // The order matters. Adapters and lists are set up before the rank and custom children are
        // added, and each of those setups ends by committing a transaction that shows its ebook
        // child.
        initEquityList();
        buyTitleLayout.setVisibility(View.VISIBLE);
        buyRecycleView.setVisibility(View.VISIBLE);
        classLayout.setVisibility(View.VISIBLE);
        initBuyList();
        initClassPicker();
        initRankFragments();
        initCustomFragments();
    }

    public final void initClassPicker() {
        classPicker = new VipClassDialog(getContext());
        classPicker.setListener(new VipClassDialog.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(String category) {
                // An empty selection is ignored, so the label and sortTag keep their previous
                // values.
                if (StringUtils.isNotEmpty(category)) {
                    customClassText.setText(category);
                    sortTag = category;
                    refreshCustomFragments();
                }
            }
        });
    }



    /**
     * Example: the ebook child is shown and the tag changes. Only ebook refetches now. When the
     * article child is shown later, its hint turns true, its lastSortTag no longer matches, and it
     * refetches then.
     */
    public final void refreshCustomFragments(){
        if (customFragments != null && customFragments.size() > 0) {
            Set<Map.Entry<String, VipCustomFragment>> entrySet = customFragments.entrySet();
            for (Map.Entry<String, VipCustomFragment> fragmentEntry : entrySet) {
                fragmentEntry.getValue().setSortTag(sortTag);
            }
        }
        if (customFragment != null ){
            customFragment.requestData();
        }
    }

    @Override
    public void initListener() {
        buyMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackClick("会员购更多");
                DeepLinkRouter.openUrl(getActivity(), "exampleapp://app.example/mpTinyApp?id=APP_ID_PLACEHOLDER&path=pages/search/list?cat1=320", null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        rankTitleView.setOnSelectListener(new SelectTitleView.OnSelectListener() {
            @Override
            public void onSelect(String key) {
                showRankFragment(key);
            }
        });

        customTitleView.setOnSelectListener(new SelectTitleView.OnSelectListener() {
            @Override
            public void onSelect(String key) {
                showCustomFragment(key);
            }
        });

        classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classPicker != null) {
                    AnalysisTrackingUtils.trackClick("筛选");
                    // Preselects the current tag so the dialog opens on the active choice.
                    classPicker.selectCategory(sortTag);
                    classPicker.showSafely();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Same exposure marking as the custom feed. Each purchase item in the reported range gets
        // isUpData set once. The loop stops at the end of the data when the range runs past it.
        buyRecycleView.setOnExposureListener(new ChangeCallbackAdapter(){
            @Override
            public void onRangeChanged(int start, int count, boolean isEnd) {
                if (buyAdapter != null && buyAdapter.getDatas() != null) {
                    for (int i = start; i < start + count; i++) {
                        if (i == buyAdapter.getDatas().size()) break;
                        VipBuyBean topicExpoBean = (VipBuyBean) buyAdapter.getDatas().get(i);
                        if (topicExpoBean != null && !topicExpoBean.isUpData) {
                            topicExpoBean.isUpData = true;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        equityRecycleView = view.findViewById(R.id.recycle_vip_equity);
        buyMoreLayout = view.findViewById(R.id.ll_vip_buy_more);
        buyRecycleView = view.findViewById(R.id.recycle_vip_buy);
        customTitleView = view.findViewById(R.id.view_custom_title);
        classLayout = view.findViewById(R.id.ll_vip_class);
        rankTitleView = view.findViewById(R.id.view_rank_title);
        customClassText = view.findViewById(R.id.tv_vip_custom_class);
        buyTitleLayout = view.findViewById(R.id.ll_vip_buy_title);
    }

    public final void showCustomFragment(String key) {
        VipCustomFragment fragment = customFragments.get(key);
        // Unknown keys and reselecting the shown child are ignored. This avoids an empty
        // transaction and a repeated load.
        if (fragment == null || customFragment == fragment) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (customFragment != null) {
            transaction.hide(customFragment);
            // The old child is told it is hidden, so later parent-driven loads skip it until it is
            // shown again.
            customFragment.setUserVisibleHint(false);
        }
        // A child is added to frag_custom the first time it is shown and only shown after that.
        // Its view and loaded data stay alive between switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.frag_custom, fragment);
        }
        try {
            // commitNow runs the transaction synchronously. The visible hint and the current
            // reference are set only after the add or show has executed. If the commit throws,
            // both are left unchanged.
            transaction.commitNow();
            fragment.setUserVisibleHint(true);
            customFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void showRankFragment(String key) {
        VipRankFragment fragment = rankFragments.get(key);
        // Same rules as showCustomFragment, applied to the rank children in frag_rank.
        if (fragment == null || rankFragment == fragment) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (rankFragment != null) {
            transaction.hide(rankFragment);
            rankFragment.setUserVisibleHint(false);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.frag_rank, fragment);
        }
        try {
            transaction.commitNow();
            fragment.setUserVisibleHint(true);
            rankFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
