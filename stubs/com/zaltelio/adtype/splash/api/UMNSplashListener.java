// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.adtype.splash.api;

import com.zaltelio.core.api.UMNError;

public interface UMNSplashListener {
    void onAdClicked();

    void onAdDismiss(boolean b);

    void onAdExposure();

    void onError(UMNError error);

    void onAdLoadSuccess(UMNSplashInfo info);

    void showError(UMNError error);
}
