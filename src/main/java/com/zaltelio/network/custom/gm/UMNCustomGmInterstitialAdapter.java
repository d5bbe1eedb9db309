/*
 * Loads and shows UMN interstitial ads for the mediation SDK. load builds params from the
 * mediation slot ID, creates a UMNInterstitalAd and starts loading it. The ad's listener turns
 * each UMN event into the matching base-class call: click, close, show, load success or load
 * failure. showAd and onDestroy later act on the same stored ad. In client bidding mode the load
 * success carries a price parsed from the ad's eCPM string.
 */
package com.zaltelio.network.custom.gm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.zaltelio.adtype.interstital.api.UMNInterstitalAd;
import com.zaltelio.adtype.interstital.api.UMNInterstitalListener;
import com.zaltelio.adtype.interstital.api.UMNInterstitalParams;
import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNAdInfo;

/**
 *  穿山甲网维插屏 Adapter
 */
public class UMNCustomGmInterstitialAdapter extends MediationCustomInterstitialLoader {
    private static final String TAG = "-----" + UMNCustomGmInterstitialAdapter.class.getSimpleName();
    /**
     * Replaced on every load call, so showAd and onDestroy act on whichever ad was created last.
     */
    private UMNInterstitalAd interstitalAd;

    public boolean isClientBidding() {
        // 1 = client-side bidding
        return getBiddingType() == 1;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        UMNInterstitalParams umnInterstitalParams = new UMNInterstitalParams.Builder()
                .setSlotId(serviceConfig.getADNNetworkSlotId())
                .closeAfterClick(true)
                .build();
        interstitalAd = new UMNInterstitalAd(context, umnInterstitalParams, new UMNInterstitalListener() {
            @Override
            public void onAdClicked() {
                callInterstitialAdClick();
            }

            @Override
            public void onAdDismiss() {
                callInterstitialClosed();
            }

            @Override
            public void onAdExposure() {
                callInterstitialShow();
            }

            @Override
            public void onAdLoadSuccess(UMNAdInfo adInfo) {
                // The listener reads the outer interstitalAd field, which is assigned before
                // loadAd() is called.
                if (isClientBidding()) {
                    try {
                        double price;
                        // A null eCPM info or an empty string gives a price of 0.0, and "12.5" is
                        // sent as 12.5. A non-numeric string makes parseDouble throw. The
                        // exception is only printed, so callLoadSuccess is never reached for that
                        // load.
                        if (interstitalAd.getEcpmInfo() == null || TextUtils.isEmpty(interstitalAd.getEcpmInfo().getEcpm())) {
                            price = 0.0;
                        } else {
                            price = Double.parseDouble(interstitalAd.getEcpmInfo().getEcpm());
                        }
                        callLoadSuccess(price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onError(UMNError umnError) {
                // UMN error codes are strings. A non-numeric code makes parseInt throw, which is
                // caught and printed, and then no failure is reported to mediation.
                try {
                    callLoadFail(Integer.parseInt(umnError.getCode()), umnError.msg);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void showError(UMNError umnError) {
                // Show errors go through the same callLoadFail path as load errors.
                try {
                    callLoadFail(Integer.parseInt(umnError.getCode()), umnError.msg);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        interstitalAd.loadAd();
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the UMN ad is destroyed if load ever created one.
        super.onDestroy();
        if (interstitalAd != null) {
            interstitalAd.destroy();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Showing is skipped without any callback when no ad exists or isValid() returns false.
        if (interstitalAd != null && interstitalAd.isValid()) {
            interstitalAd.show(activity);
        }
    }
}
