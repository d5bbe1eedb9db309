package com.torrilor.bbscomponent.utils;

import net.torrilor.tools.network.NetworkUtil;

/**
 * App-level checks of the community module.
 */
public class AppUtil {

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }
}
