// Stand-in for the Evvitra ad SDK (cn.evvitra.ad.inland), which is not available: no ad network is reached, loads report an error.
package cn.evvitra.ad.inland.core.init;

import android.app.Application;

import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;

public class EvvitraSDk {
    public static Application application;
    public static EvvitraSdkConfig config;

    public static String getSdkVersionName() {
        return "0";
    }

    /**
     * Keeps the application and config; there is no ad network to start.
     */
    public static void init(Application app, EvvitraSdkConfig sdkConfig) {
        application = app;
        config = sdkConfig;
    }
}
