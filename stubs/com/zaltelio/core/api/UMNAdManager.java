// Stand-in for the UMN (com.zaltelio) ad SDK, which is not available: no ad network is reached, loads report an error.
package com.zaltelio.core.api;

import android.content.Context;

public class UMNAdManager {
    private static final UMNAdManager INSTANCE = new UMNAdManager();

    public Context context;
    public UMNAdConfig config;

    public static UMNAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "0";
    }

    /**
     * Keeps the context and config; there is no ad network to start.
     */
    public void init(Context context, UMNAdConfig config) {
        this.context = context;
        this.config = config;
    }
}
