/*
 * Shows the membership tab: a head area in one child container, a single feed fragment in another,
 * and a title bar whose background fades in as the page scrolls. initView looks up the views and
 * sizes the head, initData attaches the child fragments, and initListener wires the back, search
 * and scroll handlers. Head data is fetched by loadVipHead. It is reached through request once the
 * view exists and the tab is visible, and on each login or logout event received while registered
 * between onViewCreated and onDestroyView. Visibility changes also record page-view time and are
 * passed on to the shown feed fragment.
 */
package net.torrilor.csdnplus.fragment.main;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VipHeadBean;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.feed.FeedFragmentPagerAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.vip.VipFeedFragment;
import net.torrilor.csdnplus.fragment.vip.VipHeadFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.LogReportUtils;
import unnamed.SearchVipFilterManager;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会员tab
 */
public class VipFragment extends BaseFragment {

    /**
     * 标题栏的3种滚动状态
     */
    public static final int STATE_TOP = 0;
    public static final int STATE_MIDDLE = 1;
    public static final int STATE_FEED = 2;

    /**
     * Holds which title-bar look is applied, so the scroll listener swaps icons and alpha only
     * when the range changes. STATE_FEED is set while the background is fading, and STATE_MIDDLE
     * once it is fully opaque.
     */
    public int scrollState = STATE_TOP;

    public NestedScrollView scrollView;
    public RelativeLayout titleLayout;
    public View titleBgView;
    public ImageView searchImage;
    public ImageView backImage;
    public FrameLayout headBgLayout;

    public TextView titleText;

    /**
     * Scroll distance in pixels before the title background starts to fade in; initView sets it to
     * 16dp.
     */
    public float titleOffset;

    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public VipHeadFragment headFragment;


    public FrameLayout feedLayout;

    public FeedFragmentPagerAdapter pagerAdapter;

    public List<VipFeedFragment> feedFragments = new ArrayList<>();
    public VipFeedFragment currentFeedFragment;

    public VipFeedFragment defaultFeedFragment;

    public int pageSize = DEFAULT_PAGE_SIZE;
    public static final int DEFAULT_PAGE_SIZE = 1000;
    public int pageIndex = 0;

    /**
     * initView replaces this with 44dp in pixels; half of it is the scroll span over which the
     * title background goes from clear to opaque.
     */
    public float bgHeight = 156;
    /**
     * Head height as a fraction of screen width, applied in adjustHeadHeight.
     */
    public float headHeightRatio = 0.52f;


    /**
     * request loads head data only when both flags are true; onViewCreated sets both, and
     * setUserVisibleHint updates userVisible.
     */
    public boolean viewCreated;
    public boolean userVisible;

    /**
     * Page identity used both for the trace set when the tab becomes visible and for the
     * page-view-time event.
     */
    public PageTrace pageTrace = new PageTrace("home.bigvip", "app.acme.example/home/bigvip");

    @Override
    public int getLayoutId() {

        return R.layout.fragment_vip;
    }


    @Override
    public void initView() {

        scrollView = view.findViewById(R.id.nest_scroll);
        titleLayout = view.findViewById(R.id.rl_vip_title);
        titleBgView = view.findViewById(R.id.view_vip_title_bg);
        searchImage = view.findViewById(R.id.img_vip_search);
        backImage = view.findViewById(R.id.img_vip_back);

        headBgLayout = view.findViewById(R.id.frag_vip_head_bg);
        feedLayout = view.findViewById(R.id.frag_vip_feed);
        titleText = view.findViewById(R.id.tv_title);


        titleOffset = DensityUtils4.dp2px(16f);
        bgHeight = DensityUtils4.dp2px(44f);

        // Must run after titleLayout and headBgLayout are found above, since it changes their
        // layout.
        adjustHeadHeight();

        // backVisible is read only here, so setBackVisible must be called before the view is built
        // to take effect.
        backImage.setVisibility(backVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void initData() {

        titles.add("Acme大会员");


        headFragment = new VipHeadFragment();
        headFragment.setBannerType(1000);
        fragments.add(headFragment);
        // The head fragment goes into the head container through this fragment's own child
        // manager; feed fragments are attached separately by switchFeedFragment.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frag_vip_head_bg, headFragment);
        fragmentTransaction.commit();

        defaultFeedFragment = new VipFeedFragment();
        defaultFeedFragment.setEquityType(1000);
        feedFragments.add(defaultFeedFragment);

        // Index 0 is the default feed fragment just added, so this call attaches and shows it.
        switchFeedFragment(0);

        SearchVipFilterManager.getInstance().loadFilters();
    }


    @Override
    public void initListener() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTrackingUtils.trackVipClick("搜索");
                HashMap<String, String> extra = new HashMap<>();
                extra.put("searchTab", "vip");
                DeepLinkRouter.openUrl(getActivity(), "csdnapp://app.torrilor.net/search", extra);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Exposure is dispatched on every scroll change, before the title-bar state is
                // worked out.
                if (currentFeedFragment != null) {
                    currentFeedFragment.dispatchExposure(scrollY);
                }

                float offset = Math.abs(scrollY);

                // Example at density 2: titleOffset is 32px and bgHeight is 88px, which gives a
                // threshold of 32 + 44 = 76px. A scrollY of 54 is below the threshold and past 32,
                // so alpha becomes (54 - 32) / 44 = 0.5. A scrollY of 80 goes to the opaque
                // branch.
                if (offset < (bgHeight / 2) + titleOffset) {
                    titleText.setVisibility(View.GONE);
                    if (offset >= titleOffset) {
                        scrollState = STATE_FEED;
                        // Alpha runs from 0 at titleOffset to just under 1 at the threshold, so it
                        // stays within 0..1 in this branch.
                        float alpha = (offset - titleOffset) / (bgHeight / 2);
                        titleBgView.setAlpha(alpha);
                    } else {

                        // Resets only when entering the top range, so repeated small scrolls near
                        // the top don't reload the white icons.
                        if (scrollState != STATE_TOP) {
                            scrollState = STATE_TOP;
                            titleBgView.setAlpha(0f);
                            searchImage.setImageResource(R.drawable.icon_search_white);
                            backImage.setImageResource(R.drawable.icon_back_white);
                        }
                    }
                } else {

                    // The guard makes the icon and title changes once per entry into the opaque
                    // range; the darker icons are used only in day mode.
                    if (scrollState != STATE_MIDDLE) {
                        searchImage.setImageResource(CSDNApp.isDayMode ? R.drawable.search_icon : R.drawable.icon_search_white);
                        backImage.setImageResource(CSDNApp.isDayMode ? R.drawable.icon_back_grey : R.drawable.icon_back_white);
                        titleText.setVisibility(View.VISIBLE);
                        scrollState = STATE_MIDDLE;
                        titleBgView.setAlpha(1f);
                    }

                }
            }
        });
    }

    /**
     * 调整banner，根据手机比例设置高度
     */
    public final void adjustHeadHeight() {
        StatusBarUtils.fitStatusBar(getActivity(), titleLayout);
        ViewGroup.LayoutParams layoutParams = headBgLayout.getLayoutParams();
        // Example: a 1080px-wide screen gives 1080 * 0.52 = 561.6, which the cast truncates to
        // 561px.
        int height = (int) (DensityUtils4.getScreenWidth(getContext()) * headHeightRatio);
        layoutParams.height = height;
    }


    /**
     * Shows the feed fragment at position and hides the current one. It throws if position is
     * outside feedFragments, and does nothing if the entry is null or already shown.
     */
    public final void switchFeedFragment(int position) {
        VipFeedFragment fragment = feedFragments.get(position);
        if (fragment == null || currentFeedFragment == fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (currentFeedFragment != null) {
            fragmentTransaction.hide(currentFeedFragment);
            currentFeedFragment.setUserVisibleHint(false);
        }

        // A fragment that is already added is only shown again, so it keeps its state and is not
        // added twice.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.frag_vip_feed, fragment);
        }
        // commitNow applies the change synchronously. currentFeedFragment is updated only if it
        // succeeds, so after an exception it still points at the previous fragment.
        try {
            fragmentTransaction.commitNow();
            fragment.setUserVisibleHint(true);
            currentFeedFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so login events stop arriving once the
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refetches head data on each login or logout event, without checking visibility.
     */
    @Subscribe
    public void onLogInOut(LogInOutEvent event) {
        loadVipHead();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Set before request so that the first load runs; userVisible is forced true here
        // regardless of any earlier hint.
        viewCreated = true;
        userVisible = true;
        request();


    }

    /**
     * Lets the first setUserVisibleHint call skip forwarding to the feed fragment.
     */
    public boolean firstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        // request ignores calls made before onViewCreated, and a hidden tab only records the flag.
        request();

        if (isVisibleToUser) {
            view_start_time = SystemClock.elapsedRealtime();
            AnalysisConstants.setTrace(pageTrace, null);
            LogReportUtils.uploadPageView();
        } else {
            // -1 marks that no visible period is open, so a second hide without a show reports
            // nothing. Example: 95,400ms visible gives 95 seconds by integer division.
            if (view_start_time != -1) {
                //用户从此页面退出时，上报此页面浏览时长
                long totalTime = (SystemClock.elapsedRealtime() - view_start_time) / 1000;
                Map<String, Object> args = new HashMap<>();
                args.put("totalTime", totalTime);
                LogReportUtils.uploadEventWithDuration("page_view_time", args, pageTrace, referer, totalTime);
                view_start_time = -1;
            }
        }

        // The feed fragment follows the tab's visibility only from the second call onward, because
        // firstVisible is cleared after each call.
        if (currentFeedFragment != null && !firstVisible) {
            currentFeedFragment.setUserVisibleHint(isVisibleToUser);
        }
        firstVisible = false;
    }


    /**
     * 请求数据
     */
    public final void request() {
        // Hints can arrive before the view exists; in that case loading is left to onViewCreated.
        if (!viewCreated) {
            return;
        }
        //userVisible不可见，说明用户正在浏览其他页面
        if (userVisible) {
            loadVipHead();
        }
    }

    public void setBackVisible(boolean backVisible) {
        this.backVisible = backVisible;
    }

    public boolean isBackVisible() {
        return backVisible;
    }

    public boolean backVisible = false;


    public final void loadVipHead() {

        ApiClient.vipApi().getVipHead(false).enqueue(new ApiCallback<ResponseResult<VipHeadBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<VipHeadBean>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<VipHeadBean>> call, ApiResponse<ResponseResult<VipHeadBean>> response) {
                // The whole response is ignored unless it carries data.
                if (response != null && response.body() != null && response.body().data != null) {
                    VipHeadBean vipHeadBean = response.body().data;
                    // bigVip is passed on even when it is null; only the equity list update
                    // requires it.
                    headFragment.setPermission(vipHeadBean.bigVip);
                    if (vipHeadBean.bigVip != null) {
                        defaultFeedFragment.setEquityList(vipHeadBean.bigVip.permissionShowList);
                    }
                }
            }
        });
    }

}
