/*
 * Shows a user's collections in two tabs, one for items collected and one for items followed. init
 * takes the username from the extras or the session and picks the self or other tab titles. It
 * shows the create and search buttons only for the current user. initTabs then makes one
 * CollectFragment per title, and initViewPager pages through them. Tab taps and page swipes each
 * update the other side and currentFragment, which onPause and onResume use to switch that
 * fragment's visible hint.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.TabEntity;
import net.torrilor.csdnplus.dataviews.CreatCollectDialog;
import net.torrilor.csdnplus.dataviews.feed.CustomTabFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.collect.CollectFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.tablayout.CommonTabLayout;

import unnamed.IndexListener;
import unnamed.LoginInterceptor;
import unnamed.UserSession;
import unnamed.CustomTabEntity;
import unnamed.StatusBarUtils;
import unnamed.Route;

/**
 * 我的收藏
 */
@Route(path = {"/me/fav", "/other/fav"}, interceptors = {LoginInterceptor.class})
public class MyCollectActivity extends BaseActivity {

    // Start index for both the tab layout and the pager; it must be below tabTitles.length, so 0
    // or 1 here.
    public int defaultTab = 0;
    public String[] selfTabTitles = {"我收藏的", "我关注的"};
    public String[] otherTabTitles = {"Ta收藏的", "Ta关注的"};
    public String[] tabTitles;
    // The fragment on screen, set in initTabs and on each page change; the lifecycle methods
    // toggle only this one.
    public Fragment currentFragment;
    public List<Fragment> fragments = new ArrayList<>();
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public String username;
    public boolean firstResume = true;
    public ImageView backButton, searchButton;
    public TextView createButton, titleView;

    @Override
    public int getLayoutId() {
        return R.layout.my_collect_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        init();
        initListener();
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    public final void init() {
        createButton = findViewById(R.id.tv_create);
        // Only a missing extra falls back to the session user; an extra that is present but null
        // leaves username null.
        if (getIntent().hasExtra("username"))
            username = getIntent().getStringExtra("username");
        else
            username = UserSession.getCurrentUserName();
        createButton.setVisibility(UserSession.isCurrentUser(username) ? View.VISIBLE : View.GONE);
        tabTitles = UserSession.isCurrentUser(username) ? selfTabTitles : otherTabTitles;
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.img_collect_search);
        tabLayout = findViewById(R.id.tab_my_collect);
        titleView = findViewById(R.id.tv_collect_title);
        viewPager = findViewById(R.id.vp_collect_content);
        titleView.setText("收藏夹");
        searchButton.setVisibility(UserSession.isCurrentUser(username) ? View.VISIBLE : View.GONE);
        // Order matters: tabTitles must be set before initTabs, which fills fragments before
        // initViewPager hands that list to the adapter.
        initTabs();
        initViewPager();

    }

    public final void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CreatCollectDialog(MyCollectActivity.this).setupAndShow(0, -1, -1, "", "", "");
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackFavoriteOtherClick("搜索");
                Intent intent = new Intent(MyCollectActivity.this, SearchFavoritesActivity.class);
                // Ownership is checked again at click time and sent along with the name.
                intent.putExtra("isMine", UserSession.isCurrentUser(username));
                intent.putExtra("username", username);
                MyCollectActivity.this.startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }


    public final void initTabs() {
        tabLayout.setIndicatorColor(CSDNUtils.getThemeColor(this,R.attr.homeSearchTextColor2));
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.add(new TabEntity(tabTitles[i]));
            CollectFragment fragment = new CollectFragment();
            // Index 0, the collected tab, gets -1 and index 1, the followed tab, gets -2, both
            // with the same username.
            fragment.setCollectParams(i == 0 ? -1 : -2, username);
            fragments.add(fragment);
        }
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new IndexListener() {
            @Override
            public void onSpanStart(int index) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public void onSpanEnd(int index) {

            }
        });
        // currentFragment is set here so onPause has a fragment before any page change. fragments
        // is never cleared, so a second call appends another set.
        tabLayout.setCurrentTab(defaultTab);
        currentFragment = fragments.get(defaultTab);
    }

    public final void initViewPager() {
        CustomTabFragmentPagerAdapter adapter = new CustomTabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count, 2, keeps every page alive while the other one is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The item is set before the listener is added, so onPageSelected does not fire for the
        // start page; currentFragment already comes from initTabs.
        viewPager.setCurrentItem(defaultTab);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps the tab indicator and the tracked fragment in step with swipes.
            tabLayout.setCurrentTab(i);
            currentFragment = fragments.get(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (currentFragment != null)
            currentFragment.setUserVisibleHint(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 首次 onResume 时不重复设置可见
        if (currentFragment != null && !firstResume)
            currentFragment.setUserVisibleHint(true);
        // Cleared after the check, so every later resume marks the selected fragment visible
        // again, undoing onPause.
        firstResume = false;
    }
}
