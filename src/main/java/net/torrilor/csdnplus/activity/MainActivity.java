package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.private_service.PrivateService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.fm.openinstall.model.AppData;
import com.gallelio.model.event.BookJoinCallbackEvent;
import com.gallelio.model.event.BookRackOptionEvent;
import com.gallelio.model.event.CheckBookrackEvent;
import com.gallelio.model.event.EbookReadOptionEvent;
import com.gallelio.model.event.ReadEpubEvent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.utils.AnalysisNetUtils;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.ABTestBean;
import net.torrilor.csdnplus.bean.ActivityTabConfigBean;
import net.torrilor.csdnplus.bean.AddBookRackRequest;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ApolloConfigEvent;
import net.torrilor.csdnplus.bean.CSDNSplashAD;
import net.torrilor.csdnplus.bean.DeviceLoginInfoBean;
import net.torrilor.csdnplus.bean.EventNeedGetMsgData;
import net.torrilor.csdnplus.bean.MyBean;
import net.torrilor.csdnplus.bean.RemoveBookRackRequest;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.TabLayoutBean;
import net.torrilor.csdnplus.bean.UcBean;
import net.torrilor.csdnplus.bean.UpdateNickAvatarResponse;
import net.torrilor.csdnplus.bean.UserAd;
import net.torrilor.csdnplus.bean.event.AiNewTagEvent;
import net.torrilor.csdnplus.bean.event.ChatUnReadChange;
import net.torrilor.csdnplus.bean.event.CodeImageScanClick;
import net.torrilor.csdnplus.bean.event.ForceClose;
import net.torrilor.csdnplus.bean.event.HotFixEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.MainTabSelectEvent;
import net.torrilor.csdnplus.bean.event.MainTabUpdateEvent;
import net.torrilor.csdnplus.bean.event.SignInPointEvent;
import net.torrilor.csdnplus.bean.event.ToastEvent;
import net.torrilor.csdnplus.bean.event.UpdateActivityEvent;
import net.torrilor.csdnplus.bean.passport.PhoneProfix;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.dataviews.PosterDialogFragment;
import net.torrilor.csdnplus.fragment.WMNavFragment;
import net.torrilor.csdnplus.fragment.WMSecondFragment;
import net.torrilor.csdnplus.fragment.home.CKnowFragment;
import net.torrilor.csdnplus.fragment.main.HomeFragment;
import net.torrilor.csdnplus.fragment.main.HomeV2Fragment;
import net.torrilor.csdnplus.module.im.conversationlist.ConversationListFragment;
import net.torrilor.csdnplus.fragment.main.MyV2Fragment;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.module.im.blink.BlinkCountBean;
import net.torrilor.csdnplus.module.im.common.dao.GetUnRead;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;
import net.torrilor.csdnplus.module.im.common.entity.AppBackground;
import net.torrilor.csdnplus.module.im.common.entity.AppFrontDesk;
import net.torrilor.csdnplus.module.im.common.entity.ImUnreadMessageEntity;
import net.torrilor.csdnplus.module.im.push.OpenPushUtils;
import net.torrilor.csdnplus.module.im.setting.bean.AllSwitchResponse;
import net.torrilor.csdnplus.module.im.socket.JWebSocketClient;
import net.torrilor.csdnplus.module.im.socket.JWebSocketClientService;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.module.seelater.code.FloattransparentActivity;
import net.torrilor.csdnplus.module.videodownload.bean.CourseItemInfo;
import net.torrilor.csdnplus.module.videodownload.constants.GlobalPlayerConfig;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.gray.GlobalGray;
import net.torrilor.csdnplus.utils.homelistener.HomeWatcherReceiver;
import net.torrilor.csdnplus.utils.top_snackbar.TopSnackBar;
import net.torrilor.csdnplus.utils.top_snackbar.TopSnackBarBean;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.robust.bean.RobustPatch;
import net.torrilor.robust.bean.RobustVersion;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundFrameLayout;
import net.torrilor.tools.file.FileUtils;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ABTestingUtils;
import unnamed.ActivityLifecycleTracker;
import unnamed.ActivityStack;
import unnamed.AdConfigStore;
import com.airbnb.lottie.LottieComposition;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApolloCache;
import unnamed.ApolloConfigStore;
import unnamed.AppInfoUtils;
import unnamed.AppPreferences;
import unnamed.AppState;
import unnamed.AppUpdater;
import unnamed.AssetCopier;
import unnamed.AuthTipsDialog;
import unnamed.BlinkEvent;
import unnamed.BlinkPostManager;
import unnamed.CourseDownloadStore;
import unnamed.CsdnUtils;
import unnamed.DarkModePrefs;
import unnamed.DeepLinkRouter;
import unnamed.DownloadCallback;
import unnamed.EditorResHelper;
import unnamed.EventDispatcher;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ExposureTracker;
import unnamed.FeedPreviewEvent;
import unnamed.FeedVideoPreloader;
import unnamed.FloatBallManager;
import unnamed.FontDownloader;
import unnamed.FragmentRouter;
import unnamed.GlideCacheKey;
import unnamed.HomeTabConfigUtil;
import unnamed.HotFixManager;
import unnamed.HttpErrorReporter;
import unnamed.JsonUtils;
import unnamed.LeadDialog;
import unnamed.LessonDownloadManager;
import unnamed.LiveAuthEvent;
import unnamed.LiveAuthHelper;
import unnamed.LogReportUtils;
import unnamed.LogUtils;
import unnamed.LoginBindChecker;
import unnamed.LoginNavigator;
import com.airbnb.lottie.LottieCompositionFactory;
import unnamed.Md5Utils;
import unnamed.NetworkMonitor;
import unnamed.NonNullParam;
import unnamed.NoticeChecker;
import unnamed.NoticeDialog;
import unnamed.OaidCache;
import unnamed.OpenInstallConfig;
import unnamed.OpenInstallHandler;
import unnamed.OpenInstallListener;
import unnamed.OpenInstallManager;
import unnamed.OverlayPermission;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.PermissionStore;
import unnamed.PlayerReleaser;
import unnamed.PrivacyDialog;
import unnamed.RankFeedPage;
import unnamed.RedPacketConfigHelper;
import unnamed.RootChecker;
import unnamed.SdkInitializer;
import unnamed.SharedPrefsHelper;
import unnamed.SignInPrefs;
import unnamed.SignatureChecker;
import unnamed.PrefsStore;
import unnamed.AdCache;
import unnamed.SplashAdLoader;
import unnamed.StartupTasks;
import unnamed.StatusBarGray;
import unnamed.StatusBarUtils;
import unnamed.FileUtils2;
import unnamed.StringUtils;
import unnamed.TabBarManager;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.UserDetailPrefs;
import unnamed.VideoPreloadManager;
import unnamed.VideoPreloader;
import unnamed.VideoWatchTimer;
import unnamed.WidgetIntentHandler;

public class MainActivity extends BaseActivity implements PermissionAwareActivity {
    public static final String TAG = "MainActivity";
    public static DeviceLoginInfoBean deviceLoginInfo;
    public static boolean signPointShown = false;  // 签到红点是否显示
    public View signPointView;
    public NetworkMonitor networkMonitor;
    public Fragment currentFragment;
    public Fragment pendingFragment;
    public AuthTipsDialog notificationDialog;
    public boolean tabsReady;    // Tab 是否已完成初始化
    @BindView(R.id.big)
    LinearLayout big;
    public boolean reservedState;
    public ImUnreadMessageEntity unreadMessage;
    public AllSwitchResponse globalSwitch;
    public TabLayoutBean tabLayout;  // TabBar 布局配置
    public boolean defaultTabShown;
    public PosterDialogFragment posterDialog;
    public ActivityTabConfigBean activityTabConfig;  // 活动 Tab 配置
    @BindView(R.id.img_tab_bg)
    ImageView imgTabBg;
    public JWebSocketClient socketClient;
    public JWebSocketClientService.JWebSocketClientBinder socketBinder;
    public JWebSocketClientService socketService;
    @BindView(R.id.ll_bar_content)
    LinearLayout llBarContent;
    @BindView(R.id.ll_bottom_nav)
    FrameLayout llBottomNav;
    public PermissionListener permissionListener;
    public BroadcastReceiver widgetReceiver;
    @BindView(R.id.view_line)
    View viewLine;
    public RelativeLayout messageRedDot;
    public RelativeLayout blinkRedDot;
    public String lastTopSnackUrl = "base";
    public int currentTabIndex = 0;
    public boolean notificationPromptShown = false;
    public boolean isDayModeCached = true;
    public boolean needsWindowInit = true;
    public boolean reservedFlag = false;
    public boolean hasLoadedMyInfo = false;
    public int bindAttempts = 0;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            socketBinder = (JWebSocketClientService.JWebSocketClientBinder) iBinder;
            socketService = socketBinder.getService();
            socketClient = socketService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    public boolean abTestHandled = false;
    public boolean blogCssHandled = false;
    public boolean isTabFirstLoad = true;
    public UMLinkListener umLinkListener = new UMLinkListener() {

        @Override
        public void onError(String error) {
        }

        @Override
        public void onInstall(HashMap<String, String> params, Uri uri) {
            OpenInstallConfig.setOpenInstallEnabled(false);
            if (!(params.isEmpty()) || !(uri.toString().isEmpty())) {
                if (!uri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(MainActivity.this, uri, MainActivity.this.umLinkListener);
                }
            }
        }

        @Override
        public void onLink(String path, HashMap<String, String> params) {
            if (!params.isEmpty()) {
                handleUmLinkParams(params);
            }
        }
    };
    public OpenInstallHandler openInstallHandler = new OpenInstallHandler() {
        @Override
        public void handleAppData(AppData appData) {
            handleOpenInstall(appData, false);
        }
    };
    public OpenInstallListener openInstallCallback = new OpenInstallListener() {
        @Override
        public void onInstall(AppData appData) {
            handleOpenInstall(appData, true);
            OpenInstallConfig.setOpenInstallEnabled(false);
        }
    };
    public long epubOpenTime = -1L;
    public List<HomeTagView> homeTags = new ArrayList<>();  // Tab 视图列表
    public int messageTabIndex = -1;
    public int blinkTabIndex = -1;
    public TopSnackBar topSnackBar = null;

    @SingleClick
    private void firstLogin() {
        boolean isFirst = AppPreferences.isFirstAutoLogin();
        if (!UserSession.isLogin()) {
            AppPreferences.setFirstAutoLogin(false);
            LogUtils.warn("MAIN_TAG", "first login");

            Map<String, Object> params = new HashMap<>();
            params.put("autoLoginRefer", isFirst ? "首次一键登录弹窗" : "每次启动时");
            params.put("autoLoginIsFirst", isFirst);
            LoginNavigator.fetchAbTestThenLogin(this, params);
        } else {
            showLoginDialog("冷启动");
        }
    }

    private void launchBindLogin(String source, boolean activated) {
        if (activated) {
            Map<String, Object> params = new HashMap<>();
            params.put("bind_source", source);
            params.put("bind_type", 3);
            LoginNavigator.launchLoginUi(this, params);
        }
    }

    public static void markNotificationPrompted(boolean enabled) {
        AppPreferences.setNotificationPrompted(true);
    }

    public static void trackDialogClick(DialogInterface dialog, int which) {
        ASMProbeHelp.getInstance().trackDialog(dialog, which, false);
    }

    /**
     * 刷新Gray
     *
     * @param apply
     */
    private void refreshDecor(boolean apply) {
        if (apply) {
            refreshTabLayout(true);
            getWindow().getDecorView().invalidate();
        }
    }

    private void handleWidgetClick(String widgetUrl, String widgetSource, int widgetId) {
        try {
            new StringBuilder().append("开始处理 Widget 点击跳转: ")
                .append(widgetUrl);

            DeepLinkRouter.openUrl(this, widgetUrl, null);

        } catch (Exception e) {
            new StringBuilder().append("Widget 点击跳转失败: ")
                .append(e.getMessage());
        }
    }

    private void openLivePublisher() {
        DeepLinkRouter.openPath(this, "/live/publisher", new HashMap<>());
    }

    /**
     * 注册 Widget 点击广播接收器
     */
    private void registerWidgetClickReceiver() {
        widgetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().startsWith("WIDGET_CLICK_ACTION")) {
                    String url = intent.getStringExtra("url");
                    String source = intent.getStringExtra("source");
                    int widgetId = intent.getIntExtra("widget_id", -1);

                    new StringBuilder().append("处理 Widget 点击: source=")
                        .append(source)
                        .append(", url=")
                        .append(url)
                        .append(", widgetId=")
                        .append(widgetId);

                    handleWidgetClick(url, source, widgetId);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("WIDGET_CLICK_ACTION_ONE");
        filter.addAction("WIDGET_CLICK_ACTION_TWO");
        filter.addAction("WIDGET_CLICK_ACTION_TH");
        ContextCompat.registerReceiver(this, widgetReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public final void clearTabs() {
        if (llBarContent.getChildCount() > 0) {
            llBarContent.removeAllViews();
        }
        defaultTabShown = false;
        tabsReady = false;
        currentTabIndex = 0;
        homeTags = new ArrayList<>();
        messageTabIndex = -1;
        blinkTabIndex = -1;
        messageRedDot = null;
    }

    public final void refreshTabBadges() {
        if (tabsReady) {
            if (activityTabConfig != null && currentTabIndex != activityTabConfig.getIndex()) {
                try {
                    if (homeTags != null && homeTags.size() > 0) {
                        for (int i = 0; i < homeTags.size(); i++) {
                            homeTags.get(i).refreshActiveState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void stopSocketService() {
        unbindService(serviceConnection);
        stopService(new Intent(CSDNApp.csdnApp, JWebSocketClientService.class));
    }

    public final void updateMessageBadges() {
        int activeKinds = 3;
        int contentCount;
        //内容
        if (globalSwitch != null && globalSwitch.isContent() && globalSwitch.isContent_digital()) {
            contentCount = unreadMessage.getContent();
            if (contentCount != 0) {
                activeKinds = 4;
            }
        } else {
            contentCount = 0;
        }
        //评论
        int commentCount;
        if (globalSwitch == null || !globalSwitch.isInteractive_comment() || !globalSwitch.isInteractive_comment_digital()
                || (commentCount = unreadMessage.getComment()) == 0) {
            activeKinds--;
            commentCount = 0;
        }
        //关注
        int followCount;
        if (globalSwitch == null || !globalSwitch.isInteractive_follow() || !globalSwitch.isInteractive_follow_digital()
                || (followCount = unreadMessage.getFollow()) == 0) {
            activeKinds--;
            followCount = 0;
        }
        //点赞
        int likeCount;
        if (globalSwitch == null || !globalSwitch.isInteractive_like() || !globalSwitch.isInteractive_like_digital()
                || (likeCount = unreadMessage.getThumb_up()) == 0) {
            activeKinds--;
            likeCount = 0;
        }
        int totalCount = likeCount + commentCount + followCount + contentCount + unreadMessage.getIm();
        // 没有可计数的分类但仍有未读消息时显示红点
        if (activeKinds == 0
                && unreadMessage.getComment() + unreadMessage.getFollow() + unreadMessage.getThumb_up() + unreadMessage.getContent() > 0
                && totalCount == 0) {
            totalCount = -1;
        }

        if (totalCount > 0) {
            EventDispatcher.getDefault().post(new ChatUnReadChange(totalCount));
        } else if (totalCount == 0) {
            EventDispatcher.getDefault().post(new ChatUnReadChange(0));
        } else {
            EventDispatcher.getDefault().post(new ChatUnReadChange(-1));
        }

        EventDispatcher.getDefault().post(new BlinkCountBean(unreadMessage.getBlink_comment(), unreadMessage.getBlink_thumb_up()));
    }

    public int copyFolder(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                return -1;
            }
            File[] files = oldFile.listFiles(); //取得文件夹下的所有文件
            File newFile = new File(newPath);
            if (!newFile.exists()) {
                newFile.mkdirs();
            }
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) { //如果是子文件夹

                        if (copyFolder(files[i].getPath() + "/", newPath + files[i].getName() + "/") != 0) {
                            return -1;
                        }

                    } else {
                        if (copyFileTo(files[i].getPath(), newPath + files[i].getName()) != 0) {
                            return -1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public final void initEncryptService() {
        String dir = FileUtils2.getSaveDirectory(getApplicationContext()) + GlobalPlayerConfig.encryptDir;
        AssetCopier.getInstance(getApplicationContext()).start("encrypt", dir).setCallback(new AssetCopier.CopyCallback() {
            @Override
            public void onFailed(String error) {
                Toast.makeText(MainActivity.this, "encrypt copy error : " + error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                PrivateService.initService(MainActivity.this.getApplicationContext(), dir + "encryptedApp.dat");
            }
        });
    }

    /**
     * 下载图片
     *
     * @param url
     */
    public final synchronized void downloadImage(String url, DownloadCallback callback) {
        if (StringUtils.isNotEmpty(url)) {
            try {
                Bitmap bitmap = Glide.with((Context) this).asBitmap().load(url).submit().get();
                FileUtils.saveTabBarImage(bitmap, url, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void handleBackPress() {
        if (currentFragment == null) {
            finish();
            return;
        }
        try {
            if (currentTabIndex != 0) {
                if (homeTags != null) {
                    homeTags.get(0).activateTab();
                }
                if (isHomeFragment(currentFragment)) {
                    if (currentFragment instanceof HomeFragment) {
                        ((HomeFragment) currentFragment).setFeedPreviewVisible(false);
                    }
                    llBottomNav.setVisibility(View.VISIBLE);
                }
                return;
            }
            moveTaskToBack(true);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public final void showFirstInstallOpenPush() {
        if (AppPreferences.isFirstInstallPush()) {
            OpenPushUtils.firstInstallOpenPushDialog(this, "");
        }
    }

    public final void handleHotFix(ABTestBean bean) {
        if (abTestHandled) {
            return;
        }
        abTestHandled = true;
        boolean shouldHotfix = false;

        if (bean != null) {
            LogUtils.debug("ABTestingUtils", "hot fix " + bean.toString());
            if ("hotfix".equals(bean.getTreatment())) {
                shouldHotfix = true;
            }
        }

        checkHotfix(shouldHotfix);
    }

    /**
     * 获取图片缓存路径
     *
     * @param url
     */
    public File getImageCacheFile(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        GlideCacheKey dataCacheKey = new GlideCacheKey(new GlideUrl(url), EmptySignature.obtain());
        SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
        String key = safeKeyGenerator.getSafeKey(dataCacheKey);

        DiskLruCache diskLruCache = null;
        try {
            diskLruCache = DiskLruCache.open(new File(getCacheDir(), "image_manager_disk_cache"), 1, 1, 200000000);
            DiskLruCache.Value value = diskLruCache.get(key);
            if (value == null) {
                return null;
            }
            return value.getFile(0);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (diskLruCache != null) {
                try {
                    diskLruCache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public Fragment getPendingFragment() {
        return pendingFragment;
    }

    public final TabLayoutBean loadDefaultTab() {
        return TabBarManager.getInstance().getDefaultTabLayout();
    }

    public final void requestUnreadCount() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        ApiClient.getImApi().getUnreadCount().enqueue(new ApiCallback<ResponseResult<ImUnreadMessageEntity>>() {
            @Override
            public void onFailure(@NonNullParam ApiCall<ResponseResult<ImUnreadMessageEntity>> call, @NonNullParam Throwable t) {
            }

            @Override
            public void onResponse(@NonNullParam ApiCall<ResponseResult<ImUnreadMessageEntity>> call, @NonNullParam ApiResponse<ResponseResult<ImUnreadMessageEntity>> response) {
                try {
                    if (response.body() != null && response.body().getData() != null) {
                        unreadMessage = response.body().getData();
                        globalSwitch = unreadMessage.getGlobalSwitch();
                        updateMessageBadges();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) return;
        try {
            // 处理 Widget 跳转
            if (WidgetIntentHandler.handleWidgetAction(this, intent)) {
                return;
            }

            HashMap<String, Object> params = new HashMap<>();
            if (intent.getBooleanExtra("jump_blink_tab", false)) {
                selectBlinkTab();
                return;
            }
            boolean skip = intent.getBooleanExtra("skip_splash", false);
            if (OpenInstallConfig.isOpenInstallEnabled()) {
                MobclickLink.getInstallParams(this, false, umLinkListener);
                OpenInstallManager.registerInstallListener(openInstallCallback);
            }

            if ("wvhzpj".equals(intent.getScheme())) {
                OpenInstallManager.handleIntentWakeup(intent, openInstallHandler);
                return;
            }

            if ("devplus".equals(intent.getScheme())) {
                MobclickLink.handleUMLinkURI(this, intent.getData(), umLinkListener);
                return;
            }
            if (!skip) {
                LogUtils.warn("APP_START_EVENT", "default");
                trackAppStart("default");
            }
            // 消息 (点击通知栏消息)
            if (intent.hasExtra("message")
                    && intent.getBooleanExtra("message", false)) {
                try {
                    homeTags.get(messageTabIndex).activateTab();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // 私聊 (点击私信)
            String private_url = intent.getStringExtra("private_routurl");
            if (!TextUtils.isEmpty(private_url)) {
                Uri uri = Uri.parse(private_url);
                if (TextUtils.isEmpty(uri.getScheme())) {
                    return;
                }
                String username = uri.getQueryParameter("mUsername");
                if (TextUtils.isEmpty(username)) {
                    return;
                }

                DeepLinkRouter.openUrl(this, "devapp://app.devhub.example/privatechart?mUsername=" + username, null);
                return;
            }
            String target_url = intent.getStringExtra("url");
            if (!StringUtils.isEmpty(target_url)) {
                PageTrace trace;
                if (target_url.contains("//blog.torrilor.net/")
                        && target_url.contains("/article/details/")) {
                    trace = new PageTrace("push.blog");
                    params.put("isShowHomeSupernatant", true);
                } else {
                    trace = target_url.contains("//app.torrilor.net/blink/detail") ? new PageTrace("push.blink") : null;
                }
                AnalysisConstants.setTrace(trace, null);
                DeepLinkRouter.openUrl(this, target_url, params);
                return;
            }

            Uri uri = intent.getData();
            if (uri != null) {
                String queryUrl = uri.getQueryParameter("url");
                if (!StringUtils.isEmpty(queryUrl)) {
                    if (queryUrl.contains("//blog.torrilor.net/")
                            && queryUrl.contains("/article/details/")) {
                        params.put("isShowHomeSupernatant", true);
                    }
                    DeepLinkRouter.openUrl(this, queryUrl, params);
                }
            }
            try {
                String action = intent.getAction();
                Uri appUri = intent.getData();
                if (Intent.ACTION_VIEW.equals(action) && appUri != null) {
                    Map<String, Object> universal_url = new HashMap<>();
                    universal_url.put("type", uri.getHost());
                    universal_url.put("url", uri.toString());
                    LogReportUtils.uploadEvent("n_universal_url_open", universal_url);
                    LogUtils.debug("=========ACTION_VIEW========", uri.toString());
                    if (uri.getHost().contains("live.torrilor.net") && (uri.getPath().contains("room-m") || uri.getPath().contains("room")) && uri.getPath().split("/").length == 2) {
                        return;
                    }

                    if (uri.getHost().contains("so.devhub.example") && uri.getPath().contains("so")) {
                        Bundle bundle = new Bundle();
                        Intent searchIntent = new Intent(this, SearchActivity.class);

                        if (!TextUtils.isEmpty(uri.getQuery())) {
                            bundle.putString("keyword", uri.getQuery());
                        }

                        bundle.putString("searchTab", "all");
                        searchIntent.putExtras(bundle);
                        startActivity(searchIntent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        return;
                    }

                    if (uri.getHost().contains("edu.torrilor.net") && uri.getPath() != null) {
                        String[] pathSegments = uri.getPath().split("\\/");
                        if (uri.getPath().contains("course/detail/")) {
                            DeepLinkRouter.openPath(this, "/mpTinyApp?id=__UNI__88CB3D7&course_id=" + Integer.parseInt(pathSegments[pathSegments.length - 1]), null);
                            return;
                        }
                        if (uri.getPath().contains("course/play/")) {
                            int course_id = Integer.parseInt(pathSegments[pathSegments.length - 2]);
                            Map<String, String> param = new HashMap<>();
                            param.put("course_id", String.valueOf(course_id));
                            DeepLinkRouter.openPath(this, "/study/course/play", param);
                            return;
                        }
                    }

                    String str = uri.toString();
                    if (str.contains("//blog.torrilor.net/") && str.contains("/article/details/")) {
                        params.put("isShowHomeSupernatant", true);
                    }
                    DeepLinkRouter.openUrl(this, str, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void handleOpenInstall(AppData appData, boolean isinstall) {
        LogUtils.warn("APP_START_EVENT", "openInstall");
        if (appData == null) {
            return;
        }
        try {
            if (StringUtils.isEmpty(appData.getData())) {
                return;
            }

            JsonObject jsonObject = new Gson().fromJson(appData.getData(), JsonObject.class);
            if (jsonObject == null) {
                return;
            }
            String url = "";
            String ua = "";
            String refer = "";
            if (jsonObject.get("url") != null) {
                url = jsonObject.get("url").getAsString();
            }
            if (jsonObject.get("ref_url") != null) {
                refer = jsonObject.get("ref_url").getAsString();
            }
            String targetUrl = StringUtils.isNotEmpty(url) ? URLDecoder.decode(url) : "";
            if (jsonObject.get("userAgent") != null) {
                ua = URLDecoder.decode(jsonObject.get("userAgent").getAsString());
            }

            jumpToUrl(url, refer, targetUrl, ua, isinstall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkHotfix(boolean force) {
        if (!force) {
            HotFixManager.getInstance().cancel();
            return;
        }
        HomeTabConfigUtil.fetchConfigByKey("androidHotfix", new HomeTabConfigUtil.ApolloConfigCallback() {
            @Override
            public void onError(Throwable throwable) {
                HotFixManager.getInstance().cancel();
            }

            @Override
            public void onSuccess(ApolloConfigBean apolloConfigBean) {
                if (apolloConfigBean == null || apolloConfigBean.getAndroidHotfix() == null || apolloConfigBean.getAndroidHotfix().size() <= 0) {
                    HotFixManager.getInstance().cancel();
                    return;
                }
                List<RobustVersion> androidHotfix = apolloConfigBean.getAndroidHotfix();
                int currentVersionCode = AppInfoUtils.getVersionCode();
                for (RobustVersion ver : androidHotfix) {
                    if (ver.versionCode == currentVersionCode) {
                        List<RobustPatch> patchList = ver.robustPatchList;
                        if (patchList == null || patchList.size() <= 0) {
                            HotFixManager.getInstance().cancel();
                            return;
                        }
                        List<RobustPatch> robustPatchList = ver.robustPatchList;
                        HotFixManager.getInstance().apply(MainActivity.this, robustPatchList);

                        return;
                    }
                }
            }
        });
    }

    public final void handleUmLinkParams(HashMap<String, String> umLinkParams) {
        try {
            if (umLinkParams == null || umLinkParams.isEmpty()) return;
            String url = umLinkParams.get("routeUrl");
            String refer = umLinkParams.get("referUrl");
            String ua = umLinkParams.get("userAgent");
            boolean isinstall = false;
            if (StringUtils.isNotEmpty(umLinkParams.get("_scene_")) && "install".equals(umLinkParams.get("_scene_"))) {
                isinstall = true;
            }
            jumpToUrl(url, refer, url, ua, isinstall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void jumpToUrl(String url, String refer, String targetUrl, String ua, boolean isinstall) {
        try {
            if (!StringUtils.isEmpty(targetUrl)) {
                HashMap<String, Object> params = new HashMap<>();
                trackAppStart("url");
                ActivityLifecycleTracker.defaultSource = "url";
                AnalysisConstants.parseUrlToUtmSource(targetUrl);
                if (!StringUtils.isNotEmpty(refer)) {
                    refer = "h5";
                }
                AnalysisConstants.sourceBean.setC_first(refer, url);
                if (targetUrl.contains("//blog.torrilor.net/") && targetUrl.contains("/article/details/")) {
                    params.put("isShowHomeSupernatant", true);
                }
                LogUtils.warn("MAIN_TAG", "openstall jump");
                DeepLinkRouter.openUrl(this, targetUrl, params);
                if (StringUtils.isNotEmpty(ua) && StringUtils.isNotEmpty(ua)) {
                    Map<String, Object> open_sources = new HashMap<>();
                    open_sources.put("ua", ua);
                    open_sources.put("install", isinstall);
                    open_sources.put("url", url);
                    LogReportUtils.uploadEvent("open_install_wakeup", open_sources);
                    AnalysisTrackingUtils.trackOpenInstallWakeup(ua, isinstall);

                    if (ApolloConfigStore.getConfig() == null) {
                        HomeTabConfigUtil.fetchAppConfig(new HomeTabConfigUtil.ApolloConfigCallback() {
                            @Override
                            public void onError(Throwable throwable) {
                            }

                            @Override
                            public void onSuccess(ApolloConfigBean apolloConfigBean) {
                                matchUserAgent(ua, apolloConfigBean);
                            }
                        });
                    } else {
                        matchUserAgent(ua, ApolloConfigStore.getConfig());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initAfterFocus() {
        if (RootChecker.isRooted()) {
            AlertDialog.Builder rootDialog = new AlertDialog.Builder(this);
            rootDialog.setTitle("提示");
            rootDialog.setMessage("当前设备系统已Root，存在因病毒软件而导致的信息泄露风险");
            rootDialog.setPositiveButton("确定", (dialog, which) -> trackDialogClick(dialog, which));
            rootDialog.setCancelable(false);
            rootDialog.create().show();
        }
        checkSignature();
        handleIntent(getIntent());
        StartupTasks.runInit();
        SdkInitializer.initSdk(this);

        try {
            CrashReport.setUserId(UserSession.isLogin() ? UserSession.getUserName() : OaidCache.getOaid());
            MobclickAgent.onProfileSignIn(UserSession.isLogin() ? UserSession.getUserName() : OaidCache.getOaid());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (NoticeChecker.shouldShow()) {
            new NoticeDialog(this, false).show();
        }

        checkPushPermission();
        initEncryptService();
        if (UserSession.isLoggedIn()) {
            connectSocket();
            initNetworkListener();
            LessonDownloadManager.getInstance(this).init();
        }

        LoginNavigator.setLoginChecked(false);

        if (!hasLoadedMyInfo) {
            fetchMyInfo();
        }
        fetchPhoneProfix();
        loadSplashAd();
        HomeTabConfigUtil.preloadConfig();
        fetchUserAd();
        applyApolloConfig(ApolloCache.getApolloConfig());

        RedPacketConfigHelper.loadConfig(new RedPacketConfigHelper.ConfigCallback() {
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onSuccess(AppConfigBean config) {
                AppConfigBean.ConfigBean item = config.homepage_pop;
                if (item != null) {
                    showPosterDialog(item);
                }
            }
        });

        registerAbTest();
    }

    public final void applyApolloConfig(ApolloConfigBean config) {
        if (blogCssHandled || config == null) {
            return;
        }
        blogCssHandled = true;

        ApolloConfigBean.BlogCssBean css = config.getBlogCssTwo();
        if (css != null) {
            if (StringUtils.isEmpty(PrefsStore.getPrefString("fontFourteen")) ||
                    !PrefsStore.getPrefString("fontFourteen").equals(css.getFontFourteen())) {
                new FontDownloader(css.getFontFourteen());
            }
            if (StringUtils.isEmpty(PrefsStore.getPrefString("fontSixteen")) ||
                    !PrefsStore.getPrefString("fontSixteen").equals(css.getFontSixteen())) {
                new FontDownloader(css.getFontSixteen());
            }
            if (StringUtils.isEmpty(PrefsStore.getPrefString("fontEighteen")) ||
                    !PrefsStore.getPrefString("fontEighteen").equals(css.getFontEighteen())) {
                new FontDownloader(css.getFontEighteen());
            }
            if (StringUtils.isEmpty(PrefsStore.getPrefString("fontTwenty")) ||
                    !PrefsStore.getPrefString("fontTwenty").equals(css.getFontTwenty())) {
                new FontDownloader(css.getFontTwenty());
            }
        }

        if (config.getQrCodeHostList() != null) {
            ((AppState.QrCodeHosts) null).hosts = config.getQrCodeHostList();
        }

        if (config.getCourseCornerMark() != null) {
            AppState.pendingText = config.getCourseCornerMark().getImgUrl();
        } else {
            AppState.pendingText = "";
        }

        activityTabConfig = config.getActivityTabConfig();
        refreshTabBadges();

        if (config.getHttpErrorReportConfig() != null) {
            String httpErrorReportConfigStr = JsonUtils.toJson(config.getHttpErrorReportConfig());
            if (StringUtils.isNotEmpty(httpErrorReportConfigStr)) {
                ApolloConfigStore.setHttpErrorReportConfigJson(httpErrorReportConfigStr);
            }
        }
        boolean isGrayEnabled = false;
        if (config.getAppGrayStyleConfig() != null) {
            isGrayEnabled = config.getAppGrayStyleConfig().isShow;
        }
        GlobalGray.applyGray(isGrayEnabled, this::refreshDecor);

        applyStatusGray(config);
        checkPrivacyAgreement(config);

        if (config.isCkonwIndex()) {
            MainTabSelectEvent tabSelectEvent = new MainTabSelectEvent();
            tabSelectEvent.isFromClick = true;
            EventDispatcher.getDefault().post(tabSelectEvent);
        }
    }

    public final void refreshTabLayout(boolean resetTabIndex) {
        refreshTabs(null);
        if (resetTabIndex) {
            selectTab(currentTabIndex);
        }
    }

    public void ensureDownloadDirs() {
        File downloadDir = new File(FileUtils.cacheDownloadDir);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        File appDownloadDir = new File(FileUtils.appDownloadDir);
        if (!appDownloadDir.exists()) {
            appDownloadDir.mkdirs();
        }
    }

    /**
     * 应用状态栏Gray
     *
     * @param ApolloConfig
     */
    public final void applyStatusGray(ApolloConfigBean ApolloConfig) {
        // 默认应用APP灰度配置
        boolean isShowStatusGray = ThemeUtils.isGrayStyle();
        // Apollo下发后应用Apollo灰度配置
        if (ApolloConfig != null && ApolloConfig.getMainGrayStyleConfig() != null) {
            isShowStatusGray = ApolloConfig.getMainGrayStyleConfig().isShow;
        }
        if (!GlobalGray.isGray) {
            StatusBarGray.applyGray(this, isShowStatusGray, null);
        }
    }

    public final void connectSocket() {
        IMDatabaseSqlHelper.getDBSqlHelper(this).createConversationTableWithUserName(Md5Utils.getDecodedString());
        Intent service = new Intent(CSDNApp.csdnApp, JWebSocketClientService.class);
        bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        requestUnreadCount();
    }

    public final void initNetworkListener() {
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.setStateListener(new NetworkMonitor.StateListener() {
            @Override
            public void onConnected() {
                sendHeartbeat();
                AnalysisNetUtils.connectionType = "4G";
            }

            @Override
            public void onDisconnected() {
                AnalysisNetUtils.connectionType = "NONET";
            }

            @Override
            public void onReconnected() {
                sendHeartbeat();
                AnalysisNetUtils.connectionType = "WIFI";
            }
        });
        networkMonitor.register();
    }

    public final void checkPrivacyAgreement(ApolloConfigBean config) {
        int hasAgreePrivacyConfigVersion = AppPreferences.getPrivacyAgreementConfig();
        boolean agreePrivate = AppPreferences.isAgreePrivate();
        int configVersion = config.getPrivacyAgreementVersion();

        if (hasAgreePrivacyConfigVersion > 0 && agreePrivate && hasAgreePrivacyConfigVersion < configVersion) {//同意过隐私条件文本
            AppPreferences.setAgreePrivate(false);
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnDialogClickListener(new PrivacyDialog.PrivacyClickListener() {
                @Override
                public void onCancelClick() {
                    Intent intent = new Intent(MainActivity.this, VisitorFunModelActivity.class);
                    MainActivity.this.startActivity(intent);
                }

                @Override
                public void onConfirmClick() {
                    AppPreferences.setPrivacyAgreementConfig(configVersion);
                    AppPreferences.setAgreePrivate(true);
                    privacyDialog.dismiss();
                    firstLogin();
                }
            });
            privacyDialog.show();
        } else {
            AppPreferences.setPrivacyAgreementConfig(configVersion);
            firstLogin();
        }
    }

    public final boolean isFilePresent(String localPath) {
        return FileUtils.fileExists(localPath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bookRackOption(BookRackOptionEvent event) {
        if (event.isSelect) {
            // 移除收藏
            ApiClient.getBookApi().removeBookRack(new RemoveBookRackRequest(event.ebookId)).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                }

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                    ResponseResult<SimpleDataBean> respData = response.body();
                    if ((respData != null) && (respData.data != null)) {
                        SimpleDataBean bean = respData.data;
                        if (bean.isOk()) {
                            notifyBookJoin(false, event.ebookId);
                        }
                    }
                }
            });
        } else {
            // 添加收藏
            ApiClient.getBookApi().addBookRack(new AddBookRackRequest(event.ebookId)).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
                }

                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                    ResponseResult<SimpleDataBean> respData = response.body();
                    if ((respData != null) && (respData.data != null)) {
                        SimpleDataBean bean = respData.data;
                        if (bean.isOk()) {
                            notifyBookJoin(true, event.ebookId);
                        }
                    }
                }
            });
        }
    }

    public final boolean isHomeFragment(Fragment fragment) {
        return fragment instanceof HomeFragment || fragment instanceof HomeV2Fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkEBookJoin(CheckBookrackEvent event) {
        ApiClient.getBookApi().checkBookRack(event.EBookId).enqueue(new ApiCallback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<SimpleDataBean>> call, @NonNull ApiResponse<ResponseResult<SimpleDataBean>> response) {
                ResponseResult<SimpleDataBean> respData = response.body();
                if (respData != null && respData.data != null) {
                    EventDispatcher.getDefault().post(new BookJoinCallbackEvent(respData.data.isJoin(), "" + respData.data.getId()));
                }
            }
        });
    }

    public final void selectBlinkTab() {
        int index = blinkTabIndex;
        if (index != currentTabIndex) {
            homeTags.get(index).activateTab();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ebookReadOptionEvent(EbookReadOptionEvent event) {
        if (event != null) {
            AnalysisTrackingUtils.trackEbookReadOption(event.typeName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fixABEvent(HotFixEvent event) {
        if (event != null) {
            handleHotFix(event.mBean);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public final void init() {
        ensureDownloadDirs();

        // 跟随系统切换时，当前现实模式与系统不一致，则更新来适配系统
        isDayModeCached = CSDNApp.isDayMode;
        initStatusBar();

        EditorResHelper.getInstance().fetchEditorType(null);
        refreshTabLayout(false);

        HomeWatcherReceiver.register(this);
        VideoWatchTimer.uploadKillEvent();

        if (!AppPreferences.isDownloadMigrated() && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int result = -1;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            boolean isLegacy = Environment.isExternalStorageLegacy();
                            LogUtils.debug("====isExternalStorageLegacy====", isLegacy + "");
                            if (isLegacy) {
                                result = copyFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DevHubDownload/", FileUtils.appDownloadDir + "/");
                            } else {
                                AppPreferences.setDownloadMigrated(true);
                            }
                        } else {
                            result = copyFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DevHubDownload/", FileUtils.appDownloadDir + "/");
                        }

                        if (result == 0) {
                            AppPreferences.setDownloadMigrated(true);
                        }
                        LogUtils.debug("====isExternalStorageLegacy====", "===copy====" + result);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    public final void initStatusBar() {
        StatusBarUtils.setupStatusBar(this, CSDNApp.isDayMode);
    }

    public final void matchUserAgent(String ua, ApolloConfigBean config) {
        if (ua == null) {
            return;
        }
        if (config == null || config.getUserAgentConfig() == null || config.getUserAgentConfig().size() <= 0) {
            return;
        }
        for (int i = 0; i < config.getUserAgentConfig().size(); i++) {
            UcBean bean = (UcBean) config.getUserAgentConfig().get(i);
            if (bean == null) {
                continue;
            }
            if (StringUtils.isNotEmpty(bean.getUa())) {
                if (ua.contains(bean.getUa())) {
                    return;
                }
            }
        }
    }

    public void selectTab(int position) {
        if (position >= homeTags.size()) return;

        switchTab(position);

        VideoPreloader.getInstance().releaseAllAsync();
        FeedVideoPreloader.getInstance().stopAllPreloads();
        VideoPreloadManager.getInstance().stopAllPreloads();
        ExposureTracker.getInstance().clear();

        FeedPreviewEvent event = new FeedPreviewEvent("feed.preview.start");
        EventDispatcher.getDefault().post(event);
        BlinkEvent blinkEvent = new BlinkEvent("blink.preview.switch");
        EventDispatcher.getDefault().post(blinkEvent);
    }

    public final void refreshTabs(TabLayoutBean config) {
        LogUtils.info("MAINTag", "更新tab");

        if (config == null) {
            String configJson = AppPreferences.getMainBottomBarV4();
            if (StringUtils.isNotEmpty(configJson)) {
                TabLayoutBean parsed = JsonUtils.fromJson(configJson, TabLayoutBean.class);
                if (parsed != null && !parsed.isIsShowDefaut()) {
                    tabLayout = parsed;
                } else {
                    tabLayout = loadDefaultTab();
                }
            } else {
                tabLayout = loadDefaultTab();
            }
        } else {
            if (defaultTabShown && config.isIsShowDefaut()) {
                return;
            }
            tabLayout = config;
        }

        removeFragments();
        clearTabs();
        defaultTabShown = tabLayout.isIsShowDefaut();

        List<TabLayoutBean.TabNamesListBean> tabList = tabLayout.getTabNamesList();
        if (tabList != null && !tabList.isEmpty()) {
            for (int i = 0; i < tabList.size(); i++) {
                TabLayoutBean.TabNamesListBean tabData = tabList.get(i);
                if (tabData != null && tabData.getVcModel() != null && !StringUtils.isEmpty(tabData.getVcModel().getRoutUrl())) {
                    HomeTagView tag = new HomeTagView(this, i, tabData);
                    homeTags.add(tag);
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT, 1.0f);
                    llBarContent.addView(tag.getItemView(), layoutParams);
                }
            }

            try {
                homeTags.get(currentTabIndex).updateSelect();
            } catch (Exception e) {
                homeTags.get(0).updateSelect();
            }
        }

        if (!defaultTabShown) {
            Uri bgUri = TabBarManager.getInstance().getTabBgUri();
            if (bgUri != null) {
                imgTabBg.setImageURI(bgUri);
            } else {
                imgTabBg.setImageDrawable(null);
                imgTabBg.setBackgroundColor(Color.parseColor(CSDNApp.isDayMode ?
                        tabLayout.getBottomDayBackGroundColor() : tabLayout.getBottomNightBackGroundColor()));
            }
        } else {
            imgTabBg.setImageDrawable(null);
            imgTabBg.setBackgroundColor(Color.parseColor(CSDNApp.isDayMode ?
                    tabLayout.getBottomDayBackGroundColor() : tabLayout.getBottomNightBackGroundColor()));
        }

        tabsReady = true;
        currentFragment = null;
        pendingFragment = null;
        viewLine.setBackgroundColor(CSDNUtils.getThemeColor(this, R.attr.divider_E5E5E5_4D4D4D));
        TabBarManager.getInstance().refresh();
    }

    public final void refreshNotificationAuth() {
        try {
            Dialog dialog = notificationDialog;
            if (dialog != null && dialog.isShowing()) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(this);
                boolean enabled = manager.areNotificationsEnabled();
                new StringBuilder().append(enabled).append("");
                if (enabled) {
                    if (notificationPromptShown) {
                        AppPreferences.setNotificationPrompted(false);
                    }
                    notificationDialog.dismiss();
                }
            }
        } catch (Exception e) {
            LogUtils.error("refreshNotificationAuth", e.getMessage());
        }
    }

    public final void removeFragments() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (!fragments.isEmpty()) {
                LogUtils.error("MainFragmentTag", "存在加载Fragment");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded()) {
                        LogUtils.error("MainFragmentTag", "移除：" + fragment.getClass().getSimpleName());
                        transaction.remove(fragment);
                    }
                }
                transaction.commit();
                fragmentManager.executePendingTransactions();
                LogUtils.error("MainFragmentTag", "提交刷新");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void registerAbTest() {
        ABTestingUtils.getCachedBean(134, new ABTestingUtils.ABTestCallback() {
            @Override
            public void onResult(ABTestBean bean) {
                if (bean != null) {
                    handleHotFix(bean);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001024) {
            BlinkPostManager.handleSelectionResult(this, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApolloEvent(ApolloConfigEvent event) {
        if (event != null && event.getApolloConfigBean() != null) {
            applyApolloConfig(event.getApolloConfigBean());
        } else {
            applyApolloConfig(ApolloConfigStore.getConfig());
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppPreferences.isAgreePrivate()) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        isUploadPv = false;
        applyStatusGray(ApolloCache.getApolloConfig());

        EventDispatcher.getDefault().register(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();

        // 注册 Widget 点击广播接收器
        registerWidgetClickReceiver();

        LoginNavigator.fetchActivityPopup();

        fetchDeviceLogin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver receiver = widgetReceiver;
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                new StringBuilder().append("注销广播接收器失败: ")
                    .append(e.getMessage());
            }
        }
        releaseResources();
        HomeWatcherReceiver.unregister(this);
        CSDNApp.csdnApp.setAppOpenStatus(false);
        EventDispatcher.getDefault().unregister(this);
        try {
            // 取消所有通知
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ApiClient.cancelAll();

        VideoPreloader.getInstance().releaseAllAsync();
        FeedVideoPreloader.getInstance().stopAllPreloads();
        PlayerReleaser.releaseAll();
        VideoPreloadManager.getInstance().stopAllPreloads();
        ExposureTracker.getInstance().clear();

        NetworkMonitor monitor = networkMonitor;
        if (monitor != null) {
            monitor.unregister();
        }
        networkMonitor = null;
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String url) {
        if ("finish".equals(url)) {
            finish();
        }
    }

    @Subscribe
    public void onImageScan(CodeImageScanClick click) {
        DeepLinkRouter.openUrl(this, click.getUrl(), null);
    }

    @Subscribe
    public void onLogInOut(LogInOutEvent event) {
        try {
            Intent intent = new Intent("WIDGET_DATA_UPDATED");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (Exception e) {
        }
        if (event.isIn()) {
            fetchUserAd();
            connectSocket();
            LessonDownloadManager.getInstance(this).init();
            EditorResHelper.getInstance().fetchEditorType(null);
        } else {
            AdConfigStore.setUserShowAd(true);
            stopSocketService();
            EventDispatcher.getDefault().post(new ChatUnReadChange(0));
            LessonDownloadManager downloadManager = LessonDownloadManager.getInstance(this);
            List<CourseItemInfo> courses = CourseDownloadStore.getInstance().getCourses();
            if (courses != null && !courses.isEmpty()) {
                for (CourseItemInfo info : courses) {
                    downloadManager.stopCourseDownloads(info.getCourseId());
                }
            }
            downloadManager.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabSelectEvent(MainTabSelectEvent event) {
        if (event.isFromClick) {
            for (int i = 0; i < homeTags.size(); i++) {
                HomeTagView view = homeTags.get(i);
                if ("C知道".equals(view.title)) {
                    view.activateTab();
                    return;
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        Fragment fragment = currentFragment;
        if (fragment != null) {
            fragment.setUserVisibleHint(false);
        }
        Glide.with(this).pauseRequests();
    }

    @Subscribe
    public void onReadEpub(ReadEpubEvent event) {
        if (event == null) {
            return;
        }
        boolean isFree = event.price == 0.0F;
        if (!event.isExit) {
            epubOpenTime = SystemClock.elapsedRealtime();
            AnalysisTrackingUtils.trackEbookReadStart(event.ebook_title, isFree);
        } else {
            if (epubOpenTime == -1L) {
                return;
            }
            long seconds = (SystemClock.elapsedRealtime() - epubOpenTime) / 1000L;
            AnalysisTrackingUtils.trackEbookReadEnd(event.ebook_title, isFree, seconds);
            LogReportUtils.uploadEpubReadTime(event.ebook_id, event.totalCount, seconds, event.pageKey, event.referPath, event.cateList);
            LogUtils.warn("EPUB_PAGE_COUNT", "count:" + event.totalCount);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionListener listener = permissionListener;
        if (listener != null) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
        checkNotificationEnabled();
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(true);
        } else {
            selectTab(currentTabIndex);
        }
        if (isDayModeCached != CSDNApp.isDayMode) {
            applyDarkMode();
        }
        EventDispatcher.getDefault().post(new BlinkEvent("blink.preview.switch"));
        if (((ArrayList) SharedPrefsHelper.getList("float", String.class)).size() > 0 && OverlayPermission.hasOverlayPermission(this)) {
            if (FloatBallManager.getFloatState("old") == null) {
                startActivity(new Intent(this, FloattransparentActivity.class));
            }
        } else {//删除队列
            SharedPrefsHelper.putList("float", new ArrayList<>());
        }
        try {
            long lastSignTime = SignInPrefs.getLastSignTime();
            Format format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            boolean isSigned = lastSignTime == -1L ? false
                    : format.format(lastSignTime).equals(format.format(System.currentTimeMillis()));
            if (UserSession.isLoggedIn() && !isSigned) {
                ApiClient.getSignApi().getSignStatus().enqueue(new ApiCallback<ResponseResult<String>>() {
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<String>> call, @NonNull Throwable t) {
                    }

                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<String>> call, @NonNull ApiResponse<ResponseResult<String>> response) {
                        if (response.body() != null && StringUtils.isNotEmpty(response.body().data) && "0".equals(response.body().data)) {
                            signPointShown = true;
                            EventDispatcher.getDefault().post(new SignInPointEvent("sign.point.refresh"));
                        } else {
                            signPointShown = false;
                            EventDispatcher.getDefault().post(new SignInPointEvent("sign.point.refresh"));
                            SignInPrefs.setLastSignTime(System.currentTimeMillis());
                        }
                    }
                });
            } else {
                signPointShown = false;
                EventDispatcher.getDefault().post(new SignInPointEvent("sign.point.refresh"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onResumeHook();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }
        if (needsWindowInit) {
            needsWindowInit = false;
            initAfterFocus();
            showFirstInstallOpenPush();
            PermissionStore.getInstance().startSync();
        }
    }

    public final void fetchDeviceLogin() {
        ApiClient.getBookApi().getDeviceLoginInfo().enqueue(new ApiCallback<ResponseResult<DeviceLoginInfoBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<DeviceLoginInfoBean>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<DeviceLoginInfoBean>> call, ApiResponse<ResponseResult<DeviceLoginInfoBean>> response) {
                ResponseResult<DeviceLoginInfoBean> body = response.body();
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    deviceLoginInfo = body.data;
                }
            }
        });
    }

    public final void fetchUserAd() {
        if (!UserSession.isLogin()) {
            return;
        }
        ApiClient.getUserApi().getUserAd().enqueue(new ApiCallback<ResponseResult<UserAd>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<UserAd>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<UserAd>> call, ApiResponse<ResponseResult<UserAd>> response) {
                ResponseResult<UserAd> body = response.body();
                if (body != null && body.code == 200 && body.data != null) {
                    UserAd userAd = (UserAd) body.data;
                    AdConfigStore.setUserShowAd(!userAd.isNoAdsUser);
                }
            }
        });
    }

    public int copyFileTo(String oldPath, String newPath) {
        OutputStream fs = null;
        try (InputStream inStream = new FileInputStream(oldPath)) {
            fs = new FileOutputStream(newPath);
            int byteread;
            byte[] buffer = new byte[1024];
            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
        } catch (Exception e) {
            return -1;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    public void fetchPhoneProfix() {
        ApiClient.getPhoneApi().getPhoneProfiles().enqueue(new ApiCallback<LoginResponseResult<PhoneProfix[]>>() {
            @Override
            public void onFailure(@NonNull ApiCall<LoginResponseResult<PhoneProfix[]>> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<LoginResponseResult<PhoneProfix[]>> call, @NonNull ApiResponse<LoginResponseResult<PhoneProfix[]>> response) {
                LoginResponseResult<PhoneProfix[]> body = response.body();
                if (!isFinishing() && !isDestroyed() && body != null
                        && body.getData() != null && body.getData().length > 0) {
                    CsdnUtils.setPhoneProfiles(body.getData());
                }
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        PermissionPicker.builder(this).setTypes(permissions).setCallback(new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent event) {
                int[] results = new int[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    results[i] = event.isAllGranted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                if (permissionListener != null) {
                    permissionListener.onRequestPermissionsResult(requestCode, permissions, results);
                }
            }
        }).startRequest();
    }

    public final void notifyBookJoin(boolean joined, String ebookId) {
        EventDispatcher.getDefault().post(new BookJoinCallbackEvent(joined, ebookId, true));
    }

    public final void loadSplashAd() {
        if (!NetworkUtil.isConnected()) {
            return;
        }
        SplashAdLoader.load(this, new SplashAdLoader.ResponseCallback() {
            private void saveAdImage(CSDNSplashAD ad) {
                try {
                    Bitmap bitmap = Glide.with((Context) MainActivity.this).asBitmap().load(ad.imageUrl).submit().get();
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    if (height <= 3000 && width <= 2500) {
                        FileUtils.saveSplashBitmap(bitmap, ad.imageUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(boolean success, String message, JSONObject json) {
                try {
                    if (MainActivity.this.isDestroyed()) {
                        return;
                    }
                    if (!success || json == null) {
                        AdCache.clearAd();
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    CSDNSplashAD ad = new Gson().fromJson(data.toString(), CSDNSplashAD.class);
                    if (ad == null || !ad.canShow()) {
                        return;
                    }
                    AdCache.saveAd(data.toString(), System.currentTimeMillis());
                    if (FileUtils.getCachedImageFile(ad.imageUrl) == null) {
                        new Thread(() -> saveAdImage(ad)).start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AdCache.clearAd();
                }
            }
        });
    }

    public final void applyDarkMode() {
        if (CSDNApp.isDarkModeFollowSystem) {
            if (AppInfoUtils.isSystemDarkMode(this)) {
                CSDNApp.isDayMode = false;
            } else {
                CSDNApp.isDayMode = true;
            }
            DarkModePrefs.saveDayMode(CSDNApp.isDayMode);
        }
        setTheme((isDayModeCached = CSDNApp.isDayMode) ? R.style.AppTheme_Day : R.style.AppTheme_Night);
        initStatusBar();
        if (homeTags == null) {
            homeTags = new ArrayList<>();
        }
        refreshTabLayout(true);
    }

    public final void sendHeartbeat() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        JWebSocketClientService service = socketService;
        if (service != null) {
            service.sendHeartAndResetNum();
        } else {
            connectSocket();
        }
    }

    public final void checkNotificationEnabled() {
        boolean promptSystem = AppPreferences.isFirstShowPushDialogOrAuth();
        if (!promptSystem) {
            refreshNotificationAuth();
            return;
        }

        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean enabled = manager.areNotificationsEnabled();
        new StringBuilder().append(enabled).append("");
        if (enabled) {
            refreshNotificationAuth();
        }
    }

    public final void showPosterDialog(AppConfigBean.ConfigBean item) {
        if (AppState.debugEnabled) {
            return;
        }
        if (AppState.botEnabled) {
            return;
        }
        if (AppState.hideEnabled) {
            return;
        }

        try {
            if (item.getList() != null && item.getList().size() > 0) {
                AppConfigBean.ConfigBean.ListBean listItem = (AppConfigBean.ConfigBean.ListBean) item.getList().get(0);
                if (listItem == null || StringUtils.isEmpty(listItem.getImg()) || StringUtils.isEmpty(listItem.getAndroidUrl())) {
                    return;
                }
                if (listItem.isShow()) {
                    if (posterDialog == null) {
                        posterDialog = new PosterDialogFragment();
                        posterDialog.setPosterData(listItem.getAndroidUrl(), listItem.getImg(), true);
                        PrefsStore.setMainPopupUrl(listItem.getImg());
                    }
                    posterDialog.showPoster(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateActivity(UpdateActivityEvent event) {
        if (event != null) {
            activityTabConfig = event.activityTabConfigBean;
            refreshTabBadges();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTab(MainTabUpdateEvent event) {
        if (event != null) {
            TabLayoutBean tabLayoutBean = event.tabLayoutBean;
            if (tabLayoutBean != null && tabsReady) {
                refreshTabs(tabLayoutBean);
                switchTab(currentTabIndex);
            }
        }
    }

    public final void checkNickAvatar() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        if (AppState.debugEnabled) {
            return;
        }
        if (AppState.hideEnabled) {
            return;
        }
        int interval = AppPreferences.getRecommendAvatarNickInterval();
        long time = AppPreferences.getRecommendAvatarNickTime();
        if (System.currentTimeMillis() - time < interval * 86400L * 1000L) {
            return;
        }
        ApiClient.getProfileApi().getNickAvatarStatus().enqueue(new ApiCallback<ResponseResult<UpdateNickAvatarResponse>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<UpdateNickAvatarResponse>> call, @NonNull Throwable t) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<UpdateNickAvatarResponse>> call, @NonNull ApiResponse<ResponseResult<UpdateNickAvatarResponse>> response) {
                if (response.body() != null && response.body().getData() != null
                        && (response.body().getData().isAvatarUrl() || response.body().getData().isNickname())) {
                    AppPreferences.markRecommendAvatarNickTime();
                    new LeadDialog().showLeadDialog(MainActivity.this);
                }
            }
        });
    }

    public final void switchTab(int position) {
        Fragment newFragment = homeTags.get(position).getFragmentOrCreate();
        if (newFragment == null) {
            return;
        }
        pendingFragment = newFragment;
        if (currentFragment != newFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
                currentFragment.setUserVisibleHint(false);
                if (!(currentFragment instanceof ConversationListFragment)) {
                    currentFragment.onPause();
                }
            }
            if (newFragment.isAdded()) {
                transaction.show(newFragment);
                if (!(currentFragment instanceof ConversationListFragment)) {
                    newFragment.onResume();
                }
            } else {
                transaction.add(R.id.fl_container, newFragment);
            }
            try {
                transaction.commitNow();
                newFragment.setUserVisibleHint(true);
                isTabFirstLoad = false;
                currentFragment = newFragment;
                currentTabIndex = position;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (newFragment instanceof RankFeedPage) {
            ((RankFeedPage) newFragment).refreshFeed();
        }
    }

    public final void fetchMyInfo() {
        hasLoadedMyInfo = true;
        if (!UserSession.isLoggedIn()) {
            return;
        }
        if (AppState.debugEnabled) {
            return;
        }
        if (AppState.botEnabled) {
            return;
        }
        ApiClient.getProfileApi().getMyInfo().enqueue(new ApiCallback<ResponseResult<MyBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<MyBean>> call, Throwable t) {
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<MyBean>> call, ApiResponse<ResponseResult<MyBean>> response) {
                ResponseResult<MyBean> body = response.body();
                if (body != null && body.code == 200 && body.data != null) {
                    MyBean data = body.data;
                    UserDetailPrefs.saveMyBeanInfo(data);
                    int target = AppPreferences.getRecommendUserFollowCount();
                    int showIntervalDay = AppPreferences.getRecommendUserShowInterval();
                    long timeInLong = AppPreferences.getRecommendUserShowTime();

                    boolean canShow = (System.currentTimeMillis() - timeInLong) >= (showIntervalDay * 86400L * 1000L);
                    int i = canShow ? 1 : 0;
                    if (data.getFollowNum() < target && i != 0) {
                        AppPreferences.markRecommendUserShowTime();
                        showLeadFocus();
                    }
                    checkNickAvatar();
                }
            }
        });
    }

    public final void checkSignature() {
        HomeTabConfigUtil.fetchConfigByKey("signCheck", new HomeTabConfigUtil.ApolloConfigCallback() {
            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onSuccess(ApolloConfigBean config) {
                if (config != null) {
                    ApolloConfigBean.SignCheckBean signCheck = config.signCheck;
                    if (signCheck != null && signCheck.isCheck && !StringUtils.isEmpty(signCheck.sha1)) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SignatureChecker checker = new SignatureChecker(MainActivity.this, config.signCheck.sha1);
                                if (!checker.isValid()) {
                                    checker.showWarning();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public final void showLoginDialog(String msg) {
        LoginBindChecker.checkActivated(this, flag -> launchBindLogin(msg, flag));
    }

    public final void showLeadFocus() {
        AppState.hideEnabled = true;
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (topActivity != null && !topActivity.isDestroyed() && !topActivity.isFinishing()) {
            topActivity.startActivity(new Intent(topActivity, LeadFocusActivity.class));
        }
    }

    public final void onResumeHook() {
    }

    public final void releaseResources() {
        HttpErrorReporter.getInstance().stopUpload();
    }

    public final void checkPushPermission() {
        new AppUpdater().checkUpdate(this, false, MainActivity::markNotificationPrompted);
    }

    public final void trackAppStart(String source) {
        LogReportUtils.uploadStartSource(source);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatUnReadChange change) {
        int msgcount = change.msgcount;
        if (msgcount > 0) {
            View messageDot = messageRedDot;
            if (messageDot != null) {
                messageDot.setVisibility(View.VISIBLE);
                TextView countView = (TextView) messageRedDot.findViewById(R.id.tvcomment);
                if (msgcount < 100) {
                    countView.setText("" + msgcount);
                } else {
                    countView.setText("99+");
                }
            }
            View blinkDot = blinkRedDot;
            if (blinkDot != null) {
                blinkDot.setVisibility(View.GONE);
            }
        } else if (msgcount == 0) {
            View messageDot = messageRedDot;
            if (messageDot != null && blinkRedDot != null) {
                messageDot.setVisibility(View.GONE);
                blinkRedDot.setVisibility(View.GONE);
            }
        } else {
            View messageDot = messageRedDot;
            if (messageDot != null && blinkRedDot != null) {
                messageDot.setVisibility(View.GONE);
                blinkRedDot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignInPointEvent event) {
        if (event.getType().equals("sign.point.refresh")) {
            View view = signPointView;
            if (view != null) {
                if (signPointShown) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToastEvent event) {
        ToastUtils.showToast(event.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ForceClose close) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppBackground background) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        requestUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetUnRead read) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        requestUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppFrontDesk desk) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        requestUnreadCount();
        sendHeartbeat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveAuthEvent event) {
        if ("live.auth.successed".equals(event.getType()) && CSDNUtils.getTopActivityName().equals(MainActivity.class.getName())) {
            ToastUtils.showLongToast("认证审核中，已为您开通临时直播权限");
            LiveAuthHelper.runAfterAuth(this, () -> openLivePublisher());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TopSnackBarBean bean) {
        if (bean == null) {
            return;
        }
        try {
            if (bean.getUrl().equals(lastTopSnackUrl)) {
                return;
            }
            lastTopSnackUrl = bean.getUrl();
            Map<String, Object> params = new HashMap<>();
            params.put("type", !TextUtils.isEmpty(bean.getReport_data()) ? bean.getReport_data() : "");
            params.put("name", bean.getDescription());
            params.put("url", bean.getUrl());
            LogReportUtils.uploadEvent("n_notification_expo", params);
            int delay = bean.getDelay_time() > 0 ? bean.getDelay_time() : 0;
            Activity current = ActivityStack.getInstance().getCurrentActivity();
            topSnackBar = TopSnackBar.make((current == null ? this : current).getWindow().getDecorView(), bean, delay,
                    () -> DeepLinkRouter.openUrl(MainActivity.this, bean.getUrl(), null));
            topSnackBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class HomeTagView {
        public ImageView iconView;
        public View signPoint; // 签到红点
        public RelativeLayout newMsgLayout;
        public RelativeLayout newMsgLayout2;
        public TextView commentCount;
        public ImageView activeImage;
        public RoundFrameLayout avatarFrame;
        public RelativeLayout barLayout;    // 底部普通Tab
        public RelativeLayout activeLayout; // 活动Tab
        public LottieAnimationView lottieView;
        public CircleImageView avatarView;
        public Fragment tabFragment;  // 懒加载
        public Map<String, Object> trackParams = new HashMap<>();
        public Uri iconUriSelected = null;
        public Uri iconUriUnselected = null;
        public Context context;
        public View itemView;
        public int position;
        public TabLayoutBean.TabNamesListBean tabBean;
        public final TabBarManager helper;
        public String title;

        public HomeTagView(Context context, int position, TabLayoutBean.TabNamesListBean tabBean) {
            this.context = context;
            itemView = LayoutInflater.from(context).inflate(R.layout.item_main_bar, null);
            this.position = position;
            this.tabBean = tabBean;
            helper = TabBarManager.getInstance();
            bindViews();
            refreshActiveState();
            bindClickListeners();

            title = tabBean.getTitle();

            String routUrl = tabBean.getVcModel().getRoutUrl();
            if (StringUtils.isNotEmpty(routUrl)) {
                if (routUrl.endsWith("/newHomePage")
                        || routUrl.endsWith("/homePage")) {
                    blinkTabIndex = position;
                } else if (routUrl.endsWith("/homeMessage")) {
                    messageTabIndex = position;
                } else if (routUrl.endsWith("/homeMe")) {
                    signPointView = signPoint;
                    if (signPointShown) {
                        signPoint.setVisibility(View.VISIBLE);
                    } else {
                        signPoint.setVisibility(View.GONE);
                    }
                }
            }
        }

        @SingleClick
        private void checkLogin(Fragment tab) {
            if (tab instanceof MyV2Fragment) {
                if (!UserSession.isLogin()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("autoLoginRefer", "我的页面登录弹窗");
                    LoginNavigator.fetchAbTestThenLogin(MainActivity.this, params);
                } else {
                    showLoginDialog("我的");
                }
            } else if (tab instanceof ConversationListFragment) {
                if (!UserSession.isLoggedIn()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("autoLoginRefer", "消息-自动弹窗弹出策略");
                    LoginNavigator.fetchAbTestThenLogin(MainActivity.this, params);
                } else {
                    showLoginDialog("消息");
                }
            }
        }

        private void onLottieLoaded(LottieComposition result) {
            TabBarManager.getInstance().log("Result is NULL:" + (result == null) + "  pos：" + position);
            if (result != null) {
                lottieView.setComposition(result);
            }
        }

        private void onDefaultLottieLoaded(LottieComposition result) {
            TabBarManager.getInstance().log("默认 Result is NULL:" + (result == null) + "  pos：" + position);
            if (result != null) {
                lottieView.setComposition(result);
            }
        }

        public final void updateSelect() {
            final boolean active = position == currentTabIndex;
            if (lottieView.getVisibility() == View.VISIBLE) {
                if (active) {
                    lottieView.playAnimation();
                } else {
                    lottieView.pauseAnimation();
                    lottieView.setProgress(0f);
                }
            } else {
                if (iconUriSelected != null && iconUriUnselected != null) {
                    Uri uri = active ? iconUriSelected : iconUriUnselected;
                    iconView.setImageURI(uri);
                }
            }
        }

        /**
         * 第一次启动只显示当前的Tab,点击时创建其他Tab
         */
        public final Fragment getFragmentOrCreate() {
            if (tabFragment == null) {
                createFragment();
            }
            return tabFragment;
        }

        public View getItemView() {
            return itemView;
        }

        public final void createFragment() {
            tabFragment = FragmentRouter.getInstance().createFragment(tabBean.getVcModel());
            if (tabFragment instanceof WMNavFragment) {
                ((WMNavFragment) tabFragment).setNavVisibility(true);
            }
            if (tabFragment instanceof WMSecondFragment) {
                ((WMSecondFragment) tabFragment).setNavVisibility(true);
            }
            if (tabFragment instanceof CKnowFragment) {
                Bundle bundle = tabFragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putFloat("cn_bottomMargin", 44f);
                tabFragment.setArguments(bundle);
            }
        }

        public final void bindClickListeners() {
            barLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment tab = getFragmentOrCreate();
                    if (tab != null && tab != currentFragment) {
                        if (tabBean != null) {
                            trackParams.put("title", tabBean.getTitle());
                            LogReportUtils.uploadEvent("tabbar_click", trackParams);
                            AnalysisTrackingUtils.trackTabClick(tabBean.getTitle());
                            if (tabBean.getVcModel() != null) {
                                AnalysisConstants.parseUrlToUtmSource(tabBean.getVcModel().getRoutUrl(), false);
                            }
                        }
                    }
                    activateTab();
                    EventDispatcher.getDefault().post(new AiNewTagEvent());
                    refreshTabBadges();
                    if (!(tabFragment instanceof ConversationListFragment)) {
                        requestUnreadCount();
                    }
                    sendHeartbeat();
                    EventDispatcher.getDefault().post(new EventNeedGetMsgData());
                    checkLogin(tabFragment);
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
            activeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activityTabConfig != null) {
                        DeepLinkRouter.openUrl(MainActivity.this, activityTabConfig.getUrl(), null);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        }

        public final void bindViews() {
            iconView = itemView.findViewById(R.id.iv_bar);
            lottieView = itemView.findViewById(R.id.iv_lottie_bar);
            activeImage = itemView.findViewById(R.id.img_active);
            signPoint = itemView.findViewById(R.id.view_have_sign_point);
            newMsgLayout = itemView.findViewById(R.id.rl_have_new_msg);
            newMsgLayout2 = itemView.findViewById(R.id.rl_have_new_msg2);
            if (tabBean.getVcModel().getRoutUrl().endsWith("/homeMessage")) {
                //只有消息Tab才计算
                messageRedDot = newMsgLayout;
                blinkRedDot = newMsgLayout2;
            }
            avatarView = itemView.findViewById(R.id.img_avatar);
            commentCount = itemView.findViewById(R.id.tvcomment);
            avatarFrame = itemView.findViewById(R.id.frag_avatar);
            barLayout = itemView.findViewById(R.id.rl_bar);
            activeLayout = itemView.findViewById(R.id.rl_active);

            lottieView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            if (defaultTabShown) {
                showDefaultLottie();
            } else if (helper.isLottieEnabled()) {
                TabBarManager.getInstance().log("展示Lottie：" + position);
                lottieView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                FileInputStream is = FileUtils.openFileInputStream(helper.getLottieFile(position));
                if (is != null) {
                    LottieCompositionFactory.fromJsonInputStream(is, null).addListener(result -> onLottieLoaded(result));
                } else {
                    TabBarManager.getInstance().log("lottie文件异常：" + position);
                    TabBarManager.getInstance().showDefault();
                }
            } else {
                TabBarManager.getInstance().log("展示图片：" + position);
                iconUriUnselected = helper.getUnselectedImageUri(position);
                iconUriSelected = helper.getSelectedImageUri(position);
                if (iconUriUnselected == null || iconUriSelected == null) {
                    TabBarManager.getInstance().log("图片文件异常：" + position);
                    TabBarManager.getInstance().showDefault();
                }
            }
        }

        public final boolean isTabActive() {
            long currentTime = System.currentTimeMillis();
            return activityTabConfig != null &&
                    tabLayout != null &&
                    tabLayout.getTabNamesList() != null &&
                    activityTabConfig.getIndex() >= 0 &&
                    activityTabConfig.getIndex() < tabLayout.getTabNamesList().size() &&
                    activityTabConfig.getIndex() == position &&
                    activityTabConfig.getStartTime() < currentTime &&
                    activityTabConfig.getEndTime() > currentTime;
        }

        public final void activateTab() {
            if (currentTabIndex >= homeTags.size()) {
                currentTabIndex = 0;
            }
            int lastSelected = currentTabIndex;
            currentTabIndex = position;
            if (lastSelected != position) {
                HomeTagView previous = homeTags.get(lastSelected);
                previous.updateSelect();
                updateSelect();
            }
            selectTab(position);
        }

        public final void showDefaultLottie() {
            TabBarManager.getInstance().log("展示默认：" + position);
            lottieView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            String lottieUrl = CSDNApp.isDayMode ? tabBean.getLottieUrl() : tabBean.getDarkLottieUrl();
            LottieCompositionFactory.fromUrl(MainActivity.this, lottieUrl).addListener(result -> onDefaultLottieLoaded(result));
        }

        public void refreshActiveState() {
            if (isTabActive()
                    && StringUtils.isNotEmpty(activityTabConfig.getShowUnSelectImage())) {
                if (activeLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                activeLayout.setVisibility(View.VISIBLE);
                barLayout.setVisibility(View.GONE);
                Glide.with(MainActivity.this).load(activityTabConfig.getShowUnSelectImage()).into(activeImage);
            } else {
                activeLayout.setVisibility(View.GONE);
                barLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
