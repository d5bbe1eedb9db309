/*
 * Shows a launch splash that loads an InMobi native ad sized to the screen's aspect ratio and
 * closes itself after a countdown or a fallback timeout. onCreate makes the bars translucent,
 * injects views, moves the skip button below the status bar, measures the screen and starts the
 * SDK with the key for that ratio. On a first launch it also opens the guide page and finishes.
 * The first onResume schedules a two-second MSG_SKIP and starts the load. A successful load
 * cancels that skip and runs a one-second countdown from three seconds through CountdownHandler,
 * which calls finish() at zero. onDestroy releases the ad and drops pending messages.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import net.torrilor.csdnplus.R;
import net.torrilor.analysis.PageTrace;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StatusBarHeightUtil;
import unnamed.StatusBarUtils;

@NBSInstrumented
public class SplashInMobiActivity extends BaseActivity {

    private static final String TAG = "SplashInMobiActivity";

    /**
     * Message codes read by CountdownHandler. MSG_COUNTDOWN runs one countdown tick and MSG_SKIP
     * closes the page.
     */
    private static final int MSG_COUNTDOWN = 10010;

    private static final int MSG_SKIP = 10011;

    /**
     * 倒计时间隔，单位ms
     */
    private static final long COUNTDOWN_INTERVAL_MS = 1000;

    /**
     * 广告停留的时间，单位ms
     */
    private static final long AD_COUNTDOWN_MS = 3000L;

    /**
     * 2秒之后直接跳过（防止广告无法点击）
     */
    private static final long SKIP_DELAY_MS = 2000L;

    /**
     * inmobi的PlacementID，宽和长屏幕2个版本
     */
    private final static long tallScreenAdPlacementId = 0L;//9:16
    private final static long wideScreenAdPlacementId = 0L;//2:3 630：945
    private final static String wideScreenSdkKey = "YOUR_INMOBI_ACCOUNT_ID_WIDE";
    private final static String tallScreenSdkKey = "YOUR_INMOBI_ACCOUNT_ID_TALL";
    /**
     * 跳过
     */
    @ViewInject(R.id.tv_skip_splashimage)
    public TextView skipView;

    /**
     * 广告容器
     */
    @ViewInject(R.id.frame_layout)
    public FrameLayout adContainer;

    public NBSTraceUnit traceUnit;

    /**
     * 广告停留显示的时间，可修改
     */
    private long countdownMs;

    /**
     * inmobi原生广告对象
     */
    private InMobiNative nativeAd;

    //设置屏幕尺寸
    Point screenSize = new Point();

    /**
     * Returns 0; the layout is instead set explicitly with setContentView in onCreate.
     */
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // On API 19 and above the status and navigation bars become translucent, so content is
        // drawn behind them.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        StatusBarUtils.setTranslucent(this, true);
        setContentView(R.layout.splash_inmobi_layout);
        // Views must be injected before adjustSkipMargin reads skipView. initSdk fills screenSize,
        // which loadAd and the ad listener read later.
        ViewUtils.inject(this);

        //调整跳过按钮在状态栏下
        adjustSkipMargin();
        //初始化SDK
        initSdk();
        current = new PageTrace("launchAd");
        // On a first launch this starts the guide page and finishes this activity.
        checkFirstLaunchGuide();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initSdk() {
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        JSONObject consentObject = new JSONObject();
        try {
            // User's GDPR consent for Tracking / Targeting / Personalization
            consentObject.put("gdpr_consent_available", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On API 19 and above getRealSize includes system decorations such as the navigation bar,
        // so the ratio below uses the full display.
        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 19) {
            //得到物理特征尺寸（刘海屏幕尺寸）
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }
        // Tall when height exceeds twice the width. For example, 1080x2340 is tall (2340 > 2160)
        // and 1080x1920 is not.
        if (screenSize.y > screenSize.x * 2) {
            InMobiSdk.init(this, tallScreenSdkKey, consentObject);
        } else {
            InMobiSdk.init(this, wideScreenSdkKey, consentObject);
        }
    }

    /**
     * Bound to the thread creating the activity. onDestroy removes both message types so no finish
     * fires afterwards.
     */
    private Handler handler = new CountdownHandler();

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        // Only the first resume loads. Later resumes, such as returning from a clicked ad,
        // schedule neither a load nor a skip. MSG_SKIP closes the page after 2 s unless a
        // successful load removes it first.
        if (nativeAd == null) {
            //2秒后直接关闭
            handler.sendEmptyMessageDelayed(MSG_SKIP, SKIP_DELAY_MS);

            loadAd();
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void loadAd() {
        // Uses the same tall-screen test as initSdk to choose the placement.
        if (screenSize.y > screenSize.x * 2) {
            nativeAd = new InMobiNative(this, tallScreenAdPlacementId, new NativeAdListener());
        } else {
            nativeAd = new InMobiNative(this, wideScreenAdPlacementId, new NativeAdListener());
        }
        nativeAd.setVideoEventListener(new VideoEventListener() {
            @Override
            public void onVideoCompleted(InMobiNative inMobiNative) {
                super.onVideoCompleted(inMobiNative);

                Log.d(TAG, "Video completed");
            }

            @Override
            public void onVideoSkipped(InMobiNative inMobiNative) {
                super.onVideoSkipped(inMobiNative);

                Log.d(TAG, "Video skipped");
            }

            @Override
            public void onAudioStateChanged(InMobiNative inMobiNative, boolean isAudioMuted) {
                super.onAudioStateChanged(inMobiNative, isAudioMuted);

                Log.d(TAG, "Audio state changed");
            }
        });
        // Results arrive through NativeAdListener.
        nativeAd.load();
    }

    /**
     * 调整margin到状态栏下
     */
    private void adjustSkipMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) skipView.getLayoutParams();
        // Adds the status bar height to the margin from the layout, so it is meant to run only
        // once, from onCreate.
        params.topMargin = params.topMargin + StatusBarHeightUtil.getHeight(this);
        skipView.setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // nativeAd stays null if no load was started.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        handler.removeMessages(MSG_COUNTDOWN);
        handler.removeMessages(MSG_SKIP);
    }

    /**
     * 判断是否第一次启动应用
     */
    private void checkFirstLaunchGuide() {
        SharedPreferences sharedPreferences = getSharedPreferences("VersionCode", Context.MODE_PRIVATE);
        int versionCode = sharedPreferences.getInt("VersionCode", 0);
        // The stored value defaults to 0, so a fresh install, or any stored code below 62, shows
        // the guide.
        if (versionCode < 62) {
            startActivity(new Intent(SplashInMobiActivity.this, GuidePageActivity.class));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            try {
                // If the package lookup fails, the previously read value is written back
                // unchanged.
                versionCode = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            editor.putInt("VersionCode", versionCode);
            editor.apply();
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stores the new intent so later getIntent calls return it.
        setIntent(intent);
    }

    /**
     * 跳过
     */
    @OnClick(R.id.tv_skip_splashimage)
    public void SkipOnClick(View view) {
        // Zero makes the next countdown tick call finish(), within about a second.
        countdownMs = 0L;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        boolean nbsReturn = super.onKeyDown(keyCode, event);
        if (nbsReturn) {
            return nbsReturn;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    final class NativeAdListener extends NativeAdEventListener {

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative) {
            // The ad box keeps a fixed ratio and the rest of the height becomes bottom margin.
            // Tall 1080x2340 gives 2340 - 1920 = 420. Wide 1080x1920 gives 1920 - 1620 = 300.
            // Multiplying before dividing keeps integer truncation to the last step.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
            if (screenSize.y > screenSize.x * 2) {
                layoutParams.bottomMargin = screenSize.y - screenSize.x * 16 / 9;
            } else {
                layoutParams.bottomMargin = screenSize.y - screenSize.x * 3 / 2;
            }
            // The ad view is built at the full screen width.
            adContainer.addView(inMobiNative.getPrimaryViewOfWidth(SplashInMobiActivity.this, adContainer, (ViewGroup) adContainer.getParent(), screenSize.x));
            // Swaps the fixed 2 s exit for the 3 s countdown. The pending skip is removed and the
            // first tick is sent at once.
            countdownMs = AD_COUNTDOWN_MS;
            handler.removeMessages(MSG_SKIP);
            handler.sendEmptyMessage(MSG_COUNTDOWN);
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus requestStatus) {
            // Only logs; the MSG_SKIP scheduled in onResume still closes the page.
            Log.d(TAG, "Ad Load failed (" + requestStatus.getMessage() + ")");
        }

        @Override
        public void onAdReceived(InMobiNative inMobiNative) {
            Log.d(TAG, "onAdReceived");
        }

        @Override
        public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {}

        @Override
        public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
            Log.d(TAG, "Ad going fullscreen.");
        }

        @Override
        public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
            // Ad dismissed, returning the user to the app.
        }

        @Override
        public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
        }

        @Override
        public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
            Log.d(TAG, "Impression recorded successfully");
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            Log.d(TAG, "Ad clicked");
        }

        @Override
        public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {
        }
    }

    class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // With 3000 ms the button shows 3, then 2 after one second, then 1. The tick
                    // after that finds 0 and finishes, about 3 s after the load.
                    if (countdownMs > 0L) {//<=0就会关闭启动页
                        skipView.setVisibility(View.VISIBLE);
                        skipView.setText(countdownMs / 1000 + " 跳过");
                        countdownMs -= COUNTDOWN_INTERVAL_MS;
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_INTERVAL_MS);
                    } else {
                        finish();
                    }
                    break;
                case MSG_SKIP:
                    // Fallback exit when no ad loaded before the timeout.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // CUSTOM is inherited; the layout itself is set with setContentView in onCreate.
        return CUSTOM;
    }
}
