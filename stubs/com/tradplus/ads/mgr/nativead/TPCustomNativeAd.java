// Stand-in for the TradPlus ad SDK (com.tradplus.ads): no ad loads here. A loaded native ad (none load here).
package com.tradplus.ads.mgr.nativead;

import android.view.ViewGroup;

import com.tradplus.ads.open.nativead.TPNativeAdRender;

public interface TPCustomNativeAd {

    void showAd(ViewGroup container, TPNativeAdRender render, String sceneId);
}
