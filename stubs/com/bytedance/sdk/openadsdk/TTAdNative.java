// Stand-in for the Pangle / CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk): the ad loader; with no ad network every load reports an error.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {

    public static final int LOAD_ERROR_CODE = 20001;
    public static final String LOAD_ERROR_MSG = "ad network unavailable";

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        listener.onSplashLoadFail(new CSJAdError(LOAD_ERROR_CODE, LOAD_ERROR_MSG));
    }

    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener) {
        listener.onSplashLoadFail(new CSJAdError(LOAD_ERROR_CODE, LOAD_ERROR_MSG));
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        listener.onError(LOAD_ERROR_CODE, LOAD_ERROR_MSG);
    }
}
