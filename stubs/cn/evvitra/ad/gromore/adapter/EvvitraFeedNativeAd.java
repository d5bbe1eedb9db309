// Stand-in for the Evvitra ad network's GroMore adapter pieces that are not in the tree. The Evvitra SDK stand-in never loads an ad, so these are never filled.
package cn.evvitra.ad.gromore.adapter;

import android.app.Activity;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

/**
 * A self-rendered Evvitra ad handed to the mediation.
 */
public class EvvitraFeedNativeAd extends MediationCustomNativeAd {
    public final Activity activity;
    public final EvvitraNativeAdvert advert;

    public EvvitraFeedNativeAd(Activity activity, EvvitraNativeAdvert advert, boolean clientBidding) {
        this.activity = activity;
        this.advert = advert;
        if (clientBidding && advert.getEvvitraNativeAdData() != null) {
            setBiddingPrice(advert.getEvvitraNativeAdData().getPrice());
        }
    }
}
