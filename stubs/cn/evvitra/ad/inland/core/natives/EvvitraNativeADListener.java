// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.core.natives;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface EvvitraNativeADListener {
    void onAdLoadFailure(EvvitraAdError error);

    void onAdLoadSuccess(EvvitraNativeAdvert advert);
}
