// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.adtype.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Container an ad is rendered into.
 */
public class UMNNativeAdView extends FrameLayout {
    public UMNNativeAdView(Context context) {
        super(context);
    }
}
