/*
 * Home feed screen with a hot-topic card above two feed pages, hot and newest, in a pager under a
 * tab bar. initData builds the titles and two feed fragments with their own refresh disabled.
 * onLazyLoad attaches the pager, binds the tabs, loads the topic card and sets dataLoaded. One
 * pull-to-refresh reloads the topic card and refreshes the visible feed, and the feeds close its
 * indicator through onLoadFinished, since each is given this fragment via setHomeCallback. A
 * sticky post event inserts the new item into the newest feed and switches to it.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.event.BlinkPostEvent;
import net.torrilor.csdnplus.dataviews.BlinkHotTopicCardView;
import net.torrilor.csdnplus.dataviews.BlinkTabView;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BlinkHomeCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.EventHub;
import unnamed.Logger;
import unnamed.RefreshListener;
import unnamed.RefreshableLayout;

/**
 * 内容流首页，包括热搜话题、热门和最新
 */
public class BlinkHomeFragment extends LazyFragment implements BlinkHomeCallback {
    public static final String TAG = "BlinkHomeFragment";
    private static final int DEFAULT_PAGE = 1;

    private SmartRefreshLayout refreshLayout;
    private CoordinatorLayout coordinator;
    private AppBarLayout appBar;
    private ContactViewPager viewPager;
    private BlinkTabView tabView;
    private LinearLayout topicContainer;
    private BlinkHotTopicCardView hotTopicView;

    private FeedFragmentPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;
    /**
     * Becomes true only after onLazyLoad completes without an exception. It gates
     * getCurrentFragment and postSuccess.
     */
    private boolean dataLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_home;
    }

    @Override
    public void initView() {
        coordinator = view.findViewById(R.id.coordinator);
        appBar = view.findViewById(R.id.appbar);
        viewPager = view.findViewById(R.id.vp_blink);
        tabView = view.findViewById(R.id.view_blink_tab);
        topicContainer = view.findViewById(R.id.ll_topic_content);
        refreshLayout = view.findViewById(R.id.refresh_blink_home);
        hotTopicView = view.findViewById(R.id.view_blink_hot_topic);
        // Loading more is left to the feeds, so automatic load-more is off here.
        refreshLayout.setEnableAutoLoadMore(false);
    }

    /**
     * Registering in onCreate and unregistering in onDestroy keeps events flowing for the whole
     * fragment life, even while its view is gone.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册EventBus
        EventHub.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑EventBus
        EventHub.getInstance().unregister(this);
    }

    /**
     * Being sticky, an event posted before registration is still delivered on register. It is
     * dropped unless the pager is set up and userVisible is true. Index 1 is the newest feed,
     * added second in initData.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void postSuccess(BlinkPostEvent blinkPostEvent) {
        if (blinkPostEvent == null || !dataLoaded || !userVisible) {
            return;
        }
        if (blinkPostEvent.getBlinkBean() != null) {
            if (fragments != null && fragments.size() > 0 && fragments.get(1) instanceof BlinkFeedFragment) {
                ((BlinkFeedFragment) fragments.get(1)).insert(blinkPostEvent.getBlinkBean());
            }
        }
        // The pager switches to the newest page even when the event carries no bean.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void initListener() {
        // This single refresh layout serves both pages, which is why the feeds were created with
        // their own refresh disabled.
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshableLayout refreshLayout) {
                // 重新加载活动信息
                loadActiveInfo();
                // 刷新内容流
                Fragment fragment = getCurrentFragment();
                if (fragment != null && fragment instanceof BlinkFeedFragment) {
                    ((BlinkFeedFragment) fragment).refresh();
                }
            }
        });
    }

    @Override
    public void initData() {
        // titles and fragments are parallel by index: 0 is hot and 1 is newest.
        titles.add("热门");
        titles.add("最新");
        BlinkFeedFragment hotFragment = new BlinkFeedFragment();
        hotFragment.setBlinkSource("blink_from_hot");
        hotFragment.setRefreshEnabled(false);
        hotFragment.setHomeCallback(this);
        fragments.add(hotFragment);
        BlinkFeedFragment newlyFragment = new BlinkFeedFragment();
        newlyFragment.setBlinkSource("blink_from_fresh");
        newlyFragment.setRefreshEnabled(false);
        newlyFragment.setHomeCallback(this);
        fragments.add(newlyFragment);
    }

    private void loadActiveInfo() {
        // A failure, a missing body, or an empty list hides the topic container; only a non-empty
        // list shows it and fills the card.
        ApiClient.getActiveApi().getActiveList(1, 2, true).enqueue(new ApiCallback<ResponseResult<List<ActiveInfoBean>>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<List<ActiveInfoBean>>> call, Throwable t) {
                topicContainer.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<List<ActiveInfoBean>>> call, ApiResponse<ResponseResult<List<ActiveInfoBean>>> response) {
                if (response == null || response.body() == null) {
                    topicContainer.setVisibility(View.GONE);
                    return;
                }
                if (response.body().data != null && response.body().data.size() > 0) {
                    topicContainer.setVisibility(View.VISIBLE);
                    hotTopicView.setData(response.body().data);
                } else {
                    topicContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 切换顶部TabView
     *
     * @param toIndex 目标索引位置
     */
    private void switchTab(int toIndex) {
        // Hides the current child and shows or adds the target in fl_container, committing
        // synchronously. currentFragment and the visibility hint change only after a successful
        // commit, so an exception leaves the previous state in place. An index outside fragments
        // throws before the null check.
        Fragment toFragment = fragments.get(toIndex);
        if (toFragment == null) {
            return;
        }

        if (currentFragment != toFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
                currentFragment.setUserVisibleHint(false);
            }
            if (toFragment.isAdded()) {
                transaction.show(toFragment);
            } else {
                transaction.add(R.id.fl_container, toFragment);
            }
            try {
                transaction.commitNow();
                toFragment.setUserVisibleHint(true);
                currentFragment = toFragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both indicators are closed whatever isRefresh says.
     */
    @Override
    public void onLoadFinished(boolean isRefresh) {
        // 刷新关闭
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Returns null before onLazyLoad succeeds or when the pager index is past the end of the list.
     */
    public Fragment getCurrentFragment() {
        if (viewPager != null && fragments != null && fragments.size() > 0 && dataLoaded) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem < fragments.size()) {
                return fragments.get(currentItem);
            }
        }
        return null;
    }

    /**
     * 重置AppBar偏移量
     */
    public void resetAppBarOffset() {
        if (appBar != null) {
            // Setting the behavior's offset to 0 moves the app bar back to its unscrolled
            // position; it is skipped when already there.
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior cBehavior = (AppBarLayout.Behavior) behavior;
                if (cBehavior.getTopAndBottomOffset() != 0) {
                    cBehavior.setTopAndBottomOffset(0);
                }
            }
        }
    }

    /**
     * autoRefresh fires the listener from initListener, so the topic card and the visible feed
     * both reload after scrolling to the top.
     */
    public void scrollToTopAndRefresh() {
        resetAppBarOffset();
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof BlinkFeedFragment) {
            ((BlinkFeedFragment) fragment).scrollToTop();
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLazyLoad() {
        try {
            // The limit equals the page count (2), so both feed pages stay alive off screen.
            viewPager.setOffscreenPageLimit(fragments.size());
            pagerAdapter = new FeedFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            tabView.bindViewPager(titles, viewPager);
            // 加载顶部热搜
            loadActiveInfo();
            // Set last, so an exception in any earlier step leaves it false and keeps the gated
            // methods inert.
            dataLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Forwards the visibility change to the current page; before dataLoaded is set there is no
        // current page, so nothing is forwarded.
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(TAG, isVisibleToUser ? "显示" : "隐藏");
        try {
            if (getCurrentFragment() != null) {
                getCurrentFragment().setUserVisibleHint(isVisibleToUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
