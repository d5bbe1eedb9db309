// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.core.feed;

import android.app.Activity;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

/**
 * Unlike the real SDK, loadAd requests nothing and reports onAdLoadFailure at once when a listener
 * is set.
 */
public class EvvitraFeedAd {
    public final Activity activity;
    public final EvvitraSlotConfig config;
    public EvvitraFeedListener listener;

    public EvvitraFeedAd(Activity activity, EvvitraSlotConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void setEvvitraFeedListener(EvvitraFeedListener listener) {
        this.listener = listener;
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
    }
}
