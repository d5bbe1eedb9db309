/*
 * Shows a splash ad when the app comes back to the foreground, then closes itself once the ad
 * ends, is skipped, fails or times out. On the first resume, init applies the gray style from the
 * cached config and calls showCachedAd. That method picks one of two paths: a cached JSON ad drawn
 * in adImage with its own countdown, or an SDK splash ad rendered into thirdAdContainer after the
 * ad_init channel reports success. Every path ends in finishFromAd, either directly or through
 * tryFinish, which closes the page only if readyToFinish is already set. readyToFinish is shared
 * between the lifecycle callbacks and these paths, so a close requested while paused waits for the
 * next resume.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.google.gson.Gson;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ApolloConfigEvent;
import net.torrilor.csdnplus.bean.CSDNSplashAD;
import net.torrilor.csdnplus.bean.event.GromoreAdInitResult;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.gray.GlobalGray;
import unnamed.GrayCallback;
import net.torrilor.tools.file.FileUtils;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdCache;
import unnamed.AdConfigStore;
import unnamed.AdSdkManager;
import unnamed.ApolloCache;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ImageLoader2;
import unnamed.LiveDataBus;
import unnamed.Logger5;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;

public class HotStartSplashActivity extends BaseActivity {
    /**
     * Message codes for uiHandler: one countdown tick per second, and a one-shot check that the
     * cached ad image arrived in time.
     */
    public static final int MSG_COUNTDOWN = 10010;
    public static final int MSG_AD_TIMEOUT = 10020;
    public static final long COUNTDOWN_STEP_MILLIS = 1000L;
    /**
     * Least time in milliseconds between the SDK request and a failure-driven close; see
     * scheduleFinish.
     */
    public static final int MIN_SPLASH_MILLIS = 2000;

    /**
     * Time left on the skip label; it starts at 5000 and drops by 1000 per tick.
     */
    public long countdownMillis = 5000L;
    public RelativeLayout buttonContainer, adClickLayout;
    public LottieAnimationView enterAnimation;
    public TextView skipText;
    public ImageView adImage;
    public FrameLayout thirdAdContainer;
    public CSDNSplashAD splashAd;
    public CSJSplashAd csjSplashAd;

    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so its messages run on the main looper and may touch views.
     */
    @SuppressWarnings("HandlerLeak")
    public Handler uiHandler = new CountdownHandler();
    public boolean firstResume = true;
    /**
     * True once the page has been resumed or a close has been requested; tryFinish closes only
     * when it is already true, and onPause clears it.
     */
    public boolean readyToFinish = false;
    /**
     * Set once an ad is on screen; MSG_AD_TIMEOUT closes the page only while this is still false.
     */
    public boolean adLoaded = false;
    /**
     * Set by finishFromAd so that a late Glide success does not show an ad on a closing page.
     */
    public boolean finished = false;
    public boolean adClicked = false;
    /**
     * Set only by showCachedAd when it chooses the SDK path, so the ad_init observer cannot start
     * a request before that choice is made.
     */
    public boolean sdkReadyPending = false;
    /**
     * Also guards against a second SDK request: zero means no request has been made yet.
     */
    public long requestStartTime = 0L;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns off the enter transition so the splash appears with no animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        current = new PageTrace("hotstart.splash");
        // Registered here and unregistered in onDestroy, so onApolloEvent can restyle the page
        // while it is alive.
        EventBus.getDefault().register(this);
        setContentView(R.layout.splash_layout);
        bindView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending ticks are removed so the countdown cannot reach views after destruction; the SDK
        // ad and the Lottie animation are released as well.
        uiHandler.removeMessages(MSG_COUNTDOWN);
        if (csjSplashAd != null && csjSplashAd.getMediationManager() != null) {
            csjSplashAd.getMediationManager().destroy();
        }
        if (enterAnimation != null) {
            enterAnimation.cancelAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are consumed, so the user leaves only through skip, an ad click,
        // or a close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
        // Clearing the flag means a tryFinish that arrives while paused only marks, and the actual
        // close happens in onResume.
        readyToFinish = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: on the first resume readyToFinish is false, so no close happens and the flag is
        // then set. If init called tryFinish synchronously, that call set the flag, and the check
        // below closes the page at once.
        if (firstResume) {
            CSDNApp.csdnApp.showColdOpenTime("open");
            firstResume = false;
            init();
        }
        // After the user clicks the SDK ad and comes back, the page closes on return.
        if (adClicked) {
            readyToFinish = true;
        }
        if (readyToFinish) {
            tryFinish();
        }
        // From here on, a single tryFinish closes the page until the next onPause.
        readyToFinish = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger5.log("HotStartSplashActivity", "====onWindowFocusChanged===" + hasFocus);
    }

    public class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // Trace: starting from 5000, the label reads 5, 4, 3, 2 and 1, one second
                    // apart; at 1000 the check fails and tryFinish runs, about four seconds after
                    // the first tick.
                    skipText.setText((countdownMillis / 1000) + " 跳过");
                    if (countdownMillis > 1 * 1000) {
                        countdownMillis -= 1 * 1000;
                        uiHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_STEP_MILLIS);
                    } else {
                        tryFinish();
                    }
                    break;
                case MSG_AD_TIMEOUT:
                    // Sent one second after the Glide request; if the image has not arrived by
                    // then, the page closes.
                    if (!adLoaded) {
                        finishFromAd();
                    }
                    break;
            }
        }
    }

    private void setSystemBar() {
        StatusBarUtils.setLightStatusBar(this, true);
    }

    /**
     * Closes directly, without the resume handshake that tryFinish uses; every exit path ends
     * here.
     */
    public final void finishFromAd() {
        finished = true;
        finish();
    }

    /**
     * Used for SDK load and render failures so the page stays up at least MIN_SPLASH_MILLIS after
     * the request started.
     */
    public final void scheduleFinish() {
        long elapsed = System.currentTimeMillis() - requestStartTime;
        // Example: a failure 500 ms after the request waits 1500 ms; a failure after 2500 ms
        // closes with no delay.
        long delay = (elapsed > MIN_SPLASH_MILLIS) ? 0 : (MIN_SPLASH_MILLIS - elapsed);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryFinish();
            }
        }, delay);
    }

    public final void onSdkReady() {
        // Reached from showCachedAd and from the ad_init observer; the observer can fire before
        // showCachedAd decides, and this guard drops that early call.
        if (!sdkReadyPending) {
            return;
        }
        // With the SDK initialised, this starts the single request in loadSplashAd2. If it is not
        // initialised and no result has been posted yet, nothing happens, and the observer calls
        // again when a result arrives.
        if (AdSdkManager.initSuccess) {
            Logger5.log("TTMediationSDK========", "TTAdSdk.isInitSuccess()=====true");
            loadSplashAd2();
        } else if (LiveDataBus.getDefault().channel("ad_init", GromoreAdInitResult.class).getValue() != null) {
            // the SDK failed before this screen observed
            tryFinish();
        }
    }

    /**
     * True only when AdConfigStore allows both the launch ad and ads for this user; the SDK's own
     * initialisation is checked separately in onSdkReady.
     */
    public boolean isAdSdkReady() {
        return AdConfigStore.isLaunchShow() && AdConfigStore.isUserShowAd();
    }

    /**
     * Reports the impression, reveals the skip and click controls, and starts the countdown; only
     * the cached JSON ad path calls it.
     */
    public final void showSplashAd() {
        CSDNSplashAD.track(this, splashAd.imptracker);
        buttonContainer.setVisibility(View.VISIBLE);
        if (enterAnimation != null) {
            enterAnimation.setImageAssetsFolder("images");
            enterAnimation.playAnimation();
        }
        uiHandler.sendEmptyMessage(MSG_COUNTDOWN);
    }

    // 第二次调用时才真正关闭页面，第一次只做标记
    public final void tryFinish() {
        // Trace: after onResume has run, the flag is true and one call closes the page; while
        // paused, the call only sets the flag and the next onResume closes.
        if (readyToFinish) {
            finishFromAd();
        } else {
            readyToFinish = true;
        }
    }

    public final void applyGrayStyle(ApolloConfigBean config) {
        if (config == null) {
            return;
        }
        // A missing gray-style block counts as not gray.
        boolean isShow = config.getAppGrayStyleConfig() == null ? false : config.getAppGrayStyleConfig().isShow;
        GlobalGray.applyGray(isShow, new GrayCallback() {
            @Override
            public void onResult(boolean enable) {
                if (enable) {
                    // Redraws the whole window so the gray setting applies to views that are
                    // already drawn.
                    getWindow().getDecorView().invalidate();
                }
            }
        });
    }

    private void bindView() {
        initStatusBar();
        buttonContainer = findViewById(R.id.rl_button_container);
        adClickLayout = findViewById(R.id.rl_ad_go);
        enterAnimation = findViewById(R.id.lav_enter);
        skipText = findViewById(R.id.tv_skip_splashimage);
        adImage = findViewById(R.id.iv_adv);
        thirdAdContainer = findViewById(R.id.fl_third_ad);
    }

    public final void setListener() {
        adClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splashAd != null) {
                    // The deep link is tried first, with its own trackers; the click falls through
                    // to adUrl only if the link is empty or handleUrl returns false.
                    if (!StringUtils2.isEmpty(splashAd.deeplink)) {
                        CSDNSplashAD.track(HotStartSplashActivity.this, splashAd.dptrackers);
                        if (CSDNUtils.handleUrl(HotStartSplashActivity.this, splashAd.deeplink, null, null)) {
                            // Stops the countdown so a tick cannot call tryFinish while the opened
                            // page is shown.
                            uiHandler.removeMessages(MSG_COUNTDOWN);
                            finishNotStartMain();
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                    }
                    if (!StringUtils2.isEmpty(splashAd.adUrl)) {
                        CSDNSplashAD.track(HotStartSplashActivity.this, splashAd.clktrackers);
                        CSDNUtils.handleUrl(HotStartSplashActivity.this, splashAd.adUrl, null, null);
                        uiHandler.removeMessages(MSG_COUNTDOWN);
                        finishNotStartMain();
                    }
                }
                // A click on an ad with no usable link leaves the countdown running.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adImage.setTag(null);
                finishFromAd();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        // LiveData delivers its latest value when the observer becomes active, so a result posted
        // before this screen opened still arrives here; the observation is tied to this activity's
        // lifecycle.
        LiveDataBus.getDefault().channel("ad_init", GromoreAdInitResult.class).observe(this, new Observer<GromoreAdInitResult>() {
            @Override
            public void onChanged(GromoreAdInitResult result) {
                if (result == null) {
                    return;
                }
                // A failed init closes the page through tryFinish; a successful one goes to
                // onSdkReady, whose guard ignores it until showCachedAd picks the SDK path.
                if (!AdSdkManager.initSuccess) {
                    tryFinish();
                } else {
                    onSdkReady();
                }
            }
        });
    }

    public final void loadSplashAd2() {
        if (requestStartTime != 0) {
            return;
        }
        requestStartTime = System.currentTimeMillis();
        MediationSplashRequestInfo str = new MediationSplashRequestInfo("pangle", "YOUR_PANGLE_SLOT_ID", "YOUR_PANGLE_APP_ID", null) {
        };
        // The requested image height is the screen height minus 120 dp plus the status bar height;
        // for example, a 1080x2340 screen at density 3 with a 72 px status bar asks for 1080x2052.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(DensityUtils4.getScreenWidth(HotStartSplashActivity.this), DensityUtils4.getScreenHeight(HotStartSplashActivity.this) - DensityUtils4.dpToPx(120.0F) + StatusBarUtils.getStatusBarHeight(HotStartSplashActivity.this))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setSplashShakeButton(true)
                        .setMediationSplashRequestInfo(str)
                        .build())
                .build();
        TTAdSdk.getAdManager().createAdNative(HotStartSplashActivity.this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                csjAdError.getMsg();
                // Load and render failures both close through scheduleFinish, which keeps the
                // minimum display time.
                scheduleFinish();
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                csjAdError.getMsg();
                scheduleFinish();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                HotStartSplashActivity.this.csjSplashAd = csjSplashAd;
                if (thirdAdContainer != null && HotStartSplashActivity.this.csjSplashAd != null && !isFinishing()) {
                    HotStartSplashActivity.this.csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                            // Marks the click so the page closes when the user returns and
                            // onResume runs.
                            adClicked = true;
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                            tryFinish();
                        }
                    });
                    adLoaded = true;
                    View csjSplashView = csjSplashAd.getSplashView();
                    // A View can have only one parent, so the splash view is detached from any
                    // earlier one before it is added here.
                    removeFromParent(csjSplashView);
                    thirdAdContainer.removeAllViews();
                    thirdAdContainer.addView(csjSplashView);
                } else {
                    // With no container, no ad, or a finishing page, nothing is shown and the page
                    // closes through tryFinish.
                    tryFinish();
                }
            }
        }, 5000);
    }

    public final void init() {
        ApolloConfigBean configBean = ApolloCache.getApolloConfig();
        applyGrayStyle(configBean);
        showCachedAd();
    }

    public final void showCachedAd() {
        // Without a network, no ad is tried and the page closes at once.
        if (!NetworkUtil.isNetworkAvailable()) {
            finishFromAd();
            return;
        }
        String json = AdCache.getAdJson();
        // An empty cached JSON or the force flag both lead to the SDK path, which also needs the
        // display flags; otherwise the page closes.
        if (TextUtils.isEmpty(json) || AdConfigStore.isForceCsj()) {
            if (isAdSdkReady()) {
                sdkReadyPending = true;
                onSdkReady();
            } else {
                finishFromAd();
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipText.getLayoutParams();
            // Adds the status bar height to the skip label's top margin; this runs only on the
            // cached-ad path, once per screen.
            layoutParams.topMargin += StatusBarUtils.getStatusBarHeight(this);
            skipText.setLayoutParams(layoutParams);
            splashAd = new Gson().fromJson(json, CSDNSplashAD.class);
            // A null parse result, or an ad that canShow rejects, closes the page.
            if (splashAd == null || !splashAd.canShow()) {
                finishFromAd();
                return;
            }
            Uri uri = FileUtils.getAdFileUri(splashAd.imageUrl);
            // A locally stored copy is shown at once with no timeout; otherwise the image is
            // fetched.
            if (uri != null) {
                adImage.setImageURI(uri);
                showSplashAd();
            } else {
                // The image stays almost transparent over a white placeholder until Glide delivers
                // it, and onResourceReady then restores full alpha.
                adImage.setAlpha(0.1f);
                Glide.with(this).load(ImageLoader2.getInstance().resolveUrl(splashAd.imageUrl)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(new ColorDrawable(Color.WHITE))).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object object, Target<Drawable> target, boolean b) {
                        if (!HotStartSplashActivity.this.isDestroyed()) {
                            finishFromAd();
                        }
                        // Returning false in both callbacks lets Glide go on to set the result or
                        // error on adImage.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (!finished) {
                            adLoaded = true;
                            adImage.setAlpha(1f);
                            showSplashAd();
                        }
                        return false;
                    }
                }).into(adImage);
                uiHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 1000);
            }
        }
    }

    public final void initStatusBar() {
        setSystemBar();
    }

    /**
     * ThreadMode.MAIN runs this on the main thread, so the window can be invalidated directly;
     * applyGrayStyle ignores a null bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApolloEvent(ApolloConfigEvent configEvent) {
        applyGrayStyle(configEvent.getApolloConfigBean());
    }

    /**
     * 移除view
     */
    private void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                //从父组件中删除
                ((ViewGroup) parent).removeView(view);
            }
        }
    }
}
