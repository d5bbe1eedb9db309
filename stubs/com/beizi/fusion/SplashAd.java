// Stand-in for the Beizi ad SDK (com.beizi.fusion): no ad network is reachable, so loading reports a failure. A splash ad; LOAD_FAILED is the stand-in's own code.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    public static final int LOAD_FAILED = -1;

    private final AdListener listener;

    public SplashAd(Context context, View skipView, String adUnitId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        listener.onAdFailedToLoad(LOAD_FAILED);
    }

    // Nothing loads, so there is nothing to show or to cancel.
    public void show(ViewGroup container) {
    }

    public void cancel(Context context) {
    }
}
