// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.adtype.nativead.api;

import android.content.Context;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNEcpmInfo;

public class UMNNativeAd {
    public final Context context;
    public final UMNNativeParams params;
    public final UMNNativeListener listener;

    public UMNNativeAd(Context context, UMNNativeParams params, UMNNativeListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(new UMNError("-1", "no ad network for slot " + params.slotId));
    }

    public UMNEcpmInfo getEcpmInfo() {
        return null;
    }
}
