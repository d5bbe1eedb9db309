// Stand-in for the Pangle / CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk): what the loaders of app-supplied ad networks share: how they
// hand back what they loaded. The mediation SDK that would take it is not there, so it is only kept.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import java.util.List;

public abstract class MediationCustomLoader {

    public static final int BIDDING_TYPE_NORMAL = 0;

    private Object loaded;
    private int failCode;
    private String failMessage;

    public int getBiddingType() {
        return BIDDING_TYPE_NORMAL;
    }

    public boolean isNativeAd() {
        return true;
    }

    public boolean isExpressRender() {
        return false;
    }

    public boolean isClientBidding() {
        return getBiddingType() != BIDDING_TYPE_NORMAL;
    }

    public void callLoadSuccess() {
        loaded = Boolean.TRUE;
    }

    public void callLoadSuccess(double price) {
        loaded = price;
    }

    public void callLoadSuccess(List<?> ads) {
        loaded = ads;
    }

    public void callLoadFail(int code, String message) {
        failCode = code;
        failMessage = message;
    }

    public void onDestroy() {
        loaded = null;
    }
}
