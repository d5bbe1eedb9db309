// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.adtype.nativead.api;

import android.view.View;

import com.zaltelio.core.bean.UMNNativeExtraInfo;

/**
 * One loaded native ad. The stand-in never loads one, so no instance is handed out.
 */
public class UMNNativeAdBean {
    public boolean nativeExpress;
    public UMNNativeEventListener eventListener;

    public boolean isNativeExpress() {
        return nativeExpress;
    }

    public void setNativeEventListener(UMNNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void renderView(UMNNativeAdView container, View view) {
    }

    public void register(UMNNativeAdView container, UMNNativeExtraInfo extraInfo) {
    }

    public void destory() {
        eventListener = null;
    }
}
