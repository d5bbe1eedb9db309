/*
 * Shows the hot list as a strip of tabs above a child area, with one FeedListFragment per tab.
 * initView builds the horizontal strip and registers for events. initData takes the hotlist config
 * from the store or fetches it, and then setupTabs builds the tabs. setupTabs uses recyclerView
 * and tabAdapter, so initView has to run first. navTabs, tabTypes and fragments are parallel
 * lists: index i in each is the same tab, which showTab, tab clicks and onEventMainThread all rely
 * on. Visibility hints are passed down to the shown child, and becoming visible requests the ad
 * config.
 */
package net.torrilor.csdnplus.module.hotlist;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AdBean;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.HotTabConfigBean;
import net.torrilor.csdnplus.bean.NavTabBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.CustomTabAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeSecondTabAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeTabParentAdapter;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.LinerRecycleItemSpace;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdLoader;
import unnamed.ApolloConfigStore;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedLoadMoreEvent;
import unnamed.HomeTabConfigUtil;
import unnamed.RankFeedPage;
import org.greenrobot.eventbus.Subscribe;

/**
 * 热榜Fragment
 */
public class HotRankFragment extends LazyFragment implements RankFeedPage {
    /**
     * The child now shown in R.id.frag_blink. It stays null until showTab first commits
     * successfully.
     */
    public Fragment currentFragment;
    public RecyclerView recyclerView;
    public HomeTabParentAdapter tabAdapter;
    public List<NavTabBean> navTabs = new ArrayList<>();
    public List<String> tabTypes = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Index into the three parallel lists. setupTabs brings it into range before it is used.
     */
    public int selectedIndex = 0;

    /**
     * setupTabs keeps this value if it is a valid tab index, and otherwise resets it to 0.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Name of the first tab, which setupTabs creates ahead of any configured categories. The same
     * string is also that tab's sub-category and its tabTypes entry.
     */
    public String defaultTabName = "综合";

    @Override
    public void refreshCurrentTab() {
        // Forwards only when the shown child implements RankFeedPage. If no child is shown yet,
        // this does nothing.
        if (currentFragment instanceof RankFeedPage) {
            ((RankFeedPage) currentFragment).refreshCurrentTab();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_rank;
    }

    @Override
    public void initData() {
        // A stored config is used at once. Otherwise tabs are built only when the fetch succeeds;
        // on failure no tabs exist, so showTab keeps returning early.
        if (ApolloConfigStore.getConfig() == null) {
            HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                @Override
                public void onFailure(Throwable t) {

                }

                @Override
                public void onSuccess(ApolloConfigBean config) {
                    setupTabs(config);
                }
            });
        } else {
            setupTabs(ApolloConfigStore.getConfig());
        }
    }

    @Override
    public void loadData() {
        // Does nothing while fragments is still empty, for example before the config fetch has
        // returned: setupTabs shows the tab then.
        showTab(selectedIndex);
    }

    @Override
    public void initListener() {
        // Clicks go straight to showTab with the adapter position. That position matches the list
        // index because navTabs reaches the adapter in the same order that fragments was filled.
        tabAdapter.setOnTabClickListener(position -> showTab(position));
    }

    /**
     * Static forwarder to setupTabs on the given instance.
     */
    public static void onConfigReceived(HotRankFragment hotRankFragment, ApolloConfigBean config) {
        hotRankFragment.setupTabs(config);
    }

    @Override
    public void initView() {
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.list_creation_table);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The "page_type_new" type uses HomeSecondTabAdapter with spacing (16, 18, 12). Every
        // other type uses CustomTabAdapter with (10, 12, 12).
        if ("page_type_new".equals(mPageType)) {
            tabAdapter = new HomeSecondTabAdapter(getContext());
            recyclerView.addItemDecoration(new LinerRecycleItemSpace(getContext(), LinearLayoutManager.HORIZONTAL, 16, 18, 12));
        } else {
            tabAdapter = new CustomTabAdapter(getContext());
            recyclerView.addItemDecoration(new LinerRecycleItemSpace(getContext(), LinearLayoutManager.HORIZONTAL, 10, 12, 12));
        }
        recyclerView.setAdapter(tabAdapter);
    }

    public final void setupTabs(final ApolloConfigBean config) {
        {
            // The default tab is built first, so it sits at index 0 in all three lists. Its
            // sub-category is the display name, while configured tabs use bean.type.
            FeedListFragment fragment = new FeedListFragment();
            NavTabBean navTabBean = new NavTabBean(defaultTabName);
            navTabs.add(navTabBean);
            tabTypes.add(defaultTabName);
            fragment.setSubCategory(defaultTabName);
            fragment.setLoadMoreEnabled(true);
            fragment.setSecondaryCategory((mPageType));
            fragment.setTypeAndCategory(1057, "new");
            fragments.add(fragment);
        }
        // Each configured category adds one tab: its name is shown, and its type becomes the
        // sub-category and the tabTypes entry. With two categories the lists hold three tabs, the
        // default at 0 and the categories at 1 and 2.
        if (config != null && config.getHotlistCategory() != null) {
            List<HotTabConfigBean> listDatas = config.getHotlistCategory();
            for (HotTabConfigBean bean : listDatas) {
                navTabs.add(new NavTabBean(bean.name));
                FeedListFragment fragment = new FeedListFragment();
                fragment.setLoadMoreEnabled(true);
                fragment.setSecondaryCategory((mPageType));
                fragment.setTypeAndCategory(1057, "new");
                fragment.setSubCategory(bean.type);
                tabTypes.add(bean.type);
                fragments.add(fragment);
            }
        }

        recyclerView.setVisibility(View.VISIBLE);
        tabAdapter.setDatas(navTabs);
        // Keeps any index passed in through setSelectedIndex if it is in range, otherwise the first
        // tab is highlighted after setup.
        if (selectedIndex < 0 || selectedIndex >= navTabs.size()) {
            selectedIndex = 0;
        }
        // The highlight and the shown child both use the checked index. With three tabs, an index
        // of 2 is kept, while 5 or -1 becomes 0.
        tabAdapter.setSelectedPosition(selectedIndex);
        // When the inherited loaded flag is set, the tab is shown at once; otherwise showing waits
        // for loadData.
        if (loaded) {
            showTab(selectedIndex);
        }
    }

    public final void showTab(int idx) {
        // Nothing happens when there are no tabs or when the requested fragment is already
        // current, so tapping the shown tab again makes no transaction.
        if (fragments != null && fragments.size() > 0) {
            Fragment fg = fragments.get(idx);
            if (fg == null) return;
            if (currentFragment != fg) {
                // Children that have already been added are only hidden and shown, never removed,
                // so each tab keeps its view after its first display.
                FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                if (currentFragment != null) {
                    trans.hide(currentFragment);
                    currentFragment.setUserVisibleHint(false);
                }
                if (fg.isAdded()) {
                    trans.show(fg);
                } else {
                    trans.add(R.id.frag_blink, fg);
                }
                // commitAllowingStateLoss does not throw just because state was already saved.
                // currentFragment and the new hint change only after the commit returns, so a
                // failure leaves the previous tab recorded as current.
                try {
                    trans.commitAllowingStateLoss();
                    fg.setUserVisibleHint(true);
                    currentFragment = fg;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The shown child gets the same hint first. The try/catch stops an exception there from
        // skipping super and the visible-side work below.
        try {
            if (currentFragment != null) {
                currentFragment.setUserVisibleHint(isVisibleToUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this fragment becomes visible, the page view is tracked only for
        // "page_type_new", and the ad config is requested again for every type.
        if (isVisibleToUser) {
            if ("page_type_new".equals(mPageType)) {
                AnalysisTrackingUtils.trackHomepagePv("热榜");
            }
            requestHotAd();
        }
    }

    public final void requestHotAd() {
        // The callback hands the loaded config to cacheHotFeedAd.
        AdLoader.loadAdConfig(adBean -> cacheHotFeedAd(adBean));
    }

    /**
     * Saves only the hot-feed part of the ad config. A null config is ignored.
     */
    public static void cacheHotFeedAd(AdBean adBean) {
        if (adBean != null) {
            AdLoader.saveHotFeedAd(adBean.getApp_ad_hot_feed());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedLoadMoreEvent event) {
        // The event's category is matched against tabTypes, so it has to equal a tab's
        // sub-category. The fragment at the same index in fragments is the one updated.
        int idx = tabTypes.indexOf(event.category);
        FeedListFragment fragment = (FeedListFragment) fragments.get(idx);
        fragment.setLoadMoreEnabled(event.enableLoadMore);
        // The flag is also applied directly to the child's refresh layout when that layout is
        // non-null.
        SmartRefreshLayout refreshLayout = fragment.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(event.enableLoadMore);
        }
    }
}
