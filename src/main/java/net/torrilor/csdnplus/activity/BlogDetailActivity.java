/*
 * Shows one blog article. The id and username come from saved state or the intent, and a preloaded
 * copy of the page is rendered at once when the application's preload map has it. loadBlogDetail
 * then fetches the full detail to fill the header, the bottom bar and the comment list. The page
 * HTML gets a font style block and goes into an embedded WebView sized to its content inside a
 * NestedScrollView, so one outer scroll drives the title bar, the floating promotion image, the
 * collect-guide check and debounced exposure reports. blogDetail is the shared state most actions
 * need, and they return early until it arrives, while EventBus events from other screens keep
 * comments, rewards and the floating player in step.
 */
package net.torrilor.csdnplus.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.aliLog.AliLogAnalysis;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.AppCheckFavorite;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogPreLoad;
import net.torrilor.csdnplus.bean.Bury;
import net.torrilor.csdnplus.bean.DigTaskBean;
import net.torrilor.csdnplus.bean.Digg;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.ShowWindowOptions;
import net.torrilor.csdnplus.bean.WebJsUpDataBean;
import net.torrilor.csdnplus.bean.event.BlogRewardListEvent;
import net.torrilor.csdnplus.bean.event.BlogRewardSuccessEvent;
import net.torrilor.csdnplus.bean.event.CommentAllCount;
import net.torrilor.csdnplus.bean.event.CommentDiggEvent;
import net.torrilor.csdnplus.bean.event.CommentOpen;
import net.torrilor.csdnplus.bean.event.CommentSuccessEvent;
import net.torrilor.csdnplus.bean.event.KaitanFloatScroll;
import net.torrilor.csdnplus.bean.event.KaitanMinimizeDismissEvent;
import net.torrilor.csdnplus.bean.event.KaitanMinimizeEvent;
import net.torrilor.csdnplus.bean.event.KaitanMinimizeRefreshEvent;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.PopBlogRewardEvent;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.dataviews.BlogBottomView;
import net.torrilor.csdnplus.dataviews.BlogPraiseAnimView;
import net.torrilor.csdnplus.dataviews.BlogTripleView;
import net.torrilor.csdnplus.dataviews.CollectFileDialog;
import net.torrilor.csdnplus.dataviews.X5WebView;
import net.torrilor.csdnplus.dataviews.csdn.view.BlogTitleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.follow.FollowButtonCallback;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowStatusView;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.module.im.push.OpenPushUtils;
import net.torrilor.csdnplus.module.kaitan.ui.KaitanFloatView;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.module.seelater.code.FlyBean;
import net.torrilor.csdnplus.utils.MarkUtils;
import net.torrilor.csdnplus.utils.ShareUtils;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountUtils;
import unnamed.AnalyticsUtils;
import unnamed.ApiClient;
import unnamed.ApolloCache;
import unnamed.ApolloConfigLoader;
import unnamed.AppConfigManager;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.CollectActions;
import unnamed.CollectTouchListener;
import unnamed.CommentItemListener;
import unnamed.CommentListLoader;
import unnamed.CommentLoadListener;
import unnamed.ConfigUtils;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.DisplayUtil;
import unnamed.EventBus;
import unnamed.SelfShareSwitch;
import unnamed.OverlayPermission;
import unnamed.FloatWindow;
import unnamed.FloatWindows;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import unnamed.FontSizeDialog;
import unnamed.GuideDialog;
import unnamed.GuideUtils;
import unnamed.ImageLoader;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.PlaybackVisibilityManager;
import unnamed.Logger;
import unnamed.LoginAspect;
import unnamed.LoginNavigator;
import unnamed.NetAspect;
import unnamed.ProceedingJoinPoint;
import retrofit2.Response;
import unnamed.RewardNavigator;
import unnamed.Route;
import unnamed.SharedPrefsHelper;
import unnamed.SpUtils;
import unnamed.StatisticsUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaskDialog;
import unnamed.ToastUtils;
import unnamed.UrlRouter;
import unnamed.UserApi;
import unnamed.UserUtils;

/**
 * Registered under the /blog/detail route, which startBlogDetail targets with id and username
 * query values; readIntentArgs finishes the activity when either value is missing.
 */
@NBSInstrumented
@Route(path = "/blog/detail")
public class BlogDetailActivity extends BaseActivity {

    /**
     * Created in initCommentList with the blog id and author and refreshed through getCommentList;
     * it stays null until init runs, which refreshCommentList tolerates.
     */
    private CommentListLoader commentLoader;
    /**
     * The scroll report waiting on scrollHandler; each scroll event replaces it, so only a
     * position held for 500 ms gets reported.
     */
    private ScrollReportTask scrollReportTask;
    /**
     * Pixel position of the bottom edge of the visible article, capped at the WebView's measured
     * height; maxScrollHeight keeps the largest value seen, and onPause turns both into read
     * percentages.
     */
    private int currentScrollHeight;
    private int maxScrollHeight;
    /**
     * Positions of tracked blocks inside the page, delivered by the WebView through
     * onRecommendPosition; ScrollReportTask walks this list in order and flags each entry once it
     * is exposed.
     */
    private List<WebJsUpDataBean> webDataList = new ArrayList<>();
    /**
     * Distance from the scroll position down to the line below which page blocks do not count as
     * visible: the screen height minus 96dp, set in onCreate.
     */
    public int triggerOffset;
    private Activity activity;
    public String title;
    private String blogId;
    private String authorUsername;
    /**
     * Comment id taken from the intent; when present, the comment editor opens by itself after the
     * detail loads, and the id is forwarded to the editor.
     */
    private String commentId;
    /**
     * Defaults to true. It turns false when the intent says so, or when the switch is on and the
     * reader wrote the article, and false hides the reward and share buttons.
     */
    private boolean canShare;
    /**
     * Collect-guide thresholds, filled from the cached or fetched config only for other users'
     * articles; while it is null, checkFavoriteGuide falls back to its 1-day and 3-day defaults.
     */
    private ApolloConfigBean.FavoriteConfig favoriteConfig;
    /**
     * Last favorite-check result; checkFavoriteGuide returns early while it is null for a
     * logged-in reader.
     */
    private AppCheckFavorite checkFavorite;

    /**
     * Target of the floating image, taken from the first supernatant config entry; while it is
     * empty, exposure reports are blocked.
     */
    private String levitateUrl = "";
    /**
     * Runs the delayed slide-back of the floating image once scrolling pauses.
     */
    private Handler levitateHandler = new Handler();
    /**
     * Animation currently moving the floating image. It is cleared when it ends and cancelled
     * before a new one starts, so two animations do not act on the same alpha and translation.
     */
    public AnimatorSet levitateAnimator;
    /**
     * Follow relation with the author. Status 1 or 3 counts as followed and 0 or 2 as not
     * followed, and follow actions are blocked unless getSucc() returns 1.
     */
    private Relation followRelation;
    /**
     * Null until loadBlogDetail succeeds; most actions return early or do nothing while it is
     * null.
     */
    private BlogDetail blogDetail;
    /**
     * First related feed item. Once it is set, loadHomeItem stops requesting, and onDestroy posts
     * it on EventBus.
     */
    private HomeItemV2 homeItem;
    /**
     * Intent flag that turns on the floating image and its exposure reports.
     */
    private boolean showHomeSupernatant;
    /**
     * Copy of the page from the application's preload map, keyed by blog id; it lets the WebView
     * render before the detail request returns.
     */
    private BlogPreLoad preLoadData;
    /**
     * True until checkFavoriteGuide reaches a decision; while it holds, each scroll checks whether
     * the comment header has come into view.
     */
    private boolean pendingFavoriteCheck = true;
    /**
     * Collect-guide states chosen by checkFavoriteGuide: none, the first-time guide, or a repeat
     * guide after the configured number of days.
     */
    public static final int GUIDE_STATE_NONE = 0;
    public static final int GUIDE_STATE_FIRST = 1;
    public static final int GUIDE_STATE_SECOND = 2;
    private int guideState = GUIDE_STATE_NONE;
    /**
     * Set once the comment header enters the screen, and sent with the stay report in onStop.
     */
    private boolean scrolledToBottom = false;
    /**
     * Created for the first dig task and reused for every later one.
     */
    private TaskDialog taskDialog;
    /**
     * Reused buffer for getLocationInWindow, so scrolling does not allocate; index 1 holds the y
     * coordinate.
     */
    private int[] commentTitleLocation = new int[2];

    /**
     * Elapsed-realtime of the open enter report, or -1 when no visit is open. uploadEnterBlogEvent
     * only reports from -1, and onStop resets it to -1 after sending the stay time.
     */
    private long enterBlogTime = -1;
    private long resumeTimeSeconds;
    /**
     * True until the window first gains focus or the page reports progress. adjustWebViewHeight
     * does nothing while it holds, so the placeholder height from onWindowFocusChanged is not
     * overwritten.
     */
    private boolean layoutPending = true;
    public NBSTraceUnit traceUnit;

    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.view_head)
    public View viewStatusBar;
    @BindView(R.id.title_view)
    public BlogTitleView titleView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.civ_user)
    public CircleImageView civUser;
    @BindView(R.id.iv_user_tag)
    public ImageView ivUserTag;
    @BindView(R.id.iv_user_vip)
    public ImageView iv_user_vip;
    @BindView(R.id.tv_user)
    public TextView tvUser;
    @BindView(R.id.big)
    public RelativeLayout big;
    @BindView(R.id.tv_user_desc)
    public TextView tvUserDesc;

    @BindView(R.id.follow_view)
    public FollowButtonView tvFollow;
    @BindView(R.id.iv_blog_tag)
    public ImageView ivBlogTag;
    @BindView(R.id.ll_user_desc)
    public LinearLayout llUserDesc;

    @BindView(R.id.wv_content)
    public X5WebView wvContent;

    @BindView(R.id.animation_web_detail)
    public LottieAnimationView animation_web_detail;

    @BindView(R.id.view_blog_detail_triple)
    public BlogTripleView tripleView;

    @BindView(R.id.bottom_view)
    public BlogBottomView bottomView;
    @BindView(R.id.ll_tocomment)
    public RoundLinearLayout ll_tocomment;

    @BindView(R.id.view_praise_anim)
    public BlogPraiseAnimView viewPraiseAnim;

    @BindView(R.id.empty_view)
    public CSDNEmptyView emptyView;

    @BindView(R.id.sv_scroll)
    public NestedScrollView svScroll;

    @BindView(R.id.tv_comment_title)
    public TextView tvCommentTitle;

    @BindView(R.id.kt_float_view)
    public KaitanFloatView ktFloatView;

    @BindView(R.id.levitate_iv)
    public ImageView levitateIv;

    @BindView(R.id.levitate_rl)
    public RelativeLayout levitate_rl;

    @BindView(R.id.levitate_close_ll)
    public LinearLayout levitate_close_ll;

    @BindView(R.id.rv_comments)
    public RecyclerView rvComments;

    @BindView(R.id.ll_comment)
    public LinearLayout llComment;

    @BindView(R.id.ll_comment_empty)
    public LinearLayout llCommentEmpty;
    /**
     * True while scrolling has pushed the floating image aside; it keeps the slide-out from
     * restarting on every scroll event.
     */
    private boolean levitateVisible;
    /**
     * Slide-back runnable waiting on levitateHandler; each scroll event replaces it.
     */
    private Runnable pendingLevitateTask;
    /**
     * Every message it receives triggers loadHomeItem; onCreate sends one after 30 ms, and
     * onDestroy clears the queue.
     */
    private Handler mainHandler = new MessageHandler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_blog_detail_v2;
    }

    /**
     * The comment RecyclerView sits inside the NestedScrollView, so nested scrolling and focus are
     * turned off and the outer view does all the scrolling. The loader is then bound to the list
     * and reports through CommentListListener.
     */
    private void initCommentList() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvComments.setLayoutManager(layoutManager);
        rvComments.setNestedScrollingEnabled(false);
        rvComments.setFocusable(false);
        commentLoader = new CommentListLoader(blogId, authorUsername, true, new CommentActionListener());
        commentLoader.bind(this, new CommentListListener(), rvComments);
    }

    /**
     * Renders the preloaded HTML straight away when the preload map held this blog; otherwise
     * loadBlogDetail renders the fetched HTML later. The Lottie animation loops until a load
     * callback hides it. The activity is exposed to page script as "java" so that the onFinish
     * script can call callJava.
     */
    private void loadBlogContent() {
        if (preLoadData == null){
            return;
        }
        animation_web_detail.playAnimation();
        animation_web_detail.loop(true);
        wvContent.setBlogDetailUrl(preLoadData.url);
        wvContent.loadDataWithBaseURL("https://blog.torrilor.net",
                injectFontStyle(preLoadData.contentHtml), "text/html", "UTF-8", null);
        wvContent.addJavascriptInterface(this, "java");
    }

    /**
     * True when at least the given number of days has passed since the last collect-guide time.
     * days is a float, so 3 means 3 × 86,400,000 = 259,200,000 ms and 0.5 means 43,200,000 ms.
     */
    private boolean isBeforeDays(float days) {
        long now = System.currentTimeMillis();
        return now - ConfigUtils.getLastCollectGuideTime() >= days * 24 * 60 * 60 * 1000;
    }

    /**
     * Stores the result even when it is null, so checkFavoriteGuide sees the latest answer. It
     * only ever switches the collect button on; an article that is not favorited leaves the button
     * as it is.
     */
    private void applyFavoriteStatus(AppCheckFavorite data) {
        try {
            checkFavorite = data;
            if (data == null) return;
            boolean exist = data.isExist;
            if (exist) {
                bottomView.setCollectSelect(exist);
            }

        } catch (Exception e) {
            Logger.error("getAppCheckFavorite", e.getMessage());
        }
    }

    /**
     * Sizes the praise overlay before any praise animation can play.
     */
    private void initPraiseAnim() {
        viewPraiseAnim.resizeNumberContainer();
        viewPraiseAnim.adjustAnimationSize();
    }

    /**
     * Callback for UserApi.getRelation; the status argument is not read. A null result keeps the
     * previous relation. Otherwise both follow buttons get the new status and are hidden for 1 and
     * 3 and shown for every other value.
     */
    private void onRelationLoaded(int status, Relation result){
        if (result == null) return;
        followRelation = result;

        tvFollow.setData(result.getStatus());
        titleView.getFollowBtn().setData(followRelation.getStatus());

        if (followRelation.getStatus() == 1
                || followRelation.getStatus() == 3) {
            tvFollow.setVisibility(View.GONE);
            titleView.getFollowBtn().setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            titleView.getFollowBtn().setVisibility(View.VISIBLE);
        }
    }

    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only moves of at least 10 px in either direction reach the floating Kaitan view. For
        // example, 100 → 120 posts KaitanFloatScroll(false), 120 → 100 posts
        // KaitanFloatScroll(true), and a 5 px jitter posts nothing.
        int dy = scrollY - oldScrollY;
        if (dy >= 10 || dy <= -10) {
            EventBus.getDefault().post(new KaitanFloatScroll(dy < 0));
        }
        // Each scroll event pushes the slide-back of the floating image 500 ms further out, so the
        // image returns only after scrolling has stopped for half a second; the slide-out runs
        // only on the first event of a burst.
        if (pendingLevitateTask != null) {
            levitateHandler.removeCallbacks(pendingLevitateTask);
            pendingLevitateTask = null;
        }
        if (levitate_rl != null && levitate_rl.getVisibility() == View.VISIBLE) {
            pendingLevitateTask = new Runnable() {
                @Override
                public void run() {
                    levitateVisible = false;
                    initLevitateAnimator(false);
                }
            };
            levitateHandler.postDelayed(pendingLevitateTask, 500);
            if (!levitateVisible) {
                levitateVisible = true;
                initLevitateAnimator(true);
            }
        }
        updateTitleBarState(scrollY);
        // Bottom of the visible article in page pixels. With a 2000 px screen, 48dp = 144 px and
        // scrollY 500 this is 2356; on a 1500 px tall WebView the cap keeps it at 1500.
        currentScrollHeight = Math.min(scrollY + DisplayUtil.getScreenHeight(this) - DisplayUtil.dp2px(48), wvContent.getMeasuredHeight());
        maxScrollHeight = Math.max(maxScrollHeight, currentScrollHeight);
        Logger.info("BlogLog", "scrollY:" + scrollY + "  webH:" + wvContent.getMeasuredHeight() + "  bottom:" + (DisplayUtil.getScreenHeight(this) - DisplayUtil.dp2px(48)));
        // Once the top of the comment header is at or above the bottom of the screen, the reader
        // has passed the article, and the collect-guide check runs; that check clears
        // pendingFavoriteCheck when it reaches a decision.
        if (pendingFavoriteCheck) {
            tvCommentTitle.getLocationInWindow(commentTitleLocation);
            if (commentTitleLocation[1] <= DisplayUtil.getScreenHeight(this)) {
                checkFavoriteGuide();
            }
        }
        // Debounce: the previous report is dropped and a new one is scheduled with this position.
        cancelScrollTask();
        scheduleScrollTask(scrollY);
    }

    private void bindScrollListeners() {
        // Follow and unfollow taps from the in-page button take the same path; followOnClick
        // decides the direction from the stored relation.
        tvFollow.setCallback(new FollowButtonCallback() {
            @Override
            public void onFollow(FollowStatusView view) {
                followOnClick("博文详情");
            }

            @Override
            public void onUnFollow(FollowStatusView view) {
                followOnClick("博文详情");
            }

            @Override
            public void onLoad(FollowStatusView view) {
            }
        });
        svScroll.setOnScrollChangeListener(this::onContentScrolled);
    }

    private void updateTitleBarState(int scrollY) {
        // The compact title appears once the content block's top has scrolled out of view; scrollY
        // 0 hides it even when that top is 0.
        int top = rlContent.getTop();
        if (scrollY > 0 && scrollY >= top) {
            titleView.showTitle();
        } else {
            titleView.hideTitle();
        }
    }

    /**
     * Second half of the floating-image setup, and only the first entry of the supernatant list is
     * used. When that entry is marked to show, the block becomes visible, its target is stored and
     * an exposure is reported before the image has loaded.
     */
    private void applySupernatantConfig(AppConfigBean appConfig) {
        if (appConfig == null) {
            return;
        }
        if (appConfig.homepagesupernatant == null || appConfig.homepagesupernatant.getList() == null || appConfig.homepagesupernatant.getList().size() <= 0) {
            return;
        }
        if (levitateIv != null) {
            AppConfigBean.ConfigBean.ListBean bean = (AppConfigBean.ConfigBean.ListBean) appConfig.homepagesupernatant.getList().get(0);
            if (bean.isShow()) {
                levitate_rl.setVisibility(View.VISIBLE);
                String url = bean.getImg();
                levitateUrl = bean.getAndroidUrl();
                reportLevitateExposure();
                try {
                    // Both listener methods return false, so Glide still puts the image into
                    // levitateIv itself. For a GIF the loop count is raised to Integer.MAX_VALUE
                    // and playback is started so it keeps animating.
                    Glide.with(this).load(url).listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                if (resource != null && resource instanceof GifDrawable) {
                                    GifDrawable drawable = (GifDrawable) resource;
                                    drawable.setLoopCount(Integer.MAX_VALUE);
                                    levitateIv.setImageDrawable(drawable);
                                    drawable.start();

                                } else {
                                    levitateIv.setImageDrawable((Drawable) resource);
                                }
                            } catch (Exception e) {
                            }
                            return false;
                        }
                    }).into(levitateIv);


                } catch (Exception e) {
                }
            }
            // The close button only hides the block on this page; no flag is saved here.
            levitate_close_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    levitate_rl.setVisibility(View.GONE);
                    NBSActionInstrumentation.onClickEventExit();
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    try {
                        com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    } catch (Throwable e) {
                    }
                }
            });
            // A tap reports the click with the entry's Android URL, then opens that URL through
            // UrlRouter.
            levitateIv.setOnClickListener(v -> onLevitateClick(bean, v));
        } else {
            levitate_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Proceeds only when the remote config enables the home supernatant. It then uses the cached
     * AppConfigManager.config, or fetches it first and applies the stored value on success; a
     * failed fetch leaves the block untouched.
     */
    private void applyApolloConfig(ApolloConfigBean config) {
        if (config == null || config.getHomeSupernatant() == null
                || !config.getHomeSupernatant().isShowHomeSupernatant) {
            return;
        }
        if (AppConfigManager.config == null) {
            AppConfigManager.fetchConfig(new AppConfigManager.AppConfigCallback() {
                @Override
                public void onSuccess(AppConfigBean s) {
                    callApplySupernatantConfig(BlogDetailActivity.this, AppConfigManager.config);
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } else {
            applySupernatantConfig(AppConfigManager.config);
        }
    }

    private void updateKaitanFloat() {
        // Matches the floating view to the player's minimized state when the page opens; later
        // changes arrive through the Kaitan event handlers near the end of the class.
        if (PlaybackVisibilityManager.getInstance(this).isMinimized()) {
            ktFloatView.show();
        } else {
            ktFloatView.dismiss();
        }
    }

    private void loadHomeSupernatant() {
        // First stage of the floating-image setup, and it runs only when the intent asked for the
        // supernatant. It takes the cached Apollo config or fetches one, then hands it to
        // applyApolloConfig.
        if (!showHomeSupernatant) {
            return;
        }
        if (ApolloCache.getApolloConfig() == null) {
            ApolloConfigLoader.fetchConfig(new ApolloConfigLoader.ApolloCallback() {
                @Override
                public void onSuccess(ApolloConfigBean s) {
                    callApplyApolloConfig(BlogDetailActivity.this, s);
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } else {
            applyApolloConfig(ApolloCache.getApolloConfig());
        }
    }

    private void bindTitleListeners() {
        titleView.setOnBackPressedListener(this::finish);
        // The title bar's follow button is routed through FollowOnClickNew, which checks network
        // and login before calling followOnClick.
        titleView.setOnFollowPressedListener(() -> FollowOnClickNew(titleView.getFollowBtn()));
        titleView.setOnColumnClickListener(this::openBlogColumn);
        titleView.setOnShareClickListener(this::shareBlog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", blogId);
        outState.putString("username", authorUsername);
    }

    private void onLevitateClick(final AppConfigBean.ConfigBean.ListBean bean, View v) {
        // Reports the click, opens the target through UrlRouter, then records the view click with
        // both tracking helpers; failures of the second helper are swallowed.
        StatisticsUtils.uploadLevitateClick(bean.getAndroidUrl());
        UrlRouter.open(this, bean.getAndroidUrl(), null);
        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        try {
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        } catch (Throwable e) {
        }
    }

    /**
     * Inserts a style block with id appblogfont just before the closing head tag. The CSS comes
     * from the WebView for the saved text size and is Base64-decoded first. Empty input, or HTML
     * without a closing head tag, is returned unchanged, and any decode or split failure also
     * falls back to the original HTML.
     */
    private String injectFontStyle(String src) {
        if (TextUtils.isEmpty(src)) return src;
        if (!src.contains("</head>")) return src;
        try {
            // For "<head>X</head><body>Y</body>" the pieces are "<head>X" and "<body>Y</body>",
            // and the result is the first piece, the style block, the closing tag, then the second
            // piece.
            String[] block = src.split("</head>");
            String styleName = wvContent.getFontCss(unnamed.PrefsStore.getBlogTextSize());
            String content = new String(Base64.decode(styleName, Base64.DEFAULT));
            return block[0] + "<style id=\"appblogfont\" type=\"text/css\">" + content + "</style>" + "</head>" + block[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    private void loadFavoriteConfig(){
        // The favorite config is taken only when the switch is on, the detail has loaded and the
        // author is someone else; otherwise favoriteConfig keeps its previous value. With no
        // cached config, a fetch runs and the same condition, captured before the fetch, is
        // applied to its result.
        boolean canFetch = false;
        if (SelfShareSwitch.isEnabled() && blogDetail != null && !UserUtils.isCurrentUser(blogDetail.author.username)) {
            canFetch = true;
        }
        if (ApolloCache.getApolloConfig() == null) {
            final boolean finalNeedRefresh = canFetch;
            ApolloConfigLoader.fetchConfig(new ApolloConfigLoader.ApolloCallback() {
                @Override
                public void onSuccess(ApolloConfigBean apolloConfigBean) {
                    if (apolloConfigBean == null) return;
                    if (finalNeedRefresh && apolloConfigBean.getFavoriteConfig() != null) {
                        favoriteConfig = apolloConfigBean.getFavoriteConfig();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } else {
            if (ApolloCache.getApolloConfig()==null){
                return;
            }
            if (canFetch) {
                favoriteConfig = ApolloCache.getApolloConfig().getFavoriteConfig();
            }
        }
    }

    /**
     * Hands every URL tapped in the page to UrlRouter and returns true for all of them.
     */
    private boolean handleWebUrlClick(WebView view, String url) {
        UrlRouter.open(this, url, null);
        return true;
    }

    /**
     * Load callbacks stop the loading animation and resize the WebView to its content. In-page
     * clicks scroll the outer view, tracked block positions feed the scroll reports, and text
     * selection offers search or image sharing.
     */
    private void bindWebCallbacks() {
        wvContent.setReSizeHeight(true);
        wvContent.setWebViewLoadCallback(new X5WebView.WebLoadCallback() {
            @Override
            public void onError() {
                animation_web_detail.cancelAnimation();
                animation_web_detail.setVisibility(View.GONE);
                adjustWebViewHeight();
            }

            @Override
            public void onFinish() {
                animation_web_detail.cancelAnimation();
                animation_web_detail.setVisibility(View.GONE);
                Logger.info("X5WEB_LOG", "onFinish");
                // The script counts the characters of the body text and passes the number to
                // callJava through the interface registered as "java"; that name must match the
                // one given to addJavascriptInterface.
                String js = "javascript:function get_result(){var htmlText_APP_Count = document.getElementsByTagName('body')[0].innerText.length;window."
                        + "java" + ".callJava(htmlText_APP_Count);}get_result();";
                wvContent.loadUrl(js);
                adjustWebViewHeight();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                // The first progress callback ends layoutPending so adjustWebViewHeight can take
                // over. It also shows the comment block, and the animation is hidden once progress
                // passes 30 even if loading is still running.
                layoutPending = false;
                if (llComment.getVisibility() == View.GONE) {
                    llComment.setVisibility(View.VISIBLE);
                }
                adjustWebViewHeight();
                if (progress > 30 && animation_web_detail != null && animation_web_detail.getVisibility() == View.VISIBLE) {
                    animation_web_detail.cancelAnimation();
                    animation_web_detail.setVisibility(View.GONE);
                }
            }
        });
        wvContent.setOnWebLoadUrlCallback((view, url) -> handleWebUrlClick(view, url));
        wvContent.setOnWebViewClickScrollToListener(new X5WebView.WebHeightListener() {
            @Override
            public void onHeightChange(final float y) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // y arrives from the page in dp. At density 3, y = 100 with a rlContent
                        // top of 200 gives 500, so the outer view scrolls that point to the top.
                        float finalY = rlContent.getTop() + DisplayUtil.dp2px(y);
                        svScroll.scrollTo(0, (int) finalY);
                    }
                });
            }
        });
        wvContent.setOnWebDataClickListener(new X5WebView.WebDataClickListener() {
            @Override
            public void onRecommendPosition(List<WebJsUpDataBean> upDataEntity) {
                // Replaces the list that ScrollReportTask reads.
                webDataList = upDataEntity;
            }
        });

        wvContent.setOnLongClickSelectionListener(new X5WebView.LongClickSelectionListener() {
            @Override
            public void onSearch(String selection) {
                super.onSearch(selection);
                // An empty selection does nothing; otherwise the search page opens with the
                // selection as query plus source markers, using a fade transition.
                if (!StringUtils2.isEmpty(selection)) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(activityOf(BlogDetailActivity.this), SearchActivity.class);
                    if (!TextUtils.isEmpty(selection)) {
                        bundle.putString("query", selection);
                    }
                    bundle.putString("from", "blog");
                    bundle.putString("blog_from_code_to_search", "app_blog_select");
                    intent.putExtras(bundle);
                    activityOf(BlogDetailActivity.this).startActivity(intent);
                    activityOf(BlogDetailActivity.this).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }

            @Override
            public void onShare(String selection) {
                super.onShare(selection);
                // Opens the image-share page with the loaded detail and the selected text.
                if (!StringUtils2.isEmpty(selection)) {
                    Intent intent = new Intent(activityOf(BlogDetailActivity.this), BlogImageShareActivity.class);
                    intent.putExtra("blogShareImage", blogDetailOf(BlogDetailActivity.this));
                    intent.putExtra("blog_share_copytxt", selection);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Treats the content height as dp and sets the WebView to that many pixels, e.g. 1500 at
     * density 3 becomes 4500 px, so the outer scroll view can scroll the whole article. It is
     * skipped while layoutPending holds or before the content has any height.
     */
    private void adjustWebViewHeight() {
        int webH = wvContent.getContentHeight();
        if (layoutPending || webH <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = wvContent.getLayoutParams();
        params.height = DisplayUtil.dp2px(webH);
        wvContent.setLayoutParams(params);

    }

    /**
     * Chooses the action from the stored relation: statuses 0 and 2 follow, and 1 and 3 unfollow.
     * Nothing happens without a relation or when getSucc() is not 1.
     */
    private void followOnClick(String place) {
        Logger.error("FollowOnClick", "FollowOnClick");
        if (followRelation == null) return;
        if (followRelation.getSucc() != 1) return;//异常数据不允许操作
        StatisticsUtils.uploadBlogClick("关注");
        // The title button stays disabled while a request runs; handleFollowStatus or a failure
        // path enables it again.
        titleView.getFollowBtn().setEnabled(false);
        if (followRelation.getStatus() == 0
                || followRelation.getStatus() == 2) {
            followUserWithPlace(place);
            AnalyticsUtils.uploadEvent(blogDetail, "follow");
        } else if (followRelation.getStatus() == 1
                || followRelation.getStatus() == 3) {
            // The unfollow request names the signed-in user, the author and a fixed source marker.
            Map<String, Object> params = new HashMap<>();
            params.put("username", UserUtils.getCurrentUsername());
            params.put("follow", blogDetail.author.username);
            params.put("source", "BLOG_DETAIL");

            ApiClient.followService().unFollow(params).enqueue(new Callback<ResponseResult<Object>>() {
                @Override
                public void onResponse(@NonNull Call<ResponseResult<Object>> call, @NonNull Response<ResponseResult<Object>> response) {
                    // A missing body or any code other than 200 counts as failure: the button is
                    // re-enabled and the relation stays as it was.
                    if (response.body() == null || response.body().code != 200) {
                        titleView.getFollowBtn().setEnabled(true);
                        return;
                    }

                    // On success, other screens learn of the unfollow through LiveFocusEvent, and
                    // the local relation drops to status 0 without a refetch.
                    Object follow = params.get("follow");
                    if (follow != null) EventBus.getDefault().post(new LiveFocusEvent("unfollow", follow.toString()));

                    relationOf(BlogDetailActivity.this).setStatus(0);
                    callHandleFollowStatus(BlogDetailActivity.this, relationOf(BlogDetailActivity.this), false);
                }

                @Override
                public void onFailure(@NonNull Call<ResponseResult<Object>> call, @NonNull Throwable t) {
                    // 取关失败，页面上状态不变，不给任何提示
                    titleView.getFollowBtn().setEnabled(true);
                }
            });
            AnalyticsUtils.uploadEvent(blogDetail, "un_follow");
        }
    }

    //点击关注
    private static JoinPoint.StaticPart followClickPart;
    /**
     * Join-point descriptors for FollowOnClickNew and getCommentList. They are built once in the
     * static initializer and combined with the current instance and arguments by
     * JoinPointFactory.makeJP on each call.
     */
    private static JoinPoint.StaticPart commentListPart;

    static {
        // Runs when the class loads, so both descriptors exist before any click or comment
        // refresh.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("BlogDetailActivity.java", BlogDetailActivity.class);
        followClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "FollowOnClickNew", "net.torrilor.csdnplus.activity.BlogDetailActivity", "android.view.View", "view", "", "void"), 743);
        commentListPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getCommentList", "net.torrilor.csdnplus.activity.BlogDetailActivity", "", "", "", "void"), 1431);
    }

    /**
     * Opens the author's profile; openAuthorProfile does nothing when the username is empty.
     */
    @OnClick(2131231008)
    public void HisProfileOnClick(View view) {
        openAuthorProfile();
    }

    /**
     * Guarded follow entry. netAdvice checks the network first, loginAdvice then checks the
     * account, and only then does followOnClickBody run followOnClick. When offline a warning
     * toast is shown; when logged out the login page opens, and neither case reaches
     * followOnClick.
     */
    @OnClick({R.id.follow_view})
    @NeedLogin
    @NeedNet
    public void FollowOnClickNew(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(followClickPart, this, this, view);
        netAdvice(this, view, joinPoint, NetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Innermost step of the chain, with the detail-page place label fixed.
     */
    private static final void followOnClickBody(BlogDetailActivity blogDetailActivity, View view, JoinPoint joinPoint) {
        blogDetailActivity.followOnClick("博文详情");
    }

    /**
     * Throwables from the follow action are printed and swallowed, so they do not propagate out of
     * the click; the login page is opened with the application context.
     */
    private static final void loginAdvice(BlogDetailActivity blogDetailActivity, View view, JoinPoint joinPoint, LoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (AccountUtils.isLogin()) {
            try {
                followOnClickBody(blogDetailActivity, view, (JoinPoint) proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return;
        }
        try {
            LoginNavigator.openLoginPage(CSDNApp.csdnApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Middle step: takes the login aspect and casts the join point before the login check.
     */
    private static final void followOnClickWithLogin(BlogDetailActivity blogDetailActivity, View view, JoinPoint joinPoint) {
        LoginAspect aspect = LoginAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        loginAdvice(blogDetailActivity, view, joinPoint, aspect, proceedingJoinPoint);
    }


    /**
     * Outermost step of the follow chain; the offline toast text comes from the app's string
     * resource.
     */
    private static final void netAdvice(BlogDetailActivity blogDetailActivity, View view, JoinPoint joinPoint, NetAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtils.isNetworkAvailable()) {
            try {
                followOnClickWithLogin(blogDetailActivity, view, (JoinPoint) proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            ToastUtils.showWarning(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    /**
     * Follows the author and sends the article id, title and place label. On success the status is
     * set to 1 locally and handleFollowStatus hides both follow buttons; on failure only the title
     * button is re-enabled.
     */
    private void followUserWithPlace(final String place) {
        FollowHelper.follow(blogDetail.author.username, "BLOG_DETAIL",
                blogDetail.article.articleId, blogDetail.article.title, "", place, new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        relationOf(BlogDetailActivity.this).setStatus(1);
                        callHandleFollowStatus(BlogDetailActivity.this, relationOf(BlogDetailActivity.this), true);
                    }

                    @Override
                    public void failure() {
                        titleView.getFollowBtn().setEnabled(true);
                    }
                });
    }

    /**
     * Reports an exposure only when the feature is on, a target URL is known and the block is
     * visible. It is called when the block is first shown, on resume and on pause, and each of
     * those calls counts separately.
     */
    public void reportLevitateExposure() {
        if (!showHomeSupernatant || TextUtils.isEmpty(levitateUrl)) {
            return;
        }
        if (levitate_rl != null && levitate_rl.getVisibility() == View.VISIBLE) {
            StatisticsUtils.uploadLevitateExposure(levitateUrl);
        }
    }

    /**
     * Called from the onFinish script with the body text length. Nothing is stored after
     * destruction or before the detail has loaded; otherwise the count goes into both aliExpend
     * maps as wordCount.
     */
    @JavascriptInterface
    public void callJava(final int textLength) {
        Logger.info("Alex>> 1 textLength:", textLength+"");
        if (isDestroyed()) {
            return;
        }
        if (blogDetail == null) {
            return;
        }
        if (aliExpend != null) {
            aliExpend.put("wordCount", textLength);
        }
        if (aliExpendMap != null) {
            aliExpendMap.put("wordCount", textLength);
        }
    }

    /**
     * Innermost step of getCommentList; a null loader, before initCommentList has run, is ignored.
     */
    private static final void refreshCommentList(BlogDetailActivity blogDetailActivity, JoinPoint joinPoint) {
        if (blogDetailActivity.commentLoader == null) return;
        blogDetailActivity.commentLoader.refresh();
    }

    /**
     * The same guard chain as following, but with only the network check: when offline a toast is
     * shown and the refresh is skipped.
     */
    @NeedNet
    private void getCommentList() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(commentListPart, this, this);
        needNetRefreshComments(this, joinPoint, NetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Throwables from the refresh are printed and swallowed, as in the follow chain.
     */
    private static final void needNetRefreshComments(BlogDetailActivity blogDetailActivity, JoinPoint joinPoint, NetAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        if (NetworkUtils.isNetworkAvailable()) {
            try {
                refreshCommentList(blogDetailActivity, (JoinPoint) proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            ToastUtils.showWarning(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    /**
     * Routes to the profile page with the author's username and the leftIn flag; an empty username
     * does nothing, and routing errors are printed.
     */
    private void openAuthorProfile() {
        try {
            if (StringUtils.isEmpty(authorUsername)) return;
            StatisticsUtils.uploadBlogClick("用户信息");
            UrlRouter.route(this, "/me?username=" + authorUsername + "&leftIn=true", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the loaded detail, and passes the article and its column list to the column pager.
     */
    private void openBlogColumn() {
        if (blogDetail == null) return;
        StatisticsUtils.uploadBlogClick("专栏目录");
        Intent intent = new Intent(activity, BlogColumnPagerActivity.class);
        intent.putExtra("blog_article", blogDetail.article);
        intent.putExtra("blog_column_list", blogDetail.column);
        startActivity(intent);
    }

    /**
     * When the page comes back into view, the enter report is sent again, provided onStop closed
     * the previous visit and the detail is already loaded.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        uploadEnterBlogEvent();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Sends at most one enter report per visible period, which needs the detail and a closed visit
     * (-1). Missing tags are sent as a single "no tag" entry.
     */
    private void uploadEnterBlogEvent() {
        if (blogDetail == null) return;
        if (enterBlogTime != -1) return;
        enterBlogTime = SystemClock.elapsedRealtime();
        List tags = blogDetail.article.tags;
        StatisticsUtils.uploadBlogEnter(blogDetail.article.title, "其他",
                (String[]) (tags == null ? new String[]{"no tag"} : tags.toArray(new String[0])));
    }

    /**
     * The article id must parse as an int: "12345" gives 12345, while a non-numeric or
     * out-of-range id such as "9999999999" throws, is printed and yields null, as does a missing
     * detail.
     */
    private AddCollectRequest buildCollectRequest() {
        if (blogDetail == null) return null;
        try {
            AddCollectRequest request = new AddCollectRequest();
            request.sourceId = Integer.parseInt(blogDetail.article.articleId);
            request.url = blogDetail.article.url;
            request.title = blogDetail.article.title;
            request.author = blogDetail.author.username;
            request.description= blogDetail.article.description;
            return request;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finishes the activity when there are no extras, no id or no username, returning before the
     * remaining arguments are read. Values already restored from saved state take priority over
     * the intent.
     */
    private void readIntentArgs() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();

            return;
        }
        if (TextUtils.isEmpty(blogId)) {
            blogId = bundle.getString("id");
        }
        // Drops any query part of the id, e.g. "12345?from=feed" becomes "12345", so the preload
        // lookup, the requests and the page trace all use the bare id.
        if (!TextUtils.isEmpty(blogId) && blogId.contains("?")) {
            blogId = blogId.split("\\?")[0];
        }
        if (TextUtils.isEmpty(blogId)) {
            finish();
            return;
        }
        // The preload entry is looked up by the cleaned id; a missing or null entry leaves
        // preLoadData null.
        if (CSDNApp.preLoadMap != null && CSDNApp.preLoadMap.containsKey(blogId) && CSDNApp.preLoadMap.get(blogId) != null) {
            preLoadData = CSDNApp.preLoadMap.get(blogId);
        }

        if (TextUtils.isEmpty(authorUsername)) {
            authorUsername = bundle.getString("username");
        }
        if (TextUtils.isEmpty(authorUsername)) {
            finish();
            return;
        }

        if (bundle.containsKey("commentId")) {
            this.commentId = bundle.getString("commentId");

        }

        // The intent title takes priority; the preload title is used only when the intent has
        // none.
        String tempTitle = bundle.getString("title");


        if (StringUtils.isEmpty(tempTitle)) {
            if (preLoadData != null) {
                tempTitle = preLoadData.title;
            }
        }
        title = tempTitle;
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        canShare = bundle.getBoolean("is_can_share", true);
        // With the switch on, sharing is turned off for the reader's own articles even when the
        // intent allowed it.
        if (SelfShareSwitch.isEnabled()){
            if (authorUsername.equals(AccountUtils.getUserName())){
                canShare=false;
            }
        }
        if (!canShare) {
            bottomView.hideReward();
            bottomView.hideShareButton();
        }
        //首页浮层展示
        showHomeSupernatant = bundle.getBoolean("isShowHomeSupernatant", false);
        loadHomeSupernatant();

        // The page trace identifies this page by author and id; the WebView gets it along with the
        // referer for its own reports.
        current = new PageTrace("blog.detail", "https://blog.torrilor.net/" + authorUsername + "/article/details/" + blogId);
        wvContent.setCurrent(current);
        wvContent.setReferer(referer);
    }

    /**
     * Requests the detail with "" in day mode and "night" otherwise. On failure the error view
     * appears only when no preloaded page is already on screen.
     */
    private void loadBlogDetail() {
        ApiClient.blogService().getBlogDetail(blogId, CSDNApp.isDayMode ? "" : "night").enqueue(new Callback<ResponseResult<BlogDetail>>() {

            @Override
            public void onFailure(@NonNull Call<ResponseResult<BlogDetail>> call, @NonNull Throwable t) {
                if (preLoadDataOf(BlogDetailActivity.this) == null) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showLoadFailed();
                }
            }

            @Override
            public void onResponse(@NonNull Call<ResponseResult<BlogDetail>> call, @NonNull Response<ResponseResult<BlogDetail>> response) {
                // A missing body, or missing data with any code other than 404, shows the
                // load-failed view.
                if (response.body() == null || (response.body().getData() == null && response.body().code != 404)) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showLoadFailed();
                    return;
                }
                // A 404 reply, with or without data, reaches the not-found view.
                if (response.body().code == 404) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showNotFound();
                    return;
                }
                blogDetail = response.body().getData();

                // Without preloaded HTML, the fetched HTML is formatted and rendered now. With it,
                // the page already on screen stays, and the fresh HTML replaces the map entry's
                // copy for the next visit.
                if (preLoadData == null || TextUtils.isEmpty(preLoadData.contentHtml)){
                    animation_web_detail.playAnimation();
                    animation_web_detail.loop(true);
                    String contentHtml = blogDetail.article.contentHtml;
                    wvContent.setBlogDetailUrl(blogDetail.article.url);
                    wvContent.loadDataWithBaseURL("https://blog.torrilor.net", formatHtmlOf(BlogDetailActivity.this, contentHtml), "text/html", "UTF-8", null);
                    wvContent.addJavascriptInterface(BlogDetailActivity.this, "java");
                }else if (CSDNApp.preLoadMap != null && CSDNApp.preLoadMap.containsKey(blogId)){
                    BlogPreLoad loadData = CSDNApp.preLoadMap.get(blogId);
                    if (loadData != null){
                        loadData.contentHtml = blogDetail.article.contentHtml;
                        CSDNApp.preLoadMap.put(blogId, loadData);
                    }
                }
                // The HTML is cleared after use, so later holders of this detail, including the
                // Intent extras in onShare and openBlogColumn, do not carry it.
                blogDetail.article.contentHtml = "";
                // The header binds first, then comments load and the enter event is sent; a
                // comment id from the intent opens the editor last, once canReply can be checked.
                bindBlogDetailOf(BlogDetailActivity.this, blogDetail);
                loadCommentsOf(BlogDetailActivity.this);
                callUploadEnterEvent(BlogDetailActivity.this);

                if (!TextUtils.isEmpty(commentIdOf(BlogDetailActivity.this))) {
                    callOpenCommentEditor(BlogDetailActivity.this, false);
                }
            }
        });
    }

    /**
     * Own articles hide both follow buttons, and logged-out readers see both without a request;
     * otherwise the relation is fetched. Checking the author needs the detail, so nothing happens
     * before it has loaded.
     */
    private void loadFollowRelation() {
        if (blogDetail != null && UserUtils.isCurrentUser(blogDetail.author.username)) {
            tvFollow.setVisibility(View.GONE);
            titleView.getFollowBtn().setVisibility(View.GONE);
            return;
        }
        if (blogDetail == null) return;
        if (!AccountUtils.isLogin()) {//没登录
            tvFollow.setVisibility(View.VISIBLE);
            titleView.getFollowBtn().setVisibility(View.VISIBLE);
            return;
        }
        UserApi.getRelation(activity, (status, res) -> onRelationLoaded(status, res), blogDetail.author.username);
    }

    private void fetchBury() {
        // Code 400 shows the server's message. Otherwise a returned status is written to
        // article.bury and the praise area is redrawn, and failures are ignored.
        ApiClient.buryService().bury(blogId).enqueue(new Callback<ResponseResult<Bury>>() {
            @Override
            public void onResponse(Call<ResponseResult<Bury>> call, Response<ResponseResult<Bury>> response) {
                if (response.body() != null && response.body().code == 400) {
                    ToastUtils.show(response.body().message);
                } else if (response.body() != null && response.body().data != null) {
                    blogDetailOf(BlogDetailActivity.this).article.bury = response.body().data.status;
                    bottomView.setDigg(blogDetailOf(BlogDetailActivity.this).article);
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<Bury>> call, Throwable t) {

            }
        });
    }

    /**
     * Login, network and a loaded detail are checked in that order, and the first one missing
     * stops the call.
     */
    private void onBuryClick() {
        if (!AccountUtils.isLogin()) {
            LoginNavigator.openLoginPage(this);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showWarning(getString(R.string.not_net_toast2));
            return;
        }
        if (blogDetail == null) {
            return;
        }
        fetchBury();
    }

    private void showCollectDialog() {
        // The dialog updates the collect button on tap and adjusts the count only when it reports
        // a result; a null request from buildCollectRequest is passed on as it is.
        CollectFileDialog dialog = new CollectFileDialog(this);
        dialog.setOnCollectClickListener(new CollectFileDialog.OnCollectClickListener() {
            @Override
            public void onCollectClick(boolean select) {
                bottomView.setCollectSelect(select);
            }

            @Override
            public void onCollectResult(boolean select) {
                AnalyticsUtils.uploadEvent(blogDetailOf(BlogDetailActivity.this), select ? "favorite" : "un_favorite");
                if (select) {
                    StatisticsUtils.uploadBlogAction("n_favorite_blog", blogDetailOf(BlogDetailActivity.this).article.title, "其他");
                }
                bottomView.changeCollectCount(select);
            }
        });
        dialog.setFavoriteChangedListener(add -> {
        });
        dialog.showWithRequest(buildCollectRequest(), "blog");
    }

    /**
     * Skips tasks without a message. The dialog is built and filled from the first task only;
     * later calls show that same dialog again if it is not already showing.
     */
    private void showDigTask(Digg digg) {
        DigTaskBean service = digg.task;
        if (service == null || !StringUtils.isNotEmpty(service.getMsg())) return;
        if (taskDialog == null) {
            taskDialog = new TaskDialog(this);
            taskDialog.setMessage(service.getMsg());
            taskDialog.setJumpUrl(service.getJump_url());
            taskDialog.setType(1001);
            if (StringUtils.isNotEmpty(service.getMedal_url())) {
                taskDialog.setMedalUrl(service.getMedal_url());
            }
        }
        if (!taskDialog.isShowing()) {
            taskDialog.showDialog();
        }
    }

    /**
     * With overlay permission and no window tagged old, this builds a 64 × 64 float window at the
     * screen edge, a third of the way down the header and limited to sliding within the header's
     * height; a 1800 px header gives y = 600. Either way the WebView is hidden and the page
     * finishes. Without permission, a flag is set on the application before finishing.
     */
    private void minimizeToFloat() {
        if (OverlayPermission.hasPermission(this)) {
            FloatWindow floatWindow = FloatWindows.get("old");
            int bigheight = big.getHeight();
            String bigi = " big=" + bigheight + "     big=" + bigheight;
            if (floatWindow == null) {
                //小窗口没有显示着就启动并且最小化
                FloatWindows.with(getApplicationContext())
                        .setTag("old")
                        .setWidth(64)
                        .setHeight(64)
                        .setMoveType(3, 0, 0)
                        .setX(0, 1f)
                        .setY(bigheight / 3)
                        .setSlideLimit(bigheight)
                        .setMoveStyle(300L, new AccelerateInterpolator())
                        .setDesktopShow(false)
                        .build();
                wvContent.setVisibility(View.GONE);
                finish();
            } else {
                wvContent.setVisibility(View.GONE);
                finish();
            }
        } else {
            CSDNApp.csdnApp.setBackNoPermission(true);
            finish();
        }

    }

    private void dismissFloatWindow() {
        // Destroys the window tagged old if one exists.
        FloatWindow floatWindow = FloatWindows.get("old");
        if (floatWindow != null) {
            floatWindow.destroy(getApplicationContext());
        }
    }

    public void shareBlog() {
        // Needs the loaded detail. It starts the related-item fetch, then opens the share menu
        // with a tracking-decorated link, the plain article URL and menu callbacks for text size,
        // see-later and shop.
        if (blogDetail == null) return;
        StatisticsUtils.uploadBlogClick("分享");
        loadHomeItem();
        ShareUtils.showBlogShareWithConfig(activity, blogDetail, blogDetail.article.articleId, blogDetail.article.title, blogDetail.article.description,
                blogDetail.article.url + "?utm_source=app&app_version=" + NetworkUtils.getVersionName() + "&code=app_1562916241&uLinkId=YOUR_ULINK_ID",
                blogDetail.article.url,
                "blog", blogDetail.author.username, "其他",
                wvContent, (result) -> {
                }, new ShareUtils.ShareMenuListener() {
                    @Override
                    public void onTextSizeClick() {
                        FontSizeDialog dialog = new FontSizeDialog(activityOf(BlogDetailActivity.this));
                        dialog.setOnSizeChangeListener(new FontSizeDialog.SizeListener() {
                            @Override
                            public void onSizeChanged(int fontSize) {
                                // A new text size changes the page layout, so the WebView height
                                // is recomputed.
                                wvContent.setTextSize(fontSize);
                                adjustWebViewHeight();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onShareStateChanged(boolean add) {
                        // Adding to see-later: the stored list holds at most five entries, and
                        // with five already stored a toast is shown and the method returns.
                        // Otherwise the page is minimized, an entry with id, title, author and
                        // nickname is appended as JSON, and the list is saved.
                        if (add) {
                            StatisticsUtils.uploadSeeLaterAdd(blogDetailOf(BlogDetailActivity.this).article.title);
                            SpUtils.putBoolean(CSDNApp.csdnApp, "Floatpermissions", true);
                            ArrayList<String> datas = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
                            if (datas.size() >= 5) {
                                ToastUtils.show("稍后再看上限五个已满");
                                return;
                            }
                            callMinimizeToFloat(BlogDetailActivity.this);
                            FlyBean mTestBean = new FlyBean(blogIdOf(BlogDetailActivity.this), tvTitle.getText().toString(), usernameOf(BlogDetailActivity.this), blogDetailOf(BlogDetailActivity.this).author.nickname);
                            Gson gson = new Gson();
                            String json = NBSGsonInstrumentation.toJson(gson, mTestBean);
                            datas.add(json);
                            SharedPrefsHelper.putList("float", datas);
                        } else {
                            StatisticsUtils.uploadSeeLaterRemove(blogDetailOf(BlogDetailActivity.this).article.title);
                            // Removing: the first stored entry whose id equals this blog id is
                            // deleted; -1 means no match, and the list is saved unchanged.
                            int togetBean = -1;
                            ArrayList<String> datas = (ArrayList<String>) SharedPrefsHelper.getList("float", String.class);
                            Gson gson = new Gson();
                            for (int i = 0; i < datas.size(); i++) {
                                FlyBean mTestBean = NBSGsonInstrumentation.fromJson(gson, datas.get(i), FlyBean.class);
                                if (mTestBean.getId().equals(blogIdOf(BlogDetailActivity.this))) {
                                    togetBean = i;
                                    break;
                                }
                            }
                            if (togetBean >= 0 && togetBean < datas.size()) {
                                datas.remove(togetBean);
                            }
                            SharedPrefsHelper.putList("float", datas);
                        }
                        // Reached after both adding and removing, except when the limit rejects an
                        // add.
                        callDismissFloatWindow(BlogDetailActivity.this);
                    }

                    @Override
                    public void shopClick(ShowWindowOptions shopshow, boolean showShop) {
                        if (shopshow != null) {
                            if (showShop) {
                                StatisticsUtils.uploadShopClick(usernameOf(BlogDetailActivity.this));
                                // Adds the author's username with the right separator: "/shop"
                                // becomes "/shop?username=u1", and "/shop?a=1" becomes
                                // "/shop?a=1&username=u1".
                                String url = shopshow.url + (shopshow.url.contains("?") ? "&" : "?") + "username=" + usernameOf(BlogDetailActivity.this);
                                UrlRouter.open(activityOf(BlogDetailActivity.this), url, null);
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.ll_gotop})
    public void GoTop(View view) {
        // A zero-velocity fling is issued first, then fullScroll jumps to the top of the content.
        svScroll.fling(0);
        svScroll.fullScroll(View.FOCUS_UP);
    }

    /**
     * Needs the detail and stops once homeItem is set. The first related item in the response is
     * kept; an empty or missing list leaves it null, so a later call tries again.
     */
    private void loadHomeItem() {
        if (blogDetail == null) return;
        if (homeItem != null) return;
        Call<ResponseResult<List<HomeItemV2>>> call = ApiClient.feedService().getRelatedItems(blogId, blogDetail.article.title);
        call.enqueue(new Callback<ResponseResult<List<HomeItemV2>>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResult<List<HomeItemV2>>> call, @NonNull Response<ResponseResult<List<HomeItemV2>>> response) {
                if (response.body() == null || response.body().getData() == null) return;
                List<HomeItemV2> items = response.body().getData();
                if (items != null && items.size() > 0) {
                    homeItem = items.get(0);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseResult<List<HomeItemV2>>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * ButterKnife binds the views before init touches them, saved id and username are restored
     * before readIntentArgs, and init wires everything before loadBlogDetail starts the request.
     * The 30 ms message asks for the related item, which does nothing unless the detail has
     * already loaded by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        activity = this;
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarMode(this, CSDNApp.isDayMode, viewStatusBar);
        if (savedInstanceState != null) {
            blogId = savedInstanceState.getString("id");
            authorUsername = savedInstanceState.getString("username");
        }
        init();

        loadBlogDetail();
        mainHandler.sendEmptyMessageDelayed(1, 30);
        aliExpendMap.put("scrollToBottom", false);
        aliExpend.put("scrollToBottom", false);
        // With a 2000 px screen and 96dp = 288 px, triggerOffset is 1712.
        triggerOffset=DisplayUtil.getScreenHeight(this) - DisplayUtil.dp2px(96);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Handles every message the same way, without reading msg.what.
     */
    @SuppressLint("HandlerLeak")
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            callLoadHomeItem(BlogDetailActivity.this);
        }
    }

    /**
     * When there is no network, the offline view is shown up front, and setup continues anyway.
     */
    private void init() {
        if (!NetworkUtils.isNetworkAvailable()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNoNet();
        }
        aliExpendMap.put("scrollToBottom", false);
        aliExpend.put("scrollToBottom", false);
        readIntentArgs();
        bindScrollListeners();
        bindTitleListeners();
        initPraiseAnim();
        bindBottomListeners();
        updateKaitanFloat();
        // The comment loader needs blogId and authorUsername, so it follows readIntentArgs. The
        // WebView callbacks are bound before loadBlogContent so the first load events reach them.
        initCommentList();
        bindWebCallbacks();
        loadBlogContent();
    }

    /**
     * Posts the fetched related item for other subscribers, drops pending home-item messages,
     * unregisters from EventBus, and hides then destroys the WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeItem != null) {
            EventBus.getDefault().post(homeItem);
        }
        mainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (wvContent != null) {
            wvContent.getSettings().setBuiltInZoomControls(true);
            wvContent.setVisibility(View.GONE);
            wvContent.destroy();
        }
        animation_web_detail.cancelAnimation();
        UMShareAPI.get(this).release();
    }

    /**
     * Each time the page returns, the favorite check and config are refreshed. The reward button
     * is hidden when the signed-in reader is the author, judged by the intent username or the
     * loaded detail.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        resumeTimeSeconds = SystemClock.elapsedRealtime() / 1000;
        loadFavoriteCheck();
        loadFavoriteConfig();

        if (bottomView != null && AccountUtils.isLogin()) {

            if (StringUtils.isEmpty(authorUsername) || !AccountUtils.isSelf(authorUsername)) {
                if (blogDetail != null) {
                    if (blogDetail.author != null && !StringUtils.isEmpty(blogDetail.author.username) && AccountUtils.isSelf(blogDetail.author.username)) {
                        bottomView.hideReward();
                    }
                }
            } else {
                bottomView.hideReward();
            }
        }
        // With the switch on and an article by someone else (or a detail not loaded yet), the
        // follow relation is reloaded and the floating image is reported again.
        boolean needRefresh = false;
        if (!(blogDetail != null && blogDetail.author != null && UserUtils.isCurrentUser(blogDetail.author.username))) {
            if (SelfShareSwitch.isEnabled()) {
                needRefresh = true;
            }
        }
        if (needRefresh) {
            loadFollowRelation();
            reportLevitateExposure();
            NBSAppInstrumentation.activityResumeEndIns();
        } else {
            NBSAppInstrumentation.activityResumeEndIns();
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();

    }

    /**
     * Clamps both scroll heights to the WebView height and keeps max ≥ current before reporting.
     * For example, current 2356 and max 3000 on a 5000 px page give 0.4712 and 0.6. Nothing is
     * written when the height is 0, since the ratios would not be finite.
     */
    @Override
    public void onPause() {
        try {
            if (currentScrollHeight > wvContent.getMeasuredHeight()) {
                currentScrollHeight = wvContent.getMeasuredHeight();
            }
            if (maxScrollHeight > wvContent.getMeasuredHeight()) {
                maxScrollHeight = wvContent.getMeasuredHeight();
            }
            if (maxScrollHeight < currentScrollHeight) {
                maxScrollHeight = currentScrollHeight;
            }
            if (wvContent.getMeasuredHeight() > 0) {
                Logger.info("BlogLog", "current:" + currentScrollHeight + "   all:" + wvContent.getMeasuredHeight() + "  max:" + maxScrollHeight + "  当前露出：" + (currentScrollHeight * 1f / wvContent.getMeasuredHeight() * 100) + "%   最大露出:" + (maxScrollHeight * 1f / wvContent.getMeasuredHeight() * 100));
                aliExpendMap.put("currentPercent", currentScrollHeight * 1f / wvContent.getMeasuredHeight());
                aliExpendMap.put("maxPercent", maxScrollHeight * 1f / wvContent.getMeasuredHeight());
                aliExpendMap.put("webHeight", maxScrollHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        reportLevitateExposure();
        wvContent.onPause();
    }

    /**
     * Closes the visit opened by uploadEnterBlogEvent. Read time is in whole seconds, e.g. 95,400
     * ms gives 95, and it is sent with whether the reader reached the comments; resetting to -1
     * lets onStart open a new visit.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        if (enterBlogTime != -1) {
            int readTime = (int) ((SystemClock.elapsedRealtime() - enterBlogTime) / 1000);
            List tags = blogDetail.article.tags;
            StatisticsUtils.uploadBlogStay(blogDetail.article.title, "其他",
                    (String[]) (tags == null ? new String[]{"no tag"} : tags.toArray(new String[0])), readTime, scrolledToBottom,
                    current, referer);
            enterBlogTime = -1;
        }
        super.onStop();
    }

    /**
     * A null event passes the filter and opens the editor; events for other blogs are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentOpen(CommentOpen event) {
        if (event != null && !event.blogId.equals(blogId)) return;
        openCommentEditor(false);
    }

    /**
     * Counts for other articles are ignored. A count of zero or less shows the label alone;
     * otherwise the number is appended to the label, e.g. 5.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCount(CommentAllCount event) {
        if (blogDetail == null) return;
        if (event.blogId.equals(blogDetail.article.articleId)) {//是当前的博客评论数量，就改变
            bottomView.setCommentCount(event.count);
            String text = "评论" + (event.count <= 0 ? "" : event.count);
            tvCommentTitle.setText(text);
        }
    }

    /**
     * The push-permission prompt runs for a comment on any blog. The report and the refresh run
     * only for this blog, labelled as a comment or a reply by isReplySub, with the reply id when
     * present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSuccessRefresh(CommentSuccessEvent event) {
        OpenPushUtils.needOpenDialogAndOpen(this);
        if (!event.blogId.equals(blogId)) return;
        if (blogDetail != null) {
            StatisticsUtils.uploadComment(blogDetail.article.title, "其他", !event.isReplySub ? "评论博文" : "回复评论");
            //评论成功后的数据上报
            Map<String, Object> params = new HashMap<>();
            if (StringUtils.isNotEmpty(event.commentId)) {
                params.put("replyId", event.commentId);
            }
            AliLogAnalysis.upEvent(!event.isReplySub ? "comment" : "comment_reply", blogDetail.article.url, params, current, referer);

        }
        MarkUtils.nameGuideType = MarkUtils.NameGuideType.COMMENT;
        getCommentList();
    }

    /**
     * Reports praise of a comment and reloads the comments, but only for this blog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDigg(CommentDiggEvent event) {
        if (!event.blogId.equals(blogId)) return;
        if (event.isPraise) {
            StatisticsUtils.uploadBlogAction("n_praise_blog_comment", blogDetail.article.title, "其他");
        }
        getCommentList();
    }

    /**
     * Reports the click, then opens the reward sheet for logged-in readers or the login page for
     * everyone else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PopBlogRewardEvent event) {
        StatisticsUtils.uploadRewardClick(blogDetail.article.title, "其他", "页面内");
        if (AccountUtils.isLogin()) {//已登录
            RewardNavigator.showReward(activity, blogId, authorUsername);
        } else {
            LoginNavigator.openLoginPage(this);
        }
    }

    /**
     * On first focus, if no progress has arrived yet, the WebView gets a placeholder height so the
     * comments sit below the first screen. A 2000 px scroll view, 88dp = 264 px and a 100 px title
     * give 1636 px.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) return;
        if (layoutPending) {
            layoutPending = false;
            ViewGroup.LayoutParams lp = wvContent.getLayoutParams();
            lp.height = svScroll.getMeasuredHeight() - DisplayUtil.dp2px(88) - tvTitle.getMeasuredHeight();
            wvContent.setLayoutParams(lp);
            llComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header and bottom bar from the detail. An exception from a missing field is logged
     * and stops the rest of the binding, including the follow and favorite loads at the end.
     */
    private void bindBlogDetail(BlogDetail blogDetail) {
        try {
            titleView.setUserData(blogDetail);
            if (blogDetail.author != null && blogDetail.author.openReward) {
                bottomView.showReward();
            }
            tvTitle.setText(blogDetail.article.title);
            ImageLoader.getInstance().loadAvatar(this, civUser, blogDetail.author.avatar);
            if (!TextUtils.isEmpty(blogDetail.author.officialMark)) {
                ivUserTag.setVisibility(View.VISIBLE);
                Glide.with(this).load(blogDetail.author.officialMark).into(ivUserTag);
            } else {
                ivUserTag.setVisibility(View.GONE);
            }
            // The nickname falls back to the username when it is empty.
            tvUser.setText(TextUtils.isEmpty(blogDetail.author.nickname) ? blogDetail.author.username : blogDetail.author.nickname);

            if (blogDetail.author != null && blogDetail.author.vip) {
                iv_user_vip.setVisibility(View.VISIBLE);
                tvUser.setTextColor(getResources().getColor(R.color.color_B87100));
                Glide.with(this).load(blogDetail.author.vipIcon).into(iv_user_vip);
                iv_user_vip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        StatisticsUtils.uploadVipClick("博客详情", blogDetail.author.vipUrl);
                        UrlRouter.open(BlogDetailActivity.this, blogDetail.author.vipUrl, null);
                        NBSActionInstrumentation.onClickEventExit();
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        try {
                            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        } catch (Throwable e) {
                        }
                    }
                });
            } else {
                iv_user_vip.setVisibility(View.GONE);
            }
            // The description row appears when either the type icon or the official text exists,
            // and each part inside it shows only when it has content.
            if (TextUtils.isEmpty(blogDetail.article.typeIcon) && TextUtils.isEmpty(blogDetail.author.official)) {
                llUserDesc.setVisibility(View.GONE);
            } else {
                llUserDesc.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(blogDetail.article.typeIcon)) {
                    ivBlogTag.setVisibility(View.VISIBLE);
                    Glide.with(this).load(blogDetail.article.typeIcon).into(ivBlogTag);
                } else {
                    ivBlogTag.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(blogDetail.author.official)) {
                    tvUserDesc.setVisibility(View.VISIBLE);
                    tvUserDesc.setText(blogDetail.author.official);
                } else {
                    tvUserDesc.setVisibility(View.GONE);
                }
            }
            bottomView.setCommentCount(blogDetail.article.commentCount);
            bottomView.setCollectCount(blogDetail.article.collectCount);
            bottomView.setDigg(blogDetail.article);
            bottomView.setUpCount(blogDetail.article.diggCount);
            loadFollowRelation();

            bottomView.setDigg(blogDetailOf(this).article);


            loadFavoriteCheck();
        } catch (Exception e) {
            Logger.error("setUserInfo", e.getMessage());
        }
    }

    /**
     * Runs only for logged-in readers with a loaded detail, and the result goes to
     * applyFavoriteStatus.
     */
    private void loadFavoriteCheck() {
        if (AccountUtils.isLogin() && blogDetail != null) {
            UserApi.checkFavorite(favorite -> applyFavoriteStatus(favorite), blogDetail.article.url);
        }
    }

    /**
     * Logged-out readers go to the login page; everyone else opens the editor with the keyboard
     * up.
     */
    private void onCommentButtonClick() {
        if (!AccountUtils.isLogin()) {
            LoginNavigator.openLoginPage(this);
            return;
        }
        openCommentEditor(true);
    }

    /**
     * Called when the comment header scrolls into view. It records that the reader reached the
     * bottom, then picks the collect-guide state.
     */
    private void checkFavoriteGuide() {
        if (blogDetail == null) return;
        scrolledToBottom = true;
        aliExpendMap.put("scrollToBottom", true);
        aliExpend.put("scrollToBottom", true);
        // The day thresholds come from favoriteConfig when they are positive; otherwise
        // noLoginTime is 1 day and loginTime is 3 days, so a configured 0 still gives 1.
        float noLoginTime = favoriteConfig != null && favoriteConfig.getNoGuideCollectionActionTime() > 0 ? favoriteConfig.getNoGuideCollectionActionTime() : 1;
        float loginTime = favoriteConfig != null && favoriteConfig.getGuideCollectionActionTime() > 0 ? favoriteConfig.getGuideCollectionActionTime() : 3;
        // Logged in: a favorite-check result is needed, and own or already-favorited articles are
        // skipped. Returning early leaves pendingFavoriteCheck true, so the next scroll retries.
        if (AccountUtils.isLogin()) {
            if (checkFavorite == null) return;
            if (AccountUtils.isSelf(authorUsername))
                return;
            if (!checkFavorite.isExist) {
                if (ConfigUtils.isCollectGuided()) {
                    if (isBeforeDays(loginTime)) {
                        guideState = GUIDE_STATE_SECOND;
                    }
                } else {
                    if (isBeforeDays(noLoginTime)) {
                        guideState = GUIDE_STATE_SECOND;
                    }
                }
            }
        } else {
            // Logged out: after a past collect, the guide repeats after loginTime days. Otherwise
            // the first guide shows if it was never shown, and after that it repeats every
            // noLoginTime days.
            if (ConfigUtils.isCollectGuided()) {
                if (isBeforeDays(loginTime)) {
                    guideState = GUIDE_STATE_SECOND;
                }
            } else {
                if (!ConfigUtils.isFirstGuideShown()) {
                    guideState = GUIDE_STATE_FIRST;
                } else {
                    if (isBeforeDays(noLoginTime)) {
                        guideState = GUIDE_STATE_SECOND;
                    }
                }
            }
        }
        pendingFavoriteCheck = false;
    }

    /**
     * Re-enables the title button, then applies the relation to both buttons. A null result shows
     * a warning only when following. Only a follow hides the buttons; an unfollow leaves their
     * visibility as it was.
     */
    private void handleFollowStatus(Relation result, boolean isFollow){
        titleView.getFollowBtn().setEnabled(true);
        if (result==null) {
            if (isFollow) ToastUtils.showWarning("关注失败");
            return;
        }
        followRelation = result;
        tvFollow.setData(result.getStatus());
        titleView.getFollowBtn().setData(result.getStatus());
        if (isFollow) {//只有关注才显示隐藏，
            tvFollow.setVisibility(View.GONE);
            titleView.getFollowBtn().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each task captures the scroll position at the time it is scheduled.
     */
    public void scheduleScrollTask(int scrollY) {
        scrollReportTask = new ScrollReportTask(scrollY);
        scrollHandler.postDelayed(scrollReportTask, 500);
    }

    private Handler scrollHandler = new Handler();

    public void cancelScrollTask() {
        scrollHandler.removeCallbacks(scrollReportTask);
        scrollReportTask = null;
    }

    /**
     * Slides the floating block. true moves it right to 52dp and fades alpha from 1 to 0.5; false
     * brings it back to 0 with alpha going from 0.5 to 1. Duration scales with the remaining
     * distance: with 52dp = 156 px, a slide-out from 0 takes 500 ms and from 78 px takes 250 ms,
     * and a return from 156 px takes 500 ms.
     */
    private void initLevitateAnimator(boolean isScroll) {
        // A running animation is cancelled first, so the new one starts from the current
        // translation.
        if (levitateAnimator != null) {
            levitateAnimator.pause();
            levitateAnimator.cancel();
            levitateAnimator = null;
        }
        float width = DisplayUtil.dp2px(52);
        float endAlpha = isScroll ? 1 : 0.5f;
        float beginAlpha = isScroll ? 0.5f : 1;
        float beginTranslationX = levitate_rl.getTranslationX();
        float endTranslationX = isScroll ? width : 0;
        Logger.debug("showLevitate", "transXStart:" + beginTranslationX + "    transXEnd:" + endTranslationX + "   isScroll:" + isScroll);
        // 执行平移动画
        // translationX值为正表示向右移动，负表示向左移动
        levitateAnimator = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(levitate_rl, "alpha", endAlpha, beginAlpha);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(levitate_rl, "TranslationX", beginTranslationX, endTranslationX);
        long animDuration = isScroll ? (long) (500 * ((width - beginTranslationX) / width)) : (long) (500 * (beginTranslationX / width));
        levitateAnimator.setDuration(animDuration);

        levitateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                levitateAnimator = null;
            }
        });
        levitateAnimator.setInterpolator(new LinearInterpolator());
        levitateAnimator.playTogether(animator1, animator2);
        levitateAnimator.start();
    }

    /**
     * Passes every result on to the share API as well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public BlogDetail getBlogDetail() {
        return blogDetail;
    }

    /**
     * After one second, runs page script to refresh the reward section, and offers to share the
     * article with the same tracking-decorated link that shareBlog uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlogRewardSuccessEvent event) {
        wvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                wvContent.loadJs("javascript:window.AppajaxApireward()");
            }
        }, 1000);
        ShareUtils.showRewardShareDialog(activity, blogDetail.article.title, blogDetail.article.description,
                blogDetail.article.url + "?utm_source=app&app_version=" + NetworkUtils.getVersionName() + "&code=app_1562916241&uLinkId=YOUR_ULINK_ID", new ShareUtils.ShareCallback() {
                    @Override
                    public void onShareResult(boolean succ) {

                    }
                });
    }

    /**
     * Login required; opens the reward list for this article.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlogRewardListEvent event) {
        if (AccountUtils.isLogin()) {//已登录
            UrlRouter.route(activity, "/blog/rewardList?articleId=" + blogId, null);
        } else {
            LoginNavigator.openLoginPage(this);
        }
    }

    /**
     * Reopens this same article with the same arguments and closes the current page, so everything
     * reloads under the new account state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogInOutEvent event) {
        startBlogDetail(this, blogId, authorUsername, title, commentId, canShare);
        finish();
    }

    /**
     * These handlers mirror the floating player's state onto ktFloatView and ignore events while
     * the view is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaitanMinimizeEvent event) {
        if (ktFloatView == null) return;
        ktFloatView.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaitanMinimizeDismissEvent event) {
        if (ktFloatView == null) return;
        ktFloatView.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaitanMinimizeRefreshEvent event) {
        if (ktFloatView == null) return;
        ktFloatView.reset();
        ktFloatView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KaitanFloatScroll event) {
        if (ktFloatView == null) return;
        ktFloatView.setScrollShow(event.isShow);
    }

    //加载博客详情
    public static void startBlogDetail(Context context, String id, String username, String title, String commentId, boolean canShare) {
        // Both id and username are required. The route carries them in the query, while the
        // comment id, title and share flag go as extra params. The context is cast to Activity, so
        // any other Context throws there; the catch swallows the exception and nothing opens.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(username)) {
            return;
        }
        try {
            Map<String, Object> params = new HashMap<>();
            String route = "/blog/detail?id=" + id + "&username=" + username;
            if (!TextUtils.isEmpty(commentId)) {
                params.put("commentId", commentId);
            }
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            params.put("is_can_share", canShare);
            UrlRouter.route((Activity) context, route, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports exposures of tracked page blocks for a settled scroll position. Entries are walked
     * in order, and a block is reported once when it lies between the top of the view and scrollY
     * plus triggerOffset.
     */
    public class ScrollReportTask implements Runnable {

        public int scrollY;

        public ScrollReportTask(int scrollY) {
            this.scrollY = scrollY;
        }

        @Override
        public void run() {
            if (webDataList == null) return;
            if (webDataList.size() <= 0) return;
            try {
                // With scrollY 1000 and triggerOffset 1712, afterView is 2712. If the first block
                // starts at 3000 with a rlContent top of 200, it lies below that line and nothing
                // is reported.
                int afterView = (int) (scrollY+triggerOffset);
                WebJsUpDataBean items = webDataList.get(0);
                if (items != null && items.getOffsetTop() + rlContent.getTop() >= afterView) {
                    return;
                }
                for (int i = 0; i < webDataList.size(); i++) {
                    WebJsUpDataBean item = webDataList.get(i);
                    if (item == null) continue;
                    if (item.upData) continue;//已经上报过了，不在上报
                    float itemTop = item.getOffsetTop();
                    float heightTop = item.getHeight();
                    // With scrollY 1000, a block at top 500 with height 300 and a rlContent top of
                    // 200 gives 1000 − 1000 = 0, so it is not above the view and gets reported. At
                    // top 400 it gives 100 and is skipped as already scrolled past.
                    float pixels = scrollY - (itemTop + heightTop + rlContent.getTop());//滚动距离与当前距离差
                    if (pixels > 0) {
                        continue;
                    } else if (itemTop + rlContent.getTop() >= afterView) {
                        return;
                    }
                    String url = item.destPageUrl;
                    String slotCode = item.trackingCode;
                    Map<String, Object> extendArgs = item.getTrackingInfo();
                    AnalyticsUtils.exposeEvent(url, slotCode, extendArgs, current, referer);
                    // The flag keeps each block from being reported twice while this list stays in
                    // place.
                    item.upData = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any successful load shows the list. Failure or an empty result replaces the list with the
     * empty placeholder, but only when the boolean flag is true.
     */
    public class CommentListListener implements CommentLoadListener {
        @Override
        public void onLoadSuccess(boolean s, boolean b) {
            rvComments.setVisibility(View.VISIBLE);
            llCommentEmpty.setVisibility(View.GONE);
        }

        @Override
        public void onLoadFailed(boolean s) {
            if (s) {
                rvComments.setVisibility(View.GONE);
                llCommentEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadEmpty(boolean s) {
            if (s) {
                rvComments.setVisibility(View.GONE);
                llCommentEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Long presses do nothing. A reply opens the editor with the keyboard up and the target
     * comment and user, and returns true.
     */
    public class CommentActionListener implements CommentItemListener {
        @Override
        public void onCommentLongClick(String commentId, String content) {
        }

        @Override
        public boolean onReplyClick(String nickname, String commentId, String username) {
            callShowCommentEditor(BlogDetailActivity.this, true, commentId, username, nickname);
            return true;
        }
    }
    /**
     * Also starts the related-item fetch before opening the editor without a reply target.
     */
    private void openCommentEditor(boolean isAutoOpenKeyboard) {
        loadHomeItem();
        showCommentEditor(isAutoOpenKeyboard, null, null, null);
    }

    /**
     * Does nothing before the detail loads and shows a toast when replies are closed. The extras
     * carry the article URL, the ids, the author, the reader (empty when logged out) and the
     * comment rights. The intent comment id and the reply fields are added only when they are
     * non-empty.
     */
    private void showCommentEditor(boolean isAutoOpenKeyboard, String replyCommentId, String replyUsername, String replyNickname) {
        if (blogDetail != null) {
            if (!blogDetail.article.canReply()) {
                ToastUtils.show("该博文禁止评论");
                return;
            }
            Map<String, Object> extras = new HashMap<>();
            extras.put("url", blogDetail.article.url);
            extras.put("blogId", blogId);
            extras.put("blogUserName", blogDetail.author.username);
            extras.put("loginUserName", AccountUtils.isLogin() ? AccountUtils.getUserName() : "");
            extras.put("commentAuth", blogDetail.article.commentAuth);
            extras.put("isOpenKeyboard", isAutoOpenKeyboard);

            if (!TextUtils.isEmpty(commentId)) {
                extras.put("commentId", commentId);
            }
            if (!TextUtils.isEmpty(replyCommentId)) {
                extras.put("replyCommentId", replyCommentId);
            }
            if (!TextUtils.isEmpty(replyUsername)) {
                extras.put("replyUsername", replyUsername);
            }
            if (!TextUtils.isEmpty(replyNickname)) {
                extras.put("replyNickname", replyNickname);
            }
            UrlRouter.route(this, "/blog/comment", extras);
            overridePendingTransition(R.anim.activity_alpha_in, 0);
        }
    }

    /**
     * Praise clicks and cancels toggle the praise with animation and the follow guide, while touch
     * down and touch up send the bury request. Every praise event also starts the related-item
     * fetch.
     */
    private void bindBottomListeners() {
        bottomView.setOnCollectClickListener(new BlogBottomView.CollectClickListener() {
            @Override
            public void onCollcetClick(View v) {
                callOpenCollectDialog(BlogDetailActivity.this);
            }
        });

        bottomView.setOnUpClickListener(new BlogBottomView.UpClickListener() {
            @Override
            public void onPraiseClick() {
                callTogglePraise(BlogDetailActivity.this, true, true);
                callLoadHomeItem(BlogDetailActivity.this);
            }

            @Override
            public void onPraiseTouchDown() {
                callOnBuryClick(BlogDetailActivity.this);
                callLoadHomeItem(BlogDetailActivity.this);
            }

            @Override
            public void onPraiseCancel() {
                callTogglePraise(BlogDetailActivity.this, true, true);
                callLoadHomeItem(BlogDetailActivity.this);
            }

            @Override
            public void onPraiseTouchUp() {
                callOnBuryClick(BlogDetailActivity.this);
                callLoadHomeItem(BlogDetailActivity.this);
            }
        });
        bottomView.setOnCommentClickEventListener(this::onCommentButtonClick);
        bottomView.setOnCommentClickListener(v -> {
            openCommentEditor(false);
        });
        ll_tocomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                callOpenCommentEditor(BlogDetailActivity.this, true);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {
                }
            }
        });
        bottomView.setOnRewardClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blogDetail != null && blogDetail.author != null && blogDetail.author.openReward) {//打开了赞赏
                    StatisticsUtils.uploadRewardClick(blogDetail.article.title, "其他", "赞赏按钮");
                    if (AccountUtils.isLogin()) {
                        RewardNavigator.showReward(BlogDetailActivity.this, blogId, authorUsername);
                    } else {
                        LoginNavigator.openLoginPage(BlogDetailActivity.this);
                    }
                }
            }
        });
        // Callback for the collect touch handler on the bottom bar. It reports readiness only once
        // both the detail and the relation exist, and hands collect, praise and follow back to
        // this page.
        CollectActions.CollectCallback callback = new CollectActions.CollectCallback() {
            @Override
            public void onCollectSuccess() {
                // Marks the collect guide as used and stores the time that isBeforeDays measures
                // from.
                ConfigUtils.setCollectGuided(true);
                ConfigUtils.saveCollectGuideTime();
                bottomView.setCollectSelect(true);
                AnalyticsUtils.uploadEvent(blogDetailOf(BlogDetailActivity.this), "favorite");
                StatisticsUtils.uploadBlogAction("n_favorite_blog", blogDetailOf(BlogDetailActivity.this).article.title, "其他");
            }

            @Override
            public boolean isDataReady() {
                return blogDetailOf(BlogDetailActivity.this) != null && relationOf(BlogDetailActivity.this) != null;
            }

            @Override
            public AddCollectRequest getCollectRequest() {
                return collectRequestOf(BlogDetailActivity.this);
            }

            @Override
            public void onPraise() {
                // Praise from here skips the animation and the follow guide.
                callLoadHomeItem(BlogDetailActivity.this);
                callTogglePraise(BlogDetailActivity.this, false, false);
                bottomView.setDigg(blogDetailOf(BlogDetailActivity.this).article);
            }

            @Override
            public boolean isCollected() {
                return bottomView.getCollectSelected();
            }

            @Override
            public void onFollow() {
                callFollowUser(BlogDetailActivity.this, "博文详情");
                AnalyticsUtils.uploadEvent(blogDetailOf(BlogDetailActivity.this), "follow");
            }

            @Override
            public boolean isPraised() {
                return blogDetailOf(BlogDetailActivity.this).article.digg;
            }

            @Override
            public boolean isFollowed() {
                return relationOf(BlogDetailActivity.this).getStatus() == 1
                        || relationOf(BlogDetailActivity.this).getStatus() == 3;
            }
        };
        bottomView.setOnCollectTouchListener(new CollectTouchListener(1, tripleView, this, authorUsername, callback));
    }

    /**
     * Requires login, network and the detail. A first tap praises, bumps diggCount and sends the
     * request. A tap within 1200 ms of the last praise only adds to the burst count, so taps at 0
     * and 800 ms keep the praise. A later tap, e.g. 2000 ms after the last one, removes the praise
     * and decrements diggCount.
     */
    private void togglePraise(boolean showGuide, boolean isClick) {
        if (!AccountUtils.isLogin()) {//还没登录
            LoginNavigator.openLoginPage(this);
            return;
        }
        if (showGuide && blogDetail != null) {
            boolean digg = blogDetail.article.digg;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showWarning(getString(R.string.not_net_toast2));
            return;
        }
        if (blogDetail == null) {
            return;
        }
        if (!blogDetail.article.digg) {//赞
            blogDetail.article.digg = true;
            bottomView.setDigg(blogDetail.article);
            int count = ++blogDetail.article.diggCount;
            bottomView.setUpCount(count);
            submitPraise(true);
            viewPraiseAnim.resetToSinglePraise();
            if (showGuide) {
                viewPraiseAnim.playRandomAnimation();
                viewPraiseAnim.showPraiseNumber();
            }

            viewPraiseAnim.setLastPraise(System.currentTimeMillis());
        } else {

            if (System.currentTimeMillis() - viewPraiseAnim.getLastPraise() < 1200) {
                viewPraiseAnim.incrementPraiseCount();
                if (showGuide) {
                    viewPraiseAnim.playRandomAnimation();
                    viewPraiseAnim.showPraiseNumber();
                }
                viewPraiseAnim.setLastPraise(System.currentTimeMillis());

            } else {
                blogDetail.article.digg = false;
                bottomView.setDigg(blogDetail.article);
                int count = --blogDetail.article.diggCount;
                bottomView.setUpCount(count);
                submitPraise(false);
            }
        }
        // After a tap that leaves the article praised, the follow guide may appear for a valid,
        // unfollowed relation (status 0 or 2) when GuideUtils allows it.
        if (isClick) {
            if (blogDetail.article.digg) {//如果点赞了，说明是赞，点取消的时候不show关注弹窗
                if (relationOf(this) != null && relationOf(this).getSucc() == 1) {
                    if (relationOf(this).getStatus() == 0
                            || relationOf(this).getStatus() == 2) {
                        if (GuideUtils.shouldShowFollowGuide()) {
                            new GuideDialog(BlogDetailActivity.this, new GuideDialog.GuideListener() {
                                @Override
                                public void onFollow() {//关注
                                    callFollowOnClick(BlogDetailActivity.this, "博文页弹窗");
                                }
                            }).show();
                        }
                    }
                }
            }
        }
    }

    private void submitPraise(boolean isPraise) {
        // The request goes out for both praise and removal, and onPraiseResult receives the same
        // direction.
        UserApi.praise(digg -> onPraiseResult(isPraise, digg), blogId);
    }

    private void onPraiseResult(boolean isPraise, Digg digg) {
        // A null result means nothing is reported. The task dialog and the praise report follow
        // the current praise state, which may have changed since the request was sent.
        if (digg == null) return;
        AnalyticsUtils.uploadEvent(blogDetail, !isPraise ? "un_praise" : "praise");
        if (blogDetail.article.digg) {
            showDigTask(digg);
            StatisticsUtils.uploadBlogAction("n_praise_blog", blogDetail.article.title, "其他");
        }
    }

    /**
     * Each of the static helpers from here on reads a private field, or writes one and returns the
     * written value, or forwards to a private method, given an explicit activity reference.
     */
    public static boolean setLayoutPending(BlogDetailActivity activity, boolean state) {
        activity.layoutPending = state;
        return state;
    }

    public static ApolloConfigBean.FavoriteConfig setFavoriteConfigOf(BlogDetailActivity activity, ApolloConfigBean.FavoriteConfig config) {
        activity.favoriteConfig = config;
        return config;
    }

    public static HomeItemV2 setHomeItemOf(BlogDetailActivity activity, HomeItemV2 item) {
        activity.homeItem = item;
        return item;
    }

    public static String usernameOf(BlogDetailActivity activity) {
        return activity.authorUsername;
    }

    public static List webDataListOf(BlogDetailActivity activity) {
        return activity.webDataList;
    }

    public static Relation relationOf(BlogDetailActivity activity) {
        return activity.followRelation;
    }

    public static BlogDetail blogDetailOf(BlogDetailActivity activity) {
        return activity.blogDetail;
    }

    public static BlogDetail setBlogDetailOf(BlogDetailActivity activity, BlogDetail detail) {
        activity.blogDetail = detail;
        return detail;
    }

    public static List setWebDataListOf(BlogDetailActivity activity, List list) {
        activity.webDataList = list;
        return list;
    }

    /**
     * Builds a new request on every call; it is null when buildCollectRequest returns null.
     */
    public static AddCollectRequest collectRequestOf(BlogDetailActivity activity) {
        return activity.buildCollectRequest();
    }

    public static BlogPreLoad preLoadDataOf(BlogDetailActivity activity) {
        return activity.preLoadData;
    }

    public static String blogIdOf(BlogDetailActivity activity) {
        return activity.blogId;
    }

    public static String formatHtmlOf(BlogDetailActivity activity, String str) {
        return activity.injectFontStyle(str);
    }

    public static String commentIdOf(BlogDetailActivity activity) {
        return activity.commentId;
    }

    /**
     * Returns the activity field that onCreate sets to this same instance.
     */
    public static Activity activityOf(BlogDetailActivity activity) {
        return activity.activity;
    }

    public static void callFollowOnClick(BlogDetailActivity activity, String place) {
        activity.followOnClick(place);
    }

    public static void callUploadEnterEvent(BlogDetailActivity activity) {
        activity.uploadEnterBlogEvent();
    }

    public static void callOnBuryClick(BlogDetailActivity activity) {
        activity.onBuryClick();
    }

    public static void callMinimizeToFloat(BlogDetailActivity activity) {
        activity.minimizeToFloat();
    }

    public static void callFollowUser(BlogDetailActivity activity, String place) {
        activity.followUserWithPlace(place);
    }

    public static void callDismissFloatWindow(BlogDetailActivity activity) {
        activity.dismissFloatWindow();
    }

    public static void callOpenCollectDialog(BlogDetailActivity activity) {
        activity.showCollectDialog();
    }

    public static void loadCommentsOf(BlogDetailActivity activity) {
        activity.getCommentList();
    }

    public static void bindBlogDetailOf(BlogDetailActivity activity, BlogDetail blogDetail) {
        activity.bindBlogDetail(blogDetail);
    }

    public static void callLoadHomeItem(BlogDetailActivity activity) {
        activity.loadHomeItem();
    }

    public static void callTogglePraise(BlogDetailActivity activity, boolean isNeedShareGuide, boolean isPress) {
        activity.togglePraise(isNeedShareGuide, isPress);
    }

    public static void callOpenCommentEditor(BlogDetailActivity activity, boolean openKeyboard) {
        activity.openCommentEditor(openKeyboard);
    }

    public static void callHandleFollowStatus(BlogDetailActivity activity, Relation result, boolean isFollow) {
        activity.handleFollowStatus(result,isFollow);
    }

    public static void callShowCommentEditor(BlogDetailActivity activity, boolean openKeyboard, String replyCommentId, String replyUsername, String replyNickname) {
        activity.showCommentEditor(openKeyboard, replyCommentId, replyUsername, replyNickname);
    }

    public static void callApplyApolloConfig(BlogDetailActivity activity, ApolloConfigBean config) {
        activity.applyApolloConfig(config);
    }

    public static void callApplySupernatantConfig(BlogDetailActivity activity, AppConfigBean config) {
        activity.applySupernatantConfig(config);
    }

    public static boolean setLevitateVisible(BlogDetailActivity activity, boolean flag) {
        activity.levitateVisible = flag;
        return flag;
    }

    public static void callAnimateLevitate(BlogDetailActivity activity, boolean isShow) {
        activity.initLevitateAnimator(isShow);
    }
}
