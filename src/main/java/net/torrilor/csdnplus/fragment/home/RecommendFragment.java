/*
 * Shows the recommendation home page: a search box with a rotating list of hot words, a horizontal
 * row of navigation tabs, and one content fragment under a collapsible app bar. loadNavTabs merges
 * first-level tags and configured top tags into navTabs, hands them to the tab adapter, and
 * selects selectedTab. showNavFragment swaps child fragments by hiding and showing them, keeping
 * each one cached by router URL. loadHotWords fetches words for the marquee, and clicking the
 * search area opens SearchActivity carrying the word currently shown. EventBus handlers,
 * registered only while the view exists, expand or collapse the app bar, refresh a badge, rebuild
 * tabs and retry hot words. initView must precede initData, because loadNavTabs uses tabAdapter
 * and tabRecycler.
 */
package net.torrilor.csdnplus.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.NavTabBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.AiNewTagEvent;
import net.torrilor.csdnplus.bean.event.HomeNavUpdateEvent;
import net.torrilor.csdnplus.bean.event.NavShowEvent;
import net.torrilor.csdnplus.bean.event.ToolBarABEvent;
import net.torrilor.csdnplus.dataviews.BlogClassView;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeSecondTabAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.csdnplus.fragment.WebFragment;
import net.torrilor.csdnplus.fragment.dialog.NavOptionDialogFragment;
import net.torrilor.csdnplus.listener.AppBarLayoutStateChangeListener;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.LinerRecycleItemSpace;
import net.torrilor.view.marquee.MarqueeView;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ABTestingUtils;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApolloCache;
import unnamed.AppPreferences;
import org.greenrobot.eventbus.EventBus;
import unnamed.HomeDataPreloader;
import unnamed.HomeFragmentFactory;
import unnamed.LogReportUtils;
import unnamed.RankFeedPage;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabClickListener;
import unnamed.ToastUtils;

/**
 * @Description: 推荐首页
 */
public class RecommendFragment extends LazyFragment implements BlogClassView.RefreshClickListener, RankFeedPage {

    public static final String TAG = "RecommendFragment_TAG";
    //tab对应的碎片集合
    public final Map<String, Fragment> fragmentCache = new HashMap<>();
    public MarqueeView searchMarquee;
    public LinearLayout searchContainer;
    public ArrayList<NavTabBean> navTabs;
    public ImageView tagOrderButton;
    public TextView searchHint;
    /**
     * 搜索跳转数据
     */
    public final ArrayList<HotWordResponse.ItemsBean> itemsBeanArrayList = new ArrayList<>();
    public List<HotWordResponse.ItemsBean> hotWords;
    public RecyclerView tabRecycler;
    public FrameLayout contentContainer;
    public AppBarLayout appBar;
    public int selectedTab;
    public Fragment currentFragment;
    public HomeSecondTabAdapter tabAdapter;

    /**
     * False until initData finishes, and temporarily false while loadNavTabs rebuilds, so
     * navUpdate ignores events in those windows.
     */
    public boolean dataLoaded;
    /**
     * Last app bar state reported by the offset listener; navShowState uses it to skip changes
     * while the bar is between expanded and collapsed.
     */
    public AppBarLayoutStateChangeListener.State scrollState;

    public RecommendFragment() {
        // Required empty public constructor
    }

    @Override
    public void loadData() {

    }

    /**
     * 加载热词列表
     */
    public final void loadHotWords() {
        //先隐藏
        searchHint.setVisibility(View.GONE);
        // Any empty body, missing items, or a destroyed or detached activity ends the callback
        // without touching views. hotWords then stays null, so the sticky ToolBarABEvent handler
        // can retry.
        ApiClient.getInstance().request("app_search_hot_word", "app", 8).enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<HotWordResponse>> call, ApiResponse<ResponseResult<HotWordResponse>> response) {
                if (response.body() == null || response.body().getData() == null || response.body().getData().getItems() == null || response.body().getData().getItems().size() <= 0
                            || getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }

                HotWordResponse hotWordResponse = response.body().getData();
                hotWords = hotWordResponse.getItems();
                List<String> sentences = new ArrayList<>();
                if (hotWords != null && hotWords.size() > 0) {
                    for (int i = 0; i < hotWords.size(); i++) {
                        // The marquee shows each item's product id as its text, in response order.
                        sentences.add(hotWords.get(i).getProduct_id());
                    }
                    searchMarquee.startWithList(sentences, R.anim.anim_bottom_in, R.anim.anim_top_out);
                    searchMarquee.setOnItemClickListener((position, view) -> handleItemClick(position, view));
                }
            }

            private void handleItemClick(int position, TextView textView) {
                // The clicked position is unused; openSearchActivity reads the marquee's current
                // position instead.
                openSearchActivity();
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<HotWordResponse>> call, Throwable t) {

            }
        });
    }

    public final void selectNavTab(int position) {
        // A negative index shows an error toast and leaves selectedTab unchanged.
        if(position < 0) {
            ToastUtils.show("展示异常");
            return;
        }
        if(navTabs == null || navTabs.isEmpty()) {
            return;
        }
        // Out-of-range indices fall back to the first tab. With 5 tabs, position 7 becomes 0.
        if(position >= navTabs.size()) {
            // 未找到指定TAB时回到第一个
            position = 0;
        }
        // Stored before the null-entry check, so a null bean still moves selectedTab without
        // switching content.
        selectedTab = position;

        NavTabBean tabBean = navTabs.get(position);
        if(tabBean == null) {
            return;
        }
        showNavFragment(tabBean);
    }

    /**
     * 加载分类对应的碎片
     */
    public final void loadNavTabs() {
        // The previous flag is saved and restored around the rebuild. This keeps navUpdate from
        // starting a nested reload, and restoring it means the first call from initData still
        // leaves the flag false.
        boolean wasLoaded = dataLoaded;
        dataLoaded = false;
        navTabs = new ArrayList<>();
        // 添加一级TAB
        HomeTagsBean item = ApolloCache.getFirstTags();
        if(item != null && item.getTags() != null) {
            // 获取selectedTab
            selectedTab = item.getSelectTag();
            // 提前同步adapter中的选中位置
            tabAdapter.setSelectedPosition(selectedTab);
            for (HomeTagsBean tag : item.getTags()) {
                navTabs.add(new NavTabBean(tag));
            }
        }

        // 添加配置中的顶部TAB
        ApolloConfigBean.RecommendTagConfig tagConfig = ApolloCache.getRecommendTagConfig();
        if(tagConfig != null) {
            List<HomeTagsBean> tags = tagConfig.getTopTags();
            // 将需要审计的屏蔽
            if(tags != null && !tags.isEmpty()){
                // When the audit switch is on, the weekly rank URL is removed from the config's
                // tag list through the iterator; all other top tags are appended after the
                // first-level tabs.
                for(Iterator<HomeTagsBean> iterator = tags.iterator(); iterator.hasNext();) {
                    HomeTagsBean bean = iterator.next();
                    String url = bean.getRoutUrl();
                    if(AppPreferences.isAndroidAuditSwitchOpen()
                            && "https://blog.torrilor.net/rank/list/weekly".equals(url)) {
                        iterator.remove();
                    } else {
                        navTabs.add(new NavTabBean(bean));
                    }

                }
            }
        }

        tabAdapter.setDatas(navTabs);

        // The row scrolls back to the start even though the selected tab may sit further right.
        tabRecycler.scrollToPosition(0);
        selectNavTab(selectedTab);
        dataLoaded = wasLoaded;
    }

    /**
     * 开启搜索界面
     */
    public final void openSearchActivity() {
        try {
            if (getActivity() == null) return;
            AnalysisTrackingUtils.trackSearchBoxClick("推荐");
            Bundle bundle = new Bundle();
            Intent intent = new Intent(getContext(), SearchActivity.class);
            bundle.putString("searchTab", "all");
            bundle.putString("searchTab", "all");
            // Cleared each time so the extras carry at most one word: the one the marquee shows
            // now. Any failure, such as an index outside hotWords, is printed and stops
            // navigation.
            itemsBeanArrayList.clear();
            bundle.putString("from_code", "app_home_toolBar_navigation");
            if (null != hotWords) {
                itemsBeanArrayList.add(hotWords.get(searchMarquee.getPosition()));
            }
            bundle.putParcelableArrayList("itemsBeanArrayList", itemsBeanArrayList);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            LogReportUtils.uptoolbar_focusClick(current, referer);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 首页显示/切换某一个 Fragment
     *
     * @param tabBean bean
     */
    public final void showNavFragment(NavTabBean tabBean) {
        // Creation happens only on a cache miss; a factory result of null leaves the current
        // fragment showing.
        Fragment fragment = fragmentCache.get(tabBean.getRouterUrl());
        // 没有缓存就先创建
        if (fragment == null) {
            fragment = HomeFragmentFactory.getInstance().createFragment(tabBean.getHomeTagsBean());
            if (fragment == null) return;
            fragmentCache.put(tabBean.getRouterUrl(), fragment);
        }
        // Re-selecting the visible fragment is a no-op and avoids an empty transaction.
        if (currentFragment == fragment) return;
        // 直接切换 Fragment 展示
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 隐藏当前的 Fragment
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            // Hiding does not change the visibility hint, so it is set by hand for both the old
            // and the new fragment.
            currentFragment.setUserVisibleHint(false);
        }
        // Fragments are added once and afterwards only shown or hidden, so their views and state
        // survive tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.frag_recommend_content, fragment);
        }
        try {
            // Committing with state loss avoids an exception after state is saved. currentFragment
            // changes only when the commit call returns normally.
            transaction.commitAllowingStateLoss();
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Nav选项弹窗
     */
    public final void showNavOptionDialog() {
        FragmentManager manager = getChildFragmentManager();
        NavOptionDialogFragment dialogFragment = NavOptionDialogFragment.newInstance();
        FragmentTransaction ft = manager.beginTransaction();

        Fragment prev = manager.findFragmentByTag("nav_option_tag");
        // An existing dialog with the same tag is removed and committed first, so a fresh
        // transaction is used for the new one and only one dialog exists.
        if (prev != null) {
            ft.remove(prev).commit();
            ft = manager.beginTransaction();
        }
        // Adding to the back stack lets the back key dismiss the dialog by popping the
        // transaction.
        ft.addToBackStack(null);
        // The dialog reports choices back through onRefreshClick.
        dialogFragment.setOnRefreshClassClickListener(this);
        dialogFragment.show(ft, "nav_option_tag");
    }

    @Override
    public void refreshCurrent() {
        if (currentFragment != null && currentFragment instanceof RankFeedPage) {
            ((RankFeedPage) currentFragment).refreshCurrent();
            // The app bar expands only when a refreshable child was refreshed.
            appBar.setExpanded(true, true);
        }
    }

    //region 默认重载

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initData() {
        loadNavTabs();
        loadHotWords();
        HomeDataPreloader.preload();
        // Set only after the first build, so navUpdate events arriving earlier are ignored.
        dataLoaded = true;
    }

    @Override
    public void initListener() {
        searchContainer.setOnClickListener(v -> {
            openSearchActivity();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tabAdapter.setOnTabClickListener(new TabClickListener() {
            @Override
            public void onTabClick(int position) {
                // The tab is selected before tracking; tracking re-checks the bounds because
                // selectNavTab may have replaced the index with 0.
                selectNavTab(position);
                if(navTabs != null && position < navTabs.size()){
                    NavTabBean tab_object = navTabs.get(position);
                    if(tab_object != null){
                        AnalysisTrackingUtils.trackRenaClick(tab_object.getTitle());
                    }
                }
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayoutStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The state is cached for navShowState and also passed to a WebFragment child, the
                // only type that receives it.
                scrollState = state;
                if (currentFragment instanceof WebFragment) {
                    ((WebFragment) currentFragment).setParentAppBarState(state);
                }
            }
        });
    }

    @Override
    public void initView() {
        searchContainer = view.findViewById(R.id.ll_search);
        searchHint = view.findViewById(R.id.tv_search_hint);
        searchMarquee = view.findViewById(R.id.mv_search_content);
        tabRecycler = view.findViewById(R.id.view_home_tab);
        tagOrderButton = view.findViewById(R.id.iv_show_blog_tag_order);
        contentContainer = view.findViewById(R.id.frag_recommend_content);
        appBar = view.findViewById(R.id.view_appbar);

        // Tabs scroll horizontally, with LinerRecycleItemSpace adding gaps between items.
        tabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        tabRecycler.addItemDecoration(new LinerRecycleItemSpace(getContext(), LinearLayoutManager.HORIZONTAL, 16));
        tabAdapter = new HomeSecondTabAdapter(getContext());
        tabRecycler.setAdapter(tabAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        try {
            if (null != currentFragment) {
                // The visible child gets the same hint first; failures are printed and super still
                // runs. Page-view tracking fires only when becoming visible.
                currentFragment.setUserVisibleHint(isVisible);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            AnalysisTrackingUtils.trackHomepagePv("推荐");
        }
    }

    //endregion

    // ===============================================================
    // state change
    // ===============================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navShowState(NavShowEvent event) {
        // While the bar is mid-scroll, show or hide requests are dropped rather than fighting the
        // user's drag.
        if(scrollState == AppBarLayoutStateChangeListener.State.INTERMEDIATE) return;
        appBar.setExpanded(event.isShow, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAiNewsTag(AiNewTagEvent event) {
        if(tabAdapter == null) {
            return;
        }
        tabAdapter.refreshAiNewBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navUpdate(HomeNavUpdateEvent event) {
        // Rebuilds happen only for users whose experiment group contains "exp", and only after
        // initial data has loaded.
        if(!ABTestingUtils.experimentGroup.contains("exp")) return;

        if(event != null && dataLoaded) {
            loadNavTabs();
        }
    }

    // ===============================================================
    // AB
    // ===============================================================
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToolBarABEvent event) {
        //如果接上一级还没成功
        if (null == hotWords) {
            loadHotWords();
        }
    }


    // ===============================================================
    // 刷新状态的点击事件
    // ===============================================================

    @Override
    public void onRefreshClick(boolean reflush, int index) {
        // True rebuilds all tabs; otherwise only the adapter highlight and scroll change, and the
        // shown fragment stays the same.
        if(reflush){
            loadNavTabs();
        }else{
            if (index >= 0) {
                tabAdapter.setSelectedPosition(index);
                tabRecycler.scrollToPosition(index);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开启轮播
        searchMarquee.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        //关闭轮播
        searchMarquee.stopFlipping();
    }

    // ===============================================================
    // EventBus生命周期
    // ===============================================================
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration follows the view lifecycle because the handlers touch views; unregistering
        // in onDestroyView stops events reaching views that are gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
