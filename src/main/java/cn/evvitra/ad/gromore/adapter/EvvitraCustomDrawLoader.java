/*
 * Loads a draw-style ad through EvvitraDrawAd for the mediation framework's custom draw loader and
 * reports the result through callLoadSuccess or callLoadFail. load turns the configured network
 * slot id into an EvvitraSlotConfig, attaches an event listener and a video listener, and only
 * then calls loadAd. On load success it builds one EvvitraDrawExpressAd holding the price, the
 * bidding flag and a win-price callback. After that the click, exposure, render, show and video
 * events are forwarded to that wrapper through the shared field, and onDestroy releases the SDK
 * ad.
 */
package cn.evvitra.ad.gromore.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.draw.EvvitraDrawAd;
import cn.evvitra.ad.inland.core.draw.EvvitraDrawListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;

/**
 * EvviTra Draw 广告的适配器加载，生成广告素材的地方
 */
public class EvvitraCustomDrawLoader extends MediationCustomDrawLoader {

    /**
     * SDK ad object created anew on each load; onDestroy destroys it and sets it to null.
     */
    private EvvitraDrawAd evvitraDrawAd;
    /**
     * Stays null until onAdLoadSuccess, so every forwarding callback checks it and drops events
     * that arrive before a successful load.
     */
    private EvvitraDrawExpressAd evvitraDrawExpressAd;

    /**
     * Stays null unless some call to load received an Activity; the check below fails the load
     * while it is null.
     */
    public Activity activity = null;
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {

        // Only an Activity is accepted, because EvvitraDrawAd is built with one; a Context such as
        // an Application leaves the field unset.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity == null) {
            // Fails with code -1 and returns before any SDK object or listener is created.
            callLoadFail(-1,"EvvitraCustomDrawLoader Context parameter is not activity");
            LogEvvitraDemo.e("EvvitraCustomDrawLoader Context parameter is not activity ");
            return;
        }

        String SlotID = serviceConfig.getADNNetworkSlotId();
        LogEvvitraDemo.e("EvvitraCustomDrawLoader load   SlotID= "+SlotID);
        // Fixed slot settings for every draw load; the AdSlot's accepted image size is not used
        // here but is passed to the wrapper on success.
        EvvitraSlotConfig evvitraSlotConfig = new EvvitraSlotConfig.Builder()
                .setSlotID(SlotID)
                .setTolerateTime(4f)
                .setImageScale(4)
                .setSize(600f, 400f).build();

        evvitraDrawAd = new EvvitraDrawAd(activity, evvitraSlotConfig);

        // Load failure goes straight to the framework; each other event goes to the wrapper only
        // once it exists.
        evvitraDrawAd.setEvvitraDrawListener(new EvvitraDrawListener() {
            @Override
            public void onAdClick() {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onAdClick();
                }
            }

            @Override
            public void onAdExposure() {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onAdExposure();
                }
            }

            @Override
            public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                // The SDK gives its code as a string; transferInt turns it into an int, so a code
                // of "1002" reports 1002 and a non-numeric code reports 0.
                callLoadFail(EvvitraCustomInit.transferInt(evvitraAdError.getCode()), evvitraAdError.getDesc());
            }

            @Override
            public void onAdLoadSuccess(double price) {
                // Each success replaces the wrapper. A win notification calls the SDK's
                // notifyWinPrice with 0 and EvvitraBidderSource.OtherReason; for example a price
                // of 12.5 with bidding type 1 and an accepted image size of 1080x1920 gives a
                // wrapper holding 12.5, true, 1080 and 1920.
                evvitraDrawExpressAd = new EvvitraDrawExpressAd(new EvvitraADWinPriceListener() {
                    @Override
                    public void notifyWinPrice() {
                        // onDestroy nulls evvitraDrawAd, so a win notified after destroy is ignored
                        // here.
                        if (evvitraDrawAd != null) {
                            evvitraDrawAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                        }
                    }
                }, price, isClientBidding(), adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight());
                // callLoadSuccess gets a one-element list that holds only the new wrapper.
                ArrayList lists = new ArrayList<>();
                lists.add(evvitraDrawExpressAd);
                callLoadSuccess(lists);

            }

            @Override
            public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onAdRenderFailure(evvitraAdError);
                }
            }

            @Override
            public void onAdRenderSuccess(View adView) {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onAdRenderSuccess(adView);
                }
            }

            @Override
            public void onAdShowFailure(EvvitraAdError evvitraAdError) {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onAdShowFailure(evvitraAdError);
                }
            }
        });
        // Playback events reach the wrapper only after a successful load, like the events above.
        evvitraDrawAd.setAdVideoListener(new EvvitraNativesAdVideoListener() {
            @Override
            public void onAdVideoPlayError(String s) {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onAdVideoPlayError(s);
                }
            }

            @Override
            public void onProgressUpdate(int i, int i1) {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onProgressUpdate(i, i1);
                }
            }

            @Override
            public void onVideoAdComplete() {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoError(int i, int i1) {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onVideoError(i, i1);
                }
            }

            @Override
            public void onVideoLoad() {
                if (evvitraDrawExpressAd != null) {
                    evvitraDrawExpressAd.onVideoLoad();
                }
            }
        });
        // Called last, so both listeners are set before loading starts.
        evvitraDrawAd.loadAd();
    }

    /**
     * True only when the framework's bidding type equals 1; the value is passed into the wrapper
     * at load success.
     */
    public boolean isClientBidding() {
        return (getBiddingType() == 1);
    }

    @Override
    public void onDestroy() {
        // The superclass runs first, and then the SDK ad is released; the null guard makes a
        // second call do nothing.
        super.onDestroy();
        if (evvitraDrawAd != null) {
            evvitraDrawAd.destroy();
            evvitraDrawAd = null;
        }
    }
}
