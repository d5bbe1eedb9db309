/*
 * Loads and shows UMN splash ads for mediation. load reads the slot ID, converts the accepted
 * image size from pixels to dp and builds a listener that maps UMN click, dismiss, exposure and
 * error events to mediation calls. It then creates and loads a UMNSplashAd from the stored
 * context. showAd later puts that same ad into the host container, and onDestroy releases it. In
 * client bidding mode the load success carries a parsed eCPM.
 */
package com.zaltelio.network.custom.gm;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.zaltelio.adtype.splash.api.UMNSplashAd;
import com.zaltelio.adtype.splash.api.UMNSplashInfo;
import com.zaltelio.adtype.splash.api.UMNSplashListener;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.core.api.UMNError;

/**
 * 穿山甲网维自定义开屏Adapter
 */
public class UMNCustomGmSplashAdapter extends MediationCustomSplashLoader {
    private final String TAG = "---UMNCustomGmSplashAd";

    /**
     * Kept across load, showAd and onDestroy, and also read inside the listener when a load
     * succeeds.
     */
    private UMNSplashAd ubixSplashAd;

    /**
     * Stored context, cast to Activity when the splash ad is created.
     */
    private Context mContext;

    public boolean isClientBidding() {
        // 1 = client-side bidding
        return getBiddingType() == 1;
    }

    /**
     * Converts pixels to dp, rounded to nearest. At density 3.0, 1080 px gives 360 + 0.5 = 360.5,
     * which is cast to 360.
     */
    public static int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        this.mContext = context;
        String slotId;
        // Any exception while reading the slot ID ends the load with -1 before UMN is called.
        try {
            slotId = serviceConfig.getADNNetworkSlotId();
        } catch (Exception e) {
            callLoadFail(-1, "代码位ID不合法");
            return;
        }
        // The accepted image sizes are treated as pixels and turned into dp, the reverse of the
        // native loader's conversion.
        UMNSplashParams params = new UMNSplashParams.Builder()
                .setSlotId(slotId)
                .setSplashHeight(px2dp(adSlot.getImgAcceptedHeight()))
                .setSplashWidth(px2dp(adSlot.getImgAcceptedWidth()))
                .build();

        UMNSplashListener umnSplashListener = new UMNSplashListener() {
            @Override
            public void onAdClicked() {
                callSplashAdClicked();
            }

            // The boolean from UMN is ignored, so every dismiss is reported the same way.
            @Override
            public void onAdDismiss(boolean b) {
                // 关闭开屏广告时会走此回调
                callSplashAdDismiss();
            }

            @Override
            public void onAdExposure() {
                //渲染广告展现回调
                callSplashAdShow();
            }

            // Load errors always use code -1 together with UMN's message.
            @Override
            public void onError(UMNError umnError) {
                // 您可以在此获取错误信息，确定错误原因
                callLoadFail(-1, umnError.msg);
            }

            // Success is reported whenever the ad exists. Missing eCPM info gives a price of null,
            // so the eCPM stays 0 in bidding mode.
            @Override
            public void onAdLoadSuccess(UMNSplashInfo umnSplashInfo) {
                // When ubixSplashAd is null, neither success nor failure is reported for this
                // load.
                if (ubixSplashAd != null) {
                    String price = ubixSplashAd.getEcpmInfo() != null ? ubixSplashAd.getEcpmInfo().getEcpm() : null;
                    if (isClientBidding()) {
                        //网维为客户端竞价 || c2s回传
                        double ecpm = 0;
                        try {
                            ecpm = Double.parseDouble(price);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callLoadSuccess(ecpm);
                    } else {
                        callLoadSuccess();
                    }
                }
            }

            // A show failure is reported to mediation as a dismiss, not as an error.
            @Override
            public void showError(UMNError umnError) {
                //展示广告失败回调
                callSplashAdDismiss();
            }
        };
        // The context must be an Activity. A ClassCastException is caught, logged and reported as
        // a load failure. The field is assigned before loadAd() because onAdLoadSuccess
        // reads it.
        try {
            ubixSplashAd = new UMNSplashAd((Activity) mContext, params, umnSplashListener);
            ubixSplashAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(-1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base cleanup runs first, then the splash ad is destroyed if one was created.
        if (ubixSplashAd != null) {
            ubixSplashAd.destroy();
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        // showAd does nothing when no ad exists or the container is null.
        if (ubixSplashAd != null) {
            if (container != null) {
                ubixSplashAd.show(container);
            }
        }
    }

}
