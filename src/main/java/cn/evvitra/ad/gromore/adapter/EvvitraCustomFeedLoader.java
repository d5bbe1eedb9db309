/*
 * Loads a feed ad for the mediation framework and picks a path from the ad type the framework
 * reports. For native self-render it calls the static EvvitraNativeAd.fetchFeedsAd and wraps the
 * returned advert in an EvvitraFeedNativeAd. For express (template) render it creates an
 * EvvitraFeedAd, attaches a listener through setFeedAdListener and starts loadAd; on load success
 * it wraps the price in an EvvitraFeedExpressAd. For any other type it only logs, and neither
 * callLoadSuccess nor callLoadFail is called. Only the express path fills the evvitraFeedAd field
 * that onDestroy releases.
 */
package cn.evvitra.ad.gromore.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.feed.EvvitraFeedAd;
import cn.evvitra.ad.inland.core.feed.EvvitraFeedListener;
import cn.evvitra.ad.inland.core.natives.EvvitraNativeADListener;
import cn.evvitra.ad.inland.core.natives.EvvitraNativeAd;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;

/**
 * EvviTra 信息流广告的适配器加载，生成广告素材的地方
 */
public class EvvitraCustomFeedLoader extends MediationCustomNativeLoader {
    /**
     * Set only on the express path and set to null by onDestroy; the win-price callback checks it
     * before use.
     */
    public EvvitraFeedAd evvitraFeedAd = null;
    /**
     * Last eCPM price from express onAdLoadSuccess; it is passed to the wrapper and logged on
     * render success.
     */
    private double bidPrice = 0;
    /**
     * Set to true when express rendering succeeds and never set back to false in this class.
     */
    private boolean isAdLoaded = false;
    /**
     * Stays null unless a call to load received an Activity; the native success callback checks it
     * again.
     */
    public Activity activity = null;
    /**
     * Null until express onAdLoadSuccess, so the click, close, exposure and render-success
     * callbacks guard against it.
     */
    public EvvitraFeedExpressAd evvitraFeedExpressAd = null;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {

        // Both the native fetch and EvvitraFeedAd are given this Activity, so any other Context
        // fails the load with code -1.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity == null) {
            callLoadFail(-1, "EvvitraCustomFeedLoader Context parameter is not activity");
            LogEvvitraDemo.e("EvvitraCustomFeedLoader Context parameter is not activity ");
            return;
        }

        // The slot id comes from the framework's configuration for this network and feeds both
        // slot configs.
        String SlotID = mediationCustomServiceConfig.getADNNetworkSlotId();
        LogEvvitraDemo.e("EvvitraCustomFeedLoader load   SlotID= " + SlotID);

        // Native self-render fetches through the static EvvitraNativeAd.fetchFeedsAd with tolerate
        // time 20 and size 300x200. No EvvitraFeedAd is kept for this path.
        if (isNativeAd()) {
            LogEvvitraDemo.e("-EvvitraCustomFeedLoader--Native自渲染");
            EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(SlotID)
                    .setTolerateTime(20F)
                    .setSize(300F,200F).setImageScale(4).build();
            EvvitraNativeAd.fetchFeedsAd(activity, slotConfig, new EvvitraNativeADListener() {
                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    LogEvvitraDemo.e("EvvitraCustomFeedLoader  EvvitraNativeAd  onAdLoadFailure:" + evvitraAdError.getFullErrorInfo());
                    callLoadFail(EvvitraCustomInit.transferInt(evvitraAdError.getCode()), evvitraAdError.getDesc());
                }

                @Override
                public void onAdLoadSuccess(EvvitraNativeAdvert evvitraNativeAdvert) {
                    // The activity, the advert and its native ad data must all be non-null; if any
                    // is null the load fails with code -1 and a fixed message.
                    if (activity != null && evvitraNativeAdvert != null && evvitraNativeAdvert.getEvvitraNativeAdData() != null) {
                        LogEvvitraDemo.e("EvvitraCustomFeedLoader  isClientBidding()=" + isClientBidding() + "price=" + evvitraNativeAdvert.getEvvitraNativeAdData().getPrice());

                        ArrayList lists = new ArrayList<>();
                        // The wrapper gets the Activity, the advert and the bidding flag; here the
                        // advert's price is only logged.
                        EvvitraFeedNativeAd evvitraFeedNativeAd = new EvvitraFeedNativeAd(activity, evvitraNativeAdvert, isClientBidding());
                        lists.add(evvitraFeedNativeAd);
                        callLoadSuccess(lists);
                    } else {
                        LogEvvitraDemo.e("EvvitraCustomFeedLoader  EvvitraNativeAdvert  is null :");
                        callLoadFail(-1, "EvvitraNativeAdvert  is null");
                    }

                }
            });

        } else {
            // Express render uses a different config from native: tolerate time 5, image scale 2
            // and size 600x400.
            if (isExpressRender()) {
                LogEvvitraDemo.e("-EvvitraCustomFeedLoader-模板渲染");

                EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                        .setSlotID(SlotID)
                        .setTolerateTime(5F)
                        .setImageScale(2).setSize(600F,400F).build();
                evvitraFeedAd = new EvvitraFeedAd(activity, slotConfig);
                // setFeedAdListener dereferences evvitraFeedAd, so it must come after the
                // constructor. loadAd comes last so the listener is in place for every callback.
                setFeedAdListener();
                evvitraFeedAd.loadAd();
            } else {
                // No success or failure is reported for this case, so the framework gets no load
                // result from this call.
                LogEvvitraDemo.e("-EvvitraCustomFeedLoader--其他类型");
            }
        }
    }


    /**
     * Routes EvvitraFeedAd events. Both load failure and render failure end in callLoadFail, while
     * show failure is only logged; the other events go to the wrapper once it exists.
     */
    private void setFeedAdListener() {

        evvitraFeedAd.setEvvitraFeedListener(new EvvitraFeedListener() {
            @Override
            public void onAdClick() {
                LogEvvitraDemo.e("EvvitraCustomFeedLoader  onAdClick ");
                if (evvitraFeedExpressAd!=null){
                    evvitraFeedExpressAd.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                LogEvvitraDemo.e("EvvitraCustomFeedLoader  onAdClose ");
                if (evvitraFeedExpressAd!=null){
                    evvitraFeedExpressAd.onAdClose();
                }
            }

            @Override
            public void onAdExposure() {
                LogEvvitraDemo.e("EvvitraCustomFeedLoader  onAdExposure ");
                if (evvitraFeedExpressAd!=null){
                    evvitraFeedExpressAd.onAdExposure();
                }
            }

            @Override
            public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                LogEvvitraDemo.e("EvvitraCustomFeedLoader   onAdLoadFailure:" + evvitraAdError.getFullErrorInfo());
                // transferInt turns the string code into an int; a non-numeric code becomes 0.
                callLoadFail(EvvitraCustomInit.transferInt(evvitraAdError.getCode()), evvitraAdError.getDesc());
            }

            @Override
            public void onAdLoadSuccess(double ecpmPrice) {
                //模板渲染在该回调
                LogEvvitraDemo.e(" EvvitraCustomFeedLoader onAdLoadSuccess  " + ecpmPrice);
                // Stored before the wrapper is built, so for an eCPM of 8.0 both the wrapper and
                // the later render log see 8.0.
                bidPrice = ecpmPrice;
                ArrayList lists = new ArrayList<>();
                // Each success replaces the wrapper; a win calls the SDK's notifyWinPrice with 0
                // and EvvitraBidderSource.OtherReason.
                evvitraFeedExpressAd = new EvvitraFeedExpressAd(new EvvitraADWinPriceListener() {
                    @Override
                    public void notifyWinPrice() {
                        // onDestroy nulls evvitraFeedAd, so a win notified after destroy does
                        // nothing.
                        if (evvitraFeedAd != null) {
                            evvitraFeedAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                        }
                    }
                }, bidPrice, isClientBidding());
                lists.add(evvitraFeedExpressAd);
                callLoadSuccess(lists);
            }

            @Override
            public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                LogEvvitraDemo.e("EvvitraCustomFeedLoader  onAdRenderFailure " + evvitraAdError.getFullErrorInfo());
                // A render failure is reported to the framework as a load failure and is not
                // passed to the wrapper.
                callLoadFail(EvvitraCustomInit.transferInt(evvitraAdError.getCode()), evvitraAdError.getDesc());
            }

            @Override
            public void onAdRenderSuccess(View adView) {
                LogEvvitraDemo.e("EvvitraCustomFeedLoader  onAdRenderSuccess " + isClientBidding() + " bidPrice=" + bidPrice);
                isAdLoaded = true;
                if (evvitraFeedExpressAd!=null){
                    evvitraFeedExpressAd.onAdRenderSuccess(adView);
                }
            }

            @Override
            public void onAdShowFailure(EvvitraAdError evvitraAdError) {
                // Only logged; neither the wrapper nor the framework hears of it.
                LogEvvitraDemo.e("EvvitraCustomFeedLoader  onAdShowFailure ");
            }
        });
    }

    /**
     * True only when the framework's bidding type equals 1; the result is passed to both wrapper
     * types.
     */
    public boolean isClientBidding() {
        return (getBiddingType() == 1);
    }

    public interface EvvitraFeedADListener {
        void notifyWinPrice();
    }


    @Override
    public void onDestroy() {
        // The superclass runs first, and then the express SDK ad is released.
        super.onDestroy();
        // Only the express path sets evvitraFeedAd, so on the native path this block is skipped.
        if (evvitraFeedAd != null) {
            evvitraFeedAd.destroy();
            evvitraFeedAd = null;
        }
    }
}
