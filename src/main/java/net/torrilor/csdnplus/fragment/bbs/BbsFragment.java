/*
 * Hosts the forum screen: a sliding tab strip over a view pager handed to a ForumConstants
 * instance, a floating post button and an optional task entry. initView creates that instance and
 * a refresh callback published through a static field. Its listener keeps the latest forum tree,
 * which the topic button later passes to AllBbsSectionActivity. initData shows the task entry only
 * when the app config has a task URL, and onResume requests the task count to show a red dot.
 * Between onResume and onPause the fragment listens for list scroll events to grow or shrink the
 * post button.
 */
package net.torrilor.csdnplus.fragment.bbs;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AllBbsSectionActivity;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.GetForumsTree;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.blin.event.BbsListScroll;
import net.torrilor.csdnplus.bean.gw.BbsTaskCount;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.fragment.FeedListFragment;

import org.apache.commons.lang3.text.StrBuilder;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiClient;
import unnamed.ApolloConfigHolder;
import unnamed.ApolloConfigLoader;
import unnamed.AnalyticsHelper;
import unnamed.EventBusHelper;
import unnamed.ForumConstants;
import unnamed.ForumsCallback;
import unnamed.LoginHelper;
import unnamed.PostNavigator;
import unnamed.ResponseCallback;
import unnamed.UserManager;

/**
 * bbs 页面
 */
public class BbsFragment extends BaseFragment  {

    private static final String TAG = "BbsFragment";
    /**
     * Static hook for outside code to trigger a refresh; it points to the callback of the most
     * recently initialized instance.
     */
    public static RefreshCallback refreshCallback = null;

    @ViewInject(R.id.slide_tab)
    SlidingTabLayout slideTab;
    private ForumConstants forumPresenter;

    @ViewInject(R.id.mViewPager)
    ContactViewPager viewPager;

    /**
     * Holds the last tree received from the listener; it stays empty until one arrives, so
     * AllBbsSectionActivity may get an empty list.
     */
    private List<GetForumsTree> forums = new ArrayList<>();
    /**
     * Cleared by the first visibility hint that finds a FeedListFragment child.
     */
    private boolean firstHint = true;

    @Override
    public int getLayoutId() {
        return R.layout.bbs_fragment_layout;
    }

    @ViewInject(R.id.layout_sent_bbs)
    View sentBbsLayout;

    @ViewInject(R.id.layout_task)
    View taskLayout;

    @ViewInject(R.id.bbs_task_red)
    View taskRedDot;

    private String taskUrl;

    /**
     * Kept so onDestroy can tell whether the static callback still belongs to this instance.
     */
    private RefreshCallback ownRefreshCallback;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only if no newer instance has replaced it, so destroying an old
        // fragment does not drop a live one's callback.
        if (refreshCallback == ownRefreshCallback) {
            refreshCallback = null;
        }
        ownRefreshCallback = null;
    }

    @Override
    public void initView() {
        // Published before forumPresenter is assigned; onRefresh reads the field only when it
        // runs, so it works once initView has finished.
        refreshCallback = ownRefreshCallback = new RefreshCallback() {
            @Override
            public void onRefresh() {
                forumPresenter.a(true,0);
            }
        };
        forumPresenter = new ForumConstants(this, slideTab, viewPager, new ForumsCallback.Listener() {
            @Override
            public void a(List<GetForumsTree> tree) {
                // Each tree replaces the contents of forums, which is later handed to
                // AllBbsSectionActivity. A null tree is ignored.
                if (tree != null) {
                    forums.clear();
                    forums.addAll(tree);
                }
            }
        });
        forumPresenter.a(true,0);
    }

    @Override
    public void initData() {
        // Hidden by default and shown only when a non-empty task URL is found, so a failed config
        // fetch leaves it hidden.
        taskLayout.setVisibility(View.GONE);
        if (ApolloConfigHolder.getConfig() == null) {
            // With no cached config, fetch it and apply the same URL check when it arrives.
            ApolloConfigLoader.fetchAppConfig(new ApolloConfigLoader.Callback() {
                @Override
                public void onSuccess(ApolloConfigBean config) {
                    String taskUrl = config.getBbSTaskUrl();
                    if (!TextUtils.isEmpty(taskUrl)) {
                        BbsFragment.this.taskUrl = taskUrl;
                        BbsFragment.this.taskLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                }
            });
        } else {
            String taskUrl = ApolloConfigHolder.getConfig().getBbSTaskUrl();
            if (!TextUtils.isEmpty(taskUrl)) {
                this.taskUrl = taskUrl;
                this.taskLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.iv_topic)
    public void OnBlogTag(View v) {
        try {
            // Logged-out users go to the login page instead of the section list.
            if (!UserManager.isLoggedIn()) {
                goLogin();
            } else {
                openAllBbsSection();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @OnClick(R.id.layout_task)
    @NeedLogin
    public void layout_task(View view) {
        // The dot is cleared on tap; the next onResume shows it again if the count is still above
        // zero.
        taskRedDot.setVisibility(View.GONE);
        // The layout is made visible only after taskUrl is set, so a tap here carries a non-empty
        // URL.
        AnalyticsHelper.shouldOverrideUrl((Activity) getActivity(), taskUrl, (WebView) null, (Map) null);
    }

    @OnClick(R.id.layout_sent_bbs)
    public void img_sent_bbs(View view) {
        try {
            // checkLogin can stop the flow first; the later isLoggedIn check then chooses between
            // the login page and the post page.
            if (!LoginHelper.checkLogin(getActivity())) {
                return;
            }
            if(!UserManager.isLoggedIn()){
                goLogin();
            }else{
                StrBuilder strBuilder = new StrBuilder();
                strBuilder.append("csdnapp")
                        .append("://").append("app.example")
                        .append("/bbs/post");
                PostNavigator.navigate(getActivity(),strBuilder.toString(),null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void goLogin() {
        LoginHelper.openLoginPage(getActivity());
    }

    private void openAllBbsSection() {
        // Static hook on AllBbsSectionActivity; when called, it triggers forumPresenter.a(false,
        // 0) and returns true.
        AllBbsSectionActivity.backInterceptor = new AllBbsSectionActivity.BackInterceptor() {
            @Override
            public boolean shouldIntercept(boolean isLogin, int requestState) {
                forumPresenter.a(false,0);
                return true;
            }
        };
        Intent intent = new Intent(getActivity(), AllBbsSectionActivity.class);
        Bundle b = new Bundle();
        // The field is an ArrayList, which is Serializable, so the cast holds.
        b.putSerializable("mGetForumsTree", (Serializable) forums);
        intent.putExtras(b);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Paired with the unregister in onPause; a failure is printed and does not stop the
            // resume.
            EventBusHelper.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        ApiClient.getTeamApi().getBbsTaskCount().a(new ResponseCallback<ResponseResult<BbsTaskCount>>() {
            @Override
            public void onResult(boolean success, ResponseResult<BbsTaskCount> data, Throwable error) {
                // The dot is only ever shown here, on a successful response with a count above
                // zero; a zero count or a failed call leaves it as it was.
                if(data != null && data.data != null && data.data.success){
                    if (data.data.count > 0) {
                        taskRedDot.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            EventBusHelper.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean animating = false;
    private boolean showing = true;

    /**
     * Marks a running animation, so showSent ignores scroll events until the current one ends.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            animating = true;
            showing = !showing;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Subscribe
    public void showSent(BbsListScroll scroll) {
        // Events that arrive during an animation are dropped, so the button ends in the state of
        // the last event that started one.
        if (animating) {
            return;
        }
        if (sentBbsLayout == null) {
            return;
        }
        if (scroll.down) {
            sentBbsLayout.setVisibility(View.VISIBLE);
        } else {
            // On scroll up the view shrinks and fades over 250 ms and is set GONE only after the
            // same delay, so the animation stays visible.
            sentBbsLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sentBbsLayout.setVisibility(View.GONE);
                }
            }, 250);
        }
        // Scale and alpha go to 1 when scrolling down and to 0 otherwise, both over 250 ms.
        sentBbsLayout.animate().scaleX(scroll.down ? 1 : 0).scaleY(scroll.down ? 1 : 0)
                .alpha(scroll.down ? 1 : 0).setDuration(250).setInterpolator(interpolator).setListener(animatorListener).start();
    }

    /**
     * One interpolator is shared by every instance.
     */
    private static AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Only a child returned by forumPresenter.a() that is a FeedListFragment gets the
            // hint.
            if (forumPresenter != null && forumPresenter.a() != null &&
                    forumPresenter.a() instanceof FeedListFragment) {
                FeedListFragment fragment = (FeedListFragment)forumPresenter.a();
                // the first hint arrives before the child fragment is ready and is skipped
                if (!firstHint) {
                    fragment.setUserVisibleHint(isVisibleToUser);
                }
                // firstHint turns false only once a FeedListFragment child is present, so hints
                // that find no such child do not use it up.
                firstHint = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Implemented in initView and exposed through the static refreshCallback.
     */
    public interface RefreshCallback {
        void onRefresh();
    }
}
