/*
 * Builds a swipeable set of feed pages from a list of HomeTagsBean tags and binds it to a
 * SlidingTabLayout, with one fragment and one title per tag at the same position. Callers set
 * tags, pageName and defaultTitle, then call updateTabs, which resets titles and runs setupTabs to
 * create fragments through FeedFragmentFactory, fill the adapter and wire the tab strip. While
 * building, it records the positions of specially titled tabs and posts EventBus badge events for
 * them. The page listener registered in the constructor keeps currentIndex current and shows or
 * hides tips and the follow arrow, and the dot and count methods style the tab strip's message
 * views.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.bean.event.LivingCountEvent;
import net.torrilor.csdnplus.bean.event.ToFocusEvent;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.view.tablayout.SlidingTabLayout;
import net.torrilor.view.tablayout.widget.MsgView;

/**
 * 频道标签管理器
 */
public class ChannelTabManager {
    public Context context;
    /**
     * Position last reported by the pager listener or set through setDefaultTabIndex; selectTab
     * and selectTabByTitle compare against it to skip re-selecting the shown page.
     */
    public int currentIndex = 0;
    /**
     * Tab selected after updateTabs; setupTabs overwrites it only when defaultTitle matches a tag
     * title, otherwise the earlier value stays.
     */
    public int defaultTabIndex = 0;
    public String pageName;
    public String defaultTitle;
    public List<HomeTagsBean> tags = new ArrayList<>();
    public SlidingTabLayout tabLayout;
    public ContactViewPager          viewPager;
    public List<String>  titles    = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public FeedFragmentPagerAdapter adapter;

    /**
     * Each holds the position of the tab whose title equals a fixed string, or -1 when no tag has
     * it; setupTabs resets all four and the last matching tag wins.
     */
    public int dynamicTabIndex = -1;
    public int followTabIndex = -1;
    public int hotTabIndex = -1;
    public int liveTabIndex = -1;






    public final FragmentManager fragmentManager;

    public ChannelTabManager(Context context, SlidingTabLayout tabLayout, ContactViewPager viewPager, FragmentManager fragmentManager) {
        this.context = context;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.fragmentManager = fragmentManager;
        // Keeps currentIndex in step with both swipes and tab clicks, since both change the
        // pager's selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Selecting the follow or hot tab shows its tip; any other page closes the follow
                // arrow, which posts a ToFocusEvent with false when updateFocusArrow's guard
                // passes.
                if (followTabIndex != -1 && followTabIndex == position) {
                    showTip(followTabIndex);
                } else if (hotTabIndex != -1 && hotTabIndex == position) {
                    showTip(hotTabIndex);
                } else {
                    hideFocusArrow();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    public SlidingTabLayout.TabItem currentTab;
    /**
     * "关注"tab开启箭头旋转动画
     */
    public final void startRotateAnimation(View icon, boolean isShowPannel) {
        // The pivot is the icon's centre in pixels from its last measure; an unmeasured icon gives
        // 0, 0 and turns around its top-left corner.
        int pivotX = icon.getMeasuredWidth() / 2;
        int pivotY = icon.getMeasuredHeight() / 2;

        // true turns from 0 to -180 degrees, false turns back from -180 to 0; setFillAfter keeps
        // the end angle after the 300 ms run so the arrow stays flipped.
        Animation rotateAnimation = new RotateAnimation(isShowPannel ? 0f : -180f, isShowPannel ? -180f : 0f, pivotX, pivotY);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        icon.startAnimation(rotateAnimation);
    }

    /**
     * 更新关注箭头状态
     */
    public void updateFocusArrow(boolean isOpen) {
        // Does nothing unless a follow tab exists and currentTab with an arrow view has been set;
        // setupTabs clears currentTab on every rebuild.
        if (currentTab == null || followTabIndex == -1 || currentTab.arrowView == null) {
            return;
        }
        currentTab.isOpen = isOpen;
        // The event carries the new open state and is posted before the animation starts.
        EventBus.getDefault().post(new ToFocusEvent(currentTab.isOpen));
        startRotateAnimation(currentTab.arrowView, isOpen);
    }

    public void updateTabs() {
        // A null or empty tag list leaves the current tabs untouched.
        if (tags != null && tags.size() > 0) {
            // setupTabs appends to titles rather than clearing it, so a fresh list keeps titles
            // index-aligned with the rebuilt fragments.
            titles = new ArrayList<>();
            // The limit equals the tag count so every page stays alive off screen.
            viewPager.setOffscreenPageLimit(tags.size());
            setupTabs();
            viewPager.refresh();
            // Applied after setupTabs because setupTabs may have changed defaultTabIndex from
            // defaultTitle.
            tabLayout.setCurrentTab(defaultTabIndex);
        }
    }


    public int getDynamicTabIndex() {
        return dynamicTabIndex;
    }

    public Fragment getCurrentFragment() {
        if (viewPager == null || fragments == null || fragments.size() <= 0) {
            return null;
        }
        // Returns null when the pager index is past the list; an entry can itself be null when the
        // factory produced no fragment for that tag.
        int index = viewPager.getCurrentItem();
        if (index < fragments.size()) {
            return fragments.get(index);
        } else {
            return null;
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public int getLiveTabIndex() {
        return liveTabIndex;
    }
    public FeedFragmentPagerAdapter getAdapter() {
        return adapter;
    }
    public String getCurrentTitle() {
        if (titles != null && titles.size() > 0) {
            // Falls back to "" when there are no titles or the current item has none.
            int index = viewPager.getCurrentItem();
            if (index < titles.size())
                return titles.get(index);
        }
        return "";
    }


    public List<String> getTitles() {
        return titles;
    }


    public void showTip(int position) {
        tabLayout.showTip(position);
    }


    public void hideFocusArrow() {
        updateFocusArrow(false);
    }

    public void hideTip(int position) {
        tabLayout.hideTip(position);
    }


    public final void setupTabs() {
        try {
            // fragments is cleared here, while titles is replaced beforehand by updateTabs.
            fragments.clear();
            currentTab = null;
            dynamicTabIndex = -1;
            followTabIndex = -1;
            hotTabIndex = -1;
            liveTabIndex = -1;
            for (int i = 0; i < tags.size(); i++) {
                Fragment fragment = FeedFragmentFactory.getInstance().createFragment(tags.get(i));
                String title = tags.get(i).getParameter().getTitleName();
                titles.add(title);
                // Title comparisons are exact; a tag matching none of the four strings leaves
                // those indices unchanged.
                if ("\u5173\u6ce8".equals(title)) {
                    followTabIndex = i;
                }
                if ("\u76f4\u64ad".equals(title)) {
                    liveTabIndex = i;
                }
                if ("\u70ed\u699c".equals(title)) {
                    hotTabIndex = i;
                }
                if ("\u52a8\u6001".equals(title)) {
                    dynamicTabIndex = i;
                }
                // Example: a defaultTitle equal to the third tag's title sets defaultTabIndex to
                // 2.
                if (StringUtils2.isNotEmpty(defaultTitle)) {
                    if (defaultTitle.equals(title)) {
                        defaultTabIndex = i;
                    }
                }
                // A null fragment is still added below, so positions in fragments and titles stay
                // equal.
                if (fragment != null) {
                    // The inner catch keeps a failure on one fragment's arguments from stopping
                    // the loop.
                    try {
                        Bundle bundle = fragment.getArguments();
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        // Arguments the factory already set are kept; these three keys are added
                        // or overwritten.
                        bundle.putString("channel", "");
                        bundle.putString("classify", titles.get(i));
                        bundle.putString("page_name", pageName);
                        fragment.setArguments(bundle);
                        if (fragment instanceof BaseFragment) {
                            ((BaseFragment) fragment).setTitle("", titles.get(i), pageName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                fragments.add(fragment);
            }
            // The adapter reads the filled lists; the tab strip receives the default tab before it
            // is bound to the pager.
            adapter = new FeedFragmentPagerAdapter(fragmentManager, fragments, titles);
            viewPager.setAdapter(adapter);
            tabLayout.setDefaultTab(defaultTabIndex);
            tabLayout.setViewPager(viewPager);
            tabLayout.setSnapOnTabClick(true);
            // Each badge event carries the tab position so listeners can mark the right tab.
            if (liveTabIndex != -1) {
                EventBus.getDefault().post(new LivingCountEvent("show.dot", liveTabIndex));
            }
            //发送通知显示tip
            if (followTabIndex != -1) {
                EventBus.getDefault().post(new LivingCountEvent("event_type_show_focus_dot", followTabIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectTabByTitle(String tag) {
        if (StringUtils2.isEmpty(tag)) {
            return;
        }
        if (titles == null || titles.size() <= 0) {
            return;
        }
        // Only the first matching title counts; a match at currentIndex changes nothing.
        for (int i = 0; i < titles.size(); i++) {
            if (tag.equals(titles.get(i))) {
                if (i != currentIndex) {
                    selectTab(i);
                }
                break;
            }
        }
    }

    public void setDefaultTabIndex(int defaultTabIndex) {
        this.defaultTabIndex = defaultTabIndex;
        // Example: setDefaultTabIndex(2) followed by selectTab(2) changes nothing, because
        // currentIndex already equals 2.
        currentIndex = defaultTabIndex;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void selectTab(int position) {
        // -1 is ignored so an unset index such as liveTabIndex can be passed directly.
        if (position != -1 && currentIndex != position) {
            // Both pager and tab strip are moved; the pager listener then updates currentIndex.
            viewPager.setCurrentItem(position);
            tabLayout.setCurrentTab(position);
        }
    }

    public void setTags(List<HomeTagsBean> tags) {
        this.tags = tags;
    }

    public void setDefaultTitle(String currentCategory) {
        this.defaultTitle = currentCategory;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    /**
     * Shows the tab's message view as a plain dot in red_point; any exception, such as a null
     * view, is printed and swallowed.
     */
    public void showDot(int position) {
        tabLayout.showMsg(position);
        try {
            MsgView rtv = tabLayout.getMsgView(position);
            rtv.setBackgroundColor(context.getResources().getColor(R.color.red_point));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideDot(int position) {
        tabLayout.hideMsg(position);
    }

    /**
     * Like showDot but sets the count text through BadgeViewHelper and resizes the badge to 16dp
     * high with a 2dp top margin, converted to pixels by DensityUtils.
     */
    public void showMsgCount(int position, int msgCountString) {
        tabLayout.showMsg(position);
        try {
            MsgView rtv = tabLayout.getMsgView(position);
            rtv.setBackgroundColor(context.getResources().getColor(R.color.red_point));
            BadgeViewHelper.setBadgeCount(rtv, msgCountString);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rtv.getLayoutParams();
            lp.topMargin = DensityUtils.dp2px(2.0f);
            lp.height = DensityUtils.dp2px(16.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
