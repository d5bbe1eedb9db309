// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.adtype.interstital.api;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.core.api.UMNError;
import com.zaltelio.core.bean.UMNEcpmInfo;

public class UMNInterstitalAd {
    public final Context context;
    public final UMNInterstitalParams params;
    public final UMNInterstitalListener listener;

    public UMNInterstitalAd(Context context, UMNInterstitalParams params, UMNInterstitalListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(new UMNError("-1", "no ad network for slot " + params.slotId));
    }

    /**
     * Nothing is ever loaded.
     */
    public boolean isValid() {
        return false;
    }

    public UMNEcpmInfo getEcpmInfo() {
        return null;
    }

    public void show(Activity activity) {
        listener.showError(new UMNError("-1", "no ad loaded"));
    }

    public void destroy() {
    }
}
