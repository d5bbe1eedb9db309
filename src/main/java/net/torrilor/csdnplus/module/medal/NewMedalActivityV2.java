/*
 * Shows a user's medal page. It works out whose medals to show from the launch intent, builds one
 * ViewPager page per tab title, and keeps the tab strip and the pager on the same index from
 * either side. The signed-in user gets two tabs; anyone else gets one tab plus a collapsing header
 * that reveals extra labels. Profile data arrives later through EventBus, fills the header and
 * decides whether the share button may appear. onCreate fixes the order: views are bound, the
 * intent is read, titles are chosen, then fragments, tabs and pager are built from those titles.
 */
package net.torrilor.csdnplus.module.medal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AllMedalShareActivity;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.TabEntity;
import net.torrilor.csdnplus.dataviews.feed.CustomTabFragmentPagerAdapter;
import net.torrilor.csdnplus.module.medal.bean.MedalUserInfoEventBusBean;
import net.torrilor.roundview.RoundImageView;
import net.torrilor.view.tablayout.CommonTabLayout;

import unnamed.ActivityIndexEventBusBean;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;
import unnamed.IndexListener;
import unnamed.LoginInterceptor;
import unnamed.StatusBarUtils;
import unnamed.Route;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CustomTabEntity;
import unnamed.UserSession;

/**
 * Reachable through two route paths, and both open this same screen; which user is shown depends
 * only on the intent extras read in initData.
 */
@Route(interceptors = {LoginInterceptor.class}, path = {"/me/medal", "/other/medal"})
public class NewMedalActivityV2 extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    // Pages in tab order, filled once by initFragments and handed to the pager adapter, so index i
    // here is both tab i and page i.
    public List<Fragment> fragments = new ArrayList<>();
    public Fragment currentFragment;
    @BindView(R.id.tab_my_order)
    CommonTabLayout tabLayout;
    @BindView(R.id.collect_order)
    ViewPager viewPager;
    @BindView(R.id.img_medal_share)
    ImageView img_medal_share;
    @BindView(R.id.medal_title2)
    public FrameLayout medal_title2;
    /***
     * Fragment title
     */
    public String[] tabTitles = new String[]{"\u6211\u7684\u52cb\u7ae0", "\u5168\u90e8\u52cb\u7ae0"};
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.tv_ta)
    public TextView tv_ta;
    @BindView(R.id.tv_ta2)
    public TextView tv_ta2;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.iv_header)
    public RoundImageView iv_header;
    @BindView(R.id.medal_title)
    public FrameLayout medal_title;
    // Page to open, from the "index" extra, with 0 when it is absent; it is applied last in
    // onCreate, after initViewPager has reset the pager to page 0.
    public int initialIndex;
    /***
     * 是否有勋章
     */
    public boolean hasMedals = false;
    /**
     * 是否是自己
     */
    public boolean isSelf;
    // Not empty after initData, which falls back to the session user when the extra is missing or
    // empty.
    public String username;

    // Fills the header from the profile event and ignores it when the event or its info is null. A
    // non-zero total sets hasMedals, which both the share click and the page listener check; the
    // button is shown here only on the user's own page.
    @Subscribe
    public void getInfo(MedalUserInfoEventBusBean bean){
        if(bean != null &&  bean.getInfoBean() != null){
            tv_name.setText(bean.getInfoBean().getNickname());
            tv_count.setText(String.valueOf(bean.getTotal()));
            ImageLoader2.getInstance().loadImage(this,iv_header,bean.getInfoBean().getAvatarUrl());
            if(bean.getTotal() != 0 ){
                if(isSelf){
                    img_medal_share.setVisibility(View.VISIBLE);
                }
                hasMedals = true;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_medal_v2;
    }

    // Must run after ButterKnife.bind, because it reads the bound title views.
    public final void initStatusBar(){
        StatusBarUtils.setStatusBarStyle(this, true);
        // The casts assume medal_title sits in a LinearLayout and medal_title2 in a
        // RelativeLayout; any other parent type throws ClassCastException. Both titles are pushed
        // down by the status bar height so they clear the bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) medal_title.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        medal_title.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) medal_title2.getLayoutParams();
        layoutParams2.topMargin = StatusBarUtils.getStatusBarHeight(this);
        medal_title2.setLayoutParams(layoutParams2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isUploadPv = false;
        // Binding must come before every later step here, since all of them touch the bound views.
        ButterKnife.bind(this);
        // Registered before any profile event can fill the header, and paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        initStatusBar();
        // isSelf is only valid once initData has run, so the title choice below has to follow it.
        initData();
        if (isSelf) {
            tabTitles = new String[]{"\u6211\u7684\u52cb\u7ae0", "\u5168\u90e8\u52cb\u7ae0"};
        } else {
            // Other users get a single tab, so initFragments builds only the first fragment and
            // the pager never reaches page 1.
            tabTitles = new String[]{"TA\u7684\u52cb\u7ae0"};
            medal_title.setVisibility(View.GONE);
            this.appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                    state.name();
                    // The extra labels are visible only while the header is fully collapsed; every
                    // other state hides them.
                    if (state == AppBarStateChangeListener.State.COLLAPSED) {
                        tv_ta.setVisibility(View.VISIBLE);
                        tv_ta2.setVisibility(View.VISIBLE);
                    } else {
                        tv_ta.setVisibility(View.GONE);
                        tv_ta2.setVisibility(View.GONE);
                    }
                }
            });
        }
        // These run in sequence over tabTitles: fragments must exist before initViewPager builds
        // the adapter from them.
        initFragments();
        initTabLayout();
        initViewPager();
        findViewById(R.id.newmedalback).setOnClickListener(v -> {
            this.onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        img_medal_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share screen only on one's own page after a non-zero total has
                // arrived; the click is tracked either way.
                if(isSelf && hasMedals){
                    Intent intent = new Intent(NewMedalActivityV2.this, AllMedalShareActivity.class);
                    startActivity(intent);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        viewPager.setCurrentItem(initialIndex);
    }


    // Index 0 gets ExistingMedalFragment and any later index gets AchievementFragment. Each
    // receives the username both in its constructor and as the "username" argument. The method
    // appends, so a second call would double the list.
    public final void initFragments() {
        for (int i = 0; i < tabTitles.length; i++) {
            Bundle bundle;
            if (i == 0) {
                bundle = new Bundle();
                bundle.putString("username", username);
                Fragment fragment = new ExistingMedalFragment(username);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else {
                bundle = new Bundle();
                bundle.putString("username", username);
                Fragment fragment = new AchievementFragment(username);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    public final void initData() {
        username = getIntent().getStringExtra("username");
        initialIndex = getIntent().getIntExtra("index", 0);
        if (TextUtils.isEmpty(username)) {
            username = UserSession.getUsername();
        }
        // Checked after the fallback, so a launch without a username is compared against the
        // session user's own name.
        isSelf = UserSession.isCurrentUser(username);
    }

    /**
     * 设置TabLayout
     */
    public final void initTabLayout() {
        // 加入tab内容
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String tabTitle : tabTitles) {
            tabEntities.add(new TabEntity(tabTitle));
        }
        tabLayout.setDividerWidth(0);
        tabLayout.setTabData(tabEntities);
        // A tab tap moves the pager, and the pager's listener then sets the tab back, which keeps
        // both in step whichever side starts the change.
        tabLayout.setOnTabSelectListener(new IndexListener() {
            @Override
            public void onSpanStart(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onSpanEnd(int position) {

            }
        });
        // 设置第一个选中
        tabLayout.setCurrentTab(0);
    }

    public final void initViewPager() {
        CustomTabFragmentPagerAdapter adapter = new CustomTabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays alive once created instead of being
        // torn down when scrolled away.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(pageChangeListener);
        //currentFragment初始化
        try {
            // The catch covers an empty list; here fragments holds at least one page because
            // tabTitles always has at least one title.
            currentFragment = fragments.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This is a field initializer, so it exists before onCreate and is non-null when initViewPager
    // attaches it.
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }


        @Override
        public void onPageSelected(int position) {
            tabLayout.setCurrentTab(position);
            tabLayout.refreshTab(position);
            if (fragments != null) {
                currentFragment = fragments.get(position);
            }
            // Page 1 exists only in the own user's two-tab layout. The share button is hidden
            // there and restored on other pages only when isSelf and hasMedals both hold.
            if(position == 1){
                img_medal_share.setVisibility(View.GONE);
            } else {
                if(isSelf && hasMedals){
                    img_medal_share.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void getInfo(ActivityIndexEventBusBean activityIndexEventBusBean){
        if(viewPager != null){
            viewPager.setCurrentItem(1);
        }
    }
}
