package net.torrilor.csdnplus.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.HomeLeftConfigBean;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.KaitanUserInfo;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.UserFollowCount;
import net.torrilor.csdnplus.bean.event.BlinkPostEvent;
import net.torrilor.csdnplus.bean.event.HomeGoFocusAndRefresh;
import net.torrilor.csdnplus.bean.event.HomeNavUpdateEvent;
import net.torrilor.csdnplus.bean.event.LivingCountEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.ToLiveTabEvent;
import net.torrilor.csdnplus.bean.event.ToSlideEvent;
import net.torrilor.csdnplus.bean.event.ToolBarABEvent;
import net.torrilor.csdnplus.dataviews.BlogClassView;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.fragment.dialog.NavOptionDialogFragment;
import net.torrilor.csdnplus.fragment.home.FocusFragment;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.module.home.SendDialogFragment;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.view.marquee.MarqueeView;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HomeTabConfigUtil;
import unnamed.ApolloCache;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ABTestingUtils;
import unnamed.ApolloConfigStore;
import unnamed.LoginUtils;
import unnamed.FeedPreviewEvent;
import unnamed.UserSession;
import unnamed.LogReportUtils;
import unnamed.AppPreferences;
import unnamed.StringUtils2;
import unnamed.HomeInitHelper;
import unnamed.ApiClient;
import unnamed.ChannelTabManager;
import unnamed.RankFeedPage;
import unnamed.StatusBarUtils;
import unnamed.VideoPreloader;
import unnamed.DeepLinkRouter;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.VideoPreloader3;
import unnamed.RedPacketConfigHelper;

public class HomeFragment extends BaseFragment implements BlogClassView.RefreshClickListener, RankFeedPage {
    public static final String TAG = "HomeFragment";
    public boolean needsInitLoad = false;
    public boolean isUserVisible = true;
    @BindView(R.id.mViewPager)
    ContactViewPager viewPager;

    @BindView(R.id.slide_tab)
    SlidingTabLayout slide_tab;
    @BindView(R.id.show_blog_tag_order)
    ImageView showBlogTagOrder;
    @BindView(R.id.layout_search_bar)
    LinearLayout layoutSearchBar;
    @BindView(R.id.view_status_bar)
    View view_status_bar;

    public ChannelTabManager tabManager;
    public List<HomeTagsBean> tags = new ArrayList<>();
    @BindView(R.id.tv_search_content)
    MarqueeView marqueeView;
    @BindView(R.id.ll_search_content)
    RoundLinearLayout ll_search_content;
    public List<HotWordResponse.ItemsBean> hotWords;
    public List<List<HotWordResponse.ItemsBean>> hotWordGroups;
    public ArrayList<HotWordResponse.ItemsBean> searchItems = new ArrayList<>();
    @BindView(R.id.tv_search_left_top)
    TextView tv_search_left_top;
    @BindView(R.id.iv_search_right_top_mask)
    ImageView iv_search_right_top_mask;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.iv_home_left)
    ImageView ivHomeLeft;
    @BindView(R.id.iv_title_bar)
    ImageView iv_title_bar;

    public boolean isInitialized; // ViewPager 初始化标志

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Subscribe
    public void toLiveEvent(ToLiveTabEvent toLiveEvent) {
        if (tabManager == null || viewPager == null || slide_tab == null) return;
        int index = tabManager.getLiveTabIndex();
        if (index == -1) return;
        tabManager.selectTab(index);
    }

    @Override
    public void initData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goFocusAndRefresh(HomeGoFocusAndRefresh event) {
        if (tabManager != null) {
            // 切换到"关注"tab，直接刷新当前fragment
            tabManager.selectTab(0);
            Fragment tabFragment = tabManager.getCurrentFragment();
            if (tabFragment instanceof FocusFragment) {
                FocusFragment fragment = (FocusFragment) tabFragment;
                fragment.scrollToTopAndRefresh();
            }
        }
    }

    @Override
    public void initListener() {
        img_more.setOnClickListener(v -> {
            showSendDialog();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                VideoPreloader.getInstance().releaseAllAsync();
                VideoPreloader3.getInstance().stopAllPreloads();
                EventBus.getDefault().post(new FeedPreviewEvent("feed.preview.start"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        layoutSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            }
        });

    }

    @Override
    public void initView() {
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initStatusBar();
        loadHotWords();
        HomeInitHelper.init();
        loadSearchBackground();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToolBarABEvent event) {
        if (hotWords == null) {
            loadHotWords();
        }
    }

    public boolean isFirstVisibilityChange = true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isInitialized) {
            loadApolloConfig(isVisibleToUser);
        }

        // 首次调用不传递给子Fragment
        if (tabManager != null && !isFirstVisibilityChange) {
            // 获取当前显示的fragment
            Fragment fragment = tabManager.getCurrentFragment();
            if (fragment != null) {
                // 传递可见性给当前显示的 tab
                fragment.setUserVisibleHint(isVisibleToUser);
            }
        }
        isFirstVisibilityChange = false;
        isUserVisible = isVisibleToUser;
        initOnVisible();
    }

    public final void loadApolloConfig(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (ApolloConfigStore.getConfig() == null) {
                // 缓存不存在，主动拉取一次
                HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                    @Override
                    public void onSuccess(ApolloConfigBean bean) {
                        applyHomeLeftButton(bean);
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
            } else {
                // 缓存存在，从缓存读取
                applyHomeLeftButton(ApolloConfigStore.getConfig());
            }
        }
    }

    public final void initOnVisible() {
        if (needsInitLoad && isUserVisible) {
            loadApolloConfig(true);
            needsInitLoad = false;
            initTabs();
            isInitialized = true;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        needsInitLoad = true;
        isUserVisible = true;
        initOnVisible();
    }

    public void initTabs() {
        tabManager = new ChannelTabManager(getContext(), slide_tab, viewPager, getChildFragmentManager());
        reloadTabs(-1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navUpdate(HomeNavUpdateEvent event) {
        if (ABTestingUtils.experimentGroup.contains("exp")) {
            return;
        }

        if (event != null && tabManager != null && isInitialized) {
            reloadTabs(-1);
        }
    }

    public final void reloadTabs(int pos) {
        tags = new ArrayList<>();
        //获取频道列表
        HomeTagsBean tagsBean = ApolloCache.getFirstTags();
        int selectTag = 0;
        if (tagsBean != null && tagsBean.getTags() != null) {
            selectTag = tagsBean.getSelectTag();
            tags.addAll(tagsBean.getTags());
        }
        ApolloConfigBean.RecommendTagConfig recommendTagConfig = ApolloCache.getRecommendTagConfig();
        if (recommendTagConfig != null && recommendTagConfig.getTopTags() != null && recommendTagConfig.getTopTags().size() > 0) {
            List<HomeTagsBean> tops = recommendTagConfig.getTopTags();
            if (tops != null) {
                if (AppPreferences.isAndroidAuditSwitchOpen()) {
                    for (Iterator<HomeTagsBean> iterator = tops.iterator(); iterator.hasNext(); ) {
                        HomeTagsBean homeTagsBean = iterator.next();
                        if (homeTagsBean.getRoutUrl().equals("https://blog.portal.example/rank/list/weekly")) {
                            iterator.remove();
                        }
                    }
                }
            }
            tags.addAll(tops);
        }

        if (pos >= 0) {
            tabManager.setDefaultTabIndex(pos);
        } else {
            if (StringUtils2.isNotEmpty(pendingTab)) {
                tabManager.setDefaultTitle(pendingTab);
            } else {
                tabManager.setDefaultTabIndex(selectTag);
            }
        }
        tabManager.setTags(tags);
        tabManager.setPageName(mPageName);
        tabManager.updateTabs();
    }


    public final void showSendDialog() {
        SendDialogFragment dialog = new SendDialogFragment();
        if (RedPacketConfigHelper.cachedConfig != null) {
            dialog.loadConfig();
            dialog.show(getFragmentManager(), "");
            return;
        }
        RedPacketConfigHelper.fetchConfig(new RedPacketConfigHelper.Callback() {
            @Override
            public void onSuccess(AppConfigBean config) {
                if (config != null) {
                    try {
                        dialog.loadConfig();
                        dialog.show(getFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }


    public final void loadHotWords() {
        iv_search_right_top_mask.setVisibility(View.GONE);
        ApiClient.getApi().getHotWords("app_search_hot_word", "app", 8).enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<HotWordResponse>> call, ApiResponse<ResponseResult<HotWordResponse>> response) {
                if (response == null || response.body() == null || response.body().getData() == null || response.body().getData().getItems() == null || response.body().getData().getItems().size() <= 0) {
                    return;
                }
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                HotWordResponse responses = response.body().getData();

                hotWords = responses.getItems();
                List<SpannableStringBuilder> spString = new ArrayList<>();

                if (hotWords == null || hotWords.size() <= 0) {
                    return;
                }
                for (int i = 0; i < hotWords.size(); i++) {
                    String product_id = hotWords.get(i).getProduct_id();
                    SpannableStringBuilder builder = new SpannableStringBuilder(product_id);
                    int color = CSDNApp.isDayMode ? CSDNApp.csdnApp.getResources().getColor(R.color.color_1C1C28) : CSDNApp.csdnApp.getResources().getColor(R.color.color_E8E8F0);
                    builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spString.add(builder);
                }

                marqueeView.startWithList(spString, R.anim.mv_anim_bottom_in, R.anim.mv_anim_top_out);
                marqueeView.setOnItemClickListener((i, textView) -> {
                    openSearch();
                });


            }

            @Override
            public void onFailure(ApiCall<ResponseResult<HotWordResponse>> call, Throwable t) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    public final void openSearch() {
        try {
            if (getActivity() == null) return;
            AnalysisTrackingUtils.trackSearchEntry("首页");
            Bundle bundle = new Bundle();
            Intent intent = new Intent(getContext(), SearchActivity.class);
            bundle.putString("searchTab", "all");
            bundle.putString("searchTab", "all");
            searchItems.clear();
            bundle.putString("from_code", "app_home_toolBar_navigation");
            if (hotWords != null) {
                searchItems.add(hotWords.get(marqueeView.getPosition()));
            }
            bundle.putParcelableArrayList("itemsBeanArrayList", searchItems);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            LogReportUtils.uptoolbar_focusClick(current, referer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarView(getActivity(), view_status_bar);
    }

    public int showDotPosition = -1;
    public int focusDotPosition = -1;
    public int hotDotPosition = -1;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void processLivingDot(LivingCountEvent event) {
        switch (event.getType()) {
            case "event_type_show_hot_dot":
                hotDotPosition = event.getVideoPosition();
                if (hotDotPosition != -1 && tabManager != null) {
                    showRedDot(hotDotPosition);
                }
                break;
            case "event_type_hide_hot_dot":
                if (hotDotPosition != -1) {
                    if (tabManager != null) {
                        tabManager.hideTip(hotDotPosition);
                    }
                }
                break;
            case "show.dot":
                ApiClient.getMediaApi().getUnreadCount("media_edu,media_personal,media_activity").enqueue(new ApiCallback<ResponseResult<Integer>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<Integer>> call, ApiResponse<ResponseResult<Integer>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            if (response.body().getData() > 0) {
                                if (tabManager != null) {
                                    tabManager.showDot(event.getVideoPosition());
                                    showDotPosition = event.getVideoPosition();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<Integer>> call, Throwable t) {
                    }
                });
                break;
            case "event_type_show_focus_dot":
                // 登录了才显示
                if (!UserSession.isLoggedIn()) {
                    return;
                }
                ApiClient.getApi().getFollowUnreadCount().enqueue(new ApiCallback<ResponseResult<UserFollowCount>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<UserFollowCount>> call, ApiResponse<ResponseResult<UserFollowCount>> response) {
                        if (response.body() != null && response.body().getData() != null && response.body().getData().unreadCount > 0) {
                            if (tabManager != null) {
                                tabManager.showMsgCount(event.getVideoPosition(), response.body().getData().unreadCount);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<UserFollowCount>> call, Throwable t) {
                    }
                });
                focusDotPosition = event.getVideoPosition();
                break;
            case "event_type_hide_focus_dot":
                if (focusDotPosition != -1) {
                    if (tabManager != null) {
                        tabManager.hideTip(focusDotPosition);
                    }
                }
                break;
            case "hide.dot":
                if (showDotPosition != -1) {
                    if (tabManager != null) {
                        tabManager.hideDot(showDotPosition);
                    }
                }
                break;
            default:
                break;
        }
    }

    public static void openSearch(HomeFragment homeFragment) {
        homeFragment.openSearch();
    }

    public final void showRedDot(final int position) {
        ApiClient.getApi()
                .checkRedDot("1", AppPreferences.getHotRankPeriod())
                .enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                        if (response != null && response.body() != null && response.body().data != null && response.body().data
                                .isShow_red_dot()) {
                            getTabManager(HomeFragment.this).showTip(position);
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {

                    }
                });
    }

    public static ChannelTabManager getTabManager(HomeFragment homeFragment) {
        return homeFragment.tabManager;
    }

    public static void setShowDotPosition(HomeFragment homeFragment, int i) {
        homeFragment.showDotPosition = i;
    }

    public static void applyHomeLeftButton(HomeFragment homeFragment, ApolloConfigBean bean) {
        homeFragment.applyHomeLeftButton(bean);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LogInOut(LogInOutEvent event) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void postSuccess(BlinkPostEvent event) {
        if (event == null) return;
        if (isInitialized && tabManager != null) {
            tabManager.selectTab(tabManager.getDynamicTabIndex());
        }
    }

    @Override
    public void onRefreshClick(boolean needRefresh, int position) {
        if (tabManager == null) {
            return;
        }
        if (needRefresh) {
            reloadTabs(position);
        } else {
            tabManager.selectTab(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new FeedPreviewEvent("feed.preview.start"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toSlideFocus(ToSlideEvent event) {
        if (event != null && tabManager != null) {
            tabManager.updateFocusArrow(event.isShow);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 判断当前列表是否处于顶部
     */
    public boolean isFeedAtTop() {
        if (tabManager == null || tabManager.getCurrentFragment() == null) return true;
        if (!isInitialized) return true;
        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment instanceof FeedListFragment) {
            return ((FeedListFragment) fragment).isAtTop();
        }
        return true;
    }

    /**
     * 设置当前列表的预览状态
     * @param visible 是否处于预览中
     */
    public void setFeedPreviewVisible(boolean visible) {
        if (tabManager == null || tabManager.getCurrentFragment() == null) return;
        Fragment fragment = tabManager.getCurrentFragment();
        if (fragment instanceof FeedListFragment) {
            ((FeedListFragment) fragment).setPreviewState(visible);
        }
    }

    public final void showNavOptionDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();
        NavOptionDialogFragment dialog = NavOptionDialogFragment.newInstance();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag("nav_option_tag");
        if (prev != null) {
            ft.remove(prev).commit();
            ft = fragmentManager.beginTransaction();
        }
        ft.addToBackStack(null);
        dialog.setOnRefreshClassClickListener(this);
        dialog.show(ft, "nav_option_tag");
    }

    public static boolean containsIgnoreCase(List<String> list, String value) {
        for (String item : list) {
            if (item.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    public final void applyHomeLeftButton(ApolloConfigBean bean) {
        if (bean == null) return;
        HomeLeftConfigBean config = bean.getHomeLeftBtnConfig();
        if (config == null) return;

        // 白名单用户显示固定图标
        if (LoginUtils.isLogin() && bean.getKaitanWhiteList() != null && bean.getKaitanWhiteList().size() > 0
                && containsIgnoreCase(bean.getKaitanWhiteList(), UserSession.getUserName())) {
            if (getActivity() != null) {
                Glide.with(getActivity()).load(CSDNApp.isDayMode ? "https://img.portal.example/202108201706191443.png" : "https://img.portal.example/202108201706032191.png").into(ivHomeLeft);
            }
            ivHomeLeft.setVisibility(View.VISIBLE);
        } else {
            if (getActivity() != null) {
                Glide.with(getActivity()).load(CSDNApp.isDayMode ? config.imageDayUrl : config.imageNightUrl).into(ivHomeLeft);
            }
            if ("portalapp://app.portal.example/mpTinyApp?id=__UNI__APPID".equals(config.url)) {
                // 检查用户是否登录
                if (LoginUtils.isLogin()) {
                    // 调用接口判断用户是否是卡颜用户
                    ApiClient.getKaitanApi().getUserInfo().enqueue(new ApiCallback<ResponseResult<KaitanUserInfo>>() {
                        @Override
                        public void onResponse(@NonNull ApiCall<ResponseResult<KaitanUserInfo>> call, @NonNull ApiResponse<ResponseResult<KaitanUserInfo>> response) {
                            if (response.body() != null && response.body().data != null && response.body().data.identify) {
                                // 是卡颜用户，显示 ivHomeLeft
                                ivHomeLeft.setVisibility(View.VISIBLE);
                            } else {
                                // 不是卡颜用户，隐藏 ivHomeLeft
                                ivHomeLeft.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull ApiCall<ResponseResult<KaitanUserInfo>> call, @NonNull Throwable t) {
                        }
                    });
                } else {
                    // 用户未登录，隐藏 ivHomeLeft
                    ivHomeLeft.setVisibility(View.GONE);
                }
            } else {
                // 其他 URL 的情况，默认隐藏内容
                ivHomeLeft.setVisibility(View.GONE);
            }
        }
    }

    public final void loadSearchBackground() {
        RedPacketConfigHelper.fetchConfig(new RedPacketConfigHelper.Callback() {
            @Override
            public void onSuccess(AppConfigBean config) {
                try{
                    if (getActivity() != null && config.search_background != null && config.search_background.getList() != null && config.search_background.getList().size() > 0) {
                        AppConfigBean.ConfigBean searchBackground = config.search_background;
                        AppConfigBean.ConfigBean.ListBean item = searchBackground.getList().get(0);
                        iv_title_bar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeepLinkRouter.openUrl(getActivity(), item.getAndroidUrl(), null);
                                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                            }
                        });
                        if (CSDNApp.isDayMode) {
                            Glide.with(getActivity()).load(item.getImg()).into(iv_title_bar);
                        }else{
                            Glide.with(getActivity()).load(item.getImgNight()).into(iv_title_bar);
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });

    }

    public String pendingTab;

    @Override
    public void selectTab(String name) {
        if (tabManager != null) {
            tabManager.selectTabByTitle(name);
        } else {
            pendingTab = name;
        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        refreshCurrentTab();
    }

    public final void refreshCurrentTab() {
        if (tabManager == null || tabManager.getAdapter() == null) return;
        Fragment currentFragment = tabManager.getAdapter().getItem(viewPager.getCurrentItem());
        if (currentFragment instanceof RankFeedPage) {
            ((RankFeedPage) currentFragment).scrollToTopAndRefresh();
        }
    }
}
