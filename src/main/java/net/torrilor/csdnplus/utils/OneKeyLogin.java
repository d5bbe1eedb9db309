/*
 * Drives one-key login through OneKeyLoginSdk on one shared instance, with QQ and WeChat
 * authorization and LoginActivity as fallbacks. openLoginAuth passes through checkSingleClick,
 * which drops calls within 500 ms of the previous one, into startLoginAuth. startLoginAuth stores
 * the caller's params, resets privacyAgreed, applies the initUiConfigExp layout and opens the page
 * with LoginAuthCallback and TokenCallback. A token from TokenCallback goes to
 * requestOneClickLogin, which ends in a username page, a token login or the onAuthFailed fallback.
 * loginParams feeds source and refer values into requests and intents until clearLoginState or a
 * finished third-party authorization drops it, and privacyAgreed gates the QQ and WeChat buttons
 * behind PrivacyConfirmDialog.
 */
package net.torrilor.csdnplus.utils;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.LoginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.gw.OneClickLoginRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.PrivacyConfirmDialog;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ProceedingJoinPoint;
import unnamed.BarUtils;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.JoinPointFactory;
import unnamed.KeyboardUtils;
import unnamed.LogUtils;
import unnamed.LoginActionListener;
import unnamed.UserSession;
import unnamed.LoginUtils;
import unnamed.OneKeyLoginSdk;
import unnamed.OneKeyLoginUiConfig;
import unnamed.PhoneInfoListener;
import unnamed.Router;
import unnamed.ScreenUtils;
import unnamed.SdkInitListener;
import unnamed.SignatureJoinPoint;
import unnamed.SingleClickAspect;
import unnamed.StringUtils;
import unnamed.LoginListener;
import unnamed.ToastUtils;

public class OneKeyLogin  {
    public static final String LOG_TAG = "OneKeyLogin===";
    /**
     * Type codes with two uses: confirmPrivacyThenLogin picks its follow-up from them (TYPE_PHONE
     * presses the page's login button, TYPE_ACCOUNT starts WeChat, TYPE_THIRD_PARTY starts QQ),
     * and the two startLoginActivity methods pass them to LoginActivity as the "type" extra.
     */
    public static final int TYPE_PHONE = 1001;
    public static final int TYPE_ACCOUNT = 1002;
    public static final int TYPE_THIRD_PARTY = 1003;
    /**
     * Read by the QQ and WeChat click handlers: true lets them authorize at once, false sends them
     * through PrivacyConfirmDialog first. startLoginAuth resets it to false for each page, a
     * dialog agree sets it true, and the SDK action listener sets it on processCode 2.
     */
    public boolean privacyAgreed = false;
    /**
     * Caller's params for the current attempt, stored by startLoginAuth; the keys read here are
     * autoLoginRefer, autoLoginIsFirst and login_source. It is null between attempts, and
     * getLoginParam then returns null for every key.
     */
    public Map<String, Object> loginParams;
    /**
     * Always returns SingletonHolder.INSTANCE, which the JVM creates once, when the holder class
     * is first initialized, so concurrent first calls see the same object.
     */
    public static OneKeyLogin getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final OneKeyLogin INSTANCE = new OneKeyLogin();

        public static OneKeyLogin getInstance() {
            return INSTANCE;
        }
    }

    public OneKeyLogin () {

    }

    /**
     * Builds a join point from the static openLoginAuthJoinPoint and hands it to checkSingleClick
     * with the SingleClickAspect instance; the page opens only if that filter lets the call reach
     * startLoginAuth.
     */
    @SingleClick
    public void openLoginAuth(Activity activity, Map<String, Object> params) {
        ProceedingJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(openLoginAuthJoinPoint, this, this, activity, params);
        checkSingleClick(this, activity, params, joinPoint, SingleClickAspect.aspectOf(), (SignatureJoinPoint) joinPoint);
    }

    /**
     * Shows PrivacyConfirmDialog on the app's top activity. On agree it ticks the SDK page
     * checkbox and sets privacyAgreed before continuing, so later clicks skip the dialog, then
     * acts on the type; any other type only records the agreement. Cancel closes the dialog and
     * leaves privacyAgreed as it was.
     */
    public final void confirmPrivacyThenLogin(int type) {
        PrivacyConfirmDialog dialog=new PrivacyConfirmDialog(CSDNApp.csdnApp.topActivity);
        dialog.setOnAgreeClickListener(new PrivacyConfirmDialog.OnAgreeClickListener() {
            @Override
            public void onAgree() {
                dialog.dismiss();
                OneKeyLoginSdk.getInstance().setCheckBoxValue(true);
                privacyAgreed = true;
                if (type == TYPE_PHONE) {
                    OneKeyLoginSdk.getInstance().performLoginClick();
                } else if (type == TYPE_ACCOUNT) {
                    loginWithThirdParty(SHARE_MEDIA.WEIXIN);
                } else if (type == TYPE_THIRD_PARTY) {
                    loginWithThirdParty(SHARE_MEDIA.QQ);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the full LoginActivity. The type extra starts as TYPE_PHONE and changes only with the
     * last login type: "mobile" gives 1001, "account" gives 1002, and empty or anything else keeps
     * 1001. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public final void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", TYPE_PHONE);
        String perField = LoginUtils.getLastLoginType();
        if (!TextUtils.isEmpty(perField)) {
            if ("mobile".equals(perField)) {
                bundle.putInt("type", 1001);
            } else if ("account".equals(perField)) {
                bundle.putInt("type", 1002);
            }
        }
        // When present, autoLoginRefer must be a String and autoLoginIsFirst a Boolean, or the
        // casts throw. Both extras are added only for a non-empty refer, and isTvBack is true only
        // when autoLoginIsFirst is Boolean true, so a missing value gives false.
        String value0 = (String) getLoginParam("autoLoginRefer");
        Object value1 = getLoginParam("autoLoginIsFirst");
        if (StringUtils.isNotEmpty(value0)) {
            bundle.putString("autoLoginRefer", value0);
            intent.putExtra("isTvBack", value1 != null && ((Boolean)value1));
        }
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns null both for an absent key and when no params are stored, so callers cannot tell
     * the two apart.
     */
    public final Object getLoginParam(String key) {
        return loginParams != null ? loginParams.get(key) : null;
    }

    /**
     * Like startLoginActivity, but the caller chooses the type and there is no last-login lookup
     * or isTvBack extra. The phone and password rows of the full-screen page use it.
     */
    public final void startLoginActivityWithType(Context context, int type) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        String value = (String) getLoginParam("autoLoginRefer");
        if (StringUtils.isNotEmpty(value)) {
            bundle.putString("autoLoginRefer", value);
        }
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Records the chosen method (only QQ and WeChat have a label) and schedules authorization 1000
     * ms later on a Handler bound to the calling thread's looper. It must therefore be called from
     * a looper thread, as the click handlers and dialog callbacks here are.
     */
    public final void loginWithThirdParty(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.QQ) {
            AnalysisTrackingUtils.trackLoginMethodClick("QQ");
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            AnalysisTrackingUtils.trackLoginMethodClick("微信");
        }
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                // The top activity is read when the runnable runs, after the delay, not at click
                // time.
                LoginUtils.authorizeThirdParty(CSDNApp.csdnApp.topActivity, share_media, new LoginListener() {
                    @Override
                    public void onSuccess(LoginRequestModule loginRequestModule) {
                        // handleThirdPartyLogin reads login_source and autoLoginRefer, so it must
                        // run before loginParams is cleared on the next line.
                        handleThirdPartyLogin(CSDNApp.csdnApp.topActivity, loginRequestModule);
                        loginParams = null;
                    }

                    @Override
                    public void onError() {
                        // On authorization failure the loading text is dismissed and the params
                        // are dropped; no fallback page is opened.
                        KeyboardUtils.dismiss();
                        loginParams = null;
                    }
                });
            }
        }, 1000L);
        // Runs at once, before the delayed authorization. The auth page is finished within this
        // click, and the params are dropped once the authorization result has been handled.
        OneKeyLoginSdk.getInstance().finishAuthActivity();

    }

    /**
     * Ends the current attempt: drops loginParams, so later getLoginParam calls return null, and
     * closes the SDK auth page. Called after a finished token login, after TokenCallback reports
     * code 1011, and at the end of onAuthFailed.
     */
    public void clearLoginState() {
        loginParams = null;
        OneKeyLoginSdk.getInstance().finishAuthActivity();
    }

    /**
     * Configures OneKeyLoginSdk and starts its initialization with the application. The action
     * listener handles two process codes: 2 copies the value into privacyAgreed (1 gives true,
     * anything else false). On 3, value 1 only records the one-key click, and any other value
     * opens the privacy dialog, whose agree path ticks the box and presses the login button.
     */
    public void initSdk() {
        OneKeyLoginSdk.getInstance().setDebug(false);
        OneKeyLoginSdk.getInstance().setDeviceIdEnabled(false);
        OneKeyLoginSdk.getInstance().setActionListener(new LoginActionListener() {
            public void onAction(int processCode, int value, String token) {
                if (processCode == 2) {
                    privacyAgreed = value == 1;
                } else if (processCode == 3) {
                    if (value == 1) {
                        AnalysisTrackingUtils.trackLoginMethodClick("一键登录");
                    } else {
                        confirmPrivacyThenLogin(TYPE_PHONE);
                    }
                }
            }
        });
        OneKeyLoginSdk.getInstance().setFullReport(true);
        OneKeyLoginSdk.getInstance().setProcessCheckEnabled(false);
        OneKeyLoginSdk.getInstance().init(CSDNApp.csdnApp,
                "YOUR_SHANYAN_APP_ID", new SdkInitListener() {
                    @Override
                    public void onInitResult(int code, String result) {
                        LogUtils.debug("OneKeyLogin===", "init()====code：" + code + "====result：" + result);
                        // Only code 1022 with no logged-in user leads to getPhoneInfo2; every
                        // other code is only logged.
                        if(code == 1022) {
                            if (!UserSession.isLoggedIn()) {
                                OneKeyLogin.this.getPhoneInfo2();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a dialog-style page and hands it to the SDK. The custom row holds a switch link to
     * LoginActivity plus QQ and WeChat buttons. startLoginAuth applies initUiConfigExp, not this
     * layout.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initUiConfig(Activity activity) {
        int statusBarHeight = BarUtils.getStatusBarHeight(activity);
        // This is the status bar height in dp, not a title bar height; at the builder it is added
        // to the fixed 399 for the dialog height, e.g. 24 dp gives 423.
        int titleBarHeight = DensityUtils.pxToDp(statusBarHeight);
        int bottomOffsetY20 = 399;
        final Drawable iconCloseUp = activity.getResources().getDrawable((R.drawable.ic_home_close_s_n));
        int launchBitmapId = CSDNApp.isDayMode ? R.drawable.shanyan_bg : R.drawable.shanyan_bg_night;
        final Drawable launchDrawable = activity.getResources().getDrawable(launchBitmapId);
        final Drawable launchDrawable0 = activity.getResources().getDrawable(R.drawable.one_click_day_login_button);
        int drawableBtn2 = CSDNApp.isDayMode ? R.drawable.shanyan_third_login_bg : R.drawable.shanyan_third_login_bg_night;
        final Drawable launchDrawable1 = activity.getResources().getDrawable(drawableBtn2);
        final Drawable drawable2 = activity.getResources().getDrawable(R.drawable.ic_login_circle);
        final Drawable drawable3 = activity.getResources().getDrawable(R.drawable.ic_login_circle_sel);
        //新建布局文件添加自定义点击事件
        RelativeLayout thirdLoginLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.shanyan_third_login,null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        thirdLoginLayout.setLayoutParams(layoutParams);
        LinearLayout llSwitch = (LinearLayout) thirdLoginLayout.findViewById(R.id.ll_switch);
        RelativeLayout rlQQ = (RelativeLayout) thirdLoginLayout.findViewById(R.id.rl_qq);
        RelativeLayout rlWeixin = (RelativeLayout) thirdLoginLayout.findViewById(R.id.rl_weixin);
        rlQQ.setBackground(launchDrawable1);
        rlWeixin.setBackground(launchDrawable1);
        // The switch link opens LoginActivity without checking privacyAgreed; only the QQ and
        // WeChat buttons are gated.
        llSwitch.setOnClickListener((view) -> {
            this.startLoginActivity(view.getContext());
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        //添加QQ点击事件
        rlQQ.setOnClickListener(view -> {
            // QQ asks for consent first unless it was already given, passing TYPE_THIRD_PARTY so
            // that agreeing continues with QQ. Exceptions are printed and swallowed, so the click
            // is still tracked below.
            try {
                if (!privacyAgreed) {
                    confirmPrivacyThenLogin(TYPE_THIRD_PARTY);
                } else {
                    loginWithThirdParty(SHARE_MEDIA.QQ);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        //添加微信点击事件
        rlWeixin.setOnClickListener(view -> {
            try {
                // WeChat passes TYPE_ACCOUNT, which confirmPrivacyThenLogin maps to WeChat
                // authorization.
                if (!privacyAgreed) {
                    confirmPrivacyThenLogin(TYPE_ACCOUNT);
                } else {
                    loginWithThirdParty(SHARE_MEDIA.WEIXIN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        OneKeyLoginUiConfig.Builder uiConfigBuilder = new OneKeyLoginUiConfig.Builder();
        int phoneWinWidth = DensityUtils.getWindowWidth(activity);
        // Dialog width is the window width converted to dp; if toDp turns 1080 px into 360, the
        // dialog is 360 wide.
        int phoneWinWidthDp = DensityUtils.toDp(activity,phoneWinWidth);
        OneKeyLoginUiConfig uiConfig = uiConfigBuilder.setDialogTheme(true,phoneWinWidthDp,bottomOffsetY20 + titleBarHeight, 0,
                0, true)
                .setAuthBackground(launchDrawable)
                .setNavReturnImage(iconCloseUp)
                .setNavReturnWidth(16)
                .setNavReturnHeight(16)
                .setNavReturnOffsetX(16)
                .setNavText("关注精彩内容")
                .setNavTextColor(Color.parseColor(CSDNApp.isDayMode ? "#222226" : "#CCCCD8"))
                .setNavTextSize(18)
                .setNavTextBold(true)
                .setLogoHidden(true)
                .setNumberColor(Color.parseColor(CSDNApp.isDayMode ? "#222226" : "#CCCCD8"))
                .setNumberSize(22)
                .setNumberBold(true)
                .setNumberOffsetY(27)
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.parseColor("#ffffff"))
                .setLoginBtnTextSize(18)
                .setLoginBtnWidth(267)
                .setLoginBtnHeight(40)
                .setLoginBtnBackground(launchDrawable0)
                .setLoginBtnOffsetY( 77)
                .addCustomView(thirdLoginLayout, false, 0, 0,
                        0, 0, null)
                .setPrivacyFullScreen(true)
                .setFirstAgreement("用户服务条款","https://passport.app.example/service")
                .setSecondAgreement("隐私政策","https://blog.app.example/protocols/privacy_policy")
                .setPrivacyText("我已阅读并同意","和","、","","")
                .setAgreementBrackets(false)
                .setPrivacyTextSize(12)
                .setPrivacyColors(Color.parseColor(CSDNApp.isDayMode ? "#222226":"#CCCCD8"),
                        Color.parseColor("#277CCC"))
                .setPrivacyOffsetBottomY(35)
                .setUncheckedImage(drawable2)
                .setCheckedImage(drawable3)
                .setCheckBoxSize(16, 16)
                .setPrivacyGravityCenter(false)
                .setCheckBoxHidden(false)
                .setPrivacyTextMargins(10, 5)
                .setCheckBoxMargins(10, 11, 3, 10)
                .setPrivacyHidden(false)
                .setSloganHidden(false)
                .setOperatorPrivacyLast(true)
                .setPrivacyCheckRequired(true)
                .setPrivacyMargin(38)
                .build();


        OneKeyLoginSdk.getInstance().setAuthThemeConfig(uiConfig, null);



    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void initUiConfigExp(final Activity activity) {

        int screenWidth = ScreenUtils.getScreenWidth();
        // The login button width is the screen width in dp minus 64, e.g. a 360 dp screen gives a
        // 296 dp button.
        int screenWidthDp = DensityUtils.pxToDp(screenWidth);
        final Drawable iconCloseUp = activity.getResources().getDrawable((CSDNApp.isDayMode) ? R.drawable.ic_home_close_n_w : R.drawable.ic_home_close_n_b);
        int launchBitmapId = CSDNApp.isDayMode ? R.drawable.shanyan_bg_expo : R.drawable.shanyan_bg_expo_night;
        final Drawable launchDrawable = activity.getResources().getDrawable(launchBitmapId);
        final Drawable launchDrawable0 = activity.getResources().getDrawable(R.drawable.one_click_day_login_button_expo);


        Drawable logoDrawable = activity.getResources().getDrawable(R.drawable.ic_onekey_login_logo);

        int drawableBtn2 = CSDNApp.isDayMode ? R.drawable.ic_onekey_login_third_background : R.drawable.ic_onekey_login_third_background_night;
        final Drawable launchDrawable1 = activity.getResources().getDrawable(drawableBtn2);
        final Drawable drawable2 = activity.getResources().getDrawable(R.drawable.ic_onekey_login_circle);
        final Drawable drawable3 = activity.getResources().getDrawable(R.drawable.ic_onekey_login_circle_sel);
        //新建布局文件添加自定义点击事件
        RelativeLayout thirdLoginLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.shanyan_third_login_expo,null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0,0,0,0);
        thirdLoginLayout.setLayoutParams(layoutParams);

        TextView tvThirdTitle = (TextView) thirdLoginLayout.findViewById(R.id.tv_third_title);

        RelativeLayout rlWeixin = (RelativeLayout) thirdLoginLayout.findViewById(R.id.rl_weixin);
        RelativeLayout rlQQ = (RelativeLayout) thirdLoginLayout.findViewById(R.id.rl_qq);
        RelativeLayout rlPhone = (RelativeLayout) thirdLoginLayout.findViewById(R.id.rl_phone);
        RelativeLayout rlPwd = (RelativeLayout) thirdLoginLayout.findViewById(R.id.rl_pwd);
        rlQQ.setBackground(launchDrawable1);
        rlPhone.setBackground(launchDrawable1);
        rlPwd.setBackground(launchDrawable1);
        tvThirdTitle.setTextColor(activity.getResources().getColor(CSDNApp.isDayMode ? R.color.color_555666:R.color.color_CCCCD8));

        //添加微信点击事件
        rlWeixin.setOnClickListener(view -> {
            try {
                if (!privacyAgreed) {
                    confirmPrivacyThenLogin(TYPE_ACCOUNT);
                } else {
                    loginWithThirdParty(SHARE_MEDIA.WEIXIN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        //添加QQ点击事件
        rlQQ.setOnClickListener(view -> {
            try {
                if (!privacyAgreed) {
                    confirmPrivacyThenLogin(TYPE_THIRD_PARTY);
                } else {
                    loginWithThirdParty(SHARE_MEDIA.QQ);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });

        //添加手机号点击事件
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoginActivityWithType(view.getContext(), TYPE_PHONE);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        //添加账号登录点击事件
        rlPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLoginActivityWithType(view.getContext(), TYPE_ACCOUNT);
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        OneKeyLoginUiConfig.Builder uiConfigBuilder = new OneKeyLoginUiConfig.Builder();
        OneKeyLoginUiConfig uiConfig = uiConfigBuilder.setStatusBarHidden(false)
                .setFullScreen(true)
                .setNavText("")
                .setDarkMode(!CSDNApp.isDayMode)
                .setAuthBackground(launchDrawable)
                .setNavReturnHidden(false)
                .setNavReturnImage(iconCloseUp)
                .setNavReturnWidth(24)
                .setNavReturnHeight(24)
                .setNavReturnOffsetX(20)
                .setNavReturnOffsetY(10)
                .setLogoImage(logoDrawable)
                .setLogoWidth(64)
                .setLogoHeight(64)
                .setLogoOffsetY(70)
                .setNumberColor(Color.parseColor(CSDNApp.isDayMode ? "#222226" : "#CCCCD7"))
                .setNumberSize(24)
                .setNumberBold(true)
                .setNumberOffsetY(174)
                .setSloganColor(Color.parseColor(CSDNApp.isDayMode ? "#555666" : "#CCCCD7"))
                .setSloganOffsetY(216)
                .setSloganTextSize(12)
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnTextColor(Color.parseColor("#ffffff"))
                .setLoginBtnTextSize(16)
                .setLoginBtnWidth(screenWidthDp - 64)
                .setLoginBtnHeight(44)
                .setLoginBtnBackground(launchDrawable0)
                .setLoginBtnOffsetY(257)
                .setFirstAgreement("用户服务条款","https://passport.app.example/service")
                .setSecondAgreement("隐私政策","https://blog.app.example/protocols/privacy_policy")
                .setPrivacyText("我已阅读并同意"
                        ,"、"
                        ,"和"
                        ,""
                        ,"")
                .setAgreementBrackets(false)
                .setPrivacyTextSize(12)
                .setPrivacyColors(Color.parseColor(CSDNApp.isDayMode ? "#222226" :"#CCCCD7")
                        ,Color.parseColor("#417AC6"))
                .setPrivacyOffsetY(345)
                .setUncheckedImage(drawable2)
                .setCheckedImage(drawable3)
                .setCheckBoxSize(16, 16)
                .setPrivacyGravityCenter(true)
                .setCheckBoxHidden(false)
                .setPrivacyTextMargins(10, 5)
                .setCheckBoxMargins(10, 11, 3, 10)
                .setPrivacyHidden(false)
                .setSloganHidden(false)
                .setPrivacyCheckRequired(true)
                .setOperatorPrivacyLast(true)
                .setPrivacyMargin(11+34)
                .setCustomLayout(thirdLoginLayout, false, false, null)
                .build();

        OneKeyLoginSdk.getInstance().setAuthThemeConfig(uiConfig, null);
    }

    /**
     * Turns a third-party authorization result into a login request. Without network it only shows
     * a toast and returns. Otherwise it copies the identity fields into a fresh
     * LoginRequestModule, sets login type "2" and adds login_source and autoLoginRefer from
     * loginParams, which are null once the params are cleared.
     */
    public final void handleThirdPartyLogin(Activity activity, LoginRequestModule model) {
        if(!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(activity.getString(R.string.not_net_toast));
            return;
        }
        LoginRequestModule requestModel = new LoginRequestModule();
        requestModel.setOpenId(model.getOpenId());
        requestModel.setOpenSite(model.getOpenSite());
        requestModel.setOpenName(model.getOpenName());
        requestModel.setAvatarUrl(model.getAvatarUrl());
        requestModel.setLoginType("2");
        requestModel.setQqUnionId(model.getQqUnionId());
        requestModel.setSource((String) getLoginParam("login_source"));
        requestModel.setAutoLoginRefer((String) getLoginParam("autoLoginRefer"));
        LoginUtils.thirdPartyLogin(activity, requestModel);

    }

    public String getSdkInfo() {
        return OneKeyLoginSdk.getInstance().getOperatorType(CSDNApp.csdnApp);
    }

    /**
     * Asks the SDK for phone info and only logs the code and result; nothing here keeps them.
     */
    public void getPhoneInfo2() {
        OneKeyLoginSdk.getInstance().getPhoneInfo(new PhoneInfoListener() {
            @Override
            public void onPhoneInfo(int code, String result) {
                LogUtils.debug("OneKeyLogin===", "getPhoneInfo()====code：" + code + "====result：" + result);
            }
        });
    }

    /**
     * Shared failure path: tracks the message with the refer, opens LoginActivity, then clears
     * state. startLoginActivity reads autoLoginRefer and autoLoginIsFirst, so it must run before
     * clearLoginState drops them. Exceptions are printed and swallowed, so one thrown in tracking
     * skips both the fallback page and the clearing.
     */
    public final void onAuthFailed(Activity activity, String message) {
        try {
            AnalysisTrackingUtils.trackLoginFail(message, (String) getLoginParam("autoLoginRefer"));
            startLoginActivity(activity);
            clearLoginState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the SDK token and login_source to the login service; the callback resolves the attempt
     * in one of three ways.
     */
    public final void requestOneClickLogin(Activity activity, String token) {
        LogUtils.debug("OneKeyLogin===", "onTokenSuccess");
        String loginSource = (String) getLoginParam("login_source");
        ApiClient.loginService().oneClickLogin(new OneClickLoginRequest(token, loginSource)).enqueue(new ApiCallback<LoginResponseResult<OneClickLoginRequest>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<OneClickLoginRequest>> call, ApiResponse<LoginResponseResult<OneClickLoginRequest>> response) {
                // Code "1042" clears the attempt and shows a two-button confirm dialog on the
                // given activity; the first action does nothing and the second opens the support
                // page through Router.
                if (response.body() != null && "1042".equals(response.body().getCode())) {
                    clearLoginState();
                    DialogUtils.showConfirmDialog(
                            activity,
                            -1,
                            null,
                            "",
                            activity.getString(R.string.account_has_been_banned),
                            activity.getString(R.string.cancel),
                            activity.getString(R.string.contact_service),
                            () -> {

                            },
                            () -> {
                                Router.open(activity, "https://support.app.example/im_client/?web_plugin_id=YOUR_PLUGIN_ID", null);
                            }
                    );
                } else if (response.body() != null && response.body().isStatus() && response.body().getData() != null) {
                    LoginRequestModule loginRequestModule = new LoginRequestModule();
                    loginRequestModule.setToken(response.body().getData().token);
                    loginRequestModule.setLoginType("4");
                    boolean isRegisterUser = response.body().getData().isRegist;
                    // When the server sets isJumpCustomUserName, the request with its session id
                    // goes to the set-userId page with from 1000 instead of logging in here, and
                    // no refer is attached on this path.
                    if (response.body().getData().isJumpCustomUserName) {
                        loginRequestModule.setSessionId(response.body().getData().sessionId);
                        Map<String, Object> bundle = new HashMap<>();
                        bundle.put("login_request", loginRequestModule);
                        bundle.put("from", 1000);
                        Router.open(CSDNApp.csdnApp.topActivity, "csdnapp://app.torrilor.net/set/userId", bundle);
                    } else {
                        // The refer is read here because clearLoginState below drops loginParams.
                        loginRequestModule.setAutoLoginRefer((String) getLoginParam("autoLoginRefer"));
                        LoginUtils.tokenLogin(CSDNApp.csdnApp.topActivity, loginRequestModule, isRegisterUser);
                    }
                    clearLoginState();
                } else {
                    onAuthFailed(activity, "登录接口失败");
                }
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<OneClickLoginRequest>> call, Throwable t) {
                // Network or conversion failures take the same fallback as an unusable response.
                onAuthFailed(activity, "登录接口失败");
            }
        });
    }

    /**
     * Called only when checkSingleClick lets a call through. Shows the loading text that
     * LoginAuthCallback dismisses, stores params for this attempt and resets privacyAgreed so
     * consent is asked again on each page. It applies the initUiConfigExp layout before opening
     * the page, with LoginAuthCallback taking the page result and TokenCallback the token.
     */
    public static final void startLoginAuth(OneKeyLogin login, Activity activity, Map params, ProceedingJoinPoint joinPoint) {
        KeyboardUtils.show(activity, "加载中...");
        login.loginParams = params;
        login.privacyAgreed = false;
        login.initUiConfigExp(activity);
        OneKeyLoginSdk.getInstance().openLoginAuth(false, new LoginAuthCallback(login, activity), new TokenCallback(login, activity));
    }

    /**
     * Static part that openLoginAuth needs; the static block below fills it when the class is
     * initialized, before any instance exists.
     */
    public static ProceedingJoinPoint.StaticPart openLoginAuthJoinPoint;
    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("OneKeyLogin.java", OneKeyLogin.class);
        openLoginAuthJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "openLoginAuth", "net.torrilor.csdnplus.utils.OneKeyLogin", "android.app.Activity:java.util.Map",
                "activity:params", "", "void"), 159);

    }

    /**
     * Drops repeat calls. It reads the last time stored under this signature in the aspect's map
     * (0 when absent, so the first call passes) and runs startLoginAuth only if more than 500 ms
     * have passed. The time is stored after every call, passed or dropped: calls at t, t+300 and
     * t+700 ms open the page once, since 300 and 400 ms gaps are both within 500.
     */
    public static final void checkSingleClick(OneKeyLogin login, Activity activity, Map params, ProceedingJoinPoint joinPoint, SingleClickAspect aspect, SignatureJoinPoint signaturePoint) {
        String signatureName = signaturePoint.getSignatureKey();
        long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(signatureName) ? (Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(signatureName) : 0L;
        if (System.currentTimeMillis() - lastClickTime > 500L) {
            try {
                startLoginAuth(login, activity, params, signaturePoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            System.out.println("SingleClickAspect!");
        }

        SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(signatureName, System.currentTimeMillis());
    }
}
