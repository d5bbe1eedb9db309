/*
 * Builds a nav tab view whose tab fragments are placed in the frag_content container, driven by a
 * HomeTagsBean parsed from the "wm_second_data" argument. The same two-flag gate as the other nav
 * fragments runs setup once both the view exists and the fragment is visible. Visibility changes
 * are also forwarded to the current child fragment. upVisibleChange reports page views: it records
 * a start time on show and uploads the elapsed seconds on hide.
 */
package net.torrilor.csdnplus.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.csdnplus.dataviews.HomeNavTabView;

import unnamed.Analytics;
import unnamed.JsonUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.TabPagerManager;

public class WMSecondFragment extends BaseFragment {
    public HomeNavTabView navTabView;
    public TabPagerManager pagerManager;
    public HomeTagsBean homeTags;
    public FrameLayout contentContainer;
    public View navBar;
    public boolean navVisible = false;
    // 埋点分类，参数缺省时为 "default"
    public String category;

    public void setNavVisibility(boolean visibility) {
        navVisible = visibility;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wm_second;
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
        navTabView = this.view.findViewById(R.id.view_nav);
        contentContainer = this.view.findViewById(R.id.frag_content);
        navBar = this.view.findViewById(R.id.view_nav_bar);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String data = bundle.getString("wm_second_data");
            // A missing or empty category falls back to "default".
            if (StringUtils2.isNotEmpty(bundle.getString("category"))) {
                category = bundle.getString("category");
            } else {
                category = "default";
            }
            homeTags = JsonUtils.fromJson(data, HomeTagsBean.class);
        }
    }

    public final void setupTabs() {
        if (homeTags == null) {
            return;
        }
        // Tab fragments go into frag_content through the child fragment manager; classify and page
        // name come from BaseFragment.
        pagerManager = new TabPagerManager(getContext(), navTabView, R.id.frag_content, getChildFragmentManager());
        pagerManager.setClassify(mClassify);
        pagerManager.setPageName(mPageName);
        pagerManager.setTags(homeTags.getTags());
        pagerManager.setSelectTag(homeTags.getSelectTag());
        pagerManager.updateTabs();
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
            userVisible = false;
            // Both flags are cleared, so setup needs both a new onViewCreated and a new visible
            // hint before it runs again.
            viewCreated = false;
            navBar.setVisibility(navVisible ? View.VISIBLE : View.GONE);
            setupTabs();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // A failure in the child is caught and printed so tryInit still runs.
        try {
            //把可见性传给当前子 Fragment
            if (pagerManager != null && pagerManager.getCurrentFragment() != null) {
                pagerManager.getCurrentFragment().setUserVisibleHint(isVisibleToUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tryInit();
    }

    @Override
    public void upVisibleChange(boolean isVisibleToUser) {
        // Tracking only happens when BaseFragment has supplied a non-empty pageKey.
        if (StringUtils2.isNotEmpty(pageKey)) {
            if (isVisibleToUser) {  //进入页面
                //页面埋点
                view_start_time = android.os.SystemClock.elapsedRealtime();
                // The start time uses elapsedRealtime, so wall-clock changes do not skew the
                // measured duration.
                PageTrace pageTrace = new PageTrace(pageKey, path);
                Analytics.uploadPageView(null, pageTrace, AnalysisConstants.getReferer());
            } else {  // 页面由可见置为不可见
                // -1 means no open visit, so a hide without a preceding show uploads nothing.
                if (view_start_time != -1L) {
                    Map<String, Object> eventMap = new HashMap<>();
                    // Whole seconds, truncated: 4,500 ms gives 4.
                    long totalTime = (android.os.SystemClock.elapsedRealtime() - view_start_time) / 1000;
                    eventMap.put("totalTime", totalTime);
                    PageTrace pageTrace = new PageTrace(pageKey, path);
                    Analytics.uploadEventWithDuration("page_view_time", eventMap, pageTrace, AnalysisConstants.getReferer(), totalTime);
                    view_start_time = -1L; // 消费掉，避免多次上报
                }
            }
        }
    }
}
