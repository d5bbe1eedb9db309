// Stand-in for the InMobi ads SDK (com.inmobi): a native ad. No ad network is reached here, so load reports a failed
// request to the listener and there is never an ad view.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

public final class InMobiNative {

    private final long placementId;
    private NativeAdEventListener listener;
    private VideoEventListener videoEventListener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setVideoEventListener(VideoEventListener listener) {
        videoEventListener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus("No ad network for placement " + placementId));
        }
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        return null;
    }

    public void destroy() {
        listener = null;
        videoEventListener = null;
    }
}
