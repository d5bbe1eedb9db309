/*
 * Wraps one TradPlus native ad with an upData flag that starts false.
 */
package net.torrilor.csdnplus.bean;

import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;

public class TradPlusAd {
    public TPCustomNativeAd ad;
    public boolean upData;

    public TradPlusAd(TPCustomNativeAd ad) {
        this.ad = ad;
    }


}
