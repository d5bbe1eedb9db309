/*
 * Runs the launch screen. Once the privacy terms are agreed, it shows either a cached house ad
 * image with a countdown or a CSJ splash ad, then opens MainActivity and passes on the launch
 * intent's extras, data and action. The flow starts in the first onResume through init, and
 * showCachedAd chooses the path. Most exits go through requestSkip, whose skipPending flag works
 * with onPause and onResume so that a skip raised while the screen is in the background waits
 * until it returns. A main-thread handler drives the one-second countdown and the image-load
 * timeout, and the callbacks share the adLoaded, mainStarted and adClicked flags.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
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
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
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
import net.torrilor.tools.file.FileUtils;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApolloCache;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AdSdkManager;
import unnamed.PrivacyDialog;
import unnamed.AppPreferences;
import unnamed.AdConfigStore;
import unnamed.StringUtils2;
import unnamed.Logger5;
import unnamed.StatusBarUtils;
import unnamed.AdCache;
import unnamed.LiveDataBus;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * 是否是第一次启动
     */
    public boolean firstResume = true; // 判断第一次启动
    /**
     * Set only by showCachedAd from the cached JSON, so it stays null on the third-party ad paths;
     * the ad-button click handler checks for that.
     */
    public CSDNSplashAD splashAd; // 显示的广告
    public ImageView adImage;
    public RelativeLayout adGoButton;
    public LottieAnimationView enterAnimation;
    public RelativeLayout buttonContainer;
    public TextView skipText;

    /**
     * Drops by 1000 on each countdown tick; the tick that finds it at 1000 or less ends the
     * countdown.
     */
    public long countdownMillis = 5000L;

    public SplashAd beiziSplashAd;
    public CSJSplashAd csjSplashAd;
    public FrameLayout thirdAdContainer;
    /**
     * Runs on the main thread (created during field init), so ticks and timeouts run alongside
     * lifecycle calls without locking.
     */
    public Handler handler = new MainHandler();
    public static final long COUNTDOWN_INTERVAL_MS = 1000L;
    public static final int MSG_COUNTDOWN_TICK = 10010;
    public static final int MSG_AD_TIMEOUT = 10020;
    /**
     * Second half of a two-step gate: the first requestSkip only sets it, and a later one (or
     * onResume) acts. onPause clears it and onResume sets it again, so while the screen is in the
     * foreground a single request is enough.
     */
    public boolean skipPending = false;
    /**
     * Set once the ad is loaded; MSG_AD_TIMEOUT reads it to decide whether to fall back to main.
     */
    public boolean adLoaded = false;
    /**
     * Set first thing in jumpToMain, so a late Glide result or timeout does not start the
     * countdown or open main a second time.
     */
    public boolean mainStarted = false;
    /**
     * Set by a third-party ad click; the next onResume turns it into an immediate skip, so coming
     * back from the ad's landing page goes on to main.
     */
    public boolean adClicked = false;

    /**
     * True only after showCachedAd has chosen the CSJ path; until then the SDK init callbacks do
     * nothing.
     */
    public boolean waitingForSdkInit = false;
    /**
     * Zero means no third-party load has started yet; both loaders return early once it is set, so
     * each screen makes at most one third-party request.
     */
    public long launchTime = 0L;
    /**
     * Shortest time, counted from launchTime, before a failed third-party ad lets the flow move
     * on.
     */
    public static final int MIN_SPLASH_DURATION_MS = 2000;

    @Override
    public int getLayoutId() {
        // The splash layout is set by hand in onCreate, after the checks that may close the screen
        // without showing anything.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A zero/zero transition means no window animation when the splash appears.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        current = new PageTrace("launchAd");
        // Registered before any early return, so every path through onCreate leaves an onDestroy
        // that has something to unregister.
        EventBus.getDefault().register(this);
        // A non-root instance started by the launcher's MAIN intent is sitting on top of a task
        // that already exists, so it closes without opening main again.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_MAIN)) {
                finishNotStartMain();
                return;
            }
        }
        // Only one splash flow runs per process. The flag is set right below, so a second
        // SplashActivity finishes at once; one that brings a link (the app's own links while it
        // runs) hands it on to main, once the privacy terms are agreed to, as the first one does.
        if (CSDNApp.csdnApp.getAppOpenStatus()) { // 判断app是否正在运行
            if (getIntent().getData() != null && AppPreferences.isAgreePrivate()) {
                jumpToMain();
                return;
            }
            finishNotStartMain();
            return;
        }
        // Set only after the checks above, so the first instance in a process is the one that runs
        // the full flow.
        CSDNApp.csdnApp.setAppOpenStatus(true);
        // Visitor mode without agreed terms skips the splash entirely; onResume checks the same
        // two flags and returns.
        if (AppPreferences.isOpenVisitor() && !AppPreferences.isAgreePrivate()) {
            openVisitorMain();
            return;
        }
        // Layout and views exist only past this point; paths that returned earlier never touch
        // them, which is why onDestroy null-checks the animation.
        setContentView(R.layout.splash_layout);
        initStatusBar();
        buttonContainer = (RelativeLayout) findViewById(R.id.rl_button_container);
        adGoButton = (RelativeLayout) findViewById(R.id.rl_ad_go);
        enterAnimation = (LottieAnimationView) findViewById(R.id.lav_enter);
        skipText = (TextView) findViewById(R.id.tv_skip_splashimage);
        adImage = (ImageView) findViewById(R.id.iv_adv);
        thirdAdContainer = (FrameLayout) findViewById(R.id.fl_third_ad);
        bindListeners();
    }

    public final void openVisitorMain() {
        startActivity(new Intent(this, VisitorMainActivity.class));
        finish();
    }

    public final void loadCsjAdWhenSdkReady() {
        // Ignored until showCachedAd has committed to the CSJ path. If init has not finished and
        // has left no value on the bus, nothing happens here, and the ad_init observer calls back
        // later.
        if (!waitingForSdkInit) return;
        if (AdSdkManager.initSuccess) {
            Logger5.debug("TTMediationSDK========", "TTAdSdk.isInitSuccess()=====true");
            loadCsjSplashAd();
        } else if (LiveDataBus.get().with("ad_init", GromoreAdInitResult.class).getValue() != null) {
            // the SDK failed before this screen observed (an earlier start in this process)
            requestSkip();
        }
    }

    /**
     * Reads only two AdConfigStore switches (launch ads on, and ads allowed for this user); it
     * does not look at the SDK's init state.
     */
    public boolean isSdkReady() {
        return AdConfigStore.isLaunchShow() && AdConfigStore.isUserShowAd();
    }

    public final void startCountdown() {
        // Sends the impression trackers before anything is shown. The first tick goes out with no
        // delay, so the label reads 5 at once.
        CSDNSplashAD.track(this, splashAd.imptracker);
        buttonContainer.setVisibility(View.VISIBLE);
        if (enterAnimation != null) {
            enterAnimation.setImageAssetsFolder("images");
            enterAnimation.playAnimation();
        }
        handler.sendEmptyMessage(MSG_COUNTDOWN_TICK);
    }

    /**
     * Example: in the foreground skipPending is already true, so this jumps at once; after onPause
     * it is false, so the call only arms it and the jump happens in the next onResume.
     */
    public final void requestSkip() {
        if (skipPending) {
            jumpToMain();
        } else {
            skipPending = true;
        }
    }

    public final void applyApolloGrayConfig(ApolloConfigBean bean) {
        if (bean == null) return;
        // A missing gray-style block counts as disabled, which can turn gray off again when a new
        // config arrives.
        boolean enable = bean.getAppGrayStyleConfig() != null ? bean.getAppGrayStyleConfig().isShow : false;
        // The callback only redraws the decor view when gray is turned on, so the filter shows on
        // the window that is already visible.
        GlobalGray.applyGray(enable, isGray -> invalidateDecorView(isGray));
    }

    private void invalidateDecorView(boolean isGrey) {
        if (isGrey) {
            getWindow().getDecorView().invalidate();
        }
    }

    /**
     * Detaches the view only when its parent is a ViewGroup; null views and other parents are left
     * as they are.
     */
    private void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public final void bindListeners() {
        adGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no house ad loaded (the third-party paths), a tap does nothing except log
                // the click.
                if (splashAd != null) {
                    if (!StringUtils2.isEmpty(splashAd.deeplink)) {
                        CSDNSplashAD.track(SplashActivity.this,splashAd.dptrackers);
                        // A deeplink is tried first. If handleUrl reports it as not handled, the
                        // code falls through to the web adUrl, and both kinds of trackers may
                        // fire.
                        boolean hasHandled = CSDNUtils.handleUrl(SplashActivity.this, splashAd.deeplink, null,  null);
                        if (hasHandled) {
                            handler.removeMessages(MSG_COUNTDOWN_TICK);
                            // The countdown is stopped first, so no tick can call requestSkip
                            // after the user has left for the ad target; main is not started.
                            finishNotStartMain();
                            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                            return;
                        }
                    }
                    if (!StringUtils2.isEmpty(splashAd.adUrl)) {
                        CSDNSplashAD.track(SplashActivity.this,splashAd.clktrackers);
                        CSDNUtils.handleUrl(SplashActivity.this, splashAd.adUrl, null, null);
                        handler.removeMessages(MSG_COUNTDOWN_TICK);
                        finishNotStartMain();
                    }
                }
                // Logged once on every path, including the early return above.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the image tag before leaving; the user can skip at any point once the
                // button container is visible.
                adImage.setTag(null);
                jumpToMain();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        LiveDataBus.get().with("ad_init", GromoreAdInitResult.class).observe(this,  new Observer<GromoreAdInitResult>() {
            @Override
            public void onChanged( GromoreAdInitResult gromoreAdInitResult) {
                // Init failure skips straight on once showCachedAd has set waitingForSdkInit. On
                // success, loadCsjAdWhenSdkReady acts only after showCachedAd has set it too.
                if (gromoreAdInitResult == null) return;
                if (!AdSdkManager.initSuccess && waitingForSdkInit) {
                    requestSkip();
                } else {
                    loadCsjAdWhenSdkReady();
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    public final void loadBeiziSplashAd() {
        // Shares the launchTime guard with loadCsjSplashAd, so only one third-party load runs per
        // screen.
        if ( launchTime != 0L) return;
        launchTime = System.currentTimeMillis();
        // 5000 is passed as the last constructor argument, which matches the CSJ load below.
        beiziSplashAd =  new SplashAd(this, null,"YOUR_BEIZI_SPLASH_AD_ID", new AdListener() {

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Holds the flow until at least MIN_SPLASH_DURATION_MS after launchTime, then
                // skips.
                scheduleMinimumDelay();
            }

            @Override
            public void onAdClosed() {
                // Closing the ad, by the SDK or by the user, ends the splash through the
                // foreground/background gate.
                requestSkip();
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
                if (beiziSplashAd != null) {
                    beiziSplashAd.show(thirdAdContainer);
                }
            }

            @Override
            public void onAdTick(long l) {

            }


            @Override
            public void onAdClicked() {
                adClicked = true;
            }


        }, 5000L);

        // The ad area is screen height minus 120 dp plus the status bar. Example: on a 2400 px
        // screen, if the 120 dp is 360 px and the status bar is 72 px, the request is 2400 − 360 +
        // 72 = 2112 px high.
        beiziSplashAd.loadAd(DensityUtils4.getScreenWidth(this), DensityUtils4.getScreenHeight(this) - DensityUtils4.dp2px(120.0f)  + StatusBarUtils.getStatusBarHeight(this));
    }

    public class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNTDOWN_TICK: {
                    // Shows whole seconds left. From 5000 the labels are 5, 4, 3, 2, 1 at
                    // one-second steps, so the skip fires about four seconds after the first tick.
                    skipText.setText((countdownMillis / 1000L) + " 跳过");
                    if (countdownMillis > COUNTDOWN_INTERVAL_MS) {
                        countdownMillis -= COUNTDOWN_INTERVAL_MS;
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, COUNTDOWN_INTERVAL_MS);
                    } else {
                        requestSkip();
                    }
                    break;
                }
                case MSG_AD_TIMEOUT: {
                    // The fallback fires only if the image has not arrived and main has not started.
                    if (!adLoaded && !mainStarted) {
                        jumpToMain();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public final void loadCsjSplashAd() {
        // launchTime also sets the start point for scheduleMinimumDelay on failure.
        if ( launchTime != 0L) return;
        launchTime = System.currentTimeMillis();
        // Anonymous subclass of the Pangle request info, used for the mediation fallback request.
        final MediationSplashRequestInfo info = new MediationSplashRequestInfo("pangle","YOUR_PANGLE_SLOT_ID","YOUR_PANGLE_APP_ID",null) {};
        // Same ad-area size as the Beizi request, with the shake button enabled in the mediation
        // slot.
        final AdSlot data = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_CODE_ID")
                .setImageAcceptedSize(DensityUtils4.getScreenWidth(this), DensityUtils4.getScreenHeight(this) - DensityUtils4.dp2px(120.0f) + StatusBarUtils.getStatusBarHeight(this))
                .setMediationAdSlot(new MediationAdSlot.Builder().setSplashShakeButton(true).setMediationSplashRequestInfo(info).build())
                .build();
        // Loading alone shows nothing; the ad is shown only in onSplashRenderSuccess. Load and
        // render failures both go through scheduleMinimumDelay.
        TTAdSdk.getAdManager().createAdNative(SplashActivity.this).loadSplashAd(data, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError add) {
                add.getMsg();
                scheduleMinimumDelay();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                csjSplashAd = ad;
                // If the activity is closing or there is nothing to show in, skip instead of
                // attaching the view.
                if (thirdAdContainer == null || csjSplashAd == null || isFinishing()) {
                    requestSkip();
                    return;
                }
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd1) {

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd1, int i) {
                        requestSkip();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd1) {
                        adClicked = true;
                    }

                });
                // Flagged as loaded before it is shown; removeAllViews clears anything left in the
                // container before this view goes in.
                adLoaded = true;
                thirdAdContainer.removeAllViews();
                ad.showSplashView(thirdAdContainer);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                csjAdError.getMsg();
                scheduleMinimumDelay();
            }
        },5000);
    }

    /**
     * 显示隐私协议弹窗
     */
    public final void showPrivacyDialog() {
        // A dialog on a closing activity cannot be shown, so the call does nothing.
        if (isFinishing()) {
            return;
        }
        PrivacyDialog dialog = new PrivacyDialog(this);
        dialog.setOnDialogClickListener(new PrivacyDialog.PrivacyClickListener() {
            @Override
            public void onCancelClick() {
                // Opens the visitor screen and leaves the splash and the dialog in place; the flow
                // does not continue from here.
                Intent intent = new Intent(SplashActivity.this, VisitorFunModelActivity.class);
                startActivity(intent);
            }

            @Override
            public void onConfirmClick() {
                // 设置已阅读隐私协议
                AppPreferences.setAgreePrivate(true);

                // SDK setup that waits for consent runs before showCachedAd, and showCachedAd may
                // lead to the ad SDK path.
                CSDNApp.csdnApp.initAfterPrivate(false); // 初始化方法
                dialog.dismiss();
                showCachedAd();
            }
        });
        dialog.show();
    }

    public final void showCachedAd() {
        // Offline means no ad of any kind; go straight to main.
        if (!NetworkUtil.isConnected()) {
            jumpToMain();
        } else {
            String adJson = AdCache.getAdJson();
            // A cached house ad wins unless the config forces CSJ. The third-party path runs only
            // when no cached ad exists or CSJ is forced.
            if (!TextUtils.isEmpty(adJson) && !AdConfigStore.isForceCsj()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipText.getLayoutParams();
                // Moves the skip label down below the status bar. This runs only on the house-ad
                // path, before the JSON is parsed.
                layoutParams.topMargin += StatusBarUtils.getStatusBarHeight(this);
                skipText.setLayoutParams(layoutParams);
                splashAd = new Gson().fromJson(adJson, CSDNSplashAD.class); // 解析json
                // A null parse result, or an ad whose canShow check fails, means no ad is shown.
                if (splashAd == null || !splashAd.canShow()) {
                    jumpToMain();
                } else {
                    Uri uri = FileUtils.getCachedUri(splashAd.imageUrl); // 转换成uri获取广告
                    // An image already saved on disk is shown at once and the countdown starts
                    // with no timeout. Otherwise it loads over the network at 0.1 alpha.
                    if (uri != null) {
                        adImage.setImageURI(uri);
                        startCountdown();
                    } else {
                        adImage.setAlpha(0.1f);
                        Glide.with(this)
                                .load(ImageLoader2.getInstance().buildUrl(splashAd.imageUrl))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(new ColorDrawable(Color.WHITE)))
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource,
                                                                   Object model,
                                                                   Target<Drawable> target,
                                                                   DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        // A result that arrives after main has started, for
                                        // example after the one-second timeout, is ignored.
                                        if (!mainStarted) {
                                            adLoaded = true;
                                            adImage.setAlpha(1f);
                                            startCountdown();
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e,
                                                                Object model,
                                                                Target<Drawable> target,
                                                                boolean isFirstResource) {
                                        // Guarded so a failure delivered after destruction does
                                        // not start main from a dead activity.
                                        if (!isDestroyed()) {
                                            jumpToMain();
                                        }
                                        return false;
                                    }
                                })
                                .into(adImage);
                        // If Glide has not delivered within one second, MSG_AD_TIMEOUT opens main;
                        // a later success is then dropped by the mainStarted check.
                        handler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 1000L);
                    }
                }
            }else if (isSdkReady()) {
                // Must be set before the call; loadCsjAdWhenSdkReady and the ad_init observer both
                // ignore events until it is true.
                waitingForSdkInit = true;
                loadCsjAdWhenSdkReady();
            } else {
                jumpToMain();
            }
        }
    }

    public final void init() {
        // Applies the cached gray config before any dialog or ad appears; later changes come in
        // through onApolloEvent.
        applyApolloGrayConfig(ApolloCache.getApolloConfig());
        if (!AppPreferences.isAgreePrivate()) {
            showPrivacyDialog();
        } else {
            showCachedAd();
        }
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarMode(this, true);
    }

    public final void jumpToMain() {
        // Set before anything else so pending callbacks see it at once.
        mainStarted = true;
        // Reads the current intent, which onNewIntent replaces. Extras, data and a non-empty
        // action are copied so deep links reach MainActivity.
        Intent intent = getIntent();
        Intent mainIntent = new Intent(this, MainActivity.class);
        if (intent != null) {
            if (intent.getExtras() != null) {
                mainIntent.putExtras(intent.getExtras());
            }
            if (intent.getData() != null) {
                mainIntent.setData(intent.getData());
            }
            if (!TextUtils.isEmpty(intent.getAction())) {
                mainIntent.setAction(intent.getAction());
            }
        }
        startActivity(mainIntent);
        finishNotStartMain();
    }

    public final void scheduleMinimumDelay() {
        long elapsed = System.currentTimeMillis() - launchTime;
        // Example: a failure 500 ms after launchTime waits 1500 ms; one at 2500 ms gets a 0 delay.
        // Either way it ends in requestSkip, which obeys the background gate.
        long delay = elapsed > MIN_SPLASH_DURATION_MS ? 0 : MIN_SPLASH_DURATION_MS - elapsed;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestSkip();
            }
        }, delay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApolloEvent(ApolloConfigEvent apolloConfigBean) {
        // Delivered on the main thread, so the gray change can touch the window directly.
        applyApolloGrayConfig(apolloConfigBean.getApolloConfigBean());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops pending countdown ticks so none calls jumpToMain after destruction.
        handler.removeMessages(MSG_COUNTDOWN_TICK);
        // Releases the mediation resources of a rendered CSJ ad. The Beizi ad is cancelled the
        // same way if one was created.
        if (null != csjSplashAd && null != csjSplashAd.getMediationManager()) {
            csjSplashAd.getMediationManager().destroy();
        }
        if (beiziSplashAd != null) {
            beiziSplashAd.cancel(this);
        }
        if (enterAnimation != null) {
            enterAnimation.cancelAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
            // Consuming back and home stops the key from closing the splash in the middle of the
            // flow.
            return true; // 不执行后续事件
        } else {
            return super.onKeyDown(keyCode, event); // 执行后续事件
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps the newest intent so jumpToMain passes on its data instead of the original launch
        // intent's.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        //禁止切换的动画
        overridePendingTransition(0, 0);
        super.onPause();
        // Clears the gate so that any requestSkip while in the background only arms it.
        skipPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppPreferences.isOpenVisitor() && !AppPreferences.isAgreePrivate()) {
            // Matches the early visitor redirect in onCreate; the splash flow never runs in that
            // case.
            return;
        }
        if (firstResume) {
            CSDNApp.csdnApp.showColdOpenTime("open");
            firstResume = false;
            // init runs only on the first resume. A skip it arms synchronously is carried out just
            // below in this same call.
            init();
        }
        if (adClicked) {
            // Returning from an ad's landing page counts as a skip request, and the check below
            // acts on it.
            skipPending = true;
        }
        if (skipPending) {
            requestSkip();
        }
        // Armed again at the end of every resume, so in the foreground a single requestSkip goes
        // straight to main.
        skipPending = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger5.debug("SplashActivity","====onWindowFocusChanged==="+hasFocus);
    }
}
