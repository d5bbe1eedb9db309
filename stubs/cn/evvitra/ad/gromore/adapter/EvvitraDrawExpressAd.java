// Stand-in for the Evvitra ad network's GroMore adapter pieces that are not in the tree. The Evvitra SDK stand-in never loads an ad, so these are never filled.
package cn.evvitra.ad.gromore.adapter;

import android.view.View;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

/**
 * A template-rendered Evvitra draw (full-screen video) ad handed to the mediation.
 */
public class EvvitraDrawExpressAd extends MediationCustomNativeAd {
    public final EvvitraADWinPriceListener winPriceListener;
    public final int width;
    public final int height;
    public View adView;

    public EvvitraDrawExpressAd(EvvitraADWinPriceListener winPriceListener, double price, boolean clientBidding, int width, int height) {
        this.winPriceListener = winPriceListener;
        this.width = width;
        this.height = height;
        setExpressAd(true);
        if (clientBidding) {
            setBiddingPrice(price);
        }
    }

    public void onAdClick() {
    }

    public void onAdExposure() {
    }

    public void onAdRenderFailure(EvvitraAdError error) {
    }

    public void onAdRenderSuccess(View adView) {
        this.adView = adView;
        callRenderSuccess(width, height);
    }

    public void onAdShowFailure(EvvitraAdError error) {
    }

    public void onAdVideoPlayError(String message) {
    }

    public void onProgressUpdate(int current, int total) {
    }

    public void onVideoAdComplete() {
    }

    public void onVideoAdContinuePlay() {
    }

    public void onVideoAdPaused() {
    }

    public void onVideoAdStartPlay() {
    }

    public void onVideoError(int what, int extra) {
    }

    public void onVideoLoad() {
    }
}
