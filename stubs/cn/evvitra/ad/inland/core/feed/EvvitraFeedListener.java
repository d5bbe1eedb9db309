// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.core.feed;

import android.view.View;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface EvvitraFeedListener {
    void onAdClick();

    void onAdClose();

    void onAdExposure();

    void onAdLoadFailure(EvvitraAdError error);

    void onAdLoadSuccess(double ecpmPrice);

    void onAdRenderFailure(EvvitraAdError error);

    void onAdRenderSuccess(View adView);

    void onAdShowFailure(EvvitraAdError error);
}
