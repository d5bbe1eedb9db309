/*
 * Shows one community's home page. The "username" extra selects the community, whose details are
 * fetched over the network and then bound to a collapsing header and a feed fragment. onCreate
 * binds the views, sizes the header around the status bar, loads the community and adds an app bar
 * listener. That listener uses the scroll offset to fade the header background and to switch
 * between the large follow button and the compact follow and unfollow buttons. Follow state lives
 * in relation and firstLoad: loadRelation refreshes it on every resume, follow and unfollow update
 * it locally, and updateFocusState redraws the buttons. The two follow handlers pass through a
 * login check that opens a login page when no user is signed in.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.CommunityBean;
import net.torrilor.csdnplus.bean.CommunityDetailBean;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.fragment.FeedListFragment;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.ActivityStack;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.DensityUtils4;
import unnamed.ImageLoader2;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LoginActions;
import unnamed.LoginNavigator;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.UserSession;

/**
 * Reached through the route path "/community/home". The caller must supply a non-empty "username"
 * extra, or the page closes itself in initView.
 */
@Route(path = "/community/home")
public class CommunityHomeActivity extends BaseActivity {
    /**
     * Set once the community response arrives. bindHeaderInfo and showFeedFragment read it without
     * a null check, so they must run only after setCommunityDetail.
     */
    public CommunityDetailBean communityDetail;
    /**
     * Community key taken from the intent. It is used for the community request, the relation
     * lookup and the follow and unfollow calls.
     */
    public String username;
    /**
     * Follow relation for the signed-in user, or null until loadRelation's callback stores one.
     * Status 1 or 3 is shown as followed; any other status is shown as not followed.
     */
    public Relation relation;
    /**
     * Heights in pixels, filled by initStatusBar. Their sum is the collapsed height of the header.
     */
    public int statusBarHeight;
    public int titleBarHeight;

    /**
     * True until updateFocusState or loadRelation first runs. The large follow button is made
     * visible only while it is true, so later passes can only hide that button.
     */
    public boolean firstLoad = true;
    public int collapseOffset;  // 伸缩bar收起时的高度
    public float headerHeight;  // 顶部展开View的高度
    /**
     * Elapsed-realtime timestamp of the last onResume, or -1 when no resume is waiting for its
     * matching pause.
     */
    public long resumeTime = -1L;

    @BindView(R.id.view_status_bar1)
    View viewStatusBar1;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_member_count)
    TextView tvMemberCount;
    @BindView(R.id.tv_content_count)
    TextView tvContentCount;
    @BindView(R.id.tv_focus)
    RoundTextView tvFocus;
    @BindView(R.id.tv_desc)
    CSDNTextView tvDesc;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.tv_name_mini)
    TextView tvNameMini;
    @BindView(R.id.ll_focus_mini)
    RoundLinearLayout llFocusMini;
    @BindView(R.id.ll_unfocus_mini)
    RoundLinearLayout llUnfocusMini;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.ll_collapsing)
    LinearLayout llCollapsing;
    @BindView(R.id.view_header_background)
    View viewHeaderBackground;

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_home;
    }

    /**
     * Must run after ButterKnife.bind and before initListener, which reads statusBarHeight. The
     * header and the collapsed toolbar both get the status bar height plus the title bar height.
     * For example, a 72 px status bar plus dp2px(44f) returning 132 gives 204 px, so the pinned
     * part never slides under the status bar.
     */
    public final void initStatusBar() {
        StatusBarUtils.setStatusBarMode(this, true, viewStatusBar);
        StatusBarUtils.fitStatusBarView(this, viewStatusBar1);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        titleBarHeight = DensityUtils4.dp2px(44f);
        rlHeader.getLayoutParams().height = statusBarHeight + titleBarHeight;
        toolbarLayout.setMinimumHeight(statusBarHeight + titleBarHeight);
    }

    /**
     * Reads the username extra, registers the page trace, then either closes the page or starts
     * the community request. The trace is built before the empty check, so a missing extra gives a
     * URL ending in "username=null".
     */
    public final void initView() {
        if (getIntent() != null && getIntent().getStringExtra("username") != null) {
            username = getIntent().getStringExtra("username");
        }
        current = new PageTrace("community.home", "app.example/community/home?username=" + username);
        if (TextUtils.isEmpty(username)) {
            // Nothing else can load without a username. onCreate still goes on to initListener
            // after finish, which does not depend on the username.
            finish();
            return;
        }
        loadCommunity();
    }

    public final void initListener() {
        // Scroll distance in pixels beyond which the header counts as collapsed. With a positive
        // status bar height it is the plain dp2px(150f) value; otherwise statusBarHeight is
        // subtracted from that value.
        collapseOffset = statusBarHeight > 0 ? DensityUtils4.dp2px(150f) : DensityUtils4.dp2px(150f) - statusBarHeight;
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // headerHeight is reset to collapseOffset on every callback, so the background
                // alpha is the scrolled fraction of that distance. For example, with
                // collapseOffset 450 and verticalOffset -225, f = 225 / 450 = 0.5.
                setHeaderHeight(CommunityHomeActivity.this, collapseOffset);
                float f = -verticalOffset / getHeaderHeight(CommunityHomeActivity.this);
                viewHeaderBackground.setAlpha(f < 0 ? 0 : f);
                // The mini name is made visible before refreshFocusState because updateFocusState
                // changes the compact follow buttons only while tvNameMini is visible. Below the
                // threshold, all three compact views are hidden.
                if (-verticalOffset > collapseOffset) {
                    tvNameMini.setVisibility(View.VISIBLE);
                    refreshFocusState(CommunityHomeActivity.this);
                } else {
                    llFocusMini.setVisibility(View.GONE);
                    llUnfocusMini.setVisibility(View.GONE);
                    tvNameMini.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fetches the community asynchronously. Only a response whose body, data and community are all
     * non-null updates the page; a failure leaves the page as it was set up.
     */
    public final void loadCommunity() {
        ApiClient.getInstance().getCommunity(username).enqueue(new ApiCallback<ResponseResult<CommunityBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<CommunityBean>> call, ApiResponse<ResponseResult<CommunityBean>> response) {
                if (response.body() != null && response.body().data != null && response.body().data.community != null) {
                    // communityDetail must be stored first, because both the header binding and
                    // the feed fragment read it.
                    setCommunityDetail(CommunityHomeActivity.this, response.body().data.community);
                    refreshHeader(CommunityHomeActivity.this);
                    showFeed(CommunityHomeActivity.this);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<CommunityBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the expanded header and the collapsed title from communityDetail. The notice view is
     * hidden when the notice is null or empty, and shown with its text otherwise.
     */
    public final void bindHeaderInfo() {
        ImageLoader2.getInstance().loadImage(this, civAvatar, communityDetail.avatarUrl);
        tvName.setText(communityDetail.name);
        tvNameMini.setText(communityDetail.name);
        tvNameMini.setText(communityDetail.name);
        tvMemberCount.setText(communityDetail.userCount);
        tvContentCount.setText(communityDetail.contentCount);
        if (TextUtils.isEmpty(communityDetail.communityNotice)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setContent(communityDetail.communityNotice);
        }
    }

    /**
     * Creates a feed list that cannot be pulled to refresh, filtered by the community id and
     * carrying the community name and avatar. replace swaps out any fragment already in
     * R.id.framelayout. commitAllowingStateLoss lets the transaction go through even when the
     * response arrives after the activity state was saved, where a plain commit would throw.
     */
    public final void showFeedFragment() {
        FeedListFragment feedListFragment = new FeedListFragment();
        feedListFragment.setCanRefresh(false);
        feedListFragment.setTypeAndCategory(1058, this.communityDetail.communityId);
        feedListFragment.setUserAndTopicFilter(this.communityDetail.name, this.communityDetail.avatarUrl);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.framelayout, feedListFragment);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Refreshes the follow relation. Without a signed-in user, it only shows the large follow
     * button on the first pass. Otherwise it passes a callback and the username to
     * LoginActions.toggleFollow; a non-null result with an id other than -1 is stored and redrawn,
     * and any other result leaves relation unchanged.
     */
    public final void loadRelation() {
        if (!UserSession.isLoggedIn()) {
            if (firstLoad) {
                this.tvFocus.setVisibility(View.VISIBLE);
            }
            firstLoad = false;
            return;
        }
        LoginActions.toggleFollow(new LoginActions.RelationCallback() {
            @Override
            public void onRelationResult(int relationId, Relation data) {
                if (data == null)
                    return;
                if (relationId != -1) {
                    setRelation(CommunityHomeActivity.this, data);
                    refreshFocusState(CommunityHomeActivity.this);
                }
            }
        }, username);
    }

    /**
     * Static descriptions of the two click handlers, built once in the static initialiser and
     * reused on every click to create a join point.
     */
    public static JoinPoint.StaticPart focusClickJoinPoint;
    public static JoinPoint.StaticPart focusMiniClickJoinPoint;

    static {
        // Must run before any click, since onFocusClick and onFocusMiniClick pass these static
        // parts to JoinPointFactory.makeJoinPoint.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("CommunityHomeActivity.java", CommunityHomeActivity.class);
        focusClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFocusClick", "net.torrilor.csdnplus.activity.CommunityHomeActivity", "", "", "", "void"), 180);
        focusMiniClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onFocusMiniClick", "net.torrilor.csdnplus.activity.CommunityHomeActivity", "", "", "", "void"),
                187);
    }

    // Woven @NeedLogin advice: runs the click body when logged in, otherwise opens the login page.
    private static final void onFocusClickAdvice(CommunityHomeActivity activity, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLoggedIn()) {
            try {
                // Any exception from the body is printed and is not passed back to the click
                // listener.
                onFocusClickBody(activity, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The login page opens from the top activity when one exists and is not finishing,
                // and otherwise from the application object.
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(topActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void onFocusClickBody(CommunityHomeActivity activity, JoinPoint joinPoint) {
        // The button stays disabled until followCommunity's success or failure callback re-enables
        // it. This stops repeated taps from sending another follow request in the meantime.
        activity.tvFocus.setEnabled(false);
        activity.followCommunity();
    }

    // Woven @NeedLogin advice: runs the click body when logged in, otherwise opens the login page.
    private static final void onFocusMiniClickAdvice(CommunityHomeActivity activity, JoinPoint joinPoint, AspectContext aspect, ProceedingJoinPoint invocation) {
        System.out.println("NeedLoginAspect!");
        // Same login check as onFocusClickAdvice, but it leads to the compact button's body.
        if (UserSession.isLoggedIn()) {
            try {
                onFocusMiniClickBody(activity, invocation);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                Activity topActivity = ActivityStack.getInstance().getTopActivity();
                if (topActivity != null && !topActivity.isFinishing()) {
                    LoginNavigator.openLoginPage(topActivity);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void onFocusMiniClickBody(CommunityHomeActivity activity, JoinPoint joinPoint) {
        // Both follow callbacks re-enable this compact button together with the large one.
        activity.llFocusMini.setEnabled(false);
        activity.followCommunity();
    }

    /**
     * Sends a follow request for this community. On success, both follow buttons are re-enabled, a
     * known relation is set to status 1 locally (a missing relation is requested again through
     * loadRelation), and updateFocusState redraws the buttons. On failure, only the buttons are
     * re-enabled.
     */
    public final void followCommunity() {
        FollowHelper.follow(this.username, "COMMUNITY", "", "", "", new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                tvFocus.setEnabled(true);
                llFocusMini.setEnabled(true);
                if (CommunityHomeActivity.getRelation(CommunityHomeActivity.this) != null) {
                    CommunityHomeActivity.getRelation(CommunityHomeActivity.this).setStatus(1);
                } else {
                    loadRelation();
                }
                refreshFocusState(CommunityHomeActivity.this);
            }

            @Override
            public void failure() {
                tvFocus.setEnabled(true);
                llFocusMini.setEnabled(true);
            }
        });
    }

    /**
     * Unfollow counterpart of followCommunity: on success the relation is set to status 0 locally.
     * getRelation has no null check here; the unfollow button becomes visible only in
     * updateFocusState's branch where relation is non-null and a user is signed in.
     */
    public final void unfollowCommunity() {
        FollowHelper.unfollow(this.username, "COMMUNITY", "", "", "", false, new FollowHelper.FollowCallback() {
            @Override
            public void success() {
                llUnfocusMini.setEnabled(true);
                CommunityHomeActivity.getRelation(CommunityHomeActivity.this).setStatus(0);
                refreshFocusState(CommunityHomeActivity.this);
            }

            @Override
            public void failure() {
                llUnfocusMini.setEnabled(true);
            }
        });
    }

    /**
     * Decides which follow controls are visible. Viewing one's own username hides all three. With
     * no relation, no signed-in user, or any status other than 1 or 3, the follow controls are
     * offered; statuses 1 and 3 hide the large button and offer the compact unfollow button. The
     * compact buttons change only while tvNameMini is visible.
     */
    public final void updateFocusState() {
        if (UserSession.isCurrentUser(this.username)) {
            tvFocus.setVisibility(View.GONE);
            llFocusMini.setVisibility(View.GONE);
            llUnfocusMini.setVisibility(View.GONE);
            return;
        }
        if (this.relation == null || !UserSession.isLoggedIn()) {
            if (firstLoad) {
                tvFocus.setVisibility(View.VISIBLE);
            }
            if (tvNameMini.getVisibility() == View.VISIBLE) {
                llFocusMini.setVisibility(View.VISIBLE);
                llUnfocusMini.setVisibility(View.GONE);
            }
            firstLoad = false;
            return;
        }
        // For example, status 3 while collapsed hides tvFocus and llFocusMini and shows
        // llUnfocusMini. Status 0 after the first pass leaves tvFocus as it was and shows
        // llFocusMini.
        if (this.relation.getStatus() == 1 || this.relation.getStatus() == 3) {
            tvFocus.setVisibility(View.GONE);
            if (tvNameMini.getVisibility() == View.VISIBLE) {
                llFocusMini.setVisibility(View.GONE);
                llUnfocusMini.setVisibility(View.VISIBLE);
            }
        } else {
            if (firstLoad) {
                tvFocus.setVisibility(View.VISIBLE);
            }
            if (tvNameMini.getVisibility() == View.VISIBLE) {
                llFocusMini.setVisibility(View.VISIBLE);
                llUnfocusMini.setVisibility(View.GONE);
            }
        }
        firstLoad = false;

    }

    /**
     * Order matters. Views must be bound before any init step, and initStatusBar must come before
     * initListener because collapseOffset depends on statusBarHeight.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initStatusBar();
        initView();
        initListener();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        super.onBackPressed();
    }

    @OnClick({R.id.tv_focus})
    @NeedLogin
    public void onFocusClick() {
        // The click goes through onFocusClickAdvice with a join point carrying this activity, so
        // the follow body runs only when a user is signed in.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(focusClickJoinPoint, this, this);
        onFocusClickAdvice(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(R.id.ll_focus_mini)
    @NeedLogin
    public void onFocusMiniClick() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(focusMiniClickJoinPoint, this, this);
        onFocusMiniClickAdvice(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(R.id.ll_unfocus_mini)
    public void onUnFocusMiniClick() {
        // No login check here, because the unfollow button is shown only when a relation exists.
        // The button stays disabled until unfollowCommunity's callback re-enables it.
        this.llUnfocusMini.setEnabled(false);
        unfollowCommunity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume fetches the relation again, so the follow state is redrawn after returning
        // from the login page or another screen.
        resumeTime = SystemClock.elapsedRealtime();
        loadRelation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Whole seconds elapsed since onResume. resumeTime goes back to -1, so only one pause is
        // measured per resume.
        if (resumeTime != -1L) {
            long time = (SystemClock.elapsedRealtime() - resumeTime) / 1000L;
            resumeTime = -1L;
        }
    }

    /**
     * Static accessors that the anonymous callbacks above use to read and write the activity's
     * state and to trigger redraws. Each one only forwards to a field or an instance method.
     */
    public static Relation getRelation(CommunityHomeActivity activity) {
        return activity.relation;
    }

    public static int getCollapseOffset(CommunityHomeActivity activity) {
        return activity.collapseOffset;
    }

    public static void setHeaderHeight(CommunityHomeActivity activity, float f) {
        activity.headerHeight = f;
    }

    public static void setCommunityDetail(CommunityHomeActivity activity, CommunityDetailBean communityDetailBean) {
        activity.communityDetail = communityDetailBean;
    }

    public static void setRelation(CommunityHomeActivity activity, Relation relation) {
        activity.relation = relation;
    }

    public static void refreshFocusState(CommunityHomeActivity activity) {
        activity.updateFocusState();
    }

    public static void refreshHeader(CommunityHomeActivity activity) {
        activity.bindHeaderInfo();
    }

    public static void showFeed(CommunityHomeActivity activity) {
        activity.showFeedFragment();
    }

    public static float getHeaderHeight(CommunityHomeActivity activity) {
        return activity.headerHeight;
    }
}
