// Stand-in for the Pangle / CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk): base of an app-supplied ad network's native ad. The mediation
// SDK that would show it is not there, so what it is told is only kept.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;

public abstract class MediationCustomNativeAd {

    private boolean expressAd;
    private double biddingPrice;
    private float renderWidth;
    private float renderHeight;

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public boolean isClientBidding() {
        return false;
    }

    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public void callRenderSuccess(float width, float height) {
        renderWidth = width;
        renderHeight = height;
    }

    public View getExpressView() {
        return null;
    }

    public void render() {
    }

    public void onDestroy() {
    }

    // Ad events for the mediation SDK; it is not there, so they go nowhere.
    public void callAdClick() {
    }

    public void callAdShow() {
    }

    public void callDislikeSelected(int code, String reason) {
    }
}
