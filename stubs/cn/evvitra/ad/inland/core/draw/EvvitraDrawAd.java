// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.core.draw;

import android.app.Activity;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

/**
 * Unlike the real SDK, this never requests an ad. loadAd reports onAdLoadFailure at once, on the
 * caller's thread, when a listener is set.
 */
public class EvvitraDrawAd {
    public final Activity activity;
    public final EvvitraSlotConfig config;
    public EvvitraDrawListener listener;
    public EvvitraNativesAdVideoListener videoListener;

    public EvvitraDrawAd(Activity activity, EvvitraSlotConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void setEvvitraDrawListener(EvvitraDrawListener listener) {
        this.listener = listener;
    }

    public void setAdVideoListener(EvvitraNativesAdVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailure(new EvvitraAdError("-1", "no ad network for slot " + config.slotId));
        }
    }

    public void notifyWinPrice(double price, EvvitraBidderSource source) {
    }

    public void destroy() {
        listener = null;
        videoListener = null;
    }
}
