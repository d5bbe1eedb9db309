/*
 * Abstract base for the app's activities that handles page analytics, theming, task-exit
 * navigation and shared activity results. onCreate resolves the current and referring PageTrace,
 * onStart and onStop attach and remove URL campaign parameters, and onResume publishes the trace
 * and a page view. onResume also starts a timer that onPause turns into a page-duration event.
 * Registered BaseEventPresenter objects are driven from the same lifecycle callbacks.
 * onActivityResult fans results out to the share SDK, the sign-in flow and pending WebView
 * file-chooser callbacks, and finish sends the user to MainActivity when the last activity in the
 * task closes.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hihonor.cloudservice.support.account.result.SignInAccountInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.bi.LogAnalysis;
import net.torrilor.analysis.utils.mmkv.BILocalKV;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.AppOptions;
import unnamed.AppPreferences;
import unnamed.ArrayUtils;
import unnamed.BaseEventPresenter;
import unnamed.HonorSignInParser;
import unnamed.JsonUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.LoginNavigator;
import unnamed.PageRouteRegistry;
import unnamed.StartupReporter;
import unnamed.StringUtils2;
import unnamed.Task;
import unnamed.UniAppManager;

/**
 * onCreate fills current only while it is still null, so a subclass that assigns current after
 * super.onCreate, as the permission pages do, replaces the trace resolved here.
 */
public abstract class OriginActivity extends AppCompatActivity {
    //SYSTEM
    public PageTrace current;// 当前页面埋点数据
    public PageTrace referer; // 上个页面埋点数据
    /**
     * Elapsed-realtime milliseconds, set in onResume only when tracking is on and privacy consent
     * is given; -1 means no open interval, and onPause resets it after reporting.
     */
    private long startTime = -1; // 开始时间，用于计算页面时间
    /**
     * Pending WebView file-chooser callback for a single URI, answered on request code 5796 and
     * then cleared so it fires once.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI counterpart of mUploadMessage; when both are set, this one takes precedence in
     * onActivityResult.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    public boolean isUploadPv = true; // 是否需要计算页面时长

    // BI
    public String urlParamsJson = "";
    /**
     * Rebuilt from urlParamsJson on every onStart, null when that JSON is empty, and handed to
     * LogAnalysis while tracking is on.
     */
    public Map<String, Object> urlParamsMap = null;
    public Map<String, Object> aliExpend = new HashMap<>();
    /**
     * Extra fields sent with each page-view upload in onResume; cleared when finish redirects the
     * last activity to MainActivity.
     */
    public Map<String, Object> pageViewMap = new HashMap<>();
    /**
     * Extra fields for the page-duration event; onPause overwrites its totalTime entry with the
     * latest interval in seconds.
     */
    public Map<String, Object> aliExpendMap = new HashMap<>();

    /**
     * Presenters stay for the activity's whole life and are destroyed in onDestroy, unless their
     * owner removes them first (a rebound BlinkVideoHolder does).
     */
    public List<BaseEventPresenter> activityHolders = new ArrayList<>();

    /**
     * Added presenters receive the lifecycle in this mapping: onStart calls onLoadData, onResume
     * onInitData, onPause onInitView, onStop onBindListener and onDestroy destroy. Adding the same
     * presenter twice makes it receive each call twice.
     */
    public void addLifecycleObserver(BaseEventPresenter baseHolderPresenter) {
        activityHolders.add(baseHolderPresenter);
    }

    @Override
    public void finish() {
        // When the top and base activities of the task are the same and are not MainActivity, this
        // is the last page in the task, so MainActivity is started with skip_splash and from_push
        // set before closing; SplashActivity is excluded. Any exception from the task lookup is
        // swallowed so super.finish still runs.
        try {
            String topActivityName = CSDNUtils.getTopActivityClassName();
            String baseActivityName = CSDNUtils.getBaseActivityClassName();
            if (!TextUtils.isEmpty(topActivityName) && !TextUtils.isEmpty(baseActivityName)) {
                // 栈顶已是MainActivity时无需返回MainActivity
                if (!topActivityName.contains(MainActivity.class.getSimpleName())) {
                    if (topActivityName.equals(baseActivityName)) {
                        // 最后一个Activity，返回MainActivity
                        if (!(this instanceof SplashActivity)) {
                            Intent mainIntent = new Intent(this, MainActivity.class);
                            mainIntent.putExtra("skip_splash", true);
                            mainIntent.putExtra("from_push", true);
                            startActivity(mainIntent);
                        }
                        pageViewMap.clear();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.finish();
    }

    // 不进入MainActivity
    public void finishNotStartMain() {
        // Calls the framework finish directly, so neither the task check nor the pageViewMap
        // clearing happens.
        super.finish();
    }

    public PageTrace getCurrent() {
        return current;
    }

    public PageTrace getReferer() {
        return referer;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The app start time is one-shot: it is cleared to -1 on first focus, so only the
            // first window to gain focus after launch measures startup. Example: start at 1000 ms
            // and focus at 10500 ms gives 9.5 s, which is above 8 and is reported with consent;
            // exactly 8.0 s is not.
            long endAppTime = CSDNApp.csdnApp.getStartAppTime();
            if (endAppTime != -1) {
                CSDNApp.csdnApp.setStartAppTime(-1);
                try {
                    float result = (SystemClock.elapsedRealtime() - endAppTime) / 1000f;
                    String res = result + "";
                    // 启动超过8秒时上报应用启动时间
                    if (AppPreferences.isAgreePrivate() && result > 8f) {
                        StartupReporter.reportStartup(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 系统设置中的字体大小不影响相关界面
    @Override
    public Resources getResources() {
        // Whenever the font scale is not 1, the resources are updated with a fresh default
        // Configuration, so text sizes ignore the system font setting; onConfigurationChanged
        // calls this method to reapply it.
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            //非默认值
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 根据主题模式设置当前主题，必须放在super.onCreate方法前，不然setTheme会不起作用
        setTheme(CSDNApp.isDayMode ? R.style.AppTheme_Day : R.style.AppTheme_Night);
        super.onCreate(savedInstanceState);
        // 设置来源

        if (getIntent().hasExtra("referer") && getIntent().getSerializableExtra("referer") != null) {
            referer = (PageTrace) getIntent().getSerializableExtra("referer");
        } else {
            referer = AnalysisConstants.getCurrent();
        }
        if (getIntent().hasExtra("utm_params") && StringUtils2.isNotEmpty(getIntent().getStringExtra("utm_params"))) {
            urlParamsJson = getIntent().getStringExtra("utm_params");
        }
        // Lookup order is the route registry by class, then a trace built from the simple class
        // name for both of its arguments.
        if (current == null) {
            current = PageRouteRegistry.getPageTrace(getClass());
            if (current == null) {
                current = new PageTrace(this.getClass().getSimpleName(), this.getClass().getSimpleName());
            }
        }
        AnalysisConstants.setReferer(referer);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        // Only when dark mode follows the system is the night bit of uiMode mapped to isDayMode; a
        // change persists the mode, sets the matching theme and recreates the activity. An
        // undefined night bit keeps the current mode but still persists it, reapplies the theme
        // and recreates.
        if (CSDNApp.isDarkModeFollowSystem) {
            boolean lastDayMode = CSDNApp.isDayMode;
            switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    // 夜间模式
                    CSDNApp.isDayMode = false;
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    // 白天模式
                    CSDNApp.isDayMode = true;
                    break;
                default:
                    AppOptions.setDayMode(CSDNApp.isDayMode);
                    // 根据当前设置的模式，重新设置主题
                    setTheme(CSDNApp.isDayMode ? R.style.AppTheme_Day : R.style.AppTheme_Night);
                    recreate();
                    break;
            }
            if (lastDayMode != CSDNApp.isDayMode) {
                AppOptions.setDayMode(CSDNApp.isDayMode);
                // 根据当前设置的模式，重新设置主题
                setTheme(CSDNApp.isDayMode ? R.style.AppTheme_Day : R.style.AppTheme_Night);
                recreate();
            }

        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters are destroyed after the framework teardown, in registration order.
        for (BaseEventPresenter activeHolder : activityHolders) {
            activeHolder.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This analytics pause call runs regardless of consent, while onResume calls its
        // counterpart only with consent.
        MobclickAgent.onPause(this);
        if (isUploadPv) {
            if (startTime != -1) {
                // Duration is whole seconds by integer division: resumed at 10000 ms and paused at
                // 25500 ms gives 15. MainActivity and pages without a trace are not reported and
                // keep startTime, which the next consented onResume overwrites.
                long totalTime = (SystemClock.elapsedRealtime() - startTime) / 1000;
                String simpleName = getClass().getSimpleName();
                Logger5.log("Base->onPause", "name:" + getClass().getSimpleName());
                if (current != null && !"MainActivity".equals(simpleName)) {
                    if (aliExpendMap != null) {
                        aliExpendMap.put("totalTime", totalTime);
                    }
                    if (AppPreferences.isAgreePrivate()) {
                        LogReportUtils.uploadEventWithDuration("page_view_time", aliExpendMap, current, referer, totalTime);
                    }
                    startTime = -1;
                }
            }
        }
        // Each BaseFragment is asked to recheck its visibility when the activity pauses, mirroring
        // the same loop in onResume.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).checkVisibleChange();
                }
            }
        }
        for (BaseEventPresenter activeHolder : activityHolders) {
            if (activeHolder != null) {
                activeHolder.onInitView();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the share SDK first and is then matched by request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        // Request code 1004427436 is the sign-in flow: result code 57 reports an error at once;
        // otherwise the intent is parsed, and a successful task becomes a login request with type
        // 2 and open site hihonor that is passed to the shared login callback.
        if (1004427436 == requestCode) {
            if (resultCode == 57) {
                LoginNavigator.loginCallback.onError();
                return;
            }
            Task<SignInAccountInfo> signInAccountTask = HonorSignInParser.parseSignInResult(intent);
            if (signInAccountTask.isSuccessful()) {
                // The sign in succeeded, do something.
                SignInAccountInfo signInAccount = signInAccountTask.getResult();
                LoginRequestModule loginInfo = new LoginRequestModule();
                loginInfo.setLoginType("2");
                loginInfo.setOpenSite("hihonor");
                loginInfo.setCode(signInAccount.b());
                LoginNavigator.loginCallback.onSuccess(loginInfo);
            } else {
                // The sign in failed, find the failed reason.
                LoginNavigator.loginCallback.onError();
            }
        }
        // Request code 5796 answers a WebView file chooser, and nothing happens when neither
        // callback is pending. A cancelled result or a missing intent yields null for the
        // single-URI callback.
        if (requestCode == 5796) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent
                    .getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Results stay null unless the result is RESULT_OK with an intent. ClipData items fill the
        // array for multiple selections, but a non-null data string replaces it with that single
        // URI. The callback is invoked once, even with null, then cleared so a later chooser can
        // register a new one.
        if (requestCode != 5796
                || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 21105, any grant value other than 0 (PERMISSION_GRANTED) counts as a denial,
        // and if the storage rationale would no longer be shown, a dialog points the user to
        // settings. An empty result array leaves the flag false. Request 20133 is forwarded to
        // UniAppManager.
        if (requestCode == 21105){
            boolean hasPermissionDismiss = false;
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    hasPermissionDismiss = true;
                    break;
                }
            }
            // 权限被拒绝且不再提示时，引导去设置
            if (hasPermissionDismiss && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new ArrayUtils().showPermissionSettingsDialog(this);
            }
        } else if (requestCode == 20133) {
            UniAppManager.onRequestPermissionsResult(this, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUploadPv) {
            // SplashActivity publishes its trace without a referer.
            AnalysisConstants.setTrace(current, this instanceof SplashActivity ? null : referer);
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).checkVisibleChange();
                }
            }
        }
        // Consent gates both the analytics resume call and the timer start, so without consent
        // onPause never sees a startTime and reports nothing.
        if (AppPreferences.isAgreePrivate()) {
            MobclickAgent.onResume(this);
            if (isUploadPv) {
                startTime = SystemClock.elapsedRealtime();
                if (current != null) {
                    LogReportUtils.uploadPageView(pageViewMap, current, referer);
                }
            }

        }
        if (current != null && AnalysisConstants.isUpRef(current.pageKey)) {
            BILocalKV.saveCRef(current.path);
        }
        for (BaseEventPresenter activeHolder : activityHolders) {
            activeHolder.onInitData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 网址中带了BI参数
        if (StringUtils2.isNotEmpty(urlParamsJson)) {
            urlParamsMap = JsonUtils.parseMap(urlParamsJson);
        } else {
            urlParamsMap = null;
        }
        if (isUploadPv) {
            LogAnalysis.setUrlParams(current, urlParamsMap);
        }
        for (BaseEventPresenter activeHolder : activityHolders) {
            activeHolder.onLoadData();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        LogAnalysis.removeUrlParams(current);
        for (BaseEventPresenter activeHolder : activityHolders) {
            activeHolder.onBindListener();
        }
    }

    /**
     * Concrete pages return their layout resource id.
     */
    protected abstract int getLayoutId();
}
