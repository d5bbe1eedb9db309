/*
 * Hosts the forum screen. ForumsPresenter fills the sliding tabs and the view pager, and the forum
 * tree it reports is kept so it can be passed to the all-sections screen. The task entry appears
 * only when the config has a task URL, and its red dot is shown when the server reports pending
 * tasks on each resume. The post button is shown or hidden with a scale and fade animation in
 * response to BbsListScroll events, which arrive only while the fragment is registered on the
 * event bus, between onResume and onPause. Two static hooks let other screens trigger forum
 * reloads, and both are cleared in onDestroy.
 */
package net.torrilor.csdnplus.fragment.main;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AllBbsSectionActivity;
import net.torrilor.csdnplus.activity.CreateTopicActivity;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.GetForumsTree;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.blin.event.BbsListScroll;
import net.torrilor.csdnplus.bean.gw.BbsTaskCount;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiListener;
import unnamed.ApiClient;
import unnamed.AnalyticsRouter;
import unnamed.ConfigLoader;
import unnamed.ConfigManager;
import unnamed.EventBusManager;
import unnamed.EventIds;
import unnamed.ForumsContract;
import unnamed.ForumsPresenter;
import unnamed.LoginNavigator;
import unnamed.StatusBarHeightUtil;
import unnamed.UserSession;

public class BbsFragment extends BaseFragment {

    private static final String TAG = "BbsFragment";

    @ViewInject(R.id.slide_tab)
    SlidingTabLayout slideTabLayout;

    @ViewInject(R.id.mViewPager)
    private ContactViewPager viewPager;

    @ViewInject(R.id.ll_order_tag)
    private LinearLayout orderTagLayout;

    @ViewInject(R.id.layout_sent_bbs)
    View sentBbsLayout;

    @ViewInject(R.id.view_status_bar)
    View statusBarView;

    @ViewInject(R.id.layout_task)
    View taskLayout;

    @ViewInject(R.id.bbs_task_red)
    View taskRedDot;//任务

    private ForumsPresenter forumsPresenter;
    private List<GetForumsTree> forumsTree = new ArrayList<>();
    /**
     * While true, showSent ignores incoming scroll events, so a running animation is never
     * restarted midway.
     */
    private boolean isAnimating = false;
    /**
     * Flipped at the start of every animation run.
     */
    private boolean isScrollDown = true;
    private String taskUrl;


    /**
     * Static hook that reloads forums with (true, 0). It is null before initView and after
     * onDestroy, so any caller has to check for null first.
     */
    public static RefreshCallback refreshCallback = null;

    public interface RefreshCallback {
        void refresh();
    }

    private static AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            isAnimating = true;
            isScrollDown = !isScrollDown;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    @Override
    public void initData() {
        // The entry stays hidden unless a non-empty task URL is found, either in the cached config
        // or, through applyTaskConfig, in one loaded asynchronously.
        taskLayout.setVisibility(View.GONE);
        //获取任务地址
        if (null == ConfigManager.getConfig()) {
            ConfigLoader.loadConfig(config -> applyTaskConfig(config));
        } else {
            String bbsTaskUrl = ConfigManager.getConfig().getBbSTaskUrl();
            if (!TextUtils.isEmpty(bbsTaskUrl)) {
                taskUrl = bbsTaskUrl;
                taskLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void applyTaskConfig(ApolloConfigBean config) {
        String bbsTaskUrl = config.getBbSTaskUrl();
        if (!TextUtils.isEmpty(bbsTaskUrl)) {
            taskUrl = bbsTaskUrl;
            taskLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.bbs_fragment_layout;
    }

    @Override
    public void initView() {
        adjustStatusBarHeight();

        refreshCallback = new RefreshCallback() {
            @Override
            public void refresh() {
                // Must be called only after initView has run, since forumsPresenter is assigned
                // just below.
                forumsPresenter.loadForums(true, 0);
            }
        };

        // The presenter is given the tab layout and the pager to fill; its callback keeps the
        // forum list up to date.
        forumsPresenter = new ForumsPresenter(this, slideTabLayout, viewPager, new ForumsContract.Callback() {
            @Override
            public void onForumsLoaded(List<GetForumsTree> getForumsTrees) {
                // Each callback replaces the entries already held.
                if (getForumsTrees != null) {
                    // A null result keeps the previous entries; a non-null result replaces them
                    // completely, even when it is empty.
                    forumsTree.clear();
                    forumsTree.addAll(getForumsTrees);
                }
            }
        });
        forumsPresenter.loadForums(true, 0);
    }

    private void adjustStatusBarHeight() {
        // Only on API 19 and above is the spacer view resized to the status bar height; on older
        // versions it keeps its height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusBarView.getLayoutParams();
            params.height = StatusBarHeightUtil.getStatusBarHeight(getContext());
            statusBarView.setLayoutParams(params);
        }
    }

    @OnClick(R.id.ll_order_tag)
    public void OnBlogTag(View view) {
        try {
            // The event is sent before the login check, so taps from logged-out users are counted
            // as well.
            MobclickAgent.onEvent(getActivity(), EventIds.BBS_ALL_SECTION);
            if (!UserSession.isLogin()) {
                openLogin();
            } else {
                openForumSections();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.layout_task)
    @NeedLogin
    public void layout_task(View view) {
        // The red dot is hidden as soon as the entry is tapped, before the task URL is opened.
        taskRedDot.setVisibility(View.GONE);
        AnalyticsRouter.openUrl(getActivity(), taskUrl, null, null);
    }

    @OnClick(R.id.layout_sent_bbs)
    public void img_sent_bbs(View view) {
        try {
            // When the account check fails, the method stops there and neither the login page nor
            // the post screen opens.
            if (!LoginNavigator.checkAccountReady(getActivity())) {
                return;
            }
            if (!UserSession.isLogin()) {
                openLogin();
            } else {
                AnalyticsRouter.uploadEvent(getActivity(), "bbs_posting");
                Intent intent = new Intent(getActivity(), CreateTopicActivity.class);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLogin() {
        LoginNavigator.openLoginPage(getActivity());
    }

    private void openForumSections() {
        // Whatever section changes on the all-sections screen, forums reload with (false, 0) and
        // the listener returns true; onDestroy clears this static field.
        AllBbsSectionActivity.onSectionChangeListener = new AllBbsSectionActivity.OnSectionChangeListener() {
            @Override
            public boolean onSectionChange(boolean focus, int position) {
                forumsPresenter.loadForums(false, 0);
                return true;
            }
        };
        Intent intent = new Intent(getActivity(), AllBbsSectionActivity.class);
        Bundle b = new Bundle();
        // Passes the forum list last reported by the presenter; it is empty if the presenter has
        // not reported yet.
        b.putSerializable("mGetForumsTree", (Serializable) forumsTree);
        intent.putExtras(b);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("BbsFragment");

        try {
            // Registration happens here and unregistration in onPause, so scroll events only reach
            // a resumed fragment; any exception from either call is printed and ignored.
            EventBusManager.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asked on every resume; a success with a count above 0 shows the dot, and nothing here
        // hides it again.
        ApiClient.getService().getBbsTaskCount().enqueue(new ApiListener<ResponseResult<BbsTaskCount>>() {
            @Override
            public void onResult(boolean result, ResponseResult<BbsTaskCount> r, Throwable error) {
                if (r != null && r.data != null) {
                    BbsTaskCount bbc = r.data;
                    if (bbc.success && bbc.count > 0) {
                        taskRedDot.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("BbsFragment");

        try {
            EventBusManager.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshCallback = null;
        AllBbsSectionActivity.onSectionChangeListener = null;
    }

    @Override
    public void initListener() {
    }

    @Subscribe
    public void showSent(BbsListScroll scroll) {
        // Events that arrive during an animation, or before the view is injected, are dropped.
        if (isAnimating || sentBbsLayout == null) {
            return;
        }
        //上下滑动的
        if (scroll.down) {
            sentBbsLayout.setVisibility(View.VISIBLE);
        } else {
            sentBbsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sentBbsLayout.setVisibility(View.GONE);
                }
            }, 250);
        }
        sentBbsLayout.animate()
                .scaleX(scroll.down ? 1.0f : 0)
                .scaleY(scroll.down ? 1.0f : 0)
                .alpha(scroll.down ? 1f : 0)
                .setDuration(250)
                .setInterpolator(interpolator)
                .setListener(animatorListener)
                .start();
    }

}
