/*
 * Keeps a SlidingTabLayout, a ContactViewPager and a list of page fragments in step. The caller
 * supplies data through setters (setTagsList, setSelectedTagName or setDefaultPosition,
 * setPageName) and then calls reloadTabs. reloadTabs builds one fragment and one title per
 * HomeTagsBean, records where specially titled tabs sit, installs a FeedFragmentPagerAdapter and
 * selects defaultPosition. The page listener added in the constructor keeps currentPosition equal
 * to the shown page. The select, dot and message methods act on the tab layout by position.
 */
package net.torrilor.csdnplus.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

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

import org.greenrobot.eventbus.EventBus;
import unnamed.de4;
import unnamed.ji4;
import unnamed.oe4;
import unnamed.u24;

/**
 * 导航标签栏与ViewPager联动工具类
 */
public class NavSlideUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SlidingTabLayout tabLayout;
    private ContactViewPager viewPager;

    /**
     * currentPosition follows onPageSelected and setDefaultPosition; defaultPosition is the tab
     * selected after reloadTabs and initTabs does not reset it, so a value from an earlier load
     * stays when no title matches.
     */
    private int currentPosition = 0, defaultPosition = 0;
    private List<HomeTagsBean> tagBeans = new ArrayList<>();
    /**
     * Parallel to fragments: index i in both lists refers to the same tag; reloadTabs replaces
     * this list before initTabs appends to it.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FeedFragmentPagerAdapter pagerAdapter;
    /**
     * Positions of the tabs titled 动态, 关注, 热榜 and 直播, or -1 while no such title has been seen.
     */
    public int trendsIndex = -1, focusIndex = -1, hotIndex = -1, liveIndex = -1;
    /**
     * Set to null in initTabs; setFocusShown does nothing while it is null.
     */
    private SlidingTabLayout.c tabItem;
    private String selectedTagName;
    private final FragmentManager fragmentManager;
    private String pageName;

    public NavSlideUtils(Context context, SlidingTabLayout tabLayout, ContactViewPager viewPager, FragmentManager fragmentManager) {
        this.context = context;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.fragmentManager = fragmentManager;

        // Added once per instance; the listener reads the fields at call time, so it sees the
        // indices rebuilt by later reloads.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19060, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Stored before any branch so that selectPosition and selectTagByName compare
                // against the page actually shown.
                currentPosition = position;

                // The -1 checks stop a missing tab from matching; on the focus or hot page the tab
                // layout is set to that same position, and any other page calls hideFocusDot.
                if (focusIndex != -1 && focusIndex == position) {
                    selectTab(focusIndex);
                } else if (hotIndex != -1 && hotIndex == position) {
                    selectTab(hotIndex);
                } else {
                    hideFocusDot();
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void rotateArrow(View view, boolean isShow) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19053, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pivot is the centre from the view's last measure; an unmeasured view reports 0 width
        // and height, so the pivot would be its top-left corner.
        int pivotX = view.getMeasuredWidth() / 2;
        int pivotY = view.getMeasuredHeight() / 2;
        // Showing rotates from 0 to -180 degrees and hiding from -180 to 0; setFillAfter keeps the
        // arrow at the end angle once the 300 ms run ends.
        RotateAnimation animation = new RotateAnimation(isShow ? 0 : -180, isShow ? -180 : 0,
                pivotX, pivotY);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }


    private void initTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Clears the list in place, so a list passed to setFragments is emptied too; tabTitles
            // is not cleared here, which is why reloadTabs gives it a new list first.
            fragments.clear();
            tabItem = null;
            // Reset on each build so positions from a previous tag list do not carry over.
            trendsIndex = -1;
            focusIndex = -1;
            hotIndex = -1;
            liveIndex = -1;
            for (int i = 0; i < tagBeans.size(); i++) {
                // tmpFragment may be null, but it is still added at the end of the loop so that
                // fragments and tabTitles stay aligned by index.
                Fragment tmpFragment = u24.c().b(tagBeans.get(i));
                String titleName = tagBeans.get(i).getParameter().getTitleName();
                tabTitles.add(titleName);

                // Titles must match exactly; with duplicate titles the later index wins, so two 关注
                // tabs at 1 and 4 give focusIndex 4.
                if ("关注".equals(titleName)) {
                    focusIndex = i;
                }
                if ("直播".equals(titleName)) {
                    liveIndex = i;
                }
                if ("热榜".equals(titleName)) {
                    hotIndex = i;
                }
                if ("动态".equals(titleName)) {
                    trendsIndex = i;
                }
                // defaultPosition changes only when de4.e(selectedTagName) holds and
                // selectedTagName equals this title.
                if (de4.e(selectedTagName) && selectedTagName.equals(titleName)) {
                    defaultPosition = i;
                }

                if (tmpFragment != null) {
                    // An exception here, such as setArguments throwing on a fragment whose state
                    // is already saved, is printed, and the fragment is still added to the list.
                    try {
                        Bundle bundle = tmpFragment.getArguments();
                        // Existing arguments are kept and extended rather than replaced.
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        // classify carries this tab's title and page_name carries whatever
                        // setPageName stored, which may be null.
                        bundle.putString("channel", "");
                        bundle.putString("classify", tabTitles.get(i));
                        bundle.putString("page_name", pageName);

                        tmpFragment.setArguments(bundle);
                        if (tmpFragment instanceof BaseFragment) {
                            ((BaseFragment) tmpFragment).setTitle("", tabTitles.get(i), pageName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                fragments.add(tmpFragment);
            }

            pagerAdapter = new FeedFragmentPagerAdapter(fragmentManager, fragments, tabTitles);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setDefaultTab(defaultPosition);
            tabLayout.setViewPager(viewPager);
            tabLayout.setSnapOnTabClick(true);
            // Each dot event is posted only when its tab exists, and it carries that tab's index.
            if (liveIndex != -1) {
                EventBus.getDefault().post(new LivingCountEvent("show.dot", liveIndex));
            }

            if (focusIndex != -1) {
                EventBus.getDefault().post(new LivingCountEvent("event_type_show_focus_dot", focusIndex));
            }

        } catch (Exception r) {
            r.printStackTrace();
        }

    }


    public void setFocusShown(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19055, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All three conditions must hold; when focusIndex is -1 or no tab item or view is held, no
        // ToFocusEvent is posted and no rotation runs.
        if (tabItem != null && this.focusIndex != -1 && tabItem.c != null) {
            tabItem.h = isShow;
            EventBus.getDefault().post(new ToFocusEvent(tabItem.h));
            rotateArrow(tabItem.c, isShow);
        }

    }


    public void reloadTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty tag list leaves the existing tabs, adapter and fragments as they are.
        if (tagBeans != null && tagBeans.size() > 0) {
            tabTitles = new ArrayList<>();
            // The offscreen limit equals the tag count, so once created, every page stays alive
            // while others are shown.
            viewPager.setOffscreenPageLimit(tagBeans.size());
            initTabs();
            viewPager.setScrollEnable();
            // Called after initTabs so that defaultPosition reflects the new titles.
            tabLayout.setCurrentTab(defaultPosition);
        }

    }


    public int getTrendsIndex() {
        return trendsIndex;
    }


    public Fragment getCurrentFragment() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19057, new Class[0], Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        Fragment fragment = null;
        // Returns null when no pages are built or the pager item lies past the list; it can also
        // return a null entry that initTabs added.
        if (viewPager != null && fragments != null && fragments.size() > 0) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem < fragments.size()) {
                fragment = fragments.get(currentItem);
            }
        }
        return fragment;
    }


    public List<Fragment> getFragments() {
        return fragments;
    }


    public int getLiveIndex() {
        return liveIndex;
    }


    public FeedFragmentPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }


    public String getCurrentTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19058, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String title = "";
        // Follows the same bounds rule as getCurrentFragment, but falls back to an empty string
        // instead of null.
        if (tabTitles != null && tabTitles.size() > 0) {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem < tabTitles.size()) {
                title = tabTitles.get(currentItem);
            }
        }
        return title;
    }


    public List<String> getTitles() {
        return tabTitles;
    }


    public void selectTab(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19051, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the tab layout is told; currentPosition changes when the pager fires
        // onPageSelected.
        tabLayout.setCurrentTab(position);
    }


    public void hideFocusDot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFocusShown(false);
    }


    public void showTabDot(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19048, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tabLayout.showTip(position);
    }


    public void selectTagByName(String tagName) {
        if (PatchProxy.proxy(new Object[]{tagName}, this, changeQuickRedirect, false, 19059, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns with no change when de4.c(tagName) holds or there are no titles.
        if (de4.c(tagName) || tabTitles == null || tabTitles.size() <= 0) {
            return;
        }
        for (int i = 0; i < tabTitles.size(); i++) {
            String title = tabTitles.get(i);
            // The first matching title wins; if it is already the current page, nothing moves.
            if (tagName.equals(title)) {
                if (i != currentPosition) {
                    selectPosition(i);
                }
                return;
            }

        }
    }


    public void setDefaultPosition(int pos) {
        // Setting both means a later selectPosition with the same value is ignored until the pager
        // reports another page.
        this.currentPosition = pos;
        this.defaultPosition = pos;
    }


    public void setPageName(String mPageName) {
        this.pageName = mPageName;
    }


    public void selectPosition(int selectPos) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectPos)}, this, changeQuickRedirect, false, 19046, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // -1, the value for a missing tab index, is ignored, and so is the current page: with
        // currentPosition 2, selectPos 2 does nothing. Otherwise both the pager and the tab layout
        // move.
        if (selectPos != -1 && currentPosition != selectPos) {
            viewPager.setCurrentItem(selectPos);
            tabLayout.setCurrentTab(selectPos);
        }
    }


    public void setTagsList(List<HomeTagsBean> relTagsList) {
        // The list is held as given and read only when reloadTabs runs.
        this.tagBeans = relTagsList;
    }


    public void setSelectedTagName(String selectTagName) {
        this.selectedTagName = selectTagName;
    }


    public void setFragments(List<Fragment> mFragments) {
        // Replaces the held list; the next initTabs clears and refills whichever list is held at
        // that time.
        this.fragments = mFragments;
    }


    public void showMsgDot(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19049, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tabLayout.showMsg(position);
        // If getting or recolouring the MsgView fails, for example for a bad position, the error
        // is printed and the message shown by showMsg stays in place.
        try {
            MsgView msgView = tabLayout.getMsgView(position);
            msgView.setBackgroundColor(context.getResources().getColor(R.color.red_point));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void hideMsgDot(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19047, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tabLayout.hideMsg(position);
    }


    public void showMsgCount(int position, int msgNumber) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(msgNumber)}, this, changeQuickRedirect, false, 19050, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tabLayout.showMsg(position);
        try {
            MsgView msgView = tabLayout.getMsgView(position);
            msgView.setBackgroundColor(context.getResources().getColor(R.color.red_point));
            // ji4.b receives the view and the raw msgNumber; this method does no range check on
            // the count.
            ji4.b(msgView, msgNumber);
            // The cast assumes RelativeLayout parameters; a ClassCastException or a null view ends
            // in the catch below with only the steps before it applied.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
            layoutParams.topMargin = oe4.a(2.0F);
            layoutParams.height = oe4.a(16.0F);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
