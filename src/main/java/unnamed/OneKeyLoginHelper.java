/*
 * Drives a phone-number one-tap login page shown through OneKeyLoginManager, plus fallbacks to
 * third-party authorization and to LoginActivity. onPageData starts a session: it resets tracking,
 * stores the caller's extras and builds the page's UI config, including a custom row of other
 * login choices. The overridden result and error callbacks either send the returned token to the
 * server in requestOneClickLogin or fall back to LoginActivity. privacyAgreed is shared by every
 * path. It is set by request code 2 results or by agreeing in the privacy dialog, and it gates
 * each third-party button, which runs authorizeThirdParty, a one-second delay,
 * LoginNavigator.authorize and then startLogin.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.LoginActivity;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.DeviceLoginInfoBean;
import net.torrilor.csdnplus.bean.LoginModel;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.gw.OneClickLoginRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.PrivacyConfirmDialog;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.tools.network.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BasePageTracker for reset, getExtra and clearPageStats and for the pageTrace,
 * parentTrace and extras fields, which hold the analytics state of one login page session.
 */
public class OneKeyLoginHelper extends BasePageTracker {
    public static final String LOG_TAG = "OneKeyLogin===";
    /**
     * REQUEST_* values are passed to showPrivacyDialog to pick what resumes after agreement;
     * REQUEST_ONE_KEY and REQUEST_WEIXIN are also the "type" extra given to LoginActivity.
     */
    public static final int REQUEST_ONE_KEY = 1001;
    public static final int REQUEST_WEIXIN = 1002;

    /**
     * In this class these three codes are used only as privacy-dialog resume keys.
     */
    public static final int REQUEST_QQ = 1003;
    public static final int REQUEST_HONOR = 1004;
    public static final int REQUEST_BYTEDANCE = 1005;

    //是否同意隐私协议，同意了才去走其他登录
    public boolean privacyAgreed = false;
    //ab测试组
    public String uiAbTest = "control";
    /**
     * 认证登录弹窗
     */
    public LoginModelDialog loginModelDialog;

    /**
     * Code 2 mirrors the privacy checkbox: resultCode 1 sets privacyAgreed, any other value clears
     * it. Code 3 with resultCode 1 only records the login method; any other result opens the
     * privacy dialog with REQUEST_ONE_KEY, so agreeing re-clicks the SDK login button.
     */
    @Override
    public void onRequestResult(int requestCode, int resultCode, String data) {
        if (requestCode == 2) {
            //存储隐私协议同意状态
            privacyAgreed = resultCode == 1;
        } else if (requestCode == 3) {
            //单独取一键登录的结果
            if (resultCode == 1) {
                //一键登录点击成功，记录手动登录方式
                AnalysisTrackingUtils.trackLoginMethod("一键登录");
            } else {
                //如果没有同意协议走本机认证登录，则去弹出对话框
                showPrivacyDialog(REQUEST_ONE_KEY);
            }
        }
    }

    @Override
    public void onLoginError(Activity activity, int requestCode, String data) {
        // Code 1000 carries JSON holding the token; code 1011 only tracks a cancel and clears
        // stats without opening a page; every other code falls back to LoginActivity with the raw
        // data as the tracked reason.
        if (requestCode == 1000) {
            //一键登录
            String token = null;
            try {
                JSONObject dataStr = new JSONObject(data);
                // If data is not valid JSON or has no "token" key, getString or the constructor
                // throws JSONException, which is caught, and token stays null.
                token = dataStr.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // isEmpty covers both the null left by a parse failure and an empty token value;
            // either way the user lands on LoginActivity.
            if (!TextUtils.isEmpty(token)) {
                requestOneClickLogin(activity, token);

            } else {
                fallbackToLoginPage(activity, "token解析失败");
            }
        } else if (requestCode == 1011) {
            AnalysisTrackingUtils.trackLoginCancel("一键登录弹窗", (String) getExtra("autoLoginRefer"));
            clearPageStats();
        } else {
            fallbackToLoginPage(activity, data);
        }
    }

    @Override
    public void onPageData(Activity activity, Map<String, Object> data) {
        // The trace and extras fields are assigned after reset(), and parentTrace is captured
        // before the new PageTrace exists, so it points at the page the user came from.
        reset();
        parentTrace = AnalysisConstants.getCurrent();
        pageTrace = new PageTrace("onekey.login");
        extras = data;

        String ab = (String) getExtra("login_one_key_ui_ab");
        // A missing key gives "control". initUiConfig later tests contains("control"), so a value
        // like "control_b" also gets the control layout.
        uiAbTest = ab == null ? "control" : ab;

        // Runs last so the layout it builds sees this session's uiAbTest and extras.
        initUiConfig(activity);
    }

    @Override
    public void onLoginResult(Activity activity, int requestCode, String data) {
        // Code 1000 records exposure of the one-tap page, with an empty referrer path when no
        // parent trace was captured; any other code falls back to LoginActivity.
        if (requestCode == 1000) {
            PageTrace referTrace = parentTrace;
            String refPageName = referTrace != null ? referTrace.path : "";
            AnalysisTrackingUtils.trackLoginPageExposure(refPageName, "一键登录弹窗", (String) getExtra("autoLoginRefer"), pageTrace, parentTrace);
        } else {
            fallbackToLoginPage(activity, data);
        }
    }


    /**
     * 用户通过本机号码一键登录
     *
     * @param activity
     * @param token
     */
    public final void requestOneClickLogin(Activity activity, String token) {
        // Trades the SDK token plus the login_source extra, which may be null, for a server login.
        // The call is asynchronous, so navigation happens later in the callback.
        Logger5.log(LOG_TAG, "onTokenSuccess：" + token);

        String extra = (String) getExtra("login_source");
        ApiClient.getService().oneClickLogin(new OneClickLoginRequest(token, extra)).enqueue(new ApiCallback<LoginResponseResult<OneClickLoginRequest>>() {
            @Override
            public void onFailure(ApiCall<LoginResponseResult<OneClickLoginRequest>> call, Throwable t) {
                // Transport failure is tracked and toasted, but page stats are left as they are,
                // unlike the success and "1042" branches.
                trackOneKeyLogin("登录接口失败");
                ToastUtils.showMessage("登录接口失败");
            }

            @Override
            public void onResponse(ApiCall<LoginResponseResult<OneClickLoginRequest>> call, ApiResponse<LoginResponseResult<OneClickLoginRequest>> response) {
                // Response code "1042" is checked before status. It clears stats and shows the
                // account_has_been_banned string in a dialog whose two handlers do nothing.
                if (response.body() != null && "1042".equals(response.body().getCode())) {
                    clearPageStats();
                    CommonDialogs.showCommonDialog(activity, -1, null, "", activity.getString(R.string.account_has_been_banned), "确定", "", () -> {
                    }, () -> {
                    });
                } else if (response.body() != null && response.body().isStatus() && response.body().getData() != null) {

                    // Only the server token and the fixed login type "-100" are copied into the
                    // module; no other fields of the response data are used here, apart from
                    // sessionId on the custom-username path.
                    LoginRequestModule requestModule = new LoginRequestModule();
                    requestModule.setToken(response.body().getData().token);
                    requestModule.setLoginType("-100");

                    //是否跳转自定义用户名
                    if (response.body().getData().isJumpCustomUserName) {
                        //跳转自定义用户名
                        requestModule.setSessionId(response.body().getData().sessionId);
                        // Raw Map because the route takes mixed values: the request module and the
                        // integer 1000 under "from".
                        Map params = new HashMap<>();
                        params.put("login_request", requestModule);
                        params.put("from", 1000);
                        // Navigation uses CSDNApp.csdnApp.topActivity at callback time rather than
                        // the activity passed in, since the top activity may have changed while
                        // the request ran.
                        DeepLinkRouter.route(CSDNApp.csdnApp.topActivity, "csdnapp://app.torrilor.net/set/userId", params);
                    } else {
                        //是否注册
                        boolean isJumpToCompleteInfo = response.body().getData().isRegist;

                        //授权登录的场景
                        requestModule.setAutoLoginRefer((String) getExtra("autoLoginRefer"));
                        //服务器返回token和登录类型，直接进行登录
                        LoginNavigator.loginWithToken(CSDNApp.csdnApp.topActivity, requestModule, isJumpToCompleteInfo);
                    }
                    // Runs after either navigation branch, so stats are cleared once a successful
                    // login has been handed off.
                    clearPageStats();
                } else {
                    // Falls back to "登录接口失败" when the body is null or its message is empty; the
                    // same text is both tracked and toasted.
                    String msg = response.body() != null && StringUtils2.isNotEmpty(response.body().getMessage()) ? response.body().getMessage() : "登录接口失败";
                    trackOneKeyLogin(msg);
                    ToastUtils.showMessage(msg);
                }
            }
        });
    }

    /**
     * 异常都让用户走其他登录方式
     * 1、点击取消
     * 2、其他登录方式
     */
    public final void fallbackToLoginPage(Activity activity, String data) {
        // Order is track, open the page, then clear stats. Any exception is caught and printed so
        // the callbacks above never throw, and if openLoginPage throws, clearPageStats is skipped.
        try {
            trackOneKeyLogin(data);
            openLoginPage(activity);

            clearPageStats();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示认证登录弹窗（包括微信、抖音等各种Login）
     */
    public final void showLoginDialog() {
        // A new dialog is built on the current top activity each time and replaces the field.
        // Honor devices list MODEL_HONOR before MODEL_OTHER; others get only MODEL_OTHER.
        loginModelDialog = new LoginModelDialog(CSDNApp.csdnApp.topActivity);
        if (!CsdnUtils.isHonorDevice()) {
            loginModelDialog.setLoginModels(LoginModelDialog.MODEL_OTHER);
        } else {
            loginModelDialog.setLoginModels(LoginModelDialog.MODEL_HONOR, LoginModelDialog.MODEL_OTHER);
        }
        loginModelDialog.setOnLoginModelClickListener(loginModel -> {
            handleLoginModel(loginModel);
        });
        loginModelDialog.show();
    }

    /**
     * 处理点选类型
     *
     * @param loginModel
     */
    private void handleLoginModel(LoginModel loginModel) {
        // Type 0 starts Honor authorization, but only after privacy agreement. Type 1 opens
        // LoginActivity with REQUEST_WEIXIN and no privacy check. Any other type does nothing.
        int type = loginModel.type;
        //是否已勾选同意，如果未勾选在去点击就先弹弹窗
        if (type == 0) {
            if (!privacyAgreed) {
                // Passing REQUEST_HONOR makes the dialog's agree branch resume Honor authorization
                // without a second tap.
                showPrivacyDialog(REQUEST_HONOR);
                return;
            }
            //荣耀登录只需要跳转主动拉起认证登录
            try {
                authorizeThirdParty(SHARE_MEDIA.HONOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            //直接跳转到登录页面
            startLoginActivity(CSDNApp.csdnApp.topActivity, REQUEST_WEIXIN);
        }
    }


    /**
     * 展示是否同意隐私协议弹窗(如果没有同意先显示弹窗，同意后再继续登录)
     */
    public final void showPrivacyDialog(int requestType) {

        // Disagree only dismisses, leaving privacyAgreed unchanged. Agree sets the flag, ticks the
        // SDK page's checkbox to match, and resumes the action named by requestType; an unknown
        // requestType just sets the flag.
        PrivacyConfirmDialog dialog = new PrivacyConfirmDialog(CSDNApp.csdnApp.topActivity);
        dialog.setOnAgreeClickListener(new PrivacyConfirmDialog.ConfirmCallback() {
            @Override
            public void onDisagree() {
                dialog.dismiss();
            }

            @Override
            public void onAgree() {
                dialog.dismiss();
                //设置选中状态
                OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                privacyAgreed = true;
                if (requestType == REQUEST_ONE_KEY) {
                    //该步仅为拉起二次弹窗
                    OneKeyLoginManager.getInstance().performLoginClick();
                } else if (requestType == REQUEST_WEIXIN) {
                    //微信登录只需要跳转主动拉起认证登录
                    authorizeThirdParty(SHARE_MEDIA.WEIXIN);
                } else if (requestType == REQUEST_QQ) {
                    //QQ登录只需要跳转主动拉起认证登录
                    authorizeThirdParty(SHARE_MEDIA.QQ);
                } else if (requestType == REQUEST_BYTEDANCE) {
                    //抖音登录只需要跳转主动拉起认证登录
                    authorizeThirdParty(SHARE_MEDIA.BYTEDANCE);
                } else if (requestType == REQUEST_HONOR) {
                    //荣耀登录只需要跳转主动拉起认证登录
                    authorizeThirdParty(SHARE_MEDIA.HONOR);
                }

            }
        });

        dialog.show();
    }


    /**
     * 打开登录页面
     */
    public final void openLoginPage(Context context) {
        // A last login type of "account" gives REQUEST_WEIXIN; anything else, including null or
        // empty, gives REQUEST_ONE_KEY.
        String loginType = LoginUtils.getLastLoginType();
        startLoginActivity(context, !TextUtils.isEmpty(loginType) && "account".equals(loginType) ? REQUEST_WEIXIN : REQUEST_ONE_KEY);
    }

    /**
     * 进入登录页面
     *
     * @param context
     * @param type
     */
    public final void startLoginActivity(Context context, int type) {

        // "type" is always set. autoLoginRefer and isTvBack are added only when the refer extra is
        // non-empty, and isTvBack is true only when autoLoginIsFirst is present and true.
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        String dialogAutoLoginRefer = (String) getExtra("autoLoginRefer");
        Object autoLoginIsFirst = getExtra("autoLoginIsFirst");
        if (StringUtils2.isNotEmpty(dialogAutoLoginRefer)) {
            extras.putString("autoLoginRefer", dialogAutoLoginRefer);
            intent.putExtra("isTvBack", autoLoginIsFirst != null && ((boolean) autoLoginIsFirst));
        }

        // putExtras merges the bundle into the intent's extras, so "type", "autoLoginRefer" and
        // "isTvBack" all arrive in the same extras.
        intent.putExtras(extras);
        // Needed because callers pass non-Activity contexts, such as a view's context, and Android
        // requires this flag to start an activity from outside an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * （主动拉起认证登录）
     *
     * @param media
     */
    public final void authorizeThirdParty(final SHARE_MEDIA media) {
        // 第三方认证添加友盟自定义事件埋点
        if (media == SHARE_MEDIA.QQ) {
            // Each supported media records its own login-method label before authorization; any
            // other media records nothing.
            AnalysisTrackingUtils.trackLoginMethod("QQ");
        } else if (media == SHARE_MEDIA.WEIXIN) {
            AnalysisTrackingUtils.trackLoginMethod("微信");
        } else if (media == SHARE_MEDIA.HONOR) {
            AnalysisTrackingUtils.trackLoginMethod("荣耀");
        } else if (media == SHARE_MEDIA.BYTEDANCE) {
            AnalysisTrackingUtils.trackLoginMethod("抖音");
        }

        // 设置加载框
        KeyboardUtils.showLoading(CSDNApp.csdnApp.topActivity, "正在授权..");
        // The no-arg Handler binds to the calling thread's Looper. Every caller here is a click or
        // dialog callback, so the delayed runnable runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loading spinner is dismissed after the one-second delay, before
                // authorization starts, so it only shows during that delay.
                KeyboardUtils.dismissLoading();

                // On success the returned module goes to startLogin, with whatever activity is on
                // top at that moment.
                LoginNavigator.authorize(CSDNApp.csdnApp.topActivity, media, new LoginListener() {
                    @Override
                    public void onSuccess(LoginRequestModule loginRequestModule) {
                        startLogin(CSDNApp.csdnApp.topActivity, loginRequestModule);
                    }

                    @Override
                    public void onError() {
                        KeyboardUtils.dismissLoading();
                    }
                });
            }
        }, 1000);

        // Runs right away, before the delayed authorization, so stats are cleared even if
        // authorization later fails.
        clearPageStats();
    }

    /**
     * 第三方登录
     */
    public final void startLogin(Activity activity, LoginRequestModule loginRequestModule) {
        // 判断网络是否连接
        if (!NetworkUtil.isConnected()) {
            // Offline means toast and return; the third-party result is dropped and LoginNavigator
            // is never called.
            ToastUtils.show(activity.getString(R.string.not_net_toast));
            return;
        }

        // A fresh module gets only the non-empty access token, login type, open site and code, so
        // empty values stay unset. Source and autoLoginRefer are then taken from this session's
        // extras.
        LoginRequestModule requestModule = new LoginRequestModule();
        if (StringUtils2.isNotEmpty(loginRequestModule.getAccesstoken()))
            requestModule.setAccesstoken(loginRequestModule.getAccesstoken());
        if (StringUtils2.isNotEmpty(loginRequestModule.getLoginType()))
            requestModule.setLoginType(loginRequestModule.getLoginType());
        if (StringUtils2.isNotEmpty(loginRequestModule.getOpenSite()))
            requestModule.setOpenSite(loginRequestModule.getOpenSite());
        if (StringUtils2.isNotEmpty(loginRequestModule.getCode()))
            requestModule.setCode(loginRequestModule.getCode());

        requestModule.setSource((String) getExtra("login_source"));
        requestModule.setAutoLoginRefer((String) getExtra("autoLoginRefer"));


        LoginNavigator.loginByThirdParty(activity, requestModule);

    }

    /**
     * 跟踪事件统计
     */
    public final void trackOneKeyLogin(String msg) {
        // Every failure event carries the session's autoLoginRefer, which may be null.
        AnalysisTrackingUtils.trackOneKeyLoginFailure(msg, (String) getExtra("autoLoginRefer"));
    }

    /**
     * Called from onPageData after uiAbTest is set. It builds the custom row of login choices and
     * the page theme, then registers both with OneKeyLoginManager.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initUiConfig(Activity activity) {

        //默认屏幕宽度
        int screenWidth = DensityUtils4.pxToDp(ScreenUtils2.getScreenWidth());

        // 导航栏返回按钮
        Drawable navReturnImg = activity.getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.ic_home_close_n_w :R.drawable.ic_home_close_n_b);
        // 背景图片
        Drawable authBgImg = activity.getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.shanyan_bg_expo : R.drawable.shanyan_bg_expo_night);
        // 登录按钮
        Drawable logBtnImg = activity.getResources().getDrawable(R.drawable.one_click_day_login_button_expo);
        // app logo
        Drawable logoImg = activity.getResources().getDrawable(R.drawable.ic_onekey_login_logo);
        // 第三方背景
        Drawable logoThird = activity.getResources().getDrawable(CSDNApp.isDayMode ? R.drawable.ic_onekey_login_third_background : R.drawable.ic_onekey_login_third_background_night);
        // 勾选背景
        Drawable uncheckBackground = activity.getResources().getDrawable(R.drawable.ic_onekey_login_circle);
        // 勾选背景
        Drawable checkBackground = activity.getResources().getDrawable(R.drawable.ic_onekey_login_circle_sel);

        //认证页面登录方式列表
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.shanyan_third_login_expo, null);
        // The custom view fills its parent with zero margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        relativeLayout.setLayoutParams(layoutParams);
        TextView tvTitle = relativeLayout.findViewById(R.id.tv_third_title);

        //微信登录
        ImageView ivWeixin = relativeLayout.findViewById(R.id.iv_weixin);
        //QQ登录
        ImageView ivQQ = relativeLayout.findViewById(R.id.iv_qq);

        //新设备登录提醒
        LinearLayout llNewLogin = relativeLayout.findViewById(R.id.ll_onekey_login_new);
        // The new-device banner shows only when device info exists, isNewDevice is true, and both
        // the description and icon URL are non-empty; otherwise it is GONE.
        DeviceLoginInfoBean deviceLoginInfo = MainActivity.deviceLoginInfo;
        if (deviceLoginInfo != null && deviceLoginInfo.isNewDevice && StringUtils2.isNotEmpty(deviceLoginInfo.loginPageDesc) && StringUtils2.isNotEmpty(deviceLoginInfo.loginPageIconUrl)) {
            llNewLogin.setVisibility(View.VISIBLE);
            ImageView ivNewLoginIcon = relativeLayout.findViewById(R.id.iv_onekey_login_new);
            TextView tvNewLoginText = relativeLayout.findViewById(R.id.tv_onekey_login_new);
            Glide.with(CSDNApp.csdnApp.topActivity).load(deviceLoginInfo.loginPageIconUrl).into(ivNewLoginIcon);
            tvNewLoginText.setText(deviceLoginInfo.loginPageDesc);
        } else {
            llNewLogin.setVisibility(View.GONE);
        }


        // rl_phone, rl_weixin, rl_qq and rl_douyin always get listeners; rl_hihonor and rl_more
        // are shown or hidden by the uiAbTest group below.
        FrameLayout rlWeixin = relativeLayout.findViewById(R.id.rl_weixin);
        FrameLayout rlQQ = relativeLayout.findViewById(R.id.rl_qq);
        FrameLayout rlPhone = relativeLayout.findViewById(R.id.rl_phone);
        FrameLayout rlHuawei = relativeLayout.findViewById(R.id.rl_hihonor);
        FrameLayout rlDouyin = relativeLayout.findViewById(R.id.rl_douyin);
        FrameLayout rlMore = relativeLayout.findViewById(R.id.rl_more);

        ivWeixin.setBackground(logoThird);
        ivQQ.setBackground(logoThird);

        tvTitle.setTextColor(activity.getResources().getColor(CSDNApp.isDayMode ? R.color.color_555666 : R.color.color_CCCCD8));

        //设置微信登录点击事件
        rlWeixin.setOnClickListener(view -> {

            // Same pattern for every third-party button: authorize now if privacy is agreed, else
            // open the privacy dialog with the matching request code so agreement resumes this
            // login.
            try {
                //弹出协商，如果已同意协议则走下一步，否则展示弹窗
                if (privacyAgreed) {
                    //微信登录只需要跳转主动拉起认证登录
                    authorizeThirdParty(SHARE_MEDIA.WEIXIN);
                } else {
                    showPrivacyDialog(REQUEST_WEIXIN);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // Placed after the try so the click is still recorded when authorization throws.
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);

        });

        //qq登录事件处理
        rlQQ.setOnClickListener(view -> {

            try {
                //弹出协商，如果已同意协议则走下一步，否则展示弹窗
                if (privacyAgreed) {
                    //QQ登录只需要跳转主动拉起认证登录
                    authorizeThirdParty(SHARE_MEDIA.QQ);
                } else {
                    showPrivacyDialog(REQUEST_QQ);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);

        });

        //添加登录页面点击事件
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转手机号登录页面
                startLoginActivity(view.getContext(), REQUEST_ONE_KEY);
                // The phone option opens LoginActivity with REQUEST_ONE_KEY and no privacy check,
                // unlike the third-party buttons.
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);

            }
        });

        //抖音登录
        rlDouyin.setOnClickListener(view -> {

            try {
                //弹出协商，如果已同意协议则走下一步，否则展示弹窗
                if (privacyAgreed) {
                    //抖音登录只需要跳转主动拉起认证登录
                    authorizeThirdParty(SHARE_MEDIA.BYTEDANCE);
                } else {
                    showPrivacyDialog(REQUEST_BYTEDANCE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);

        });


        // A group containing "control" hides "more" and shows Honor only on Honor devices. Any
        // other group, for example "test_a", hides Honor and shows "more", which opens the
        // login-model dialog.
        if (StringUtils2.isNotEmpty(uiAbTest) && uiAbTest.contains("control")) {
            //荣耀展示
            rlMore.setVisibility(View.GONE);
            if (!CsdnUtils.isHonorDevice()) {
                rlHuawei.setVisibility(View.GONE);
            } else {
                rlHuawei.setVisibility(View.VISIBLE);

                //设置荣耀登录点击事件
                rlHuawei.setOnClickListener(view -> {

                    try {
                        //弹出协商，如果已同意协议则走下一步，否则展示弹窗
                        if (privacyAgreed) {
                            //荣耀登录只需要跳转主动拉起认证登录
                            authorizeThirdParty(SHARE_MEDIA.HONOR);
                        } else {
                            showPrivacyDialog(REQUEST_HONOR);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);

                });

            }
        } else {

            //更多选择点击事件处理
            rlHuawei.setVisibility(View.GONE);
            rlMore.setVisibility(View.VISIBLE);
            rlMore.setOnClickListener(view -> {
                showLoginDialog();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            });

        }

        // Vertical layout stacks in this order: logo at 70 plus height 64 ends at 134, the number
        // at 174, the slogan at 216, the button at 257 and the privacy row at 345.
        int btnOffsetY = 257;
        int sloganTextSize = 12;
        int sloganOffsetY = 216;


        //具体各参数信息请参考接口文档
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setStatusBarHidden(false)
                .setAuthNavTransparent(true)
                .setNavText("")
                .setLightColor(!CSDNApp.isDayMode)
                .setAuthBGImgPath(authBgImg)
                .setNavReturnImgHidden(false)
                .setNavReturnImgPath(navReturnImg)
                .setNavReturnBtnWidth(24)
                .setNavReturnBtnHeight(24)
                .setNavReturnBtnOffsetX(20)
                .setNavReturnBtnOffsetY(10)
                .setLogoImgPath(logoImg)
                .setLogoHeight(64)
                .setLogoWidth(64)
                .setLogoOffsetY(70)
                .setNumberColor(Color.parseColor(CSDNApp.isDayMode ? "#222226" : "#CCCCD7"))
                .setNumberSize(24)
                .setNumberBold(true)
                .setNumFieldOffsetY(174)

                .setSloganTextColor(Color.parseColor(CSDNApp.isDayMode ? "#555666" : "#CCCCD7"))
                .setSloganOffsetY(sloganOffsetY)
                .setSloganTextSize(sloganTextSize)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.parseColor("#ffffff"))
                .setLogBtnTextSize(16)
                .setLogBtnWidth(screenWidth - 64)
                .setLogBtnHeight(44)
                .setLogBtnImgPath(logBtnImg)
                .setLogBtnOffsetY(btnOffsetY)
                .setAppPrivacyOne("用户服务条款", "https://passport.example/service")
                .setAppPrivacyTwo("隐私政策", "https://marketing.example/p/016dc84c68432f7ced83bd6d0bc43d1d?pId=1042")
                .setPrivacyText("我已阅读并同意", "、", "和", "", "")
                .setPrivacySmhHidden(false)
                .setPrivacyTextSize(12)
                .setAppPrivacyColor(Color.parseColor(CSDNApp.isDayMode ? "#222226" : "#CCCCD7"), Color.parseColor("#417AC6"))
                .setPrivacyOffsetY(345)
                .setUncheckedImgPath(uncheckBackground)
                .setCheckedImgPath(checkBackground)
                .setCheckBoxWH(16, 16)
                .setPrivacyOffsetGravityLeft(true)
                .setCheckBoxHidden(false)
                .setcheckBoxOffsetXY(10, 5)
                .setCheckBoxMargin(10, 11, 3, 10)
                .setPrivacyState(false)
                .setOperatorPrivacyAtLast(false)
                .setCheckBoxTipDisable(true)
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyOffsetX(45)
                .addCustomView(relativeLayout, false, false, null)
                .build();

        // The builder passes false to setPrivacyState for the privacy checkbox, matching
        // privacyAgreed's false default; code 2 results keep the flag in step afterwards. The
        // second argument is null.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig, null);

    }
}
