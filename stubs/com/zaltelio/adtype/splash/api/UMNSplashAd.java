// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.adtype.splash.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNEcpmInfo;

public class UMNSplashAd {
    public final Activity activity;
    public final UMNSplashParams params;
    public final UMNSplashListener listener;

    public UMNSplashAd(Activity activity, UMNSplashParams params, UMNSplashListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(new UMNError("-1", "no ad network for slot " + params.slotId));
    }

    /**
     * No ad is ever loaded, so there is no price.
     */
    public UMNEcpmInfo getEcpmInfo() {
        return null;
    }

    public void show(ViewGroup container) {
        listener.showError(new UMNError("-1", "no ad loaded"));
    }

    public void destroy() {
    }
}
