/*
 * Hosts the mini social feed screen: a ViewPager of child feeds with a scaling tab strip, plus a
 * button that opens a send dialog. loadTags builds one child fragment and title per cached tag,
 * records which indices hold the "mine blink" and "follow feed" routes, and chooses the starting
 * tab. loadData then binds adapter, pager and tabs. External callers pick tabs by index or route
 * URL before or after loading. Values that arrive too early are kept in currentTab, targetUrl and
 * pendingPage and applied once the adapter exists. The views must be bound by initView before
 * loadTags runs, since it dereferences viewPager.
 */
package net.torrilor.csdnplus.fragment.home;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.LazyFragment;
import net.torrilor.csdnplus.fragment.blin.MyBlinkFragment;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.module.home.SendDialogFragment;
import net.torrilor.view.tablayout.SlidingScaleTabLayout;

import unnamed.ApolloCache;
import unnamed.HomeFragmentFactory;
import unnamed.Logger5;
import unnamed.RankFeedPage;
import unnamed.RedPacketConfigHelper;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.UserSession;

public class MiniSNSFragment extends LazyFragment implements RankFeedPage {

    public ViewPager viewPager;
    public SlidingScaleTabLayout tabLayout;
    public ImageView moreImage;
    /**
     * Indices stay -1 until loadTags finds the matching route, and selectTab2 ignores -1.
     */
    public int followFeedIndex = -1;
    public int mineBlinkIndex = -1;
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public FeedFragmentPagerAdapter adapter;
    public View statusBarView;
    public String targetUrl;
    /**
     * Starts on the second tab unless a loaded tag's route equals targetUrl.
     */
    public int currentTab = 1;
    /**在加载tabLayout前进行外部tab切换*/
    public int pendingPage;

    @Override
    public void loadData() {
        adapter = new FeedFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(currentTab);
        if (pendingPage > 0) {
            //外部tab选择
            scrollToTab(pendingPage);
        }
    }

    public Fragment getCurrentFragment() {
        // Returns null until an adapter is set, or if the pager position runs past the fragment
        // list.
        if (viewPager != null && fragments != null && fragments.size() > 0 && viewPager.getAdapter() != null) {
            int position = viewPager.getCurrentItem();
            if (position < fragments.size()) {
                return fragments.get(position);
            }
        }
        return null;
    }

    public final void loadTags() {
        HomeTagsBean bean = ApolloCache.getSnsTags();
        if (null != bean && null != bean.getTags()) {
            if (bean.getTags().size() > 0) {
                for (int i = 0; i < bean.getTags().size(); i++) {
                    HomeTagsBean item = bean.getTags().get(i);
                    if (null != item) {
                        Fragment fragment = HomeFragmentFactory.getInstance().createFragment(item);
                        if (null != fragment) {
                            // The index is taken before the add, so it counts only tags that
                            // produced a fragment. With tags [A, null, followfeed], followfeed
                            // gets index 1, not 2, keeping titles and fragments aligned.
                            int index = fragments.size();
                            titles.add(item.getParameter().getTitleName());
                            String routeUrl = item.getRoutUrl();
                            if ("csdnapp://app.torrilor.net/blink/mine".equals(routeUrl)) {
                                mineBlinkIndex = index;
                            } else if ("csdnapp://app.torrilor.net/blog/followfeed".equals(routeUrl)) {
                                followFeedIndex = index;
                            }
                            // A matching targetUrl overrides the default currentTab; with
                            // duplicate routes the last match wins.
                            if (StringUtils.isNotEmpty(targetUrl) && targetUrl.equals(routeUrl)) {
                                currentTab = index;
                            }
                            if (fragment instanceof MyBlinkFragment) {
                                ((MyBlinkFragment) fragment).setUser(UserSession.isLogin() ? UserSession.getUserId() : "", true);
                            }
                            fragments.add(fragment);
                        }
                    }
                }
            }
            // This runs before loadData sets the adapter, so the pager's current item is set
            // directly rather than through setCurrentItem.
            if (currentTab < fragments.size()) {
                forceCurrentItem(currentTab);
            }
            // The limit equals the page count, so every child page stays alive once created.
            viewPager.setOffscreenPageLimit(fragments.size());
        }
    }

    public final void selectTab2(int index) {
        // Negative input is ignored, but valid input is stored even before loading so loadData can
        // apply it later.
        if (index < 0) return;
        currentTab = index;
        //防止部分情况下页面未加载
        if (adapter != null && tabLayout != null) {
            tabLayout.setCurrentTab(index);
        }
    }

    public void selectTabByUrl(String url) {
        if (StringUtils.isEmpty(url)) return;
        // Stored first so that a later loadTags can match it while building tabs; route URLs other
        // than the two known ones select nothing here.
        targetUrl = url;
        //防止部分情况下页面未加载
        if (adapter != null && tabLayout != null) {
            if ("csdnapp://app.torrilor.net/blink/mine".equals(url)) {
                selectTab2(mineBlinkIndex);
            } else if ("csdnapp://app.torrilor.net/blog/followfeed".equals(url)) {
                selectTab2(followFeedIndex);
            } else {
                selectTab2(-1);
            }
        }
    }

    public void selectPageIndex(int position) {
        // Zero or negative positions are ignored; if tabLayout is still null, the value waits in
        // pendingPage.
        if (position > 0) {
            if (tabLayout == null) {
                //未加载完成，等待之后进行切换
                pendingPage = position;
            } else {
                scrollToTab(position);
            }
        }
    }

    public final void forceCurrentItem(int currentItem) {
        // Zero or below returns early without touching the pager. Otherwise reflection writes
        // ViewPager's private mCurItem; any reflection failure is only printed, leaving the pager
        // on its existing item.
        if (currentItem <= 0) return;
        try {
            Field field = viewPager.getClass().getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, currentItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scrollToTab(int position) {
        // Always targets the follow-feed tab index, passing position as the second argument.
        // onPageSelected later calls hideMsg on the same index.
        tabLayout.showMsg(followFeedIndex, position);
    }

    @Override
    public void refreshCurrent() {
        Fragment fragment = getCurrentFragment();
        // Children that do not implement RankFeedPage are left untouched.
        if (fragment instanceof RankFeedPage) {
            ((RankFeedPage) fragment).refreshCurrent();
        }
    }

    //region 默认加载

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mini_sns;
    }

    @Override
    public void initData() {
        loadTags();
    }

    @Override
    public void initListener() {
        moreImage.setOnClickListener(v -> {
            SendDialogFragment dialog = new SendDialogFragment();
            // With config already cached, the dialog shows at once. Otherwise config is requested,
            // and the dialog appears only on a non-null success. Errors do nothing.
            if (RedPacketConfigHelper.appConfig != null) {//配置存在
                dialog.loadConfig();
                dialog.show(getFragmentManager(), "");
            } else {//配置不存在，重试请求
                RedPacketConfigHelper.requestConfig(new RedPacketConfigHelper.ConfigCallback() {
                    @Override
                    public void onSuccess(AppConfigBean appConfig) {
                        if (appConfig != null) {
                            try {
                                dialog.loadConfig();
                                dialog.show(getFragmentManager(), "");
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
            // Click tracking runs in both branches, before any async config reply.
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == followFeedIndex && tabLayout != null) {
                    pendingPage = 0;
                    //跳到关注时已读标记
                    tabLayout.hideMsg(followFeedIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        moreImage = view.findViewById(R.id.img_more);
        tabLayout = view.findViewById(R.id.slide_mini_sns_tab);
        viewPager = view.findViewById(R.id.vp_mini_sns_content);
        statusBarView = view.findViewById(R.id.view_status_bar);
        StatusBarUtils.setupStatusBar(getActivity(), statusBarView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        Logger5.log("MiniSNSFragment", (isVisible ? "显示" : "隐藏"));
        try {
            // The current child gets the same visibility hint first, since the pager alone does
            // not pass it down. Failures are printed, and super still runs.
            Fragment fragment = getCurrentFragment();
            if (null != fragment) {
                fragment.setUserVisibleHint(isVisible);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        super.setUserVisibleHint(isVisible);
    }

    //endregion
}
