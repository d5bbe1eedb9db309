/*
 * Shows one blink's detail screen: the post itself through a BlinListHolder, a collapsing header,
 * and a two-page pager whose fragments list the users who praised it and its comments. Data
 * arrives through BlinkPublisher callbacks (ItemInfoCallback for the post, CommentCallback and
 * HotCommentCallback for the two comment adapters, DigCallback for the praisers), and each
 * switches to team endpoints keyed by groupId when a TeamTransData extra was passed. Click
 * handlers build a join point from static parts set once in the static block and pass it through
 * TraceDispatcher or through network and login checks before actions such as doPraise and
 * doShowCommentInput run. The activity registers on the event bus at the end of onCreate and
 * unregisters in onDestroy, keeping comment counts, praise state and team badges in step with
 * events posted elsewhere.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import net.torrilor.view.refreshlayout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;
import make.more.r2d2.round_corner.RoundLinear;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.BlinkDigBean;
import net.torrilor.csdnplus.bean.DigTaskBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TeamConfig;
import net.torrilor.csdnplus.bean.TeamDetailGroupInfo;
import net.torrilor.csdnplus.bean.TeamMemberStatus;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.blin.BlinComment;
import net.torrilor.csdnplus.bean.blin.BlinDetail;
import net.torrilor.csdnplus.bean.blin.User;
import net.torrilor.csdnplus.bean.blin.event.BlinCommentEvent;
import net.torrilor.csdnplus.bean.blin.event.BlinUpEvent;
import net.torrilor.csdnplus.bean.event.AlterBlinkEvent;
import net.torrilor.csdnplus.bean.event.TeamBlinDel;
import net.torrilor.csdnplus.bean.event.TeamBlinkEssenceEvent;
import net.torrilor.csdnplus.bean.event.TeamBlinkTopEvent;
import net.torrilor.csdnplus.bean.event.TeamTransData;
import net.torrilor.csdnplus.bean.gw.BlinkDigRequest;
import net.torrilor.csdnplus.dataviews.BottomDialog;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinCommentAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinCommentHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinDigAdapter;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinListHolder;
import net.torrilor.csdnplus.fragment.blin.BlinCommentFragment;
import net.torrilor.csdnplus.fragment.blin.BlinDigFragment;
import net.torrilor.csdnplus.utils.MarkUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.TraceDispatcher;
import unnamed.TabEntity;
import unnamed.OnTextLongClickListener;
import unnamed.SlidBackClosure;
import unnamed.IvBack2Closure;
import unnamed.LlTitleClosure;
import unnamed.LlTitle2Closure;
import unnamed.ImgUpClosure;
import unnamed.ImgCommentClosure;
import unnamed.BlinActivityBinder;
import unnamed.BlinDeleteHelper;
import unnamed.DigTaskDialog;
import unnamed.CommentPopup;
import unnamed.ApiClient;
import unnamed.BlinkPublisher;
import unnamed.BlinTracker;
import unnamed.NetworkUtils;
import unnamed.AnalyticsHelper;
import unnamed.LogUtils;
import unnamed.DensityUtils;
import unnamed.BlinkAnalytics;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.StringUtils2;
import unnamed.ToastUtils2;
import unnamed.UserManager;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import unnamed.EventBusHelper;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

/**
 * Blin详情的页面
 */
@NBSInstrumented
public class BlinActivity extends BaseActivity
        implements BlinDeleteHelper.Listener, BlinCommentHolder.Callback, BlinCommentFragment.Callback,
        BlinDigFragment.Callback {
    /**
     * Static join-point parts, one per click handler, filled by initJoinPoints when the class
     * loads; each click then builds a fresh JoinPoint from its part.
     */
    private static JoinPoint.StaticPart imgUpPart;
    private static JoinPoint.StaticPart imgCommentPart;
    private static JoinPoint.StaticPart slidBackPart;
    private static JoinPoint.StaticPart ivBack2Part;
    private static JoinPoint.StaticPart llTitlePart;
    private static JoinPoint.StaticPart llTitle2Part;

    /**
     * Page indices of viewPager: page 0 is the praise list and page 1 the comments; the intent
     * extra "blinActivityShowIndex" picks the starting tab and defaults to TAB_COMMENT.
     */
    public static final int TAB_DIG = 0;
    public static final int TAB_COMMENT = 1;

    private Map<String, Object> extraParams;

    /**
     * Created on the first praise response that carries a task message and reused afterwards, so
     * its message, jump URL and medal stay those of that first task.
     */
    DigTaskDialog taskDialog;

    @InjectSameId(R.class)
    public SmartRefreshLayout refreshLayout;

    @InjectSameId(R.class)
    public View holderView;

    @InjectSameId(R.class)
    public CommentView commentView;

    /**
     * updateTitleStyle shows exactly one of these two title layouts depending on how far the app
     * bar has collapsed.
     */
    @InjectSameId(R.class)
    public LinearLayout collapsedTitleLayout;
    @InjectSameId(R.class)
    public ViewGroup expandedTitleLayout;
    /**
     * Handed to blinHolder in onCreate and hidden when the screen shows a team blink.
     */
    @InjectSameId(R.class)
    public TextView nickNameView;
    @InjectSameId(R.class)
    public TextView dateView;
    @InjectSameId(R.class)
    public CircleImageView avatarView;
    @InjectSameId(R.class)
    public CircleImageView headerAvatarView;

    /**
     * Holds emptyView, which onCreate adds here before the first load.
     */
    @InjectSameId(R.class)
    public FrameLayout emptyContainer;

    @InjectSameId(R.class)
    public SlidingTabLayout tabLayout;

    /**
     * Single instances created in onCreate; the pager adapter's getItem returns these same
     * objects, so the callbacks below update the fragments on screen.
     */
    BlinCommentFragment commentFragment;
    BlinDigFragment digFragment;

    @InjectSameId(R.class)
    public ViewPager viewPager;

    @InjectSameId(R.class)
    public BottomDialog bottomDialog;

    @InjectSameId(R.class)
    public AppBarLayout appBarLayout;
    @InjectSameId(R.class)
    public RoundLinear topBadgeView;
    @InjectSameId(R.class)
    public RoundLinear essenceBadgeView;
    /**
     * Starts from the "blin" intent extra and is replaced by ItemInfoCallback and AlterBlinkEvent;
     * it stays null until detail arrives when no extra was passed, which is why most handlers
     * check it first.
     */
    Blin blin;
    BlinListHolder blinHolder;
    /**
     * commentAdapter receives the paged main comment list (via HotCommentCallback),
     * hotCommentAdapter the unpaged hot list (via CommentCallback) and digAdapter the praising
     * users (via DigCallback).
     */
    BlinCommentAdapter commentAdapter;
    BlinCommentAdapter hotCommentAdapter;
    BlinDigAdapter digAdapter;

    /**
     * 空页面
     */
    CSDNEmptyView emptyView;
    /**
     * One instance shared by the blink text and both comment adapters, so a long press anywhere on
     * the screen takes the same path.
     */
    CommentLongClickListener longClickListener;
    /**
     * Blin的ID
     */
    int blinId;
    /**
     * Non-null only when the screen was opened with "group_trans_data"; every load and action then
     * calls the team endpoints with its groupId, and loadTeamPower and loadTeamConfig rewrite its
     * hasPower, isAllowChoice and isAllowTop flags.
     */
    TeamTransData teamTransData;
    /**
     * 团队配置信息
     */
    TeamConfig teamConfig;

    /**
     * 点赞 防抖动
     */
    private AtomicBoolean commentLoading = new AtomicBoolean(false);

    /**
     * Set by loadComments before the comment-list requests and cleared in HotCommentCallback, so
     * another page request while one is pending is dropped; commentLoading plays the same role for
     * loadDigs and DigCallback.
     */
    private AtomicBoolean dataLoading = new AtomicBoolean(false);

    /**
     * 追溯
     */
    public NBSTraceUnit traceUnit;

    static {
        // Runs once at class load, so every click handler finds its static part ready before its
        // first use.
        initJoinPoints();
    }

    /**
     * Each part records a method-execution signature naming one handler of this class plus a fixed
     * number; the factory is told the source file and class they belong to.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BlinActivity.java", BlinActivity.class);
        imgUpPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "img_up", "net.torrilor.csdnplus.activity.BlinActivity", "", "", "", "void"), 483);
        imgCommentPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "img_comment", "net.torrilor.csdnplus.activity.BlinActivity", "", "", "", "void"), 566);
        slidBackPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "slidBack", "net.torrilor.csdnplus.activity.BlinActivity", "", "", "", "void"), 585);
        ivBack2Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "iv_back2", "net.torrilor.csdnplus.activity.BlinActivity", "", "", "", "void"), 591);
        llTitlePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "ll_title", "net.torrilor.csdnplus.activity.BlinActivity", "", "", "", "void"), 597);
        llTitle2Part = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "ll_title2", "net.torrilor.csdnplus.activity.BlinActivity", "", "", "", "void"), 601);
    }

    /**
     * Runs the praise behind the login gate, passing the one join point both as the plain point
     * and as the proceeding point.
     */
    public static final void praiseWithLoginCheck(BlinActivity This, JoinPoint joinPoint) {
        checkLoginForPraise(This, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same login gate as praiseWithLoginCheck, leading to doShowCommentInput instead of doPraise.
     */
    public static final void commentWithLoginCheck(BlinActivity This, JoinPoint joinPoint) {
        checkLoginForComment(This, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClickSameId(R.class)
    @NeedLogin
    @NeedNet
    public void img_up() {
        // The praise click checks the network first; only when connected does it reach
        // doNetworkCheckedPraise and the trace dispatcher.
        JoinPoint joinPoint = JoinPointFactory.makeJP(imgUpPart, this, this);
        checkNetForPraise(this, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logged in leads to doPraise; otherwise the login screen opens through the application
     * context. Anything thrown by either branch is printed and swallowed, so a failing praise
     * never crashes the click.
     */
    private static final void checkLoginForPraise(BlinActivity This, JoinPoint joinPoint, NeedLoginAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserManager.isLogin()) {
            try {
                doPraise(This, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                LoginHelper.toLogin(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logged in opens the comment input; otherwise the login screen opens through the application
     * context. Exceptions are printed and swallowed.
     */
    private static final void checkLoginForComment(BlinActivity This, JoinPoint joinPoint, NeedLoginAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserManager.isLogin()) {
            try {
                doShowCommentInput(This, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                LoginHelper.toLogin(CSDNApp.csdnApp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Offline only shows the off-line toast and stops; online continues to doNetworkCheckedPraise.
     */
    private static final void checkNetForPraise(BlinActivity This, JoinPoint joinPoint, NeedNetAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtils.isConnected()) {
            try {
                doNetworkCheckedPraise(This, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils2.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    /**
     * Called by CommentSubmitListener's response callbacks, with isAt true for replies to a
     * comment and false for comments on the blink. Success tracks the event, posts a +1
     * BlinCommentEvent, clears the input and reloads page 1; failure only shows a toast.
     */
    void onCommentResult(boolean success, boolean isAt) {
        if (success) {
            // Before detail loads blin is null; only the tracking that needs it is skipped and the
            // rest still runs.
            if (blin != null) {
                BlinkAnalytics.trackComment("" + blin.id, isAt ? "回复blink评论" : "评论blink");
                Blin b = blin;
                BlinTracker.blinEvent(b, b.type, isAt ? "comment_reply" : "comment", null);
            }
            AnalyticsHelper.uploadEvent(this, "comment_blink");
            AnalyticsHelper.uploadEvent(this, isAt ? "reply_blink_comment" : "send_blink_comment");
            ToastUtils2.show("评论成功");
            // onCommentEvent in this activity receives this same event and bumps blin.commentNum,
            // so the count is not changed directly here.
            EventBusHelper.getDefault().post(new BlinCommentEvent(blinId, 1));
            commentView.resetComment();
            // Page 1 replaces the list rather than appending, and loadComments also refetches the
            // blink detail for page 1.
            loadComments(1);
            MarkUtils.nameGuideType = MarkUtils.NameGuideType.COMMENT;
        } else {
            ToastUtils2.show("评论失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blin;
    }

    /**
     * Order matters: tracing starts before super, the binder runs before any injected view is
     * used, and the event bus is registered only after adapters, holder and fragments exist, so
     * incoming events never meet null fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Binding must precede the first use of the injected views below; this same binder object
        // later handles clicks on the comment and praise buttons.
        BlinActivityBinder aspect = new BlinActivityBinder();
        aspect.bind(this);

        ((TextView) findViewById(R.id.tvtitle)).setText("详情");

        // The empty view starts in loading or no-network state; its retry reloads comments and
        // praisers only when connected, otherwise it just shows a toast.
        emptyView = new CSDNEmptyView(this);
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils2.show(getString(R.string.not_net_toast));
                } else {
                    loadComments(1);
                    //请求点赞的数据
                    loadDigs(1);
                }
            }
        });
        emptyContainer.addView(emptyView);
        if (NetworkUtils.isConnected()) {
            emptyView.showLoading(false);
        } else {
            emptyView.showNoNetwork();
        }
        // Only pull-to-refresh is enabled here; paging is driven by the fragments through
        // loadMoreComments and loadMoreDigs. The refresh spinner is stopped by ItemInfoCallback or
        // DigCallback, whichever sees the Refreshing state first.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadComments(1);
                //刷新的时候，也得重新请求一次点赞人的数据
                loadDigs(1);
            }
        });

        // In team mode the comment input starts disabled; loadTeamPower and then loadTeamConfig
        // enable it once the member's rights are known.
        if (getIntent().hasExtra("group_trans_data")) {
            teamTransData = (TeamTransData) getIntent().getSerializableExtra("group_trans_data");
            commentView.setClickable(false);
            loadTeamPower();
            commentView.setTeamTransData(teamTransData);
        } else {
            commentView.setClickable(true);
        }

        if (teamTransData != null) {
            dateView.setVisibility(View.GONE);
        }

        // The holder receives teamTransData so it can render team-specific actions, and gets
        // dateView so it fills the header date too.
        blinHolder = new BlinListHolder(holderView, false, null, this, teamTransData);
        blinHolder.setDateView(dateView);
        longClickListener = new CommentLongClickListener();
        blinHolder.setOnTextLongClickListener(longClickListener);

        // 获取数据
        blin = (Blin) getIntent().getSerializableExtra("blin");
        // A blink passed in the intent is shown at once without waiting for detail, and its id
        // becomes blinId.
        if (blin != null) {
            blinHolder.bind(blin, "blink_detail", -1);
            blinId = blin.id;
            emptyView.setVisibility(View.GONE);
        }
        // A positive "blinId" extra overrides the id taken from the blink; zero or negative values
        // are ignored.
        if (getIntent().hasExtra("blinId")
                && getIntent().getIntExtra("blinId", 0) > 0) {
            blinId = getIntent().getIntExtra("blinId", 0);
        }
        // With no id from either source the empty state is shown; the loads below still run with
        // id 0.
        if (blinId == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showEmpty();
        }

        //查看圈子内所有
        LinearLayout llLookTeam = findViewById(R.id.ll_look_team);
        // The link to the team's blink list appears only with a positive groupId and canLookTeam
        // set.
        if (teamTransData != null
                && teamTransData.groupId > 0
                && teamTransData.canLookTeam) {
            llLookTeam.setVisibility(View.VISIBLE);
            // The group id is put as an Integer extra named "id" for TeamBlinListActivity.
            llLookTeam.setOnClickListener(v -> {
                Intent intent = new Intent(this, TeamBlinListActivity.class);
                intent.putExtra("id", Integer.valueOf(teamTransData.groupId));
                startActivity(intent);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            });
        } else {
            llLookTeam.setVisibility(View.GONE);
        }

        // Both comment adapters share commentView, so replying from either list fills the same
        // input; only commentAdapter is told the blink author's name.
        commentAdapter = new BlinCommentAdapter(this, null, commentView, this, teamTransData);
        commentAdapter.setOnTextLongClickListener(longClickListener);
        hotCommentAdapter = new BlinCommentAdapter(this, null, commentView, this, teamTransData);
        hotCommentAdapter.setOnTextLongClickListener(longClickListener);
        digAdapter = new BlinDigAdapter(this, teamTransData, "blink.praise");
        if (blin != null) {
            nickNameView.setText(blin.nickName);
            commentAdapter.setAuthorName(blin.userName);
            ImageLoader.getInstance().loadAvatar(this, avatarView, blin.avatarUrl);
        }

        //检测团队权限
        if (teamTransData != null && !teamTransData.hasPower) {
            // Keeps input disabled for team members whose hasPower flag from the intent is false;
            // the power and config requests may enable it later.
            commentView.setClickable(false);
        }
        commentView.resetComment();
        // A tap on the input stops here if the login check fails; the team can't-comment toast is
        // only a warning, and the analytics event is still sent.
        commentView.setOnCommentClickEventListener(new CommentView.CommentClickEventListener() {
            @Override
            public void onCommentClick() {
                if (!LoginHelper.check(BlinActivity.this)) {
                    return;
                }
                // The warning needs the team config to have loaded; before teamConfig arrives
                // nothing is shown.
                if (teamConfig != null && teamTransData != null
                        && !teamTransData.hasPower
                        && !teamConfig.user_can_comment) {
                    ToastUtils2.show(getString(R.string.team_cant_comemnt));
                }
                AnalyticsHelper.uploadEvent(BlinActivity.this, "click_comment_blink");
            }
        });
        // Submission goes to CommentSubmitListener, which reports back through onCommentResult.
        commentView.setOnCommentListener(new CommentSubmitListener(this));

        // A true "comment" extra collapses the app bar so the comment area is in view on arrival.
        if (getIntent().getBooleanExtra("comment", false)) {
            appBarLayout.setExpanded(false);
        }

        findViewById(R.id.img_comment).setOnClickListener(aspect);
        findViewById(R.id.img_up).setOnClickListener(aspect);

        // AppBarLayout reports offsets of zero or less as it collapses; negating gives pixels
        // scrolled, so an offset of -300 calls updateTitleStyle(300).
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                BlinActivity.this.updateTitleStyle(-i);
            }
        });
        // 评论和点赞
        commentFragment = new BlinCommentFragment();
        digFragment = new BlinDigFragment();


        // Fixed two pages; getItem hands back the fields created above, 0 for praisers and 1 for
        // comments, with matching titles.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                //提供0 1两个一个是点赞 一个是评论

                return position == 0 ? digFragment : commentFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "点赞" : "评论";
            }
        });
        // Starting tab comes from the extra, defaulting to the comment page.
        int showIndex = getIntent().getIntExtra("blinActivityShowIndex", TAB_COMMENT);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(showIndex);

        // Sets load-more from the current adapter counts; with no blink yet both fragments have
        // load-more off.
        updateFragmentState();

        // Built after blinId is settled, so the trace carries the id resolved above.
        current = new PageTrace("blink.detail", "https://app.example/blink/detail?id=" + blinId);
        // 加载评论数据
        loadComments(1);
        //请求点赞的数据
        loadDigs(1);
        //注册事件总线
        EventBusHelper.getDefault().register(this);

        // Closes the creation trace opened at the top of onCreate.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Unregistering here pairs with the registration at the end of onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消事件总线
        EventBusHelper.getDefault().unregister(this);
    }

    @Subscribe
    public void onTeamBlinDel(TeamBlinDel delEvent) {
        // Closes the screen when the event's teamId equals this blink's id.
        if (delEvent.teamId == blinId) {
            finish();
            return;
        }
    }

    /**
     * The fragment callbacks fetch their adapters from the activity, so both fragments and the
     * activity's loaders share the same adapter objects.
     */
    @Override
    public BlinCommentAdapter getCommentAdapter() {
        return commentAdapter;
    }

    @Override
    public BlinCommentAdapter getHotCommentAdapter() {
        return hotCommentAdapter;
    }

    @Override
    public void loadMoreComments() {
        // Assumes pages of 20 items: 40 loaded comments give 40 / 20 + 1 = 3, the next page.
        loadComments(commentAdapter.getItemCount() / 20 + 1);
    }

    /**
     * 获取点赞的适配器
     */
    @Override
    public BlinDigAdapter getDigAdapter() {
        return digAdapter;
    }

    @Override
    public void loadMoreDigs() {
        // Same page arithmetic as loadMoreComments, based on the praiser count.
        loadDigs(digAdapter.getItemCount() / 20 + 1);
    }

    @Override
    public Blin getBlin() {
        return blin;
    }

    /**
     * Only login is required here, with no network check, and the click goes straight to
     * TraceDispatcher with ImgCommentClosure.
     */
    @OnClickSameId(R.class)
    @NeedLogin
    public void img_comment() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(imgCommentPart, this, this);
        TraceDispatcher dispatcher = TraceDispatcher.aspectOf();
        Object[] args = {this, joinPoint};
        dispatcher.around(new ImgCommentClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Updates the screen before the server answers: toggles the praise view, copies the state into
     * blin.isDig and digNum, refreshes the count and posts BlinUpEvent, then calls the server.
     * Outside a team, praising uses digBlink and un-praising BlinkPublisher.setDig; in a team
     * setTeamDig sends the new state.
     */
    private static final void doPraise(BlinActivity This, JoinPoint joinPoint) {
        // Nothing to praise until the blink detail is known.
        if (This.blin == null) return;
        This.blinHolder.praiseView.setSelected(!This.blinHolder.praiseView.isSelected());
        AnalyticsHelper.uploadEvent(This.blinHolder.itemView.getContext(), This.blinHolder.praiseView.isSelected() ? "praise_blink" : "cancel_praise_blink");
        This.blin.isDig = This.blinHolder.praiseView.isSelected();
        // Turning praise on adds 1 and off subtracts 1: digNum 5 becomes 6 on praise; at 0 the
        // count view turns invisible.
        This.blin.digNum += This.blinHolder.praiseView.isSelected() ? 1 : -1;
        This.blinHolder.digCountView.setText(String.valueOf(This.blin.digNum));
        This.blinHolder.digCountView.setVisibility(This.blin.digNum > 0 ? View.VISIBLE : View.INVISIBLE);
        This.blinHolder.digCountView.setSelected(This.blinHolder.praiseView.isSelected());
        EventBusHelper.getDefault().post(new BlinUpEvent(This.blin.id, This.blin.isDig));
        if (This.teamTransData == null) {
            if (This.blin.isDig) {
                //点赞
                BlinkDigRequest request = new BlinkDigRequest();
                request.itemId = This.blin.id;
                ApiClient.getService().digBlink(request)
                        .enqueue(new ApiCallback<ResponseResult<BlinkDigBean>>() {
                            @Override
                            public void onResponse(ApiCall<ResponseResult<BlinkDigBean>> call, ApiResponse<ResponseResult<BlinkDigBean>> response) {
                                // The response may arrive after the screen closed; returning
                                // avoids touching a finished activity.
                                if (This.isFinishing() || This.isDestroyed()) return;
                                BlinTracker.blinEvent(This.blin, This.blin.type, "praise", null);
                                if (response != null &&
                                        response.body() != null &&
                                        response.body().data != null) {
                                    ResponseResult<BlinkDigBean> r = response.body();
                                    // Only a confirmed praise reloads the praisers and may show
                                    // the task dialog.
                                    if (r.data.isDig()) {
                                        BlinkAnalytics.trackDig("" + This.blin.id);
                                        This.loadDigs(1);
                                        // The task dialog appears only when the response carries a
                                        // task with a non-empty message, and it is not shown a
                                        // second time while already showing.
                                        if (r.data.getTask() != null
                                                && StringUtils.isNotEmpty(r.data.getTask().getMsg())) {
                                            DigTaskBean taskBean = r.data.getTask();
                                            if (This.taskDialog == null) {
                                                This.taskDialog = new DigTaskDialog(This);
                                                This.taskDialog.setMessage(taskBean.getMsg());
                                                This.taskDialog.setJumpUrl(taskBean.getJump_url());
                                                This.taskDialog.setRequestCode(1001);
                                                if (StringUtils.isNotEmpty(taskBean.getMedal_url())) {
                                                    This.taskDialog.setMedalUrl(taskBean.getMedal_url());
                                                }
                                            }
                                            if (!This.taskDialog.isShowing()) {
                                                This.taskDialog.show();
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ApiCall<ResponseResult<BlinkDigBean>> call, Throwable t) {
                                // Rolls back the optimistic praise: deselects, subtracts 1 from
                                // digNum and posts a false BlinUpEvent so other listeners revert
                                // too.
                                if (This.isFinishing() || This.isDestroyed()) return;
                                This.blinHolder.praiseView.setSelected(false);
                                This.blin.isDig = false;
                                This.blin.digNum -= 1;
                                This.blinHolder.digCountView.setText(String.valueOf(This.blin.digNum));
                                This.blinHolder.digCountView.setVisibility(This.blin.digNum > 0 ? View.VISIBLE : View.INVISIBLE);
                                This.blinHolder.digCountView.setSelected(false);
                                EventBusHelper.getDefault().post(new BlinUpEvent(This.blin.id, false));
                            }
                        });
            } else {
                //取消点赞
                BlinkPublisher.setDig(This.blin.id, false, new BlinkPublisher.PkApiCallback() {
                    // Un-praising only tracks on success and reloads praisers either way; the
                    // local state is not rolled back on failure.
                    @Override
                    public void onResponse(boolean success, String json, JSONObject jsObj) {
                        if (success) {
                            BlinTracker.blinEvent(This.blin, This.blin.type, "un_praise", null);
                        }
                        This.loadDigs(1);
                    }
                });
            }
        } else {
            // Team praise sends the state just set locally and reloads the praisers whatever the
            // result.
            BlinkPublisher.setTeamDig(This.teamTransData.groupId, This.blin.id, This.blin.isDig, new BlinkPublisher.PkApiCallback() {
                @Override
                public void onResponse(boolean success, String json, JSONObject jsObj) {
                    BlinkAnalytics.trackTeamDig();
                    This.loadDigs(1);
                }
            });
        }
    }

    /**
     * Reached only after the network check; hands the praise on to TraceDispatcher with
     * ImgUpClosure.
     */
    private static final void doNetworkCheckedPraise(BlinActivity This, JoinPoint joinPoint) {
        TraceDispatcher dispatcher = TraceDispatcher.aspectOf();
        Object[] args = {This, joinPoint};
        dispatcher.around(new ImgUpClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Target of the comment login gate; opens the input of the shared comment view.
     */
    private static final void doShowCommentInput(BlinActivity This, JoinPoint joinPoint) {
        This.commentView.showCommentInput();
    }

    @Override
    public void onResume() {
        // Resume is wrapped by begin and end instrumentation calls around super.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Hides the keyboard, then finishes directly, skipping onBackPressed, so an open comment
     * footer or bottom dialog does not hold the screen.
     */
    public static final void doSlideBack(BlinActivity This, JoinPoint joinPoint) {
        This.commentView.hideKeyboard();
        This.finish();
    }

    /**
     * Like iv_back2, ll_title and ll_title2 below, this only builds a join point and passes a
     * closure to TraceDispatcher.around.
     */
    @OnClickSameId(R.class)
    public void slidBack() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(slidBackPart, this, this);
        TraceDispatcher dispatcher = TraceDispatcher.aspectOf();
        Object[] args = {this, joinPoint};
        dispatcher.around(new SlidBackClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Goes through onBackPressed, so an open comment footer or bottom dialog is closed before the
     * screen is.
     */
    public static final void doBackClick(BlinActivity This, JoinPoint joinPoint) {
        This.commentView.hideKeyboard();
        This.onBackPressed();
    }

    public static final void doTitleClick(BlinActivity This, JoinPoint joinPoint) {

    }

    public static final void doTitle2Click(BlinActivity This, JoinPoint joinPoint) {

    }

    @OnClickSameId(R.class)
    public void iv_back2() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(ivBack2Part, this, this);
        TraceDispatcher dispatcher = TraceDispatcher.aspectOf();
        Object[] args = {this, joinPoint};
        dispatcher.around(new IvBack2Closure(args).linkClosureAndJoinPoint(69648));
    }

    @OnClickSameId(R.class)
    public void ll_title() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(llTitlePart, this, this);
        TraceDispatcher dispatcher = TraceDispatcher.aspectOf();
        Object[] args = {this, joinPoint};
        dispatcher.around(new LlTitleClosure(args).linkClosureAndJoinPoint(69648));
    }

    @OnClickSameId(R.class)
    public void ll_title2() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(llTitle2Part, this, this);
        TraceDispatcher dispatcher = TraceDispatcher.aspectOf();
        Object[] args = {this, joinPoint};
        dispatcher.around(new LlTitle2Closure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Copies the team owner from the team detail into teamTransData.owner; it reads groupId
     * without a null check, so teamTransData must be set first, and failures leave owner
     * unchanged.
     */
    private void loadTeamOwner() {
        ApiClient.getService().getTeamDetail(teamTransData.groupId)
                .enqueue(new ApiCallback<ResponseResult<TeamDetailGroupInfo>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<TeamDetailGroupInfo>> call, ApiResponse<ResponseResult<TeamDetailGroupInfo>> response) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (response != null &&
                                response.body() != null &&
                                response.body().getData() != null) {
                            TeamDetailGroupInfo teamDetailInfo = response.body().getData();
                            teamTransData.owner = teamDetailInfo.getOwner();
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<TeamDetailGroupInfo>> call, Throwable t) {
                    }
                });
    }

    /**
     * 请求Team权利数据
     */
    private void loadTeamPower() {
        // Non-team screens skip the permission request entirely.
        if (teamTransData == null) {
            return;
        }
        ApiClient.getService().getMemberStatus(teamTransData.groupId)
                .enqueue(new ApiCallback<ResponseResult<TeamMemberStatus>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<TeamMemberStatus>> call, ApiResponse<ResponseResult<TeamMemberStatus>> response) {
                        if (response != null &&
                                response.body() != null &&
                                response.body().getData() != null) {
                            // Owners and admins get hasPower and an enabled input; owners also get
                            // essence and top rights at once, while admins and everyone else go on
                            // to loadTeamConfig.
                            String identity = response.body().getData().getIdentity();
                            if (!StringUtils2.isEmpty(identity) &&
                                    (identity.equals("owner")
                                            || identity.equals("admin"))) {
                                teamTransData.hasPower = true;
                                commentView.setClickable(true);
                                if (identity.equals("owner")) {
                                    teamTransData.isAllowChoice = true;
                                    teamTransData.isAllowTop = true;
                                } else {
                                    loadTeamConfig();
                                }
                            } else {
                                loadTeamConfig();
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<TeamMemberStatus>> call, Throwable t) {

                    }
                });
    }

    /**
     * 请求团队配置
     */
    private void loadTeamConfig() {
        if (teamTransData == null) {
            return;
        }
        ApiClient.getService().getTeamConfig(teamTransData.groupId)
                .enqueue(new ApiCallback<ResponseResult<TeamConfig>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<TeamConfig>> call, ApiResponse<ResponseResult<TeamConfig>> response) {
                        if (response != null &&
                                response.body() != null && response.body().getData() != null) {
                            teamConfig = response.body().getData();
                            // A member without power may comment only if the team allows it, so
                            // user_can_comment false disables the input for such members.
                            boolean canComment = teamTransData.hasPower || teamConfig.user_can_comment;
                            commentView.setClickable(canComment);
                            //非owner的约束
                            if (teamTransData.hasPower) {
                                // Whoever holds hasPower here takes essence and top rights from
                                // admin_can_essence and admin_can_top; owners never reach this
                                // request and keep both.
                                teamTransData.isAllowChoice = teamConfig.admin_can_essence;
                                teamTransData.isAllowTop = teamConfig.admin_can_top;
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<TeamConfig>> call, Throwable t) {

                    }
                });
    }

    /**
     * Load-more stays on while fewer items are loaded than the blink's totals: 20 loaded comments
     * with mainComment 35 enables it, 35 disables it.
     */
    private void updateFragmentState() {
        if (blin == null) {
            this.commentFragment.setLoadMoreEnabled(false);
            this.digFragment.setLoadMoreEnabled(false);
            return;
        }
        this.commentFragment.setLoadMoreEnabled(commentAdapter.getItemCount() < blin.mainComment);
        this.digFragment.setLoadMoreEnabled(digAdapter.getItemCount() < blin.digNum);

    }

    /**
     * 加载点赞的数据
     */
    private void loadDigs(int page) {
        // Drops the request while a praiser load is pending; DigCallback clears the flag when its
        // response arrives.
        if (commentLoading.get()) {
            return;
        }
        commentLoading.set(true);
        if (teamTransData == null) {
            BlinkPublisher.getDigList(blinId, page, new DigCallback(page));
        } else {
            BlinkPublisher.getTeamDigList(teamTransData.groupId, blinId, page, new DigCallback(page));
        }
    }

    private void loadComments(int page) {
        // Page 1, or a missing blink, also refetches the blink detail; this request is not held
        // back by the dataLoading guard.
        if (blin == null || page == 1) {
            if (teamTransData == null) {
                BlinkPublisher.getDetail(blinId, new ItemInfoCallback());
            } else {
                BlinkPublisher.getTeamDetail(teamTransData.groupId, blinId, new ItemInfoCallback());
            }
        }
        //防抖动
        if (dataLoading.get()) {
            return;
        }
        // The main list is paged through HotCommentCallback(page), the hot list unpaged through
        // CommentCallback; only HotCommentCallback clears dataLoading.
        dataLoading.set(true);
        if (teamTransData == null) {
            BlinkPublisher.getComments(blinId, page, new HotCommentCallback(page));
            BlinkPublisher.getHotComments(blinId, new CommentCallback());
        } else {
            BlinkPublisher.getTeamComments(teamTransData.groupId, blinId, page, new HotCommentCallback(page));
            BlinkPublisher.getTeamHotComments(teamTransData.groupId, blinId, new CommentCallback());
        }
    }

    private void updateTitleStyle(int verticalOffset) {
        try {
            // Threshold is the header avatar's bottom plus 20dp: with the avatar bottom at 200 px
            // and 20dp = 60 px, scrolling 260 px or more shows the collapsed title.
            int y = headerAvatarView.getBottom() + DensityUtils.dp2px(20.0F);
            if (verticalOffset > 0 && verticalOffset >= y) {
                expandedTitleLayout.setVisibility(View.GONE);
                collapsedTitleLayout.setVisibility(View.VISIBLE);
            } else {
                expandedTitleLayout.setVisibility(View.VISIBLE);
                collapsedTitleLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception is only logged, leaving the title layouts as they were.
            LogUtils.log("setTitleStyle", e.getMessage());
        }
    }

    @Override
    public void onBlinDeleted(Blin blin) {
        // Deleting the blink closes its detail screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the comment footer (only while the keyboard is hidden), then a visible
        // bottom dialog, and only then leaves the screen.
        if (commentView.isCommentFootShown() && !CSDNApp.isShowKeyboard) {
            commentView.hideCommentFoot();
        } else if (bottomDialog != null
                && bottomDialog.getVisibility() == View.VISIBLE) {
            bottomDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void onCommentEvent(BlinCommentEvent e) {
        // e.add may be negative: deleting a comment with 2 replies posts -3, and rebinding shows
        // the new count.
        if (blin != null && blin.id == e.id) {
            blin.commentNum += e.add;
            blinHolder.bind(blin, "blink_detail", -1);
        }
    }

    @Deprecated
    private void showCopyDialog(View view, CharSequence content) {
        // Single-item bottom dialog: position 0 copies the content and logs analytics, and any tap
        // dismisses it.
        bottomDialog.setItems(new String[]{"复制"}, new BottomDialog.OnBottomClickListener() {
            @Override
            public void onBottomClick(int position) {
                if (position == 0) {
                    AnalyticsHelper.uploadEvent(BlinActivity.this, "copy_blink");
                    NetworkUtils.copyText(BlinActivity.this, content);
                }
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2000 is handled: a cancelled result reopens the comment input, and any
        // other non-OK result is ignored.
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_CANCELED && requestCode == 2000) {
                commentView.showCommentDelayed();
            }
            return;
        }
        if (requestCode == 2000 && data != null
                && data.getStringExtra("resultAt") != null) {
            String result = data.getStringExtra("resultAt");
            if (!StringUtils.isEmpty(result)) {
                CSDNEditText editText = commentView.getEditText();
                Editable editable = editText.getText();
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                // In at-mode a typed "@" just before the cursor is replaced by the result: text
                // "hi @" with cursor 4 moves start to 3, so replace(3, 4, R) gives "hi " followed
                // by R.
                if (commentView.getIsAt() && start > 0 && (editable.subSequence(start - 1, start) != null)
                        && ("@").equals(editable.subSequence(start - 1, start).toString())) {
                    start--;
                }
                editable.replace(start, end, result);
                commentView.showCommentDelayed();
            }
        }
    }

    @Subscribe
    public void alterBlink(AlterBlinkEvent e) {
        // Replaces the whole blink with the edited one and rebinds; null events or events without
        // a blink are ignored.
        if (e == null || e.mBlin == null) return;
        blin = e.mBlin;
        blinHolder.bind(blin, "blink_detail", -1);
    }

    @Subscribe
    public void onTeamEssence(TeamBlinkEssenceEvent e) {
        // Badges change only on team screens that already know their blink.
        if (blin == null || teamTransData == null) {
            return;
        }
        if (blin.id == e.blink_id) {
            // Stores essence as 1 or 0 and shows or hides the badge to match.
            blin.essence = e.isEssence ? 1 : 0;
            if (e.isEssence) {
                essenceBadgeView.setVisibility(View.VISIBLE);
            } else {
                essenceBadgeView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onTeamTop(TeamBlinkTopEvent e) {
        if (blin == null || teamTransData == null) {
            return;
        }
        if (blin.id == e.blink_id) {
            // Stores top as 1 or 0 and shows or hides the badge to match.
            blin.top = e.isTop ? 1 : 0;
            if (e.isTop) {
                topBadgeView.setVisibility(View.VISIBLE);
            } else {
                topBadgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to instrumentation before the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Restart is wrapped by begin and end instrumentation calls around super.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The monitor is told the activity started before super runs, and the start trace ends
        // after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The monitor is told the activity stopped before super runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * 长按监听
     */
    class CommentLongClickListener implements OnTextLongClickListener {
        @Override
        public void onLongClick(View v, CharSequence text) {
            // A comment tag opens a CommentPopup whose delete right needs a logged-in user who
            // wrote the blink; any other view copies the pressed text.
            if (v.getTag() instanceof BlinComment) {
                new CommentPopup(BlinActivity.this, text,
                        UserManager.isLogin()
                                && blin != null && UserManager.isCurrentUser(blin.userName),
                        blin, teamTransData, new CommentPopup.OnDeleteListener() {
                    @Override
                    public void onDelete(BlinComment blinComment) {
                        // A deleted comment removes itself plus its replies: reply_sum 4 posts -5,
                        // no replies posts -1; the list is then reloaded from page 1.
                        EventBusHelper.getDefault().post(new BlinCommentEvent(blinId,
                                blinComment.reply_sum > 0 ? -blinComment.reply_sum - 1 : -1));
                        loadComments(1);
                    }
                }).showPop(v);
            } else {
                //复制
                AnalyticsHelper.uploadEvent(BlinActivity.this, "copy_blink");
                NetworkUtils.copyText(BlinActivity.this, text);
            }
        }
    }

    /**
     * 热门评论的回调
     */
    @NBSInstrumented
    class CommentCallback implements BlinkPublisher.PkApiCallback {
        /**
         * Fills hotCommentAdapter from hotCommentList; it leaves dataLoading alone.
         */
        private CommentCallback() {
        }

        @Override
        public void onResponse(boolean success, String json, JSONObject jsObj) {
            // When handleError reports an error the callback ends here, so the comment page's
            // empty state is not refreshed.
            if (AnalyticsHelper.handleError(BlinActivity.this, json, null)) return;
            try {
                ResponseResult<BlinDetail> response = (ResponseResult<BlinDetail>) NBSGsonInstrumentation.fromJson(
                        new Gson(), json.trim(),
                        new TypeToken<ResponseResult<BlinDetail>>() {
                        }.getType());
                if (response != null
                        && response.getData() != null
                        && response.getData().hotCommentList != null) {
                    // A response without hotCommentList keeps the previous hot comments.
                    hotCommentAdapter.setData(response.getData().hotCommentList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            commentFragment.refreshEmptyState();
        }
    }

    /**
     * 评论列表的回调
     */
    @NBSInstrumented
    class HotCommentCallback implements BlinkPublisher.PkApiCallback {
        /**
         * Page number of its request: page 1 replaces commentAdapter's data, later pages append.
         */
        private int page;

        public HotCommentCallback(int page) {
            this.page = page;
        }

        @Override
        public void onResponse(boolean success, String json, JSONObject jsObj) {
            // Cleared first, so even an error response releases the load guard.
            dataLoading.set(false);
            if (!AnalyticsHelper.handleError(BlinActivity.this, json, null)) {
                try {
                    ResponseResult<BlinDetail> response = (ResponseResult<BlinDetail>) NBSGsonInstrumentation.fromJson(
                            new Gson(), json.trim(),
                            new TypeToken<ResponseResult<BlinDetail>>() {
                            }.getType());
                    if (response != null
                            && response.getData() != null
                            && response.getData().commentList != null) {
                        if (page == 1) {
                            commentAdapter.setData(response.getData().commentList);
                        } else {
                            commentAdapter.addData(response.getData().commentList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                commentFragment.refreshEmptyState();
            }
            // Ends a pending load-more whether or not the response was good.
            if (RefreshState.Loading == commentFragment.getRefreshState()) {
                commentFragment.finishLoadMore();
            }
            updateFragmentState();
        }
    }

    /**
     * 获取点赞人的数据
     */
    @NBSInstrumented
    class DigCallback implements BlinkPublisher.PkApiCallback {
        /**
         * Page number of its request: page 1 replaces the praiser list, later pages append.
         */
        private int page;

        DigCallback(int page) {
            this.page = page;
        }

        @Override
        public void onResponse(boolean s, String json, JSONObject jsObj) {
            // Cleared first, so the next loadDigs can run even when parsing below fails.
            commentLoading.set(false);
            try {
                ResponseResult<ArrayList<User>> response = (ResponseResult<ArrayList<User>>) NBSGsonInstrumentation.fromJson(
                        new Gson(), json.trim(),
                        new TypeToken<ResponseResult<ArrayList<User>>>() {
                        }.getType());
                if (response.getData() != null &&
                        response.getData().size() > 0) {
                    if (page == 1) {
                        digAdapter.setData(response.getData());
                    } else {
                        digAdapter.addData(response.getData());
                    }
                } else {
                    // An empty first page clears the list so the praisers disappear after the last
                    // un-praise; empty later pages change nothing.
                    if (page == 1) {
                        digAdapter.setData(new ArrayList<User>());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            digFragment.refreshEmptyState();
            // Whichever of DigCallback and ItemInfoCallback answers first while refreshing ends
            // the pull-to-refresh.
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
            if (RefreshState.Loading == digFragment.getRefreshState()) {
                digFragment.finishLoadMore();
            }
            updateFragmentState();
        }
    }

    /**
     * 加载详情的callback
     */
    @NBSInstrumented
    class ItemInfoCallback implements BlinkPublisher.PkApiCallback {
        private ItemInfoCallback() {
        }

        @Override
        public void onResponse(boolean s, String json, JSONObject jsObj) {
            // Shown first and hidden only when valid detail arrives, so an error or bad response
            // leaves the empty state visible.
            emptyView.showEmpty();
            if (!AnalyticsHelper.handleError(BlinActivity.this, json, null)) {
                try {
                    ResponseResult<BlinDetail> response = (ResponseResult<BlinDetail>) NBSGsonInstrumentation.fromJson(
                            new Gson(), json.trim(),
                            new TypeToken<ResponseResult<BlinDetail>>() {
                            }.getType());
                    if (response != null
                            && response.getData() != null
                            && response.getData().itemInfo != null) {
                        emptyView.setVisibility(View.GONE);
                        // Replaces the blink, then refreshes author name, holder, header name and
                        // avatar from it.
                        blin = response.getData().itemInfo;
                        commentAdapter.setAuthorName(blin.userName);
                        blinHolder.bind(blin, "blink_detail", -1);
                        nickNameView.setText(blin.nickName);
                        ImageLoader.getInstance().loadAvatar(BlinActivity.this, avatarView, blin.avatarUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (refreshLayout.getState() == RefreshState.Refreshing) {
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Tab entity carrying only a title; both icon getters return 0.
     */
    class TabItem implements TabEntity {

        String tabTitle;

        public TabItem(String tabTitle) {
            this.tabTitle = tabTitle;
        }

        @Override
        public String getTabTitle() {
            return tabTitle;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
