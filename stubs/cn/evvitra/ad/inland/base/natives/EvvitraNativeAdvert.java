// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.base.natives;

/**
 * One loaded self-rendered ad; the stand-in never loads one.
 */
public class EvvitraNativeAdvert {
    public EvvitraNativeAdData data;

    public EvvitraNativeAdData getEvvitraNativeAdData() {
        return data;
    }
}
