package net.torrilor.csdnplus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.react.ReactInstanceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.torrilor.bbscomponent.BbsApplication;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.torrilor.analysis.init.AnalyzeInit;
import net.torrilor.csdnplus.bean.BlogPreLoad;
import net.torrilor.csdnplus.bean.RankScoreChannel;
import net.torrilor.csdnplus.bean.RouterBean;
import net.torrilor.csdnplus.bean.UserDetails;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.lib_dialog.DialogHelper;

import unnamed.ActivityLifecycleHub;
import unnamed.ActivityLifecycleTracker;
import unnamed.ActivityStack;
import unnamed.AdSdkManager;
import unnamed.AppBridgeImpl;
import unnamed.AppContextHolder;
import unnamed.AppInfoUtils;
import unnamed.AppOptions;
import unnamed.AppPreferences;
import unnamed.BaseRouter;
import unnamed.DouYinApi;
import unnamed.NamedValue;
import unnamed.ProbeLogDelegate;
import unnamed.RouterHandler;
import unnamed.UniAppJsBridge;
import unnamed.UniAppManager;
import unnamed.UniAppService;

/**
 * The application class the manifest names. It holds the process-wide state the screens read
 * statically: the day/night flags, the Volley queue, the image loader and its options, the login
 * preferences and the activity on top.
 */
public class CSDNApp extends Application {

    public static CSDNApp csdnApp;
    public static CSDNApp instance;
    public static Context context;

    /**
     * Day mode is the default; onCreate reads the stored choice, or the system's setting when the
     * app follows it. isDayFlag and isNightMode are older names the legacy screens read.
     */
    public static boolean isDayMode = true;
    public static boolean isDayFlag = true;
    public static boolean isNightMode = false;
    public static boolean isDarkModeFollowSystem = false;

    public static boolean isShowKeyboard = false;
    public static boolean WXShareFlag = false;
    public static boolean oneKeyLoginEnabled = false;

    /**
     * One Volley queue for the whole process; requestQueue is the same queue under its older name.
     */
    public static RequestQueue mQueue;
    public static RequestQueue requestQueue;

    public static ImageLoader imageLoader;
    public static DisplayImageOptions options;
    public static DisplayImageOptions options1;
    public static DisplayImageOptions options2;
    public static DisplayImageOptions displayOptions;
    public static ImageLoadingListener animateFirstListener;
    /**
     * Passed where the loader takes its listener, so it is the fade-in listener as well.
     */
    public static ImageLoadingListener displayOptionsAlt;

    public static DisplayMetrics metrics;
    public static int screenWidth;
    public static int screenHeight;

    /**
     * loginPref and sharedPreferences are both the login preferences file (keys "login",
     * "userName", "nickname").
     */
    public static SharedPreferences loginPref;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences readOrNotNewPref;
    public static SharedPreferences readOrNotHotPref;

    public static UserDetails userDetails;
    public static RankScoreChannel rankScoreChannel;
    public static Map<String, BlogPreLoad> preLoadMap = new HashMap<>();
    /**
     * A positive value is a pending cache time for the next report; -1 means none.
     */
    public static long mCacheTime = -1L;

    /**
     * WeChat handles: api for the legacy share SDK, iwxapi for the open SDK's login.
     */
    public static com.tencent.mm.sdk.openapi.IWXAPI api;
    public static IWXAPI iwxapi;

    public Activity topActivity;
    public ActivityLifecycleTracker automaticActivity;
    public boolean isShareWebBlink = false;
    public boolean isShareWebBlog = false;

    private final List<Activity> activities = new ArrayList<>();
    private final Set<RouterBean> registeredRouters = new HashSet<>();
    private ReactInstanceManager reactInstanceManager;
    private long startAppTime = -1L;
    private boolean appOpenStatus = false;
    private boolean backNoPermission = false;
    private boolean privateInited = false;

    public interface NicknameCallback {
        void onNicknameLoaded(String nickname);
    }

    public interface UserDetailsCallback {
        void onUserDetailsLoaded(UserDetails userDetails);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startAppTime = SystemClock.elapsedRealtime();
        csdnApp = this;
        instance = this;
        context = getApplicationContext();
        AppContextHolder.init(this);
        // The preference stores (AppPreferences, BILocalKV, ...) are MMKV files.
        MMKV.initialize(this);

        metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        loginPref = getSharedPreferences(LoginPrefs.PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences = loginPref;
        readOrNotNewPref = getSharedPreferences("readOrNotNewPref", Context.MODE_PRIVATE);
        readOrNotHotPref = getSharedPreferences("readOrNotHotPref", Context.MODE_PRIVATE);

        isDarkModeFollowSystem = AppOptions.isDarkModeFollowSystem();
        isDayMode = isDarkModeFollowSystem ? !AppInfoUtils.isSystemDarkMode(this) : AppOptions.isDayMode();
        isDayFlag = isDayMode;
        isNightMode = !isDayMode;
        DialogHelper.init(getApplicationContext(), isDayMode ? 1 : 2);

        mQueue = Volley.newRequestQueue(this);
        requestQueue = mQueue;
        initImageLoader();

        automaticActivity = new ActivityLifecycleTracker(true);
        ActivityLifecycleHub.addListener(automaticActivity);
        ActivityLifecycleHub.addListener(ActivityStack.getInstance());
        ActivityLifecycleHub.addListener(new ActivityLifecycleHub.LifecycleListener() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                activities.remove(activity);
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
        registerActivityLifecycleCallbacks(ActivityLifecycleHub.lifecycleCallbacks);

        // SDKs start only once the user has agreed to the privacy terms; before that the splash
        // screen asks and calls initAfterPrivate itself.
        if (AppPreferences.isAgreePrivate()) {
            initAfterPrivate(true);
        }
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        options1 = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        options2 = options1;
        displayOptions = options;
        animateFirstListener = new AnimateFirstDisplayListener();
        displayOptionsAlt = animateFirstListener;
    }

    /**
     * Fades an image in the first time its URL is shown; later displays of the same URL appear at
     * once.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        private final List<String> displayedImages = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null && view instanceof ImageView) {
                if (!displayedImages.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate((ImageView) view, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Runs the set-up that needs the user's consent. The first call wins; onAppCreate tells
     * whether it comes from the application start or from the consent dialog.
     */
    public void initAfterPrivate(boolean onAppCreate) {
        if (privateInited) {
            return;
        }
        privateInited = true;
        AnalyzeInit.init(this, false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        AdSdkManager.initSdk(this);
        // The legacy share handle sends through the open SDK's handle (the WeChat app id is not in the sources).
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        api = iwxapi::sendReq;
        // Douyin sign-in (the client key is not in the sources: a placeholder as for the other SDKs' keys)
        DouYinApi.setDefaultConfig(new NamedValue("YOUR_DOUYIN_CLIENT_KEY"));
        reactInstanceManager = new ReactInstanceManager();
        // The community module starts through its host entry.
        new BbsApplication().initialize(this, null);
        // The mini-program host gets the app's bridge, JS handler, profile loader and event logger.
        UniAppManager.setApplication(this);
        UniAppManager.setAppInfoProvider(new UniAppJsBridge());
        UniAppManager.setAppLoader(new UniAppService());
        UniAppManager.setToastProvider(new AppBridgeImpl());
        UniAppManager.setEventListener(new ProbeLogDelegate());
    }

    public static CSDNApp getInstance() {
        return csdnApp;
    }

    public static String getSessionId() {
        return LoginPrefs.getSessionId();
    }

    public static String getUserName() {
        return LoginPrefs.getUserName();
    }

    public static String getUsername() {
        return getUserName();
    }

    public static String getNickName() {
        return LoginPrefs.getPrefs().getString("nickname", "");
    }

    /**
     * Loads the nickname of username and hands it to callback on the main thread.
     */
    public static void fetchNickname(final NicknameCallback callback, String username) {
        RequestData2.requestNickName(csdnApp.topActivity, new RequestData2.NickNameCallback() {
            @Override
            public void nickname(String nickname) {
                callback.onNicknameLoaded(nickname);
            }
        }, username);
    }

    /**
     * Loads the details of username and hands them (null on failure) to callback.
     */
    public static void fetchUserDetails(final UserDetailsCallback callback, String username) {
        RequestData2.requestUserDetail(csdnApp.topActivity, new RequestData2.UserDetailCallback() {
            @Override
            public void userdetail(UserDetails details) {
                callback.onUserDetailsLoaded(details);
            }
        }, username);
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Adds the server-configured routes; a route already added is not added twice.
     */
    public void registerRouter(List<RouterBean> routers) {
        for (RouterBean bean : routers) {
            if (registeredRouters.add(bean)) {
                BaseRouter.get(this).addInterceptor(new RouterHandler(bean), 100);
            }
        }
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public long getStartAppTime() {
        return startAppTime;
    }

    public void setStartAppTime(long startAppTime) {
        this.startAppTime = startAppTime;
    }

    /**
     * Logs how long the app took from process start to the step named by tag.
     */
    public void showColdOpenTime(String tag) {
        if (startAppTime != -1L) {
            Log.d("ColdOpenTime", tag + " " + (SystemClock.elapsedRealtime() - startAppTime) + "ms");
        }
    }

    public boolean getAppOpenStatus() {
        return appOpenStatus;
    }

    public void setAppOpenStatus(boolean appOpenStatus) {
        this.appOpenStatus = appOpenStatus;
    }

    public void setBackNoPermission(boolean backNoPermission) {
        this.backNoPermission = backNoPermission;
    }

    /**
     * True while no activity of the app is started.
     */
    public boolean isBackground() {
        return ActivityLifecycleTracker.activityCount == 0;
    }
}
