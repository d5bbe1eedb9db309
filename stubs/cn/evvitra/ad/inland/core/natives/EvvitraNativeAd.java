// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.core.natives;

import android.app.Activity;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

public class EvvitraNativeAd {
    public static void fetchFeedsAd(Activity activity, EvvitraSlotConfig config, EvvitraNativeADListener listener) {
        listener.onAdLoadFailure(new EvvitraAdError("-1", "no ad network for slot " + config.slotId));
    }
}
