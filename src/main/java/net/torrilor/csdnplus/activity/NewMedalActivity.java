/*
 * Shows a user's medal wall as two swipeable pages, an ExistingMedalFragment and an
 * AchievementFragment, with a tab strip and a ViewPager that follow each other in both directions.
 * onCreate works out whose medals to show, builds one fragment per tab title with that username,
 * then connects the tabs and the pager. A share icon appears only on the signed-in user's own
 * wall, only after a "showShare" event arrives on the EventBus, and never on the second page.
 * Tapping the icon opens NewMedalShareActivity under the same conditions.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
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
import net.torrilor.csdnplus.dataviews.feed.CustomTabFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.medal.AchievementFragment;
import net.torrilor.csdnplus.fragment.medal.ExistingMedalFragment;

import org.greenrobot.eventbus.ThreadMode;

import com.flyco.tablayout.listener.CustomTabEntity;
import unnamed.EventBus;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.Route;
import unnamed.LoginInterceptor;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AccountUtils;

/**
 * Registered for the /me/medal route, with LoginInterceptor run when navigating to it.
 */
@NBSInstrumented
@Route(path = "/me/medal", interceptors = {LoginInterceptor.class})
public class NewMedalActivity extends BaseActivity {

    @ViewInject(R.id.medal_title)
    public FrameLayout titleLayout;
    @ViewInject(R.id.img_medal_share)
    private ImageView shareImage;
    // initFragments fills this list in tab order. Index 0 holds the ExistingMedalFragment and each
    // later index an AchievementFragment; the pager adapter and the page listener look fragments
    // up by position.
    private List<Fragment> fragments = new ArrayList<>();
    // The length of this array sets how many fragments and tabs are built, so these two titles
    // give two pages.
    public String[] tabTitles = new String[]{"已有勋章", "成就勋章"};
    @BindView(R.id.tab_my_order)
    public CommonTabLayout tabLayout;
    @BindView(R.id.collect_order)
    public ViewPager viewPager;
    private static final int DEFAULT_TAB_INDEX = 0;
    // True when the shown username belongs to the signed-in account, as AccountUtils decides in
    // initUser.
    private boolean isSelf;
    // Set by the "showShare" event and never cleared. The share icon needs both this flag and
    // isSelf.
    private boolean shareEnabled = false;
    private String username;
    // Holds the fragment of the selected page; initViewPager sets it first and each page change
    // updates it.
    private Fragment currentFragment;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so showShare gets events only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initStatusBar();
        // initUser must run before initFragments, which copies username into each fragment's
        // arguments. initFragments must run before initViewPager, which hands the filled list to
        // the adapter and sizes the offscreen limit from it.
        initUser();
        initFragments();
        initTabs();
        initViewPager();

        findViewById(R.id.newmedalback).setOnClickListener(v -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
            // The second tracker call is wrapped so that any Throwable it throws is swallowed and
            // cannot break the click.
            try {
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            } catch (Throwable e) {
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Both flags are required. A tap on another user's wall, or before the showShare
                // event, does nothing beyond the tracking calls.
                if (isSelf && shareEnabled) {
                    StatisticsUtils.trackMedalShare("勋章墙");
                    Intent intent = new Intent(NewMedalActivity.this, NewMedalShareActivity.class);
                    startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_medal;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Runs on the main thread for each String posted to the default EventBus, and only the exact
    // text "showShare" has an effect. The icon appears at once unless index 1 is showing.
    // shareEnabled is set even on other users' walls, but the click handler still checks isSelf.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showShare(String shareAction) {
        if (shareAction.equals("showShare")) {
            if (isSelf && viewPager.getCurrentItem() != 1) shareImage.setVisibility(View.VISIBLE);
            shareEnabled = true;
        }
    }

    private void initFragments() {
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            // Position 0 gets an ExistingMedalFragment and every other position an
            // AchievementFragment. Each gets its own Bundle carrying the same username.
            if (i == 0) {
                Fragment fragment = new ExistingMedalFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                Fragment fragment = new AchievementFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    private void initUser() {
        // A missing or empty extra falls back to AccountUtils.getCurrentUsername(). isSelf is then
        // computed from whichever name was chosen.
        username = getIntent().getStringExtra("username");
        if (TextUtils.isEmpty(username)) {
            username = AccountUtils.getCurrentUsername();
        }
        isSelf = AccountUtils.isCurrentUser(username);
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tabTitle : tabTitles) {
            tabEntities.add(new TabEntity(tabTitle));
        }
        // A tab selection moves the pager here, and the pager's listener moves the tab back, so
        // both stay on the same index. Reselecting a tab does nothing.
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        tabLayout.setCurrentTab(0);
    }

    private void initViewPager() {
        CustomTabFragmentPagerAdapter adapter = new CustomTabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so with two pages both fragments stay attached while
        // swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(DEFAULT_TAB_INDEX);
        // pageChangeListener is a field initialized when the activity is constructed, so it is
        // already non-null when it is added here.
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (fragments != null) {
            try {
                currentFragment = fragments.get(DEFAULT_TAB_INDEX);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            tabLayout.setCurrentTab(position);
            if (fragments != null) {
                currentFragment = fragments.get(position);
            }
            // Index 1 is the achievement page, where the share icon is hidden. Going back to index
            // 0 shows it again only if isSelf and shareEnabled both hold.
            if (position == 1) {
                shareImage.setVisibility(View.GONE);
            } else {
                if (isSelf && shareEnabled) {
                    shareImage.setVisibility(View.VISIBLE);
                }
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // Each lifecycle override wraps its super call in NBS instrumentation hooks and adds no
    // behaviour of its own.
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    private void initStatusBar() {
        // 设置状态栏高度
        StatusBarUtils.setImmersive(this, true);
        // The cast requires titleLayout's parent to be a LinearLayout. The top margin equals the
        // status bar height, so the title bar starts below the status bar in immersive mode.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        titleLayout.setLayoutParams(layoutParams);
    }
}
