/*
 * Shows browsing history as four tabs backed by FootprintFragment instances that differ only in
 * channel label and type key, in a ViewPager driven by a SlidingTabLayout. The header's clear and
 * cancel buttons switch a mode between 0 and 1. That mode is shown only on the first tab and is
 * always forwarded to the first tab's fragment. Page changes and the fragment's empty callback
 * reset the mode to 0, and onStop turns off the current fragment's visibility hint.
 */
package net.torrilor.csdnplus.activity;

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
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.history.FootprintFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.LoginInterceptor;
import unnamed.Route;
import unnamed.StatusBarUtils;

@Route(
        path = "/me/footprint",
        interceptors = LoginInterceptor.class)
/**
 * 浏览历史页面
 */
public class BrowsingHistoryActivity extends BaseActivity implements FootprintFragment.EmptyStateListener {

    public ImageView backButton;
    public ImageView clearButton;
    public TextView cancelButton;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public FeedFragmentPagerAdapter pagerAdapter;
    /**
     * titles and fragments are parallel lists: the entry at index i in one belongs with the entry
     * at i in the other.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * 当前Fragment
     */
    public Fragment currentFragment;

    /**
     * Only position 0, the footprint tab, shows the header buttons.
     */
    public int currentPosition = 0;
    /**
     * The only fragment that receives setMode, whichever tab is showing.
     */
    public FootprintFragment footprintFragment;

    /**
     * Starts true; onResume re-shows the current fragment only while it is false.
     */
    public boolean visibilityPending = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browsing_history;
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        //添加标题
        titles.add("足迹");
        titles.add("评论");
        titles.add("点赞");
        titles.add("推送");

        footprintFragment = new FootprintFragment();
        //setChannel 与 title 一致
        footprintFragment.setChannel("足迹");
        //setType 与 title 不一致
        footprintFragment.setType("footprint");
        fragments.add(footprintFragment);
        // The page listener is attached after the adapter and is not told about the initial page,
        // so the first fragment is recorded here.
        currentFragment = footprintFragment;

        FootprintFragment commentFragment = new FootprintFragment();
        commentFragment.setChannel("评论");
        commentFragment.setType("comment");
        fragments.add(commentFragment);

        FootprintFragment footprint = new FootprintFragment();
        footprint.setChannel("点赞");
        footprint.setType("like");
        fragments.add(footprint);

        FootprintFragment push = new FootprintFragment();
        push.setChannel("推送");
        push.setType("push");
        fragments.add(push);

        // A limit equal to the page count (4) keeps every tab's fragment alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new FeedFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }


    public final void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Switching tabs drops edit mode. For example, on tab 0 in mode 1 a swipe to tab 2
                // hides both buttons and sets the footprint fragment back to 0.
                currentFragment = fragments.get(i);
                currentPosition = i;
                applyHeaderMode(0);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear enters mode 1, where cancel is shown; cancel returns to mode 0.
                applyHeaderMode(1);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyHeaderMode(0);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    //仅足迹页显示清除/取消按钮
    public final void applyHeaderMode(int mode) {
        if (currentPosition == 0) {
            cancelButton.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
            clearButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        } else {
            cancelButton.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
        if (footprintFragment != null) {
            footprintFragment.setMode(mode);
        }
    }

    @Override
    public void onEmpty() {
        applyHeaderMode(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isUploadPv = false;
        //初始化控件
        backButton = findViewById(R.id.img_back);
        clearButton = findViewById(R.id.iv_clear);
        cancelButton = findViewById(R.id.tv_cancel);
        tabLayout = findViewById(R.id.slide_tab);
        viewPager = findViewById(R.id.vp_history_content);
        initData();
        initListener();
        // The status bar takes the theme's bgColor attribute, with CSDNApp.isDayMode passed as the
        // third argument.
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when a current fragment exists and visibilityPending is false.
        if (currentFragment != null && !visibilityPending) {
            visibilityPending = false;
            currentFragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides only the current page; other pages keep their hints.
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(false);
        }
    }


}
