package com.gallelio.util;

import net.torrilor.tools.network.NetworkUtil;

/**
 * App-level checks of the reader module.
 */
public class AppUtil {

    /**
     * Whether the device is online, so play records can be fetched and reported.
     */
    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }
}
