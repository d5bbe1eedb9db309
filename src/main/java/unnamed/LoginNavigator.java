/*
 * Runs the app's login flows. It picks which login screen to open, sends phone, account,
 * registration, binding and third-party sign-ins through LoginActions or the passport API, and
 * routes most successful paths into onLoginSuccess. onLoginSuccess first stores the token through
 * completeLogin and then calls syncLoginState to refresh tokens from the server. It also records
 * the last login type, which startLoginActivity and startLoginByLastType later read to choose a
 * screen, and it closes the login pages. Token claims are read by splitting the token on dots and
 * Base64-decoding the second chunk as JSON. Logout and timeout clear the stored user info and
 * notify the app through the default EventBus.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.hihonor.cloudservice.support.account.request.SignInOptions;
import com.hihonor.cloudservice.support.api.entity.auth.Scope;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.LoginActivity;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.activity.SetVerifyAliActivity;
import net.torrilor.csdnplus.bean.ABTestBean;
import net.torrilor.csdnplus.bean.ActivityTransferInfoBean;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.MyBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.ThirdLoginBean;
import net.torrilor.csdnplus.bean.event.ChatUnReadChange;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.ShowImEvent;
import net.torrilor.csdnplus.bean.event.UserInfoUpdateEvent;
import net.torrilor.csdnplus.bean.gw.ThirdLoginRequest;
import net.torrilor.csdnplus.bean.resp.Login;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.NormalDialogWrapper;
import net.torrilor.csdnplus.module.pushweb.PushWebActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.tools.network.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class LoginNavigator {

    public interface LoginResultCallback {
        void onResult(boolean success);
    }

    /**
     * Holds the last non-null listener passed to thirdPartyLogin. A null argument leaves the
     * earlier listener in place. Because the field is static, it keeps a reference until it is
     * replaced.
     */
    public static LoginListener loginCallback;

    /* 打开登录页 */
    public static void openLoginPage(Context context) {
        // Passes no extra params. The one-key UI therefore gets a map only when the AB fetch
        // returns a bean, whose treatment showOneKeyLoginUi then puts into a new map.
        fetchAbTestThenLogin(context, null);
    }

    /* 启动登录界面（统一入口） */
    public static void launchLoginUi(final Context ctx, final Map<String, Object> params) {
        // Uses the given context only when it is an Activity that is not finishing, and otherwise
        // falls back to the top of ActivityStack. If neither is usable, nothing happens.
        // Exceptions from the helper are printed, not rethrown. params goes to loginWithBind
        // unchanged; bindThirdParty calls this with a map that carries trans_entity and bind_type.
        try {
            Activity activity = null;
            if (ctx instanceof Activity) {
                Activity tempActivity = (Activity) ctx;
                if (!tempActivity.isFinishing()) {
                    activity = tempActivity;
                }
            }
            if (activity == null) {
                // ctx 不可用时取栈顶 Activity
                activity = ActivityStack.getInstance().getTopActivity();
            }

            // 进行 SDK 登录调用
            if (activity != null && !activity.isFinishing()) {
                OneKeyLoginHelper2.getInstance().loginWithBind(activity, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean canShowLogin(final Context ctx) {
        // Returns true for every context; no condition is checked.
        return true;
    }

    public static void startLoginActivity(final Context ctx, String loginSource) {
        // Starts with type 1001 and switches to 1002 only when the recorded last login type is
        // "account". Any other recorded value, including "mobile", "qq" or "weixin", keeps 1001.
        // login_source is added only when non-empty.
        Intent intent = new Intent(ctx, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1001);
        if (StringUtils2.isNotEmpty(loginSource)) {
            bundle.putString("login_source", loginSource);
        }
        String loginType = LoginUtils.getLastLoginType();
        if (!TextUtils.isEmpty(loginType)) {
            if ("account".equals(loginType)) {
                bundle.putInt("type", 1002);
            } else {
                bundle.putInt("type", 1001);
            }
        }
        intent.putExtras(bundle);
        // NEW_TASK lets ctx be a non-Activity context such as the application, which Android
        // otherwise refuses for startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static boolean isLoginBlocked() {
        // Returns false in every case.
        return false;
    }

    // The same entries under the names some callers use.

    /* 未登录时打开登录页：true when logged in */
    public static boolean checkLogin(Context activity) {
        // Returns true at once for a logged-in user. Otherwise it starts the asynchronous AB fetch
        // that opens the one-key login UI and returns false, so callers can stop the protected
        // action on false.
        if (UserSession.isLoggedIn()) {
            return true;
        }
        openLoginPage(activity);
        return false;
    }

    public static void navigateToLogin(Context context) {
        openLoginPage(context);
    }

    public static void startLogin(Context context) {
        openLoginPage(context);
    }

    public static void toLogin(Context context) {
        openLoginPage(context);
    }

    public static void startLogin(Context context, int type, LoginRequestModule module) {
        // Explicit-type entry. The module travels as the trans_entity extra; see
        // startLoginWithType for the context requirement.
        startLoginWithType(context, type, module);
    }

    public static void clearLoginData(Context context) {
        logout(context);
    }

    public static void login(Activity activity, LoginRequestModule module) {
        loginByPhoneCode(activity, module);
    }

    public static void register(Activity activity, LoginRequestModule module) {
        registerAndLogin(activity, module);
    }

    public static void bindPhone(Activity activity, LoginRequestModule module) {
        loginByMobile(activity, module);
    }

    public static void loginWithToken(Activity activity, LoginRequestModule module, boolean isRegister) {
        // Makes no network call: the token already in module is treated as a finished login.
        onLoginSuccess(activity, module, isRegister);
    }

    public static void authorize(Activity activity, SHARE_MEDIA platform, LoginListener loginListener) {
        thirdPartyLogin(activity, platform, loginListener);
    }

    /**
     * Static flag shared by all callers and written only through setLoginChecked.
     */
    public static boolean loginChecked;

    public static void setLoginChecked(boolean checked) {
        loginChecked = checked;
    }

    /* 与服务端同步登录状态，根据 token 判断是否登录 */
    public static void syncLoginState(boolean isShowIm) {
        // Does nothing for a logged-out user. Otherwise it requests user info. A response with
        // code "0" copies each non-empty token, userToken and days value into UserSession. Any
        // other code is treated as an expired session and logs out with a toast.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        CsdnApiClient.requestUserInfo((isSuccess, result, jsonObject) -> {
            try {
                if (jsonObject != null) {
                    if (jsonObject.has("code")) {
                        // Login state is checked again inside the callback because it can change
                        // while the request is in flight. Without this check, a late response
                        // could overwrite or clear a session that has already ended.
                        if (UserSession.isLoggedIn()) {
                            if ("0".equals(jsonObject.getString("code"))) {
                                //取登录信息  存储用户信息
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data != null) {
                                        if (data.has("token")) {
                                            String token = data.getString("token");
                                            if (!StringUtils2.isEmpty(token)) {
                                                UserSession.setToken(token);
                                            }
                                        }
                                        if (data.has("userToken")) {
                                            String userToken = data.getString("userToken");
                                            if (!StringUtils2.isEmpty(userToken)) {
                                                UserSession.setUserToken(userToken);
                                                // LogInOutEvent(true) is posted only when a
                                                // non-empty userToken arrives and isShowIm is set;
                                                // onLoginSuccess calls this method with true.
                                                if (isShowIm) {
                                                    //及时通知 用户登录了
                                                    EventBus.getDefault().post(new LogInOutEvent(true));
                                                }
                                            }
                                        }
                                        if (data.has("days")) {
                                            String days = data.getString("days");
                                            if (!StringUtils2.isEmpty(days)) {
                                                UserSession.setDays(days);
                                            }
                                        }
                                    }
                                }
                            } else {
                                handleLoginTimeout();
                            }
                        }
                    }
                } else {
                    // A null response body skips the server check and falls back to the local
                    // expiry test on the stored token.
                    checkLoginState();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // The finally block runs whether or not parsing failed. ShowImEvent is posted
                // about 1000 ms later through a Handler on the looper of the thread that runs the
                // callback.
                if (isShowIm) {
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new ShowImEvent(true));
                        }
                    }, 1000);
                }
            }
        });
    }

    public static void completeLogin(final Context ctx, String token) {
        //解析并保存用户名
        String userId = parseUserIdFromToken(token);
        UserSession.setUserName(userId);
        UserSession.setToken(token);
        UserAliasHelper.bindUser(ctx, userId);
        // Starts the profile refresh. refreshUserInfo returns early unless UserSession reports a
        // logged-in user.
        refreshUserInfo();
        /* 更新登录状态 */
        try {
            // A running UniAppManager.uniMP is sent the miniappShow event with value login.
            // Failures here, or in closing the one-key auth page, are printed so that the login
            // already stored still stands.
            if (UniAppManager.uniMP != null && UniAppManager.uniMP.isRunning()) {
                UniAppManager.uniMP.sendUniMPEvent("miniappShow", "login");
            }
            OneKeyLoginHelper2.getInstance().finishAuthActivity2();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    static void handleLoginTimeout() {
        // Server-reported timeouts take the same path as a local expiry.
        logoutOnTimeout();
    }

    public static void logoutOnTimeout() {
        // Clears stored user info and shows the timeout toast. Unlike logout, it posts no events
        // and does not touch push settings, alias binding or the local cache.
        CSDNUtils.clearUserInfo();
        ToastUtils.showShort(CSDNApp.csdnApp.getString(R.string.login_out_time));
    }

    public static void checkLoginState() {
        checkTokenExpiry();
    }

    /* token expire 检查 */
    public static void checkTokenExpiry() {
        // Compares the token's exp claim, read as seconds, with the current time in seconds.
        // Example: exp 5000 and now 5001 gives now > expire, so the user is logged out. A token
        // without a readable exp yields 0, so any logged-in user holding one is logged out here.
        if (UserSession.isLoggedIn()) {
            String cookie = UserSession.getToken();
            long expire = parseTokenExpiry(cookie);
            long now = System.currentTimeMillis() / 1000;
            if (now > expire) {
                logoutOnTimeout();
            }
        }
    }

    public static long parseTokenExpiry(String token) {
        // Returns 0 for an empty token, a token with no dot, a payload that is not JSON, or a
        // payload without exp.
        if (StringUtils2.isEmpty(token)) {
            return 0;
        }
        // split takes a regex, so the dot is escaped; for "h.p.s" the payload chunk is "p".
        String[] chunks = token.split("\\.");
        if (chunks.length > 1) {
            String payload = chunks[1];
            // Mapping '-' to '+' and '_' to '/' turns URL-safe Base64 into the standard alphabet
            // that Base64.DEFAULT decodes. Only JSONException is caught around the parse that
            // follows.
            byte[] decoded = Base64.decode(payload.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
            try {
                JSONObject jsonObject = new JSONObject(new String(decoded));
                if (jsonObject.has("exp")) {
                    return jsonObject.getLong("exp");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static void refreshUserInfo() {
        try {
            // Returns early when logged out, so no profile request is sent without a session.
            if (!UserSession.isLoggedIn()) {
                return;
            }
            ApiCall<ResponseResult<MyBean>> sLogin = ApiClient.getUserApi().getMyInfo();
            sLogin.enqueue(new ApiCallback<ResponseResult<MyBean>>() {
                @Override
                public void onResponse(ApiCall<ResponseResult<MyBean>> call, ApiResponse<ResponseResult<MyBean>> response) {
                    // Only code 200 with non-null data is saved and broadcast as
                    // UserInfoUpdateEvent. Other codes and network failures are ignored, so the
                    // saved profile stays as it was.
                    if (response.body() != null && response.body().code == 200 && response.body().data != null) {
                        //保存用户信息并通知更新
                        UserDetailPrefs.saveMyBeanInfo(response.body().data);
                        EventBus.getDefault().post(new UserInfoUpdateEvent(response.body().data));
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseResult<MyBean>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* user id 解析 */
    public static String parseUserIdFromToken(String token) {
        // Decodes the token the same way as parseTokenExpiry but reads the sub claim. Every
        // missing piece gives "" rather than null, so completeLogin can store the result directly.
        if (StringUtils2.isEmpty(token)) {
            return "";
        }
        // 使用点分字符串进行分割
        String[] chunks = token.split("\\.");
        if (chunks.length > 1) {
            String payload = chunks[1];
            byte[] decoded = Base64.decode(payload.replace('-', '+').replace('_', '/'), Base64.DEFAULT);
            try {
                JSONObject jsonObject = new JSONObject(new String(decoded));
                if (jsonObject.has("sub")) {
                    return jsonObject.getString("sub");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void openOneKeyLogin(final Context context, ABTestBean abTestBean, Map params) {
        // The raw Map is handed unchecked to the typed overload.
        LoginNavigator.showOneKeyLoginUi(context, abTestBean, params);
    }

    /* 一键登录界面，附带 AB 实验分组 */
    public static void showOneKeyLoginUi(final Context ctx, ABTestBean abTestBean, Map<String, Object> params) {
        try {
            // Picks the activity with the same rule as launchLoginUi: the given context if it is a
            // live Activity, otherwise the top of ActivityStack.
            Activity activity = null;
            if (ctx instanceof Activity) {
                Activity tempActivity = (Activity) ctx;
                if (!tempActivity.isFinishing()) {
                    activity = tempActivity;
                }
            }
            if (activity == null) {
                activity = ActivityStack.getInstance().getTopActivity();
            }
            if (activity != null && !activity.isFinishing()) {
                // When an AB bean is present, its treatment is stored under login_one_key_ui_ab. A
                // null map is replaced with a new one, and a caller's map is changed in place.
                if (abTestBean != null) {
                    if (params == null) {
                        params = new HashMap<>();
                    }
                    params.put("login_one_key_ui_ab", abTestBean.getTreatment());
                }
                OneKeyLoginHelper2.getInstance().loginWithAuth(activity, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 校验账号和密码输入，不合法时弹 toast */
    public static boolean validateAccountInput(final Activity activity, String account, String pwd) {
        // Checks run in a fixed order: empty account, empty password, then network. Only the first
        // failure is toasted, and true comes back only when all three pass.
        if (StringUtils2.isEmpty(account)) {
            ToastUtils.showShort(activity.getString(R.string.username_empty_isnot));
            return false;
        }
        if (StringUtils2.isEmpty(pwd)) {
            ToastUtils.showShort(activity.getString(R.string.password_empty_isnot));
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showShort(activity.getString(R.string.not_net_toast));
            return false;
        }
        return true;
    }

    public static boolean validatePhoneInput(final Activity activity, String cc, String mobile, String code) {
        // Order: empty mobile, mobile format against country code cc, empty code, then network.
        // The first failure toasts and returns false.
        if (StringUtils2.isEmpty(mobile)) {
            ToastUtils.showShort(activity.getString(R.string.photo_empty_isnot));
            return false;
        }
        if (!CsdnUtils.isValidMobile(mobile, cc)) {
            ToastUtils.showShort(activity.getString(R.string.login_phone_number_notcorrect));
            return false;
        }
        if (StringUtils2.isEmpty(code)) {
            ToastUtils.showShort(activity.getString(R.string.securitycode_empty_isnot));
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showShort(activity.getString(R.string.not_net_toast));
            return false;
        }
        return true;
    }

    public static void showLoading(Activity activity) {
        // Shows the shared loading dialog. The login callbacks and handleLoginResult dismiss it
        // through KeyboardUtils.dismissLoading.
        KeyboardUtils.showLoading(activity, activity.getString(R.string.loaddata));
    }

    /* 手机号验证 */
    public static void loginByMobile(final Activity activity, final LoginRequestModule module) {
        // Calls LoginActions.bindMobile. A returned token is copied into module before success is
        // checked, and only a successful result goes on to onLoginSuccess.
        showLoading(activity);
        LoginActions.bindMobile((isSuccess, result, data, tips) -> {
            if (data != null) {
                module.setToken(data.getToken());
            }
            if (isSuccess) {
                // Only bindType "2" is tracked as a mobile bind; any other bind type still
                // completes the login.
                if ("2".equals(module.getBindType())) {
                    AnalysisTrackingUtils.trackBindMobile();
                }
                onLoginSuccess(activity, module, false);
            }
        }, module);
    }

    public static void startLoginByLastType(final Context ctx, String source) {
        // Unlike startLoginActivity, this treats "mobile" and "account" explicitly.
        Intent intent = new Intent(ctx, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1001);
        if (StringUtils2.isNotEmpty(source)) {
            bundle.putString("login_source", source);
        }
        String loginType = LoginUtils.getLastLoginType();
        if (!TextUtils.isEmpty(loginType)) {
            if ("mobile".equals(loginType)) {
                bundle.putInt("type", 1001);
            } else if ("account".equals(loginType)) {
                bundle.putInt("type", 1002);
            } else {
                // A recorded type other than mobile or account, such as qq or weixin, goes to the
                // AB one-key flow with login_source. With no top activity it falls through and
                // opens LoginActivity with type 1001.
                Activity activity = ActivityStack.getInstance().getTopActivity();
                if (activity != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("login_source", source);
                    fetchAbTestThenLogin(activity, map);
                    return;
                }
            }
        }
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static void fetchAbTestThenLogin(final Context context, final Map<String, Object> params) {
        //ab 获取登录界面
        ABTestingUtils.fetchBean(375, new ABTestingUtils.ABTestCallback() {
            @Override
            public void onResult(ABTestBean abTestBean) {
                openOneKeyLogin(context, abTestBean, params);
            }
        });
    }

    public static void loginByPhoneCode(final Activity activity, final LoginRequestModule module) {
        showLoading(activity);
        // Every outcome goes to handleLoginResult, which dismisses the loading dialog and acts on
        // the result code.
        LoginActions.loginByMobile((isSuccess, result, data, tips) -> handleLoginResult(module, activity, isSuccess, result, data, tips), module);
    }

    /* 三方登录 */
    public static void loginByThirdParty(final Activity activity, final LoginRequestModule module) {
        showLoading(activity);
        ThirdLoginRequest request = new ThirdLoginRequest();
        // Only non-empty fields from module are copied, so blank values keep the request's
        // defaults instead of being sent as empty strings.
        if (StringUtils2.isNotEmpty(module.getAccesstoken())) {
            request.setAccessToken(module.getAccesstoken());
        }
        if (StringUtils2.isNotEmpty(module.getLoginType())) {
            request.setLoginType(module.getLoginType());
        }
        if (StringUtils2.isNotEmpty(module.getSource())) {
            request.setSource(module.getSource());
        }
        if (StringUtils2.isNotEmpty(module.getOpenSite())) {
            request.setOpenSite(module.getOpenSite());
        }
        if (StringUtils2.isNotEmpty(module.getCode())) {
            request.setCode(module.getCode());
        }
        if (StringUtils2.isNotEmpty(module.getOpenSite())) {
            module.setOpenSite(module.getOpenSite());
        }
        ApiClient.getPassportApi().thirdLogin(request).enqueue(new ApiCallback<LoginResponseResult<ThirdLoginBean>>() {
            @Override
            public void onResponse(ApiCall<LoginResponseResult<ThirdLoginBean>> call, ApiResponse<LoginResponseResult<ThirdLoginBean>> response) {
                LoginResponseResult<ThirdLoginBean> result = response.body();
                if (result != null) {
                    // Code "0" with data puts the token into module and runs onLoginSuccess. If
                    // the account is flagged isToBeActivated, bindThirdParty then opens the bind
                    // flow with the same module.
                    if ("0".equals(result.getCode())) {
                        // Code "0" without data toasts and returns. It dismisses the loading
                        // dialog itself because the shared dismiss at the end is skipped.
                        if (result.getData() == null) {
                            ToastUtils.show("获取token失败");
                            KeyboardUtils.dismissLoading();
                            return;
                        }
                        module.setToken(result.getData().getToken());
                        onLoginSuccess(activity, module, false);
                        if (result.getData().isToBeActivated()) {
                            bindThirdParty(activity, module);
                        }
                    } else if ("1042".equals(result.getCode())) {
                        CommonDialogs.showCommonDialog(
                                activity, -1, null, "",
                                activity.getString(R.string.account_has_been_banned),
                                "确定", "", () -> {
                                },
                                () -> DeepLinkRouter.openUrl(activity, "https://helpdesk.example/im_client/?web_plugin_id=YOUR_PLUGIN_ID", null));
                    } else if (StringUtils2.isNotEmpty(result.getMessage())) {
                        ToastUtils.show(result.getMessage());
                    } else {
                        ToastUtils.show("登录失败");
                    }
                } else {
                    ToastUtils.show("登录失败");
                }
                // Reached on every response branch except the early return for missing data.
                KeyboardUtils.dismissLoading();
            }

            @Override
            public void onFailure(ApiCall<LoginResponseResult<ThirdLoginBean>> call, Throwable t) {
                ToastUtils.show("登录失败");
                KeyboardUtils.dismissLoading();
            }
        });
    }

    public static void onDialogConfirm() {
    }

    public static void onDialogCancel() {
    }

    public static void handleLoginResult(LoginRequestModule module, Activity activity, boolean isSuccess, String result, Login data, String tips) {
        // Token and user id are copied from data first, so onLoginSuccess and the screens opened
        // below see them. The result code picks a follow-up screen or dialog. Loading is dismissed
        // afterwards in every case, and onLoginSuccess runs only when isSuccess is true, whatever
        // the code.
        if (data != null) {
            module.setToken(data.getToken());
            LoginPrefs.setUserId(data.getUserid());
        }
        switch (result) {
            case "1042":
                CommonDialogs.showCommonDialog(
                        activity, -1, null, "",
                        activity.getString(R.string.account_has_been_banned),
                        "确定", "", LoginNavigator::onDialogConfirm, LoginNavigator::onDialogCancel);
                break;
            case "1072":
                // Codes 1072 and 1073 open SetVerifyAliActivity with MODE 702 or 703 and the tail
                // number, or "" when data or its tail number is null.
                openVerifyAliPage(activity, module, data != null && data.getTailNumber() != null ? data.getTailNumber() : "", 702);
                break;
            case "1073":
                openVerifyAliPage(activity, module, data != null && data.getTailNumber() != null ? data.getTailNumber() : "", 703);
                break;
            case "1044":
                // Code 1044 reopens LoginActivity with type 1003 only when the module has no
                // openId; with an openId it shows nothing.
                if (StringUtils2.isEmpty(module.getOpenId())) {
                    startLoginWithType(activity, 1003, module);
                }
                break;
            case "1043":
                startLoginWithType(activity, 1006, module);
                break;
            case "1236":
            case "1237":
                // Codes 1236 and 1237 share this branch. The SMS dialog opens on the app's current
                // top activity, filled with the returned mobile and with tips as its warning.
                // VerifyCodeListener then retries the login with the same module.
                SmsVerificationDialog dialog = new SmsVerificationDialog(CSDNApp.csdnApp.topActivity);
                if (data != null && StringUtils2.isNotEmpty(data.getMobile())) {
                    dialog.setPhoneNumber(data.getMobile());
                }
                dialog.setWarningMessage(tips);
                dialog.setListener(new VerifyCodeListener(module));
                dialog.show();
                break;
            case "1226":
                // An empty tips value falls back to a built-in message before the dialog is built.
                if (StringUtils2.isEmpty(tips)) {
                    tips = "运营商判定此手机号已回收，如需继续登录，请使用用户名或者绑定的三方登录。";
                }
                new NormalDialogWrapper.Builder(activity)
                        .setTitle("系统提示")
                        .setContent(tips)
                        .setRightButton("确定", null)
                        .setCancelable(true)
                        .setRightButtonColor(activity.getResources().getColor(com.gallelio.R.color.red))
                        .build()
                        .show();
                break;
            default:
                break;
        }
        KeyboardUtils.dismissLoading();
        if (isSuccess) {
            onLoginSuccess(activity, module, false);
        }
    }

    public static void startLoginWithType(final Context ctx, int type, LoginRequestModule module) {
        // The module is passed as the serializable trans_entity extra. No NEW_TASK flag is added,
        // so ctx has to be an Activity context for startActivity to succeed.
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("trans_entity", module);
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    public static void openVerifyAliPage(final Context ctx, LoginRequestModule data, String tail, int code) {
        // A null ctx is ignored. DATA, PHONE and MODE carry the module, the tail number and the
        // mode code to SetVerifyAliActivity.
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, SetVerifyAliActivity.class);
        intent.putExtra("DATA", data);
        intent.putExtra("PHONE", tail);
        intent.putExtra("MODE", code);
        ctx.startActivity(intent);
    }

    /* 新用户注册 or 校验登录 */
    public static void registerAndLogin(final Activity activity, final LoginRequestModule module) {
        showLoading(activity);
        // On success, register_mode 1010 is tracked as a registration. If data sets
        // isJumpCustomUserName, the session id is stored and the set-userId page opens with the
        // module and from 1001, and onLoginSuccess is not called here. Otherwise the token goes to
        // onLoginSuccess with isRegister true, which leads to the new-user guide.
        LoginActions.registerByMobile((isSuccess, result, data, tips) -> {
            if (isSuccess) {
                if (1010 == module.getRegister_mode()) {
                    AnalysisTrackingUtils.trackRegister();
                }
                if (data != null && data.isJumpCustomUserName()) {
                    module.setSessionId(data.getSessionId());
                    final Map map = new HashMap();
                    map.put("login_request", module);
                    map.put("from", 1001);
                    DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/set/userId", map);
                } else {
                    if (data != null) {
                        module.setToken(data.getToken());
                    }
                    onLoginSuccess(activity, module, true);
                }
            }
        }, module);
    }

    public static void thirdPartyLogin(final Activity activity, SHARE_MEDIA mPlatform, LoginListener loginListener) {
        // The listener is stored before the network check, so loginCallback changes even when the
        // method returns early.
        if (loginListener != null) {
            loginCallback = loginListener;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.showShort(activity.getString(R.string.not_net_toast));
            return;
        }
        // The loading dialog is shown on the app's top activity, not on the activity passed in.
        // Platform values not handled below do nothing after this point.
        KeyboardUtils.showLoading(CSDNApp.csdnApp.topActivity, activity.getResources().getString(R.string.login));
        // 微信登录
        if (mPlatform == SHARE_MEDIA.WEIXIN) {
            // WEIXIN sends a SendAuth request through the app-wide IWXAPI. No callback is
            // registered in this method for its result.
            if (!CSDNApp.iwxapi.isWXAppInstalled()) {
                //提醒用户没有安装微信
                ToastUtils.show("您还未安装微信客户端");
                KeyboardUtils.dismissLoading();
                return;
            }
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "csdn";
            CSDNApp.iwxapi.sendReq(req);
        } else if (mPlatform == SHARE_MEDIA.QQ) {
            // QQ第三方登录
            if (!isAppInstalled(activity, SHARE_MEDIA.QQ)) {
                ToastUtils.showShort(activity.getString(R.string.app_not_install, "QQ"));
                KeyboardUtils.dismissLoading();
                return;
            }
            // QQ reads platform info through UMShareAPI and gives loginListener a module with the
            // access token, openSite "qq" and login type "2". Error and cancel both map to
            // onError. loginListener is called directly here and in the HONOR branch, so it must
            // be non-null for these platforms.
            UMShareAPI.get(activity).getPlatformInfo(activity, mPlatform, new UMAuthListener() {
                public void onStart(SHARE_MEDIA share_media) {
                }

                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    LoginRequestModule requestModule = new LoginRequestModule();
                    requestModule.setAccesstoken(map.get("accessToken"));
                    requestModule.setOpenSite("qq");
                    requestModule.setLoginType("2");
                    loginListener.onSuccess(requestModule);
                }

                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    loginListener.onError();
                }

                public void onCancel(SHARE_MEDIA share_media, int i) {
                    loginListener.onError();
                }
            });
        } else if (mPlatform == SHARE_MEDIA.HONOR) {
            // 定义需要申请的权限列表
            List<Scope> scopeList = new ArrayList<>();
            // HONOR requests the mobile-number and profile scopes. A null sign-in intent reports
            // onError; otherwise the intent is started from activity with a request code, so the
            // result comes back to that activity.
            Scope mobile = new Scope("https://www.hihonor.com/auth/account/mobile.number");
            Scope profile = new Scope("profile");
            // 添加权限到列表中
            scopeList.add(mobile);
            scopeList.add(profile);
            SignInOptions signInOptions = new HonorSignInParamsBuilder(SignInOptions.DEFAULT_AUTH_REQUEST_PARAM)
                    // 荣耀账号appId
                    .setAppId("YOUR_HONOR_APP_ID")
                    // 需要申请的权限信息
                    .setScopeList(scopeList)
                    .build();
            // 获取调用service侧登录方法的intent
            Intent intent = HonorSignIn.getClient(activity, signInOptions).getSignInIntent();
            if (intent == null) {
                loginListener.onError();
                return;
            }
            activity.startActivityFromChild(activity, intent, 1004427436);
        } else if (mPlatform == SHARE_MEDIA.BYTEDANCE) {
            // 抖音第三方登录

            // 初始化Api接口实例
            DouYinAuthApi douYinOpenApi = DouYinApi.createApi(activity);
            // 发起授权请求
            Authorization.Request request = new Authorization.Request();
            // BYTEDANCE requests the user_info and mobile scopes. callerLocalEntry names the
            // activity that receives the authorization response.
            request.scope = "user_info,mobile";
            // 设置自定义Entry类路径
            request.callerLocalEntry = "net.torrilor.csdnplus.douyinapi.DouYinEntryActivity";
            douYinOpenApi.authorize(request);
        }
    }

    public static boolean isAppInstalled(final Activity activity, SHARE_MEDIA platform) {
        // Any exception from UMShareAPI leaves the flag false, so a failed lookup reads as not
        // installed.
        boolean flag = false;
        try {
            UMShareAPI umShareAPI = UMShareAPI.get(activity);
            flag = umShareAPI.isInstall(activity, platform);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void bindThirdParty(Activity activity, LoginRequestModule module) {
        // The module goes in as trans_entity, together with bind_type 1 and a source label, to
        // launchLoginUi, which starts the helper's bind flow.
        Map<String, Object> map = new HashMap<>();
        map.put("trans_entity", module);
        map.put("bind_source", "三方绑定");
        map.put("bind_type", 1);
        launchLoginUi(activity, map);
    }

    public static void goToNewUserGuide(Activity activity) {
        // Sets both AppConfig2 flags before opening /user/lead with is_new_user set to true.
        AppConfig2.botEnabled = true;
        AppConfig2.hideEnabled = true;
        final Map map = new HashMap();
        map.put("is_new_user", true);
        DeepLinkRouter.openPath(activity, "/user/lead", map);
    }

    /* 退出登录，清理本地登录状态 */
    public static void logout(Context context) {
        // Resets the preload map, push state, user alias binding, user info and local cache, then
        // posts an unread count of zero and LogInOutEvent(false). An exception part-way is logged
        // and skips the remaining steps, including the events.
        try {
            CSDNApp.preLoadMap = new HashMap();
            AppPreferences.setUpPushInfo(false);
            CsdnUtils.updatePushStatus(context, true);
            UserAliasHelper.unbindUser(context);
            UserAliasHelper.clearUser(context);
            CSDNUtils.clearUserInfo();
            LocalCacheStore.clear();
            EventBus.getDefault().post(new ChatUnReadChange(0));
            EventBus.getDefault().post(new LogInOutEvent(false));
        } catch (Exception e) {
            LogUtils.log("LoginExitLog", "error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void onLoginSuccess(Activity activity, LoginRequestModule module, boolean isRegister) {
        // token and loginRefer stay "" when module is null or its values are empty.
        CSDNApp.preLoadMap = new HashMap();
        String token = "";
        String loginRefer = "";
        if (module != null) {
            if (!StringUtils2.isEmpty(module.getToken())) {
                token = module.getToken();
            }
            if (!StringUtils2.isEmpty(module.getAutoLoginRefer())) {
                loginRefer = module.getAutoLoginRefer();
            }
        }
        // completeLogin runs first so the token is saved before syncLoginState reads the session.
        LoginNavigator.completeLogin(activity, token);//设置登录标记
        LoginNavigator.syncLoginState(true);//同步登录状态
        String loginSource = null;
        Map params = new HashMap();
        if (module != null) {
            // Login type maps to a recorded last type and an analytics label: "0" is mobile, "1"
            // is account (also storing account and password), "2" is qq or weixin by openSite, and
            // "4" is onclicklogin. Example: type "2" with any openSite other than "qq" records
            // "weixin", tracks "微信" and reports userType "wechat".
            if ("0".equals(module.getLoginType())) {
                UserSession.setMobileCode(module.getCode());
                UserSession.setMobile(module.getUserIdentification());
                LoginUtils.setLastLoginType("mobile");
                AnalysisTrackingUtils.trackLoginSuccess("手机号", loginRefer);
                loginSource = "mobile";
            }
            if ("1".equals(module.getLoginType())) {
                UserSession.setAccount(module.getUserIdentification());
                UserSession.setPassword(module.getPwdOrVerifyCode());
                AnalysisTrackingUtils.trackLoginSuccess("账号密码", loginRefer);
                loginSource = "account";
                LoginUtils.setLastLoginType("account");
            }
            if ("2".equals(module.getLoginType())) {
                LoginUtils.setLastLoginType("qq".equals(module.getOpenSite()) ? "qq" : "weixin");
                AnalysisTrackingUtils.trackLoginSuccess("qq".equals(module.getOpenSite()) ? "qq" : "微信", loginRefer);
                loginSource = "qq".equals(module.getOpenSite()) ? "qq" : "wechat";
            }
            if ("4".equals(module.getLoginType())) {
                LoginUtils.setLastLoginType("onclicklogin");
                loginSource = "onclicklogin";
                AnalysisTrackingUtils.trackLoginSuccess("一键登录", loginRefer);
            }
            // A recognised type uploads a login event with the refer and user type. Any other type
            // uploads the whole module as JSON under ExcLoginResult.
            if (StringUtils2.isNotEmpty(loginSource)) {
                params.put("type", loginRefer);
                params.put("userType", loginSource);
                LogReportUtils.uploadEvent("login", params);
            } else {
                Map map = new HashMap();
                try {
                    map.put("info", GsonUtils.toJson(module));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogReportUtils.uploadEvent("ExcLoginResult", map);
            }
        }
        //login 成功
        AppPreferences.setUpPushInfo(false);
        CsdnUtils.updatePushStatus(activity, false);
        // A registration opens the new-user guide; a plain login checks for an activity popup
        // instead.
        if (isRegister) {
            goToNewUserGuide(activity);
        } else {
            fetchActivityPopup();
        }

        // Login type "-100" keeps the current pages open. Otherwise the top activity is finished
        // unless it is MainActivity, and the stored LoginActivity instance is finished and
        // cleared.
        if (module != null && "-100".equals(module.getLoginType())) {
            // 登录类型为 -100 时不关闭页面
        } else {
            // 关闭栈顶页面以及登录页
            Activity a = ActivityStack.getInstance().getTopActivity();
            if (a != null && !(a instanceof MainActivity) && !a.isFinishing()) {
                ActivityStack.getInstance().finishActivity(a);
            }

            if (LoginActivity.instance != null && !LoginActivity.instance.isFinishing()) {
                ActivityStack.getInstance().finishActivity(LoginActivity.instance);
                LoginActivity.instance = null;
            }
        }
        // Closes the one-key auth page on every path, including "-100".
        OneKeyLoginHelper2.getInstance().finishAuthActivity2();
    }

    public static void fetchActivityPopup() {
        // Returns early when LoginUtils disallows the popup or AppConfig2.debugEnabled is already
        // set.
        if (!LoginUtils.canFetchActivityPopup()) {
            return;
        }
        if (AppConfig2.debugEnabled) {
            return;
        }
        ApiCall<ResponseResult<ActivityTransferInfoBean>> call = ApiClient.getActivityApi().getActivityTransferInfo();
        call.enqueue(new ApiCallback<ResponseResult<ActivityTransferInfoBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<ActivityTransferInfoBean>> call, ApiResponse<ResponseResult<ActivityTransferInfoBean>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    if (response.body().getData() != null) {
                        ActivityTransferInfoBean activityTransferInfoBean = response.body().data;
                        if (activityTransferInfoBean.isPopup && StringUtils2.isNotEmpty(activityTransferInfoBean.popupUrl)) {
                            // 设置当前用户已弹过
                            AppConfig2.debugEnabled = true;
                            PushWebActivity.startActivity(activityTransferInfoBean.popupUrl, CSDNApp.csdnApp.topActivity);
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<ActivityTransferInfoBean>> call, Throwable t) {

            }
        });
    }
}
