/*
 * Drives the "me" tab. It is a scrolling page whose nav bar fades in as the user scrolls, and
 * whose header switches between a login prompt and the signed-in user's name, avatar, counters,
 * VIP text and badges. Each time the tab becomes visible, or a login/logout event arrives,
 * refreshAll, loadMedal and loadPayColumn start independent network requests. Their callbacks
 * write straight into the injected views and into cached fields such as my, messageCount and
 * commentUserIcon. The root view is inflated once and reused, so onCreateView must be safe to run
 * again. Taps that need an account pass through static wrappers that check UserSession and then
 * either run the action or open the login page.
 */
package net.torrilor.csdnplus.fragment.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.analysys.AnalysysAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AddFocusActivity;
import net.torrilor.csdnplus.activity.BlinListActivity;
import net.torrilor.csdnplus.activity.LoginActivity;
import net.torrilor.csdnplus.activity.MedalActivity;
import net.torrilor.csdnplus.activity.MyBbsActivity;
import net.torrilor.csdnplus.activity.MyBlogActivity;
import net.torrilor.csdnplus.activity.MyCollectFolderActivity;
import net.torrilor.csdnplus.activity.MyHistoryActivity;
import net.torrilor.csdnplus.activity.MyMessagesActivity;
import net.torrilor.csdnplus.activity.MyRelationshipActivity;
import net.torrilor.csdnplus.activity.NewProfileActivity;
import net.torrilor.csdnplus.activity.SelectTagActivity;
import net.torrilor.csdnplus.activity.SetActivity;
import net.torrilor.csdnplus.activity.UserImageShareActivity;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.Ali.PageTrace;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.CommentUserInfo;
import net.torrilor.csdnplus.bean.ConfigGroupBean;
import net.torrilor.csdnplus.bean.InsertTagResp;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.MedalBean;
import net.torrilor.csdnplus.bean.MessageCount;
import net.torrilor.csdnplus.bean.My;
import net.torrilor.csdnplus.bean.MyMember;
import net.torrilor.csdnplus.bean.MyMemberInfoBean;
import net.torrilor.csdnplus.bean.MyTrans;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.VipMsgBean;
import net.torrilor.csdnplus.bean.blin.event.FirstLoginGuideBlinkEvent;
import net.torrilor.csdnplus.bean.event.ChatUnReadChange;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.dataviews.feed.adapter.ConfigGroupAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.FragmentEventListener;
import unnamed.LoginCallback;
import unnamed.InsertTagPreference;
import unnamed.JoinPointSignature;
import unnamed.MedalDialog;
import unnamed.QuestionPopup;
import unnamed.UserCardDialog;
import unnamed.ApiClient;
import unnamed.CommentSubmitter;
import unnamed.PageRouter;
import unnamed.UnreadCounter;
import unnamed.AppRouter;
import unnamed.ActivityStack;
import unnamed.PageEventTracker;
import unnamed.ConfigLoader;
import unnamed.CommonUtils;
import unnamed.AnalyticsRouter;
import unnamed.PlayerLog;
import unnamed.PageTitleLogger;
import unnamed.ImageLoader;
import unnamed.LoginNavigator;
import unnamed.OneKeyLoginDialog;
import unnamed.MemberApi;
import unnamed.ToastUtils;
import unnamed.NumberFormatter;
import unnamed.KeyboardUtils;
import unnamed.StatusBarHeightUtil;
import unnamed.ConfigManager;
import unnamed.UserSession;
import unnamed.UserPreference;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;
import unnamed.EventBusManager;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiResponse;

/**
 * Implements FragmentEventListener so callers can route a numeric event code through
 * needToLoginOrNot, handleEventLoginOrNot or handleEvent, which share one login gate and one
 * switch of destinations.
 */
@NBSInstrumented
public class MyFragment extends BaseFragment implements FragmentEventListener {
    private static JoinPoint.StaticPart shareMyselfJoinPoint;
    private static JoinPoint.StaticPart openVipJoinPoint;
    private static JoinPoint.StaticPart signInJoinPoint;
    private static JoinPoint.StaticPart loginJoinPoint;
    private static JoinPoint.StaticPart rankingJoinPoint;
    private static JoinPoint.StaticPart navAddJoinPoint;

    /**
     * Cached inflated layout. It survives onDestroyView, so a later onCreateView reuses it and
     * skips inflation, injection and the nav height adjustment. clearRootView is the only place
     * that drops it.
     */
    private View rootView;

    @ViewInject(R.id.sv_content)
    private NestedScrollView sv_content;
    @ViewInject(R.id.rl_nav)
    private RelativeLayout rl_nav;
    @ViewInject(R.id.nav_bg)
    private View nav_bg;
    @ViewInject(R.id.view_head_bg)
    private View view_head_bg;
    @ViewInject(R.id.rl_info)
    private RelativeLayout rl_info;
    @ViewInject(R.id.ll_login)
    private LinearLayout linear_login_part;
    @ViewInject(R.id.ll_read_time)
    private LinearLayout ll_read_time;
    @ViewInject(R.id.tv_read_time)
    private TextView tv_read_time;
    @ViewInject(R.id.img_nav_qr)
    private ImageView img_nav_qr;
    @ViewInject(R.id.img_nav_add)
    private ImageView img_NAV_add;
    @ViewInject(R.id.tv_follow_num)
    private TextView tv_follow_num;
    @ViewInject(R.id.tv_fans_num)
    private TextView tv_fans_num;
    @ViewInject(R.id.tv_visitor_num)
    private TextView tv_visitor_num;
    @ViewInject(R.id.tv_ranking_num)
    private TextView tv_ranking_num;
    @ViewInject(R.id.myImgage)
    private CircleImageView myImgage;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_nav_sign)
    private TextView tv_nav_sign;
    @ViewInject(R.id.tv_vip_hint)
    private TextView tv_vip_hint;

    @ViewInject(R.id.tv_open_vip)
    private TextView tv_open_vip;

    @ViewInject(R.id.tv_vip_time)
    private TextView tv_vip_time;
    @ViewInject(R.id.login_register_tv)
    private TextView loginRegisterTv;
    @ViewInject(R.id.wx_ll)
    private LinearLayout wxLl;
    @ViewInject(R.id.onclick_ll)
    private LinearLayout onclickLl;
    @ViewInject(R.id.ll_my_identity)
    private LinearLayout ll_my_identity;
    @ViewInject(R.id.qq_ll)
    private LinearLayout qqLl;

    @ResInject(id = R.string.login_register, type = ResType.String)
    private String login_register;
    @ResInject(id = R.string.count, type = ResType.String)
    private String count;
    @ResInject(id = R.string.mei, type = ResType.String)
    private String mei;
    @ResInject(id = R.string.has_get, type = ResType.String)
    private String has_get;
    @ResInject(id = R.string.click_add_sign, type = ResType.String)
    private String click_add_sign;
    @ResInject(id = R.string.his_main_no_desc, type = ResType.String)
    private String his_main_no_desc;
    @ResInject(id = R.string.zero_pian, type = ResType.String)
    private String zero_pian;
    @ResInject(id = R.string.open_vip, type = ResType.String)
    private String open_vip;
    @ResInject(id = R.string.sign_in, type = ResType.String)
    private String sign_in;
    @ResInject(id = R.string.signed_in, type = ResType.String)
    private String signed_in;
    /**
     * Last message counts parsed in loadMessageCount. The messages row and OnMessageClick pass it
     * on, and it stays null until the first successful response.
     */
    private MessageCount messageCount;
    /**
     * Created lazily by the first medal response that has both an image and a name, then reused by
     * later responses.
     */
    private MedalDialog medalDialog;
    /**
     * Profile from the most recent loadMyProfile callback. shareMyselfAction returns without doing
     * anything while this is still null.
     */
    private My my;
    /**
     * VIP power text from the logged-out request in loadVipInfo, kept after it has been shown in
     * tv_vip_hint.
     */
    private String vipPowerText;

    /**
     * Pay column URL from the remote config. setPayUrl only overwrites it when the config bean is
     * non-null.
     */
    private String payColumnUrl;

    @ViewInject(R.id.recycle_config_list)
    private RecyclerView configRecycle;
    private ConfigGroupAdapter configAdapter;

    @ViewInject(R.id.view_message_point)
    private View view_message_point;
    private String pageName = "MyFragment";

    /**
     * Badge list currently drawn in ll_my_identity. showCommentAvatars compares a new list against
     * it so unchanged badges are not rebuilt.
     */
    private List<CommentUserInfo> commentUserIcon;

    /**
     * One-shot suppression flag for the tag check. A FirstLoginGuideBlinkEvent clears it, the next
     * checkInsertTag then skips its request and sets it back to true, so only one check is
     * skipped.
     */
    private boolean insertTag = true;
    private boolean hadInsert = false;

    /**
     * Config groups shown in configRecycle. It starts empty and is replaced by the me-config list,
     * either from the cached config or after ConfigLoader finishes.
     */
    private List<ConfigGroupBean> configureTwo = new ArrayList<>();

    /**
     * Tracks whether the nav background is settled at an end of the fade band. changeAlphaUI reads
     * and updates it to decide when to snap alpha to 0 or 1.
     */
    private boolean fold = true;

    // 滑动开始的坐标
    private int firstAlphaStampTop;
    // 滑动停止的坐标
    private int overAlphaStampTop;
    // 滑动开始到停止需要变化的透明度
    private int changeAlphaStampTop;
    /**
     * Current nav background alpha, from 0 to 1, as last applied by changeAlphaUI.
     */
    private float changeAlpha = 0.0f;

    /**
     * Elapsed-realtime mark taken when the tab became visible. The value -1 means no visit is
     * being timed.
     */
    private long mPageStartTime = -1L;

    /**
     * Computes the fade band in pixels once. changeAlphaUI depends on these values, so this must
     * run before the first scroll event.
     */
    @Override
    public void initData() {
        // 白色渐变的界限 mSrollY <= stampTop
        firstAlphaStampTop = StatusBarHeightUtil.dp2px(20.0f);
        // 黑色的界限 mSrollY >= endStampTop
        overAlphaStampTop = StatusBarHeightUtil.dp2px(50.0f);
        // 需要变化透明度的区间 长度
        changeAlphaStampTop = overAlphaStampTop - firstAlphaStampTop;
    }

    /**
     * 控制view 的透明度
     */
    private void changeAlphaUI(int mSrollY) {
        // Back at or above the top of the band while a fade was in progress: snap fully
        // transparent and mark the state settled.
        if (mSrollY <= firstAlphaStampTop && !fold) {
            fold = true;
            changeAlpha = 0;
            nav_bg.setAlpha(0);
        } else if (mSrollY >= overAlphaStampTop && !fold) {
            fold = true;
            changeAlpha = 1;
            nav_bg.setAlpha(1);
        } else if (mSrollY > firstAlphaStampTop && mSrollY < overAlphaStampTop) {
            fold = false;
            // Multiplying by 1.00f forces float division. With integer division every offset
            // inside the band would give 0.
            changeAlpha = (mSrollY - firstAlphaStampTop) / (changeAlphaStampTop * 1.00f);
            nav_bg.setAlpha(changeAlpha);
        } else {
            // Outside the band with fold already true, the flag is flipped instead, so the next
            // event outside the band takes one of the snap branches above.
            if (fold) {
                fold = false;
            } else {
                fold = true;
            }
        }
    }

    /**
     * Times each visit to the tab. On hide, the elapsed time is reported in whole seconds to the
     * page tracker.
     */
    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            mPageStartTime = SystemClock.elapsedRealtime();
            PageEventTracker.trackPageStart(new PageTrace("me"), null);
        } else if (mPageStartTime != -1L) {
            // Integer division truncates the duration, so 4500 ms is reported as 4 seconds.
            PageEventTracker.trackPageDuration((SystemClock.elapsedRealtime() - mPageStartTime) / 1000, PageEventTracker.getCurrentPage(), null);
            mPageStartTime = -1;
        }
    }

    /**
     * Trace handle, public and otherwise unset within this class.
     */
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracing calls bracket the superclass lifecycle call so the monitoring session
        // measures the time spent in it. The same begin/end pattern repeats in onCreateView,
        // onResume, onPause and onStart.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.main.MyFragment", container);
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation, view injection and adjustNavHeight happen only once per cached rootView.
        // adjustNavHeight adds to the current height, so running it again would grow the nav each
        // time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.my_fragment_layout, container, false);
            ViewUtils.inject(this, rootView);
            adjustNavHeight();
        }
        // The scroll listener is reattached on every view creation. It reports the scroll delta
        // and recomputes the nav alpha from the absolute offset.
        sv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v,
                                       int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY) {
                AnalyticsRouter.reportScroll(scrollY - oldScrollY);
                changeAlphaUI(scrollY);
            }
        });


        // Registered on each view creation and unregistered in onDestroyView, which keeps the pair
        // balanced. Because changeFloat is sticky, registering replays the last LogInOutEvent
        // straight away.
        EventBusManager.getDefault().register(this);


        //避免rootView已存在于父容器中时抛出IllegalStateException异常
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Listens for the app-wide action made from the package name plus "LoginSuccess", so the
        // header updates once a login finishes elsewhere. The receiver is unregistered either in
        // checkLoginStatusAndUpdateUI once the user is logged in, or in onDestroy.
        getActivity().registerReceiver(loginReceiver, new IntentFilter(CSDNApp.instance.getPackageName() + "LoginSuccess"));

        FeedbackAPI.init(CSDNApp.instance, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        FeedbackAPI.setBackIcon(R.drawable.back_drawable);

        // The config list is filled synchronously when ConfigManager already holds a config.
        // Otherwise ConfigLoader fetches one and applyMeConfig fills the list later.
        configRecycle.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        if (ConfigManager.getConfig() == null) {
            ConfigLoader.load(apolloConfigBean -> applyMeConfig(apolloConfigBean));
        } else {
            configureTwo = ConfigManager.getConfig().getMeConfigureTwo();
            setupConfigList();
        }
        // Shows the cached avatar at once. loadMyProfile replaces it only when the server returns
        // a different URL.
        if (UserSession.isLogin()) {
            ImageLoader.getInstance().loadAvatar(getActivity(), myImgage, UserPreference.getAvatar(), false);
        }
        // The login prompt picks a login flow from the stored login type. "onclicklogin" shows the
        // one-key dialog on the top activity when CSDNApp.oneKeyLoginEnabled is set, and
        // LoginActivity otherwise. Any other non-empty type opens LoginActivity, and an empty type
        // uses LoginNavigator.
        loginRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!TextUtils.isEmpty(UserSession.getLoginType())) {
                    if (UserSession.getLoginType().equals("onclicklogin")) {
                        if (CSDNApp.oneKeyLoginEnabled) {
                            Activity activity = ActivityStack.getInstance().getTopActivity();
                            // There may be no top activity on the stack. In that case the tap does
                            // nothing.
                            if (activity != null) {
                                OneKeyLoginDialog oneKeyLoginDialog = new OneKeyLoginDialog(activity);
                                oneKeyLoginDialog.showOneKeyClick();
                            }
                        } else {
                            openLoginPage();
                        }
                    } else {
                        openLoginPage();
                    }
                } else {
                    LoginNavigator.openLoginPage(getActivity());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The WeChat and QQ rows start third-party authorization for their platform. A successful
        // authorization feeds loginWithThirdParty.
        wxLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        qqLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                shareToPlatform(SHARE_MEDIA.QQ);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.main.MyFragment");
        return view;
    }

    /**
     * ConfigLoader callback: takes the me-config groups from the freshly loaded config and
     * rebuilds the adapter.
     */
    private void applyMeConfig(ApolloConfigBean apolloConfigBean) {
        configureTwo = apolloConfigBean.getMeConfigureTwo();
        setupConfigList();
    }


    /**
     * Asks LoginNavigator to authorize with the given platform. Success forwards the returned
     * identity to loginWithThirdParty, and failure only hides the keyboard.
     */
    private void shareToPlatform(SHARE_MEDIA wx) {
        LoginNavigator.authorize(getActivity(), wx, new LoginCallback() {
            @Override
            public void onSuccess(LoginRequestModule mLoginRequestModule) {
                loginWithThirdParty(mLoginRequestModule);
            }

            @Override
            public void onFailure() {
                KeyboardUtils.hideKeyboard();
            }
        });
    }

    /**
     * Opens LoginActivity with a preselected tab. The type defaults to 1002 and becomes 1001 only
     * when the stored login type is "mobile". Any other stored value keeps 1002.
     */
    private void openLoginPage() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        Bundle bundle = new Bundle();
        // 1001 手机号登录, 1002 账号登录
        bundle.putInt("type", 1002);
        if (!TextUtils.isEmpty(UserSession.getLoginType())) {
            String string = UserSession.getLoginType();
            if (string.equals("mobile")) {
                bundle.putInt("type", 1001);
            } else if (string.equals("account")) {
                bundle.putInt("type", 1002);
            }
        }
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the context behaves like a
        // non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }


    /**
     * Without a network it shows a toast and stops before any login call. Otherwise it copies the
     * platform identity into a fresh request with login type "2" and hands it to LoginNavigator.
     */
    private void loginWithThirdParty(LoginRequestModule module) {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.show(getActivity().getString(R.string.not_net_toast));
            return;
        }
        LoginRequestModule loginModule = new LoginRequestModule();
        loginModule.setOpenId(module.getOpenId());
        loginModule.setOpenSite(module.getOpenSite());
        loginModule.setOpenName(module.getOpenName());
        loginModule.setAvatarUrl(module.getAvatarUrl());
        loginModule.setLoginType("2");
        loginModule.setQqUnionId(module.getQqUnionId());
        LoginNavigator.thirdPartyLogin(getActivity(), loginModule);
    }


    /**
     * 设置StatusBar与Nav的高度
     */
    private void adjustNavHeight() {
        // From KitKat on, the content can draw under the status bar. Both the nav bar and the
        // header background therefore grow by the status bar height, so their contents sit below
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) rl_nav.getLayoutParams());
            layoutParams.height = layoutParams.height + StatusBarHeightUtil.getStatusBarHeight(getContext());
            rl_nav.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = ((RelativeLayout.LayoutParams) view_head_bg.getLayoutParams());
            layoutParams1.height = layoutParams1.height + StatusBarHeightUtil.getStatusBarHeight(getContext());
            view_head_bg.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Builds a new adapter for each config list rather than updating the old one. This works the
     * same whether the call comes from the cached path or from the async path.
     */
    private void setupConfigList() {
        configAdapter = new ConfigGroupAdapter(getContext(), configureTwo);
        configRecycle.setAdapter(configAdapter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView. Without it a recreated view would register
        // this fragment a second time.
        super.onDestroyView();
        EventBusManager.getDefault().unregister(this);
    }

    /**
     * Each time the tab becomes visible to the user, the header, medal and pay column are
     * refreshed. Hiding the tab triggers no work here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshAll();
            loadMedal();
            loadPayColumn();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "net.torrilor.csdnplus.fragment.main.MyFragment");
        super.onResume();
        // Page start and end are reported under the fixed name "MyFragment" in onResume and
        // onPause.
        MobclickAgent.onPageStart(pageName);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.main.MyFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }


    /**
     * A change in chat unread counts reloads the message counts, because the message dot includes
     * UnreadCounter.getUnreadCount().
     */
    @Subscribe
    public void onEventMainThread(ChatUnReadChange chatUnReadChange) {
        loadMessageCount();
    }

    /**
     * Full header refresh: login-dependent views first, then the feedback unread request, the tag
     * check and the VIP text. Every network step after the first is asynchronous, and the steps do
     * not wait for each other.
     */
    public void refreshAll() {
        checkLoginStatusAndUpdateUI();
        loadFeedbackUnread();
        checkInsertTag();
        loadVipInfo();
    }

    /**
     * 获取会员信息
     */
    private void loadVipInfo() {
        // Syncs the stored member flags in parallel with the VIP text request below. The two
        // requests are independent.
        syncMemberStatus();
        if (UserSession.isLogin()) {
            ApiCallback<ResponseResult<MyMemberInfoBean>> myMemberInfoCallback = new ApiCallback<ResponseResult<MyMemberInfoBean>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<MyMemberInfoBean>> call, ApiResponse<ResponseResult<MyMemberInfoBean>> response) {
                    // A missing response, body or data leaves the current VIP views untouched.
                    if (response == null || response.body() == null || response.body().data == null) return;
                    MyMemberInfoBean dataBean = response.body().data;
                    if (!TextUtils.isEmpty(dataBean.getOperation_text())) {
                        tv_open_vip.setText(dataBean.getOperation_text());
                    }
                    // The end date row is hidden whenever the server sends no date, so a lapsed
                    // membership does not keep showing an old date.
                    if (StringUtils.isNotEmpty(dataBean.getEnd_date())) {
                        tv_vip_time.setVisibility(View.VISIBLE);
                        tv_vip_time.setText(dataBean.getEnd_date());
                    } else {
                        tv_vip_time.setVisibility(View.GONE);
                    }
                    // The hint defaults to empty, so a response with no text clears any text shown
                    // earlier.
                    String vipText = "";
                    // Only when both the big-member flag and the member flag are "no" is the user
                    // treated as a non-member and shown the promotional show_text. Any other
                    // combination shows the membership name.
                    if ("no".equals(dataBean.getIs_big_member()) && "no".equals(dataBean.getIs_member())) {//非会员用户
                        if (StringUtils.isNotEmpty(dataBean.getShow_text())) {
                            vipText = dataBean.getShow_text();
                        }
                    } else {
                        if (!TextUtils.isEmpty(dataBean.getMember_name())) {//获取会员的名称
                            vipText = dataBean.getMember_name();
                        }
                    }
                    tv_vip_hint.setText(vipText);
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<MyMemberInfoBean>> call, Throwable t) {

                }
            };
            ApiClient.getService().getMyMemberInfo().enqueue(myMemberInfoCallback);
        } else {

            // Logged-out path: fetches only the "cms_vip_power" text. A response is used only when
            // its code is 200 and it carries data.
            ApiCallback<ResponseResult<VipMsgBean>> loadVipInfo = new ApiCallback<ResponseResult<VipMsgBean>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<VipMsgBean>> call, ApiResponse<ResponseResult<VipMsgBean>> response) {
                    if (response == null || response.body() == null || response.body().getCode() != 200 || response.body().getData() == null)
                        return;

                    if (StringUtils.isNotEmpty(response.body().getData().getCms_vip_power())) {
                        vipPowerText = response.body().getData().getCms_vip_power();
                        tv_vip_hint.setText(vipPowerText);
                    }

                }

                @Override
                public void onFailure(ApiCall<ResponseResult<VipMsgBean>> call, Throwable t) {

                }
            };

            ApiClient.getService().getVipMsg("cms_vip_power")
                    .enqueue(loadVipInfo);
        }
    }

    /**
     * Copies the server's member flags into UserPreference. A null result leaves the stored flags
     * as they were.
     */
    private void syncMemberStatus() {
        MemberApi.getMyMember(getActivity(), new MemberApi.MemberCallback<MyMember>() {
            @Override
            public void onResult(MyMember myMember) {
                if (myMember != null) {
                    UserPreference.setBigMember(myMember.isBigMember());
                    UserPreference.setMember(myMember.isMember());
                }
            }
        });
    }

    /**
     * Asks the server whether the user has picked interest tags. The request is sent only when the
     * flag allows it, the user is logged in, and the preference still says tags are needed.
     */
    private void checkInsertTag() {
        if (insertTag && UserSession.isLogin() && InsertTagPreference.needInsertTag()) {
            ApiCallback<ResponseResult<InsertTagResp>> insertTagCallback = new ApiCallback<ResponseResult<InsertTagResp>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<InsertTagResp>> call, ApiResponse<ResponseResult<InsertTagResp>> response) {
                    if (response == null || response.body() == null || response.body().getData() == null)
                        return;
                    // Tags not set yet: opens tag selection. The getActivity check covers a
                    // callback that arrives after the fragment has detached.
                    if (!response.body().getData().isIsOk()) {
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), SelectTagActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Tags are set, so the preference is cleared and later refreshes skip this
                        // request altogether.
                        InsertTagPreference.setNeedInsertTag(false);
                        AnalyticsRouter.saveInsertTag(response.body().getData());
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<InsertTagResp>> call, Throwable t) {

                }
            };
            ApiClient.getService().getInsertTag().enqueue(insertTagCallback);
        } else {
            // Re-arms the check after a skipped run. It also runs when the other conditions
            // failed, which leaves the flag true.
            insertTag = true;
        }
    }

    /**
     * Suppresses the next tag check, so tag selection does not appear on top of the first-login
     * guide.
     */
    @Subscribe
    public void onEventMainThread(FirstLoginGuideBlinkEvent firstLoginGuideBlinkEvent) {
        insertTag = false;
    }

    /**
     * Switches the header between the logged-out prompt and the logged-in profile. In the
     * logged-in branch it also starts the profile, name colour, message count and red dot
     * requests.
     */
    public void checkLoginStatusAndUpdateUI() {
        if (!UserSession.isLogin()) {
            linear_login_part.setVisibility(View.VISIBLE);
            rl_info.setVisibility(View.GONE);
            ll_read_time.setVisibility(View.GONE);
            myImgage.setImageResource(R.drawable.default_avatar);
            tv_name.setText(login_register);
            view_message_point.setVisibility(View.GONE);
            // Hiding the stats also resets the four counters to "0", so a previous account's
            // numbers do not stay behind after logout.
            setStatsViewVisibility(View.GONE);
            tv_vip_hint.setText(open_vip);
            tv_vip_time.setVisibility(View.GONE);
            tv_nav_sign.setText(sign_in);
            tv_nav_sign.setBackground(getResources().getDrawable(R.drawable.shape_sign_bg));
            tv_open_vip.setText(open_vip);
        } else {
            linear_login_part.setVisibility(View.GONE);
            rl_info.setVisibility(View.VISIBLE);
            img_nav_qr.setVisibility(View.VISIBLE);
            // Once logged in, the login broadcast is no longer needed. Setting the field to null
            // stops onDestroy, or a later call, from unregistering it a second time.
            if (loginReceiver != null) {
                getActivity().unregisterReceiver(loginReceiver);
                loginReceiver = null;
            }
            tv_name.setText(UserPreference.getNickname());
            setStatsViewVisibility(View.VISIBLE);
            loadMyProfile();
            loadVipTextColor();
            loadMessageCount();
            loadRedDot();
        }
    }

    /**
     * Requests the red-dot flag. Responses without code 200 or without data are dropped.
     */
    private void loadRedDot() {
        ApiCallback<ResponseResult<SimpleDataBean>> redDotCallback = new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<SimpleDataBean>> call, ApiResponse<ResponseResult<SimpleDataBean>> response) {
                if (response == null || response.body() == null || response.body().getCode() != 200 || response.body().getData() == null)
                    return;
                boolean isRedDot = response.body().getData().isRedDot();
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<SimpleDataBean>> call, Throwable t) {

            }
        };
        ApiClient.getService().getRedDot().enqueue(redDotCallback);

    }

    /**
     * Loads the profile for the current user name. All view updates happen inside one try, so a
     * failure at any step logs under "getMyCount" and skips the remaining steps.
     */
    private void loadMyProfile() {
        MemberApi.getMyInfo(getActivity(), new MemberApi.MemberCallback<My>() {
            @Override
            public void onResult(My info) {
                if (info == null) return;
                try {
                    my = info;
                    // ----------------------------------设置内容-------------------------------------------------------
                    tv_visitor_num.setText(NumberFormatter.format(nullToZero(info.getViewCount())));
                    tv_fans_num.setText(NumberFormatter.format(nullToZero(info.getFansNum())));
                    tv_follow_num.setText(NumberFormatter.format(nullToZero(info.getFollowNum())));
                    // A missing rank or a rank of "0" is shown as "--" rather than a number.
                    if (StringUtils.isEmpty(info.getRank()) || "0".equals(info.getRank())) {
                        tv_ranking_num.setText("--");
                    } else {
                        tv_ranking_num.setText(NumberFormatter.format(nullToZero(info.getRank())));
                    }

                    if (my.isSigned()) {
                        tv_nav_sign.setText(signed_in);
                        tv_nav_sign.setBackground(getResources().getDrawable(R.drawable.shape_signed_bg));
                    } else {
                        tv_nav_sign.setText(sign_in);
                        tv_nav_sign.setBackground(getResources().getDrawable(R.drawable.shape_sign_bg));
                    }

                    // The avatar is reloaded only when the server URL differs from the cached one.
                    // This comparison has to come before saveMyInfo, which overwrites the cache.
                    if (!TextUtils.isEmpty(info.getAvatar()) && !info.getAvatar().equals(UserPreference.getAvatar())) {
                        ImageLoader.getInstance().loadAvatar(getActivity(), myImgage, info.getAvatar(), false);
                    }
                    UserPreference.saveMyInfo(info);

                    // Falls back to the login user name when the profile has no nickname.
                    tv_name.setText(TextUtils.isEmpty(info.getNickname()) ? UserSession.getUserName() : info.getNickname());
                    showReadTime(info.getReadTime());
                    uploadProfile(info);
                    showCommentAvatars(info.getUserIdIcon());
                } catch (Exception e) {
                    PlayerLog.error("getMyCount", e.getMessage());
                }
            }
        }, UserSession.getUserName());
    }

    /**
     * Draws the user's badge icons. The row is hidden for an empty list, and it is rebuilt only
     * when the count or any small_img URL differs from the list shown last.
     */
    private void showCommentAvatars(List<CommentUserInfo> icons) {
        try {
            if (ll_my_identity == null) {
                return;
            }
            if (icons == null || icons.size() <= 0) {
                ll_my_identity.setVisibility(View.GONE);
                return;
            }
            // A size change alone marks the list as different. With equal sizes, the URLs are
            // compared pairwise in order.
            boolean isDiffer = commentUserIcon == null || commentUserIcon.size() != icons.size();
            if (!isDiffer) {
                for (int i = 0; i < commentUserIcon.size(); i++) {
                    if (!commentUserIcon.get(i).small_img.equals(icons.get(i).small_img)) {
                        isDiffer = true;
                        break;
                    }
                }
            }
            if (!isDiffer) {
                return;
            }
            // Clears the old badges before rebuilding, so a changed list does not add to the icons
            // already there.
            if (ll_my_identity.getChildCount() > 0) {
                ll_my_identity.removeAllViews();
            }

            for (int i = 0; i < icons.size(); ++i) {
                CommentUserInfo user = icons.get(i);
                // Null entries and entries without an image URL are skipped, so the row can hold
                // fewer views than the list has entries.
                if (user != null && StringUtils.isNotEmpty(user.small_img)) {
                    ImageView view = createAvatarView((int) getResources().getDimension(R.dimen.user_img_tag_size),
                            (int) getResources().getDimension(R.dimen.user_img_tag_size),
                            (int) getResources().getDimension(R.dimen.user_space_tag_size));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // The badge named "vip" opens the VIP page with source "me". Any other
                            // badge shows a user card dialog for that entry.
                            if ("vip".equals(user.name)) {
                                PageTitleLogger.vipEnterClick("用户会员标识开通会员");
                                PageRouter.openVip(getActivity(), "me", false);
                            } else {
                                try {
                                    UserCardDialog dialog = new UserCardDialog(getContext());
                                    dialog.setUser(user);
                                    dialog.showDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    ImageLoader.getInstance().loadUrl(getContext(), user.small_img, view);
                    // Each icon is inserted at index 0, so the row shows the list in reverse: [a,
                    // b, c] is displayed as c, b, a.
                    ll_my_identity.addView(view, 0);
                }
            }
            // Remembered only after a successful rebuild, so the next call can skip an identical
            // list.
            commentUserIcon = icons;
            ll_my_identity.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an ImageView sized w by h pixels with the given right margin, ready to be added to a
     * LinearLayout.
     */
    public ImageView createAvatarView(int w, int h, int rightMargin) {
        ImageView view = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.rightMargin = rightMargin;
        view.setLayoutParams(params);
        return view;
    }


    /**
     * Sends the profile fields to AnalysysAgent. Integer.valueOf throws on empty or non-numeric
     * counts, and the catch then drops the whole upload rather than sending a partial one.
     */
    private void uploadProfile(My info) {
        if (info == null) {
            return;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("userid", UserSession.getUserName());
            map.put("nickname", UserPreference.getNickname());
            map.put("follownum", Integer.valueOf(info.getFollowNum()));
            map.put("fansnum", Integer.valueOf(info.getFansNum()));
            map.put("visitnum", Integer.valueOf(info.getViewCount()));
            map.put("ranking", Integer.valueOf(info.getRank()));
            map.put("bloglevel", Integer.valueOf(info.getBlogLevel()));
            map.put("blognum", Integer.valueOf(info.getAll()));
            map.put("forumlevel", Integer.valueOf(info.getBbsLevel()));
            // Forum count is the sum of topics and replies, with empty values read as zero. For
            // example, topics "3" and replies "" give 3 + 0 = 3.
            map.put("forumnum", Integer.valueOf(nullToZero(info.getTopicsCount())) + Integer.valueOf(nullToZero(info.getReplyCount())));
            map.put("blinknum", info.getBlinkCount());
            map.put("medalnum", info.getMedalNum());
            map.put("isExpert", !StringUtils.isEmpty(info.getExpert()));
            // Gender code 1 maps to 男, 2 maps to 女, and any other value maps to 未知.
            String gender = "未知";
            if (info.getGender() == 1) {
                gender = "男";
            } else if (info.getGender() == 2) {
                gender = "女";
            }
            map.put("gender", gender);
            map.put("school", info.getSchool());
            map.put("company", info.getCompany());

            AnalysysAgent.profileSet(getActivity(), map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the name gold for VIP users and uses the theme's user text colour otherwise. It also
     * records the VIP flag on the analytics profile.
     */
    private void loadVipTextColor() {
        MemberApi.checkVip(new MemberApi.MemberCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                // The callback can arrive after the fragment has detached. Without a context the
                // theme lookup cannot run, so the callback stops.
                if (getContext() == null) {
                    return;
                }
                tv_name.setTextColor(aBoolean ? Color.parseColor("#FFC79947") : (AnalyticsRouter.getThemeColor(getContext(), R.attr.myUserTextColor)));
                AnalysysAgent.profileSet(getActivity(), "isVIP", aBoolean);
            }
        });
    }


    /**
     * Without a network, the request is skipped and the dot keeps its current state.
     */
    private void loadMessageCount() {
        if (!CommonUtils.isNetworkAvailable()) return;
        CommentSubmitter.getMessageCount(new CommentSubmitter.CommentSubmitCallback() {
            @Override
            public void onResponse(boolean success, String result, JSONObject extra) {
                // On failure, the result string is shown as a toast and the dot is left unchanged.
                if (!success) {
                    ToastUtils.show(result);
                    return;
                }
                // The dot is hidden first and shown again only when the new total is positive, so
                // a total of zero clears it.
                view_message_point.setVisibility(View.GONE);
                Gson gson = new Gson();
                Type type = new TypeToken<LoginResponseResult<MessageCount>>() {
                }.getType();
                LoginResponseResult<MessageCount> responseResult = NBSGsonInstrumentation.fromJson(gson, result, type);
                MessageCount dataBean = responseResult.getData();
                if (dataBean == null) {
                    return;
                }
                // Cached for the messages row and OnMessageClick, which pass it to the next
                // screen.
                messageCount = dataBean;
                // Sums follow, like, comment and system counts with the chat unread count. For
                // example, 2 + 0 + 1 + 0 + 0 = 3, which shows the dot.
                int messageCount = dataBean.getFollow() + 0 + dataBean.getThumb_up() + dataBean.getComment() + dataBean.getSystem() + UnreadCounter.getUnreadCount();
                if (messageCount > 0) {
                    view_message_point.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Uses the same cached-or-load pattern as the config list in onCreateView, here to pick up the
     * pay column URL.
     */
    private void loadPayColumn() {
        if (ConfigManager.getConfig() == null) {
            ConfigLoader.load(apolloConfigBean -> applyPayColumn(apolloConfigBean));
        } else {
            setPayUrl(ConfigManager.getConfig().getPayColumn());
        }
    }

    private void applyPayColumn(ApolloConfigBean apolloConfigBean) {
        setPayUrl(apolloConfigBean.getPayColumn());
    }

    /**
     * Maps null or empty strings to "0" so later formatting and parsing get a digit string. Other
     * values pass through unchanged.
     */
    private String nullToZero(String merberNumber) {
        return StringUtils.isEmpty(merberNumber) ? "0" : merberNumber;
    }

    /**
     * Shows or hides the add-friend button. GONE also resets the counters to "0", while VISIBLE
     * keeps the text already there.
     */
    private void setStatsViewVisibility(int visible) {
        img_NAV_add.setVisibility(visible);
        tv_follow_num.setText(visible == View.GONE ? "0" : tv_follow_num.getText().toString());
        tv_fans_num.setText(visible == View.GONE ? "0" : tv_fans_num.getText().toString());
        tv_visitor_num.setText(visible == View.GONE ? "0" : tv_visitor_num.getText().toString());
        tv_ranking_num.setText(visible == View.GONE ? "0" : tv_ranking_num.getText().toString());
    }

    /**
     * Opens the login page when logged out. Otherwise it dispatches the event code to handleEvent,
     * and any exception is logged rather than thrown.
     */
    @Override
    public void needToLoginOrNot(int source) {
        try {
            if (!UserSession.isLogin()) {
                LoginNavigator.openLoginPage(getActivity());
            } else {
                handleEvent(source);
            }
        } catch (Exception e) {
            PlayerLog.error("needToLoginOrNot", e.getMessage());
        }
    }

    private void placeholder() {
    }

    /**
     * Maps event codes to screens: 1000 blog, 1001 forum, 1002 collections, 1003 history, 1004
     * follows, 1005 fans, 1008 messages, 1009 blink list, 1010 medals. Other codes do nothing.
     */
    @Override
    public void handleEvent(int type) {
        try {
            switch (type) {

                // 我的收藏
                case 1002: {
                    try {
                        AnalyticsRouter.uploadEvent(getActivity(), "mine_collection");
                        Intent intent = new Intent(getActivity(), MyCollectFolderActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlayerLog.error("OnMyCollectClick", e.getMessage());
                    }
                }
                break;

                // 浏览历史
                case 1003: {
                    try {
                        AnalyticsRouter.uploadEvent(getActivity(), "mine_footprint");
                        Intent intent = new Intent(getActivity(), MyHistoryActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlayerLog.error("OnMyHistoryClick", e.getMessage());
                    }
                }
                break;
                // 我的博客
                case 1000: {
                    try {
                        AnalyticsRouter.uploadEvent(getActivity(), "mine_blog");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("username", UserSession.getUserName());
                        mBundle.putString("nickname", UserPreference.getNickname());
                        mBundle.putBoolean("is_myself", true);
                        Intent intent = new Intent(getActivity(), MyBlogActivity.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlayerLog.error("HisBlogOnClick", e.getMessage());
                    }
                }
                break;

                // 我的论坛
                case 1001: {
                    try {
                        AnalyticsRouter.uploadEvent(getActivity(), "mine_bbs");
                        Bundle mBundle = new Bundle();
                        mBundle.putString("username", UserSession.getUserName());
                        mBundle.putString("nickname", UserPreference.getNickname());

                        Intent intent = new Intent(getActivity(), MyBbsActivity.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlayerLog.error("OnMyBBSClick", e.getMessage());
                    }
                }
                break;

                // 我的关注
                case 1004: {
                    AnalyticsRouter.uploadEvent(getActivity(), "mine_follow");
                    // Index 0 opens the relationship screen on the follows tab. Case 1005 below
                    // passes 1 for the fans tab.
                    openRelationship(0);
                }
                break;

                // 我的粉丝
                case 1005: {
                    AnalyticsRouter.uploadEvent(getActivity(), "mine_fans");
                    openRelationship(1);
                }
                break;

                // 我的消息
                case 1008: {
                    Bundle mBundle = new Bundle();
                    // The counts are attached only once loadMessageCount has succeeded at least
                    // once.
                    if (messageCount != null)
                        mBundle.putSerializable("MSG_COUNT", messageCount);
                    Intent intent = new Intent(getActivity(), MyMessagesActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
                break;
                // 我的动态
                case 1009: {
                    AnalyticsRouter.uploadEvent(getActivity(), "mine_blink");
                    Intent intent = new Intent(getActivity(), BlinListActivity.class);
                    startActivity(intent);
                }
                break;
                // 我的勋章
                case 1010: {
                    Intent intent = new Intent(getContext(), MedalActivity.class);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            PlayerLog.error("handleEvent", e.getMessage());
        }
    }

    /**
     * Same outcome as needToLoginOrNot. When logged out it delegates there, which opens the login
     * page.
     */
    @Override
    public void handleEventLoginOrNot(int source) {
        try {
            if (!UserSession.isLogin()) {
                needToLoginOrNot(source);
            } else {
                handleEvent(source);
            }
        } catch (Exception e) {
            PlayerLog.error("handleEventLoginOrNot", e.getMessage());
        }
    }

    /**
     * The follow and fans counters route through the login gate with codes 1004 and 1005.
     */
    @OnClick(2131297201)
    public void OnFollowClick(View v) {
        handleEventLoginOrNot(1004);
    }

    @OnClick(2131297197)
    public void OnFansClick(View v) {
        handleEventLoginOrNot(1005);
    }

    /**
     * Opens the messages route through AppRouter and passes the cached counts, which may still be
     * null, under "mCountData".
     */
    @OnClick(2131296853)
    public void OnMessageClick(View v) {

        uploadClick("app.torrilor.net/message", "4");
        PageTitleLogger.trackMessageClick();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mCountData", messageCount);
        AppRouter.route(getActivity(), "csdnapp://app.torrilor.net/message", map);
    }

    @OnClick(2131296855)
    public void OnSetClick(View v) {
        uploadClick("app.torrilor.net/me/setting", "3");
        PageTitleLogger.trackSettingClick();
        AnalyticsRouter.uploadEvent(getActivity(), "mine_settings");
        Intent intent = new Intent(getActivity(), SetActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the explanation popup anchored to the tapped view.
     */
    @OnClick(2131296996)
    public void view_read_count_question(View v) {
        QuestionPopup popupRead = new QuestionPopup(getActivity());
        popupRead.showPop(v);
    }

    /**
     * 开通会员
     */
    @OnClick(2131297773)
    @NeedLogin
    public void openVip(View v) {
        // Each @NeedLogin handler builds a join point from its static descriptor and hands it to a
        // static wrapper. The wrapper runs the action only when UserSession reports a login, and
        // opens the login page otherwise.
        JoinPoint joinPoint = JoinPointFactory.makeJP(openVipJoinPoint, this, this, v);
        needLoginOpenVip(this, v, joinPoint, JoinPointSignature.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(2131298391)
    @NeedLogin
    public void llSignIn(View v) { //跳转到签到页面
        JoinPoint joinPoint = JoinPointFactory.makeJP(signInJoinPoint, this, this, v);
        needLoginSignIn(this, v, joinPoint, JoinPointSignature.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(2131297273)
    @NeedLogin
    public void ll_ranking(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(rankingJoinPoint, this, this, v);
        needLoginRanking(this, v, joinPoint, JoinPointSignature.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(2131297220)
    @NeedLogin
    public void login(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(loginJoinPoint, this, this, view);
        needLoginLogin(this, view, joinPoint, JoinPointSignature.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * A null bean keeps the previous URL instead of clearing it.
     */
    private void setPayUrl(ApolloConfigBean.PayColumnBean bean) {
        if (bean != null) {
            payColumnUrl = bean.getUrl();
        }
    }

    /**
     * Thin wrapper over PageEventTracker.uploadClick, taking a route id and a position code.
     */
    private void uploadClick(String id, String Br) {
        PageEventTracker.uploadClick(id, Br);
    }

    /**
     * Opens the relationship screen for the current user on the tab given by source. Failures are
     * logged rather than thrown.
     */
    private void openRelationship(int source) {
        try {
            Bundle mBundle = new Bundle();
            mBundle.putInt("index", source);
            mBundle.putString("username", UserSession.getUserName());
            Intent intent = new Intent(getActivity(), MyRelationshipActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        } catch (Exception e) {
            PlayerLog.error("OnMyHistoryClick", e.getMessage());
        }
    }

    private void gotoLogin() {
        LoginNavigator.openLoginPage(getActivity());
    }

    /**
     * Opens the user's own profile page with name, nickname and avatar, plus from_my set to 1. It
     * opens the login page instead when logged out.
     */
    @OnClick(2131297765)
    public void OnLoginPersonalImage2Click(View v) {
        uploadClick("app.torrilor.net/other", "6");
        if (!UserSession.isLogin()) {
            gotoLogin();
        } else {
            Bundle mb = new Bundle();
            mb.putString("username", UserSession.getUserName());
            mb.putString("nickname", UserPreference.getNickname());
            mb.putString("avatar", UserPreference.getAvatar());
            mb.putInt("from_my", 1);
            Intent intent = new Intent(getActivity(), NewProfileActivity.class);
            intent.putExtras(mb);
            startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        // The receiver may already be gone, because checkLoginStatusAndUpdateUI unregisters it and
        // sets the field to null. The try covers an unregister that still fails.
        if (loginReceiver != null) {
            try {
                getActivity().unregisterReceiver(loginReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Drops the cached layout, so the next onCreateView inflates, injects and adjusts the nav
     * height again.
     */
    public void clearRootView() {
        if (rootView != null) {
            rootView = null;
        }
    }

    // 登录成功后刷新登录状态
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context pContext, Intent pIntent) {
            if (null != pIntent)
                checkLoginStatusAndUpdateUI();
        }
    };

    /**
     * Requests the feedback unread count. Both callbacks leave the views untouched.
     */
    private void loadFeedbackUnread() {
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(int i) {

            }
        });
    }

    /**
     * Builds the reading summary. When the data is missing or not flagged to show, the row is
     * hidden and nothing else runs.
     */
    private void showReadTime(My.ReadTime data) {
        boolean visible = data != null && data.isShow;
        ll_read_time.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) return;
        long readDays = 0, readHours = 0, readMinutes = 0;
        // An unparsable day count is logged and stays 0.
        if (!TextUtils.isEmpty(data.readDay)) {
            try {
                readDays = Long.parseLong(data.readDay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long readSeconds = 0;
        try {
            readSeconds = Long.parseLong(data.readSecond);
            readMinutes = readSeconds / 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Under one minute of reading is rounded up to 1 minute. For example, readSecond "30"
        // gives 0 minutes and becomes 1.
        if (readMinutes == 0) readMinutes++;
        // Splits minutes into hours and minutes. For example, readSecond "7500" gives 125 minutes,
        // which is 2 hours and 5 minutes.
        if (readMinutes >= 60) {
            readHours = readMinutes / 60;
        }
        readMinutes = readMinutes % 60;
        StringBuilder sb = new StringBuilder()
                .append("阅读")
                .append(readDays)
                .append("天");
        // The total-time part is appended only when there is at least one hour. Otherwise the text
        // is just the day count, such as 阅读3天.
        if (readHours > 0) {
            sb.append(" / ");
            if (readHours == 0) {
                sb.append("阅读总时长")
                        .append(readMinutes)
                        .append("分");
            } else {
                sb.append("阅读总时长")
                        .append(readHours)
                        .append("时")
                        .append(readMinutes)
                        .append("分");
            }
        }
        tv_read_time.setText(sb.toString());
    }

    //请求勋章数据
    public void loadMedal() {
        CommentSubmitter.getMedal(new CommentSubmitter.CommentSubmitCallback() {
            @Override
            public void onResponse(boolean success, String result, JSONObject extra) {
                if (success) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ResponseResult<MedalBean>>() {
                    }.getType();
                    ResponseResult<MedalBean> medalBeanResponseResult = NBSGsonInstrumentation.fromJson(gson, result, type);
                    if (medalBeanResponseResult != null && medalBeanResponseResult.getData() != null) {
                        MedalBean medalBean = medalBeanResponseResult.getData();
                        if (StringUtils.isNotEmpty(medalBean.getImage()) && StringUtils.isNotEmpty(medalBean.getName())) {
                            // Name and image are set only when the dialog is first created. Later
                            // responses reuse that dialog as it is.
                            if (medalDialog == null) {
                                medalDialog = new MedalDialog(getContext());
                                medalDialog.setName(medalBean.getName());
                                medalDialog.setImage(medalBean.getImage());
                            }
                            if (!medalDialog.isShowing()) {
                                medalDialog.showDialog();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Sticky and delivered on the main thread, so registering in onCreateView replays the last
     * login or logout and refreshes the header straight away.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeFloat(LogInOutEvent event) {
        refreshAll();
        loadMedal();
        loadPayColumn();
    }


    /**
     * Login gate for openVip. Any throwable from the action is printed and not rethrown. When
     * logged out, the login page is opened with the application instance as context.
     */
    private static final void needLoginOpenVip(MyFragment myFragment, View view, JoinPoint joinPoint, JoinPointSignature signature, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                openVipAction(myFragment, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                LoginNavigator.openLoginPage(CSDNApp.instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login gate for llSignIn. It follows the same check-then-run-or-login pattern as
     * needLoginOpenVip.
     */
    private static final void needLoginSignIn(MyFragment myFragment, View view, JoinPoint joinPoint, JoinPointSignature signature, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                signInAction(myFragment, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                LoginNavigator.openLoginPage(CSDNApp.instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login gate for login, with the same pattern. When logged in, the action below does nothing.
     */
    private static final void needLoginLogin(MyFragment myFragment, View view, JoinPoint joinPoint, JoinPointSignature signature, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                loginAction(myFragment, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                LoginNavigator.openLoginPage(CSDNApp.instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login gate for ll_ranking, with the same pattern.
     */
    private static final void needLoginRanking(MyFragment myFragment, View view, JoinPoint joinPoint, JoinPointSignature signature, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                rankingAction(myFragment, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                LoginNavigator.openLoginPage(CSDNApp.instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login gate for img_nav_add, with the same pattern.
     */
    private static final void needLoginNavAdd(MyFragment myFragment, View view, JoinPoint joinPoint, JoinPointSignature signature, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                addFocusAction(myFragment, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                LoginNavigator.openLoginPage(CSDNApp.instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final void loginAction(MyFragment myFragment, View view, JoinPoint joinPoint) {
    }

    /**
     * Opens the ranking page with the fragment's context.
     */
    private static final void rankingAction(MyFragment myFragment, View view, JoinPoint joinPoint) {
        PageRouter.openRanking(myFragment.getContext());
    }

    /**
     * Records the check-in click, then routes to the check-in page through AppRouter.
     */
    private static final void signInAction(MyFragment myFragment, View view, JoinPoint joinPoint) {
        myFragment.uploadClick("app.torrilor.net/checkin", "2");
        PageTitleLogger.trackCheckInClick();
        AppRouter.route(myFragment.getActivity(), "csdnapp://app.torrilor.net/checkin", null);
    }

    /**
     * Records the add-friend click under three trackers, then opens AddFocusActivity.
     */
    private static final void addFocusAction(MyFragment myFragment, View view, JoinPoint joinPoint) {
        PageTitleLogger.trackAddFriendClick();
        myFragment.uploadClick("app.torrilor.net/me/recommenduser", "1");
        AnalyticsRouter.uploadEvent(myFragment.getContext(), "mine_followAndFans_add_friends");
        Intent mInt = new Intent(myFragment.getContext(), AddFocusActivity.class);
        myFragment.startActivity(mInt);
    }

    /**
     * Records the VIP entry click from the middle card, then opens the VIP page with source
     * "mine_banner01".
     */
    private static final void openVipAction(MyFragment myFragment, View view, JoinPoint joinPoint) {
        PageTitleLogger.vipEnterClick("我的页面中部卡片");
        PageRouter.openVip(myFragment.getActivity(), "mine_banner01", false);
    }

    /**
     * Packs the cached profile into a MyTrans and opens the share-image screen. It does nothing
     * until loadMyProfile has filled my.
     */
    private static final void shareMyselfAction(MyFragment myFragment, View view, JoinPoint joinPoint) {
        if (myFragment.my == null) return;
        myFragment.uploadClick("app.torrilor.net/me/qrcode", "5");
        PageTitleLogger.trackQrCodeClick();
        MyTrans myTrans = new MyTrans();
        myTrans.setAvatar(myFragment.my.getAvatar());
        myTrans.setBlinkCount(myFragment.my.getBlinkCount());
        myTrans.setFansNum(myFragment.my.getFansNum());
        // Uses the same nickname fallback as the header: the login user name when the profile has
        // none.
        myTrans.setNickname(TextUtils.isEmpty(myFragment.my.getNickname()) ? UserSession.getUserName() : myFragment.my.getNickname());
        myTrans.setOriginalCount(myFragment.my.getOriginalCount());
        myTrans.setSelfdesc(myFragment.my.getSelfdesc());
        myTrans.setViewCount(myFragment.my.getViewCount());
        myTrans.setExpert(myFragment.my.getExpert());
        myTrans.setDays(myFragment.my.getDays());
        myTrans.setYears(myFragment.my.getYears());
        Intent shareIntent = new Intent(myFragment.getActivity(), UserImageShareActivity.class);
        shareIntent.putExtra("user_data", myTrans);
        shareIntent.putExtra("username", UserSession.getUserName());
        myFragment.startActivity(shareIntent);
    }

    @OnClick(2131296854)
    @NeedLogin
    public void shareMyself(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(shareMyselfJoinPoint, this, this, v);
        needLoginShareMyself(this, v, joinPoint, JoinPointSignature.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(2131296852)
    @NeedLogin
    public void img_nav_add(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(navAddJoinPoint, this, this, v);
        needLoginNavAdd(this, v, joinPoint, JoinPointSignature.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Login gate for shareMyself, with the same pattern as the other wrappers.
     */
    private static final void needLoginShareMyself(MyFragment myFragment, View view, JoinPoint joinPoint, JoinPointSignature signature, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        if (UserSession.isLogin()) {
            try {
                shareMyselfAction(myFragment, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                LoginNavigator.openLoginPage(CSDNApp.instance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    /**
     * Names the layout that onCreateView inflates directly.
     */
    @Override
    public int getLayoutId() {
        return R.layout.my_fragment_layout;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "net.torrilor.csdnplus.fragment.main.MyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "net.torrilor.csdnplus.fragment.main.MyFragment");
    }


    static {
        initJoinPoints();
    }

    /**
     * Builds one method-execution descriptor per gated handler. Each records the handler's public
     * modifier, name, declaring class, its single View parameter and its void return type.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("MyFragment.java", MyFragment.class);
        shareMyselfJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shareMyself",
                "net.torrilor.csdnplus.fragment.main.MyFragment", "android.view.View", "view",
                "", "void"), 895);
        openVipJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openVip",
                "net.torrilor.csdnplus.fragment.main.MyFragment", "android.view.View", "view",
                "", "void"), 920);
        signInJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "llSignIn",
                "net.torrilor.csdnplus.fragment.main.MyFragment", "android.view.View", "view",
                "", "void"), 927);
        loginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "login",
                "net.torrilor.csdnplus.fragment.main.MyFragment", "android.view.View", "view",
                "", "void"), 966);
        rankingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "ll_ranking",
                "net.torrilor.csdnplus.fragment.main.MyFragment", "android.view.View", "view",
                "", "void"), 971);
        navAddJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "img_nav_add",
                "net.torrilor.csdnplus.fragment.main.MyFragment", "android.view.View", "view",
                "", "void"), 987);
    }
}
