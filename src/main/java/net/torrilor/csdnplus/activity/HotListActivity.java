/*
 * Shows five ranked article feeds (read, comment, praise, favorite, shared) as pages of a
 * ContactViewPager, with a CommonTabLayout strip over them; each page is a FeedListFragment set up
 * with list type 1045 and one key from tabKeys. A tab tap moves the pager, and a page change then
 * updates currentFragment, reapplies the day-range filter and moves the tab strip to match. The
 * RadioGroup sets dayRange to 3, 7 or 14 and reloads only the visible page, while onResume
 * reapplies the filter. Most lifecycle overrides wrap their super calls in NBS instrumentation
 * calls.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.TabEntity;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import unnamed.DensityConverter;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.StringUtils2;
import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 热榜页面
 * 说明:阅读榜，评论榜，点赞榜，收藏榜，分享榜，该页面主要是5个榜单的列表页面
 **/
@NBSInstrumented
public class HotListActivity extends BaseActivity {

    /**
     * Set to this in onCreate and used only to read the refresh tip string.
     */
    private Activity activity;

    /**
     * Its height is set to the status bar height in setupStatusBar, so it must be bound before
     * that call.
     */
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rl_order_tag)
    RelativeLayout relativeLayout;

    /**
     * titles and tabKeys are parallel lists: index i gives the tab label and the list key for
     * fragment i, so both must keep the same length and order.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> tabKeys = new ArrayList<>();

    /**
     * The fragment that refreshCurrentFragment applies dayRange to; it starts as the first page
     * and follows onPageSelected.
     */
    private Fragment currentFragment;
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.slide_tab)
    CommonTabLayout mTabLayout;

    @BindView(R.id.rgtime)
    RadioGroup rgtime;

    @BindView(R.id.mViewPager)
    ContactViewPager mViewPager;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    private int pageIndex;
    public FeedFragmentPagerAdapter pagerAdapter;
    public NBSTraceUnit traceUnit;
    /**
     * Day window handed to the fragments; 3 until the radio group picks 7 or 14.
     */
    public int dayRange = 3;

    /**
     * The "from" intent extra, or "其他" when that extra is empty, passed to every fragment.
     */
    private String fromSource;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding must come before setupStatusBar, which resizes viewStatusBar and relativeLayout.
        ButterKnife.bind(this);
        activity = this;
        setupStatusBar();
        // With no intent, fromSource stays null and the fragments receive null.
        if (getIntent() != null) {
            fromSource = getIntent().getStringExtra("from");
            if (StringUtils2.isEmpty((CharSequence) fromSource)) {
                fromSource = "其他";
            }
        }

        titles.add("阅读");
        titles.add("评论");
        titles.add("点赞");
        titles.add("收藏");
        titles.add("分享");

        tabKeys.add("read");
        tabKeys.add("comment");
        tabKeys.add("praise");
        tabKeys.add("favorite");
        tabKeys.add("shared");

        // Every fragment gets the same refresh tip text.
        String invalidPoint = activity.getString(R.string.hot_already_refresh);
        for (int i = 0; i < titles.size(); i++) {
            FeedListFragment fragment = new FeedListFragment();
            // All five pages share list type 1045 and differ only in the tab key, e.g. page 2 gets
            // "praise".
            fragment.setListType(1045, tabKeys.get(i));
            fragment.setPageKey("hot_list");
            fragment.setFrom(fromSource);
            fragment.setLoadOptions(true, false);
            fragment.setRefreshTip(invalidPoint);
            fragment.setHotListMode(true);
            fragment.setShowHeader(false);
            fragments.add(fragment);
            if (i == 0) {
                currentFragment = fragment;
            }
        }

        if (fragments != null && fragments.size() > 0) {
            currentFragment = fragments.get(0);
        }

        pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                currentFragment = fragments.get(i);
                refreshCurrentFragment();
                // After a tab tap this sets the same index again, which keeps tab and page in step
                // whichever one started the change.
                mTabLayout.setCurrentTab(i);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // One TabEntity per title in the same order, so tab index equals page index.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            mTabEntities.add(new TabEntity(titles.get(i)));
        }
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                // false switches pages without a smooth-scroll animation; onPageSelected then does
                // the rest.
                mViewPager.setCurrentItem(pos, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.init();
        rgtime.setOnCheckedChangeListener((group, checkid) -> onDayRangeChanged(group, checkid));
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Maps the checked radio id to a day count; an unknown id leaves dayRange as it was but still
     * reloads. Only the visible page is filtered and reloaded: choosing radio_sevenday on the 评论
     * tab sets dayRange 7 on fragment 1, and the other pages get 7 only when they are selected or
     * on resume.
     */
    private void onDayRangeChanged(RadioGroup group, int checkid) {
        switch (checkid) {
            case R.id.radio_threeday:
                dayRange = 3;
                break;
            case R.id.radio_sevenday:
                dayRange = 7;
                break;
            case R.id.radio_fourteen_day:
                dayRange = 14;
                break;
        }
        // Uses the pager's current item, not the currentFragment field.
        FeedListFragment currentFragment = (FeedListFragment) fragments.get(mViewPager.getCurrentItem());
        currentFragment.setDayRange(dayRange);
        currentFragment.applyFilter();
        currentFragment.reload();
        ASMProbeHelp.getInstance().trackRadioGroup(group, checkid, false);
    }

    /**
     * Applies dayRange and the filter without reloading; does nothing while currentFragment is
     * null or not a FeedListFragment.
     */
    private void refreshCurrentFragment() {
        if (currentFragment != null && currentFragment instanceof FeedListFragment) {
            FeedListFragment currentFragment = (FeedListFragment) this.currentFragment;
            currentFragment.setDayRange(dayRange);
            currentFragment.applyFilter();
        }
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * 设置statusbar
     */
    private void setupStatusBar() {
        // On API 21 and up the layout draws under a transparent status bar, so the placeholder
        // view takes the bar's height and the header grows by the same amount; on 19 and 20 only
        // the translucent flag is set, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams params = viewStatusBar.getLayoutParams();
            params.height = DensityConverter.getStatusBarHeight(this);
            viewStatusBar.setLayoutParams(params);
            ViewGroup.LayoutParams mParams = relativeLayout.getLayoutParams();
            // Adds to the current height, e.g. a 48px header under a 24px bar becomes 72px; it
            // runs once from onCreate, and a second call would add the bar again.
            mParams.height = DensityConverter.getStatusBarHeight(this) + mParams.height;
            relativeLayout.setLayoutParams(mParams);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reapplies the current day range to the visible page whenever the screen returns.
        refreshCurrentFragment();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
