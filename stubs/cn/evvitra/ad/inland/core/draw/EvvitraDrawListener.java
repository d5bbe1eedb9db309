// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.core.draw;

import android.view.View;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface EvvitraDrawListener {
    void onAdClick();

    void onAdExposure();

    void onAdLoadFailure(EvvitraAdError error);

    void onAdLoadSuccess(double price);

    void onAdRenderFailure(EvvitraAdError error);

    void onAdRenderSuccess(View adView);

    void onAdShowFailure(EvvitraAdError error);
}
