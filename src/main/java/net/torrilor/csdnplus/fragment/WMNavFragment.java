/*
 * Builds a tab bar and pager from a HomeTagsBean parsed from the JSON in the "wm_data" argument.
 * initView finds the tab layout, pager and nav bar and parses the tags, and initData pads the nav
 * bar for the status bar. Tab setup waits until the view exists and the fragment is visible. It
 * then shows or hides the nav bar by navVisible and hands the tags and selected tag to
 * ChannelTabManager.
 */
package net.torrilor.csdnplus.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.view.tablayout.SlidingTabLayout;

import unnamed.ChannelTabManager;
import unnamed.JsonUtils;
import unnamed.StatusBarUtils;

public class WMNavFragment extends BaseFragment {

    public SlidingTabLayout tabLayout;
    public HomeTagsBean homeTags;

    public ContactViewPager viewPager;

    public ChannelTabManager pagerAdapter;
    public View navBar;
    // 默认false，需要时打开
    public boolean navVisible;

    public void setNavVisibility(boolean visibility) {
        navVisible = visibility;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nav_wm;
    }

    @Override
    public void initData() {
        adjustStatusBar();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        tabLayout = this.view.findViewById(R.id.slide_tab);
        viewPager = this.view.findViewById(R.id.vp_content);
        navBar = this.view.findViewById(R.id.view_nav_bar);

        String data = getArguments().getString("wm_data");
        homeTags = JsonUtils.fromJson(data, HomeTagsBean.class);
    }

    public final void setupTabs() {
        if (homeTags == null) {
            // When no tags were parsed, no pager adapter is created.
            return;
        }
        pagerAdapter = new ChannelTabManager(getContext(), tabLayout, viewPager, getChildFragmentManager());
        pagerAdapter.setPageName(mPageName);
        pagerAdapter.setTags(homeTags.getTags());
        pagerAdapter.setDefaultTabIndex(homeTags.getSelectTag());
        pagerAdapter.updateTabs();
    }

    public final void adjustStatusBar() {
        StatusBarUtils.adjustPadding(getActivity(), navBar);
    }

    public boolean viewCreated = false;
    public boolean userVisible = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryInit();
    }

    public final void tryInit() {
        if (viewCreated && userVisible) {
            // Both flags are reset, so a later setUserVisibleHint(true) alone does not rebuild the
            // tabs; a fresh onViewCreated is needed too. Example: becoming visible before the view
            // exists leaves userVisible true, and onViewCreated then triggers setup.
            userVisible = false;
            viewCreated = false;
            navBar.setVisibility(navVisible ? View.VISIBLE : View.GONE);
            setupTabs();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        tryInit();
    }
}
