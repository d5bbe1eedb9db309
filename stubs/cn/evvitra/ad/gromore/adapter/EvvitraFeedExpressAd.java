// Stand-in for the Evvitra ad network's GroMore adapter pieces that are not in the tree. The Evvitra SDK stand-in never loads an ad, so these are never filled.
package cn.evvitra.ad.gromore.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

/**
 * A template-rendered Evvitra feed ad handed to the mediation.
 */
public class EvvitraFeedExpressAd extends MediationCustomNativeAd {
    public final EvvitraADWinPriceListener winPriceListener;
    public View adView;

    public EvvitraFeedExpressAd(EvvitraADWinPriceListener winPriceListener, double price, boolean clientBidding) {
        this.winPriceListener = winPriceListener;
        setExpressAd(true);
        if (clientBidding) {
            setBiddingPrice(price);
        }
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    public void onAdExposure() {
    }

    public void onAdRenderSuccess(View adView) {
        this.adView = adView;
        callRenderSuccess(-1, -2);
    }
}
