/*
 * Boots the BBS component in one of two ways: as a standalone Application through onCreate and
 * initApp, or when a host calls initialize through AppInitializer. It also offers a static login
 * helper. Both startup paths store the context in the static AppContext, install the
 * Retrofit-backed Http client, start the analysis SDK and register BBSWMJumpRouter with
 * RouteManager. doLogin posts credentials and, on success, stores the JWT and the user name that
 * getUserName reads from the token payload, then notifies RouteManager of the login change.
 */
package com.torrilor.bbscomponent;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.torrilor.bbscomponent.bean.Login;
import com.torrilor.bbscomponent.bean.ResponseResult;
import com.torrilor.bbscomponent.http.Http;
import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.http.retrofit.RetrofitRequest;
import com.torrilor.bbscomponent.http.utils.AliFengkongUtil;
import com.torrilor.bbscomponent.router.BBSWMJumpRouter;
import com.torrilor.bbscomponent.utils.CsdnLog;
import com.torrilor.bbscomponent.utils.ToastUtils;
import com.torrilor.bbscomponent.utils.ViewShowUtils;
import com.torrilor.bbscomponent.utils.sp.LoginSP;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.Map;

import net.torrilor.analysis.init.AnalyzeInit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInitializer;
import unnamed.ComponentConfig;
import unnamed.ComponentConfigDefaults;
import unnamed.ComponentManager;
import unnamed.HostHelper;
import unnamed.RouteManager;
import unnamed.StringUtils2;

// app 初始化
public class BbsApplication extends Application implements AppInitializer {

    public static boolean ONLINE_SERVER = true;
    public static boolean isDayMode = true;


    /**
     * Shared static context, assigned by both initApp and initialize. isMainProcess and initUmeng
     * read it, so it has to be set before either of them runs.
     */
    public static Context AppContext;
    public static boolean isShowKeyboard = false;

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private void initApp() {
        // This assignment must come first, because isMainProcess below resolves the process name
        // through AppContext.
        AppContext = this;
        initHttp();
        net.torrilor.analysis.init.AnalyzeInit.init(this, true);
        net.torrilor.analysis.init.AnalyzeInit.setDebugMode(true);
        // Application.onCreate runs once in every process of the app, so this block runs only in
        // the process whose name equals the package name. Other processes get only the HTTP,
        // analysis, host-debug and router setup.
        if (isMainProcess()) {
            AliFengkongUtil.init(AppContext);
            ComponentConfig config = new ComponentConfig(AppContext);
            config.setOptions(ComponentConfigDefaults.DEFAULT_OPTIONS);
            ComponentManager.init(config);

            // Umeng setup runs on a new thread, so it does not block onCreate. Any exception it
            // throws is only printed, and the rest of startup is unaffected.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        initUmeng();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        HostHelper.getInstance(this).setDebug(true);


        RouteManager.getInstance().addRouter(new BBSWMJumpRouter());

    }

    /**
     * Shows a progress dialog, then posts the configured credentials to the passport login
     * endpoint with loginType "1" and checkAli true. The dialog is dismissed on both success and
     * failure. A success callback whose result or data is null shows no toast and stores nothing.
     */
    public static void doLogin(Activity activity){

        ViewShowUtils.showDialog(activity,"登录中...");
        Http.postPassport("v1/api/app/login/doLogin")
                .addParam("userIdentification", ConfigConstants.LOGIN_USERNAME)
                .addParam("pwdOrVerifyCode", ConfigConstants.LOGIN_PWD)
                .addParam("checkAli", true)
                .addParam("loginType", "1")
                .execute(new HttpResponseCallback<ResponseResult<Login>>() {

                    @Override
                    public void onHttpSuccess(ResponseResult<Login> login) {
                        if (login!=null &&login.data!=null){
                            ToastUtils.showCenterToast("登录成功");

                            // The token and user name are saved before notifyLoginChanged, so
                            // anything reacting to the change can already read both from LoginSP.
                            LoginSP.setJwtToken(login.data.getToken());
                            String userName = getUserName(login.data.getToken());
                            LoginSP.setUserName(userName);
                            RouteManager.getInstance().notifyLoginChanged(true);
                        }
                        ViewShowUtils.dismissDialog();
                    }

                    @Override
                    public void onHttpFailed(String error) {
                        ToastUtils.showCenterToast("登录失败");
                        ViewShowUtils.dismissDialog();
                    }
                });



    }

    /**
     * Returns the "sub" claim from a JWT payload, which is the second dot-separated segment. For
     * example, with "aaa.bbb.ccc" the segment "bbb" is mapped to the standard Base64 alphabet,
     * decoded, parsed as JSON, and its "sub" string is returned. A token with no dot, or a payload
     * that is not JSON or has no "sub" key, yields an empty string.
     */
    public static String getUserName(String jwtToken) {
        String userName = "";
        String[] split = jwtToken.split("\\.");
        if (split.length > 1) {
            // Flag 0 is Base64.DEFAULT. The '-' to '+' and '_' to '/' swaps turn the URL-safe
            // alphabet used in JWT segments into the standard one.
            byte[] decoded = Base64.decode(split[1].replace('-', '+').replace('_', '/'), 0);
            try {
                String result = new String(decoded);
                JSONObject  jb = new JSONObject (result);
                if(jb.has("sub")) userName = jb.getString("sub");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return userName;
    }

    /**
     * Host entry via AppInitializer; unlike initApp it skips the process check, Umeng and
     * ComponentManager.
     */
    @Override
    public void initialize(Context context, Map params) {
        this.AppContext = context;

        // isDebug stays false when params is null. It also stays false when the "isDebug" entry is
        // missing or is not a Boolean, because the unboxing cast then throws and the catch only
        // prints the stack trace.
        boolean isDebug = false;
        try {
            isDebug = params == null ? false : (boolean) params.get("isDebug");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the analysis SDK follows the host's debug flag, whereas initApp always passes true.
        net.torrilor.analysis.init.AnalyzeInit.init(AppContext, isDebug);
        net.torrilor.analysis.init.AnalyzeInit.setDebugMode(isDebug);

        initHttp();
        AliFengkongUtil.init(context);
        RouteManager.getInstance().addRouter(new BBSWMJumpRouter());
        Log.v(BbsApplication.class.getSimpleName(), "初始化BBS");
    }

    /**
     * Gives Http.getInstance() its RetrofitRequest implementation. Both startup paths call this
     * before registering the router, so later Http calls such as doLogin go through Retrofit.
     */
    private void initHttp() {
        Http.getInstance().init(new RetrofitRequest());
    }

    /**
     * Runs on the worker thread started in initApp. It enables Umeng logging, initializes Umeng as
     * a phone device, sets page collection to manual mode, and registers app keys for four share
     * platforms from ConfigConstants.
     */
    private void initUmeng() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(AppContext, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 页面采集改为手动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        PlatformConfig.setWeixin(ConfigConstants.WEIXIN_APP_ID, ConfigConstants.WEIXIN_APP_SECRET);
        PlatformConfig.setSinaWeibo(ConfigConstants.SINA_APP_KEY, ConfigConstants.SINA_APP_SECRET, "");
        PlatformConfig.setQQZone(ConfigConstants.QQ_APP_ID, ConfigConstants.QQ_APP_KEY);
        PlatformConfig.setDing(ConfigConstants.DING_APP_ID);
        CsdnLog.e("UMInit=====", "init ok");
    }

    /**
     * 是否为主进程
     */
    public boolean isMainProcess() {
        // True only when the process name is known and equals the package name. A null name from
        // getCurProcessName counts as not the main process.
        String processName = getCurProcessName(AppContext);
        return !StringUtils2.isEmpty((CharSequence) processName) && processName.equals(AppContext.getPackageName());
    }

    /**
     * 获取当前进程的名字
     */
    private String getCurProcessName(Context context) {
        // Looks up this process's pid in the ActivityManager's running-process list and returns
        // that entry's processName. It returns null when there is no ActivityManager, the list is
        // null or empty, or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null || activityManager.getRunningAppProcesses() == null || activityManager.getRunningAppProcesses().size() <= 0) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
