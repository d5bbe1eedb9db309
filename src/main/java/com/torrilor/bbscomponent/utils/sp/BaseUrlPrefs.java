package com.torrilor.bbscomponent.utils.sp;

/**
 * Server switches of the community module, read from the app's base-url preferences: 1 selects
 * the online server, any other value the test server.
 */
public class BaseUrlPrefs extends unnamed.BaseUrlPrefs {

    public static boolean getPassportServerStatus() {
        return getPassport() == 1;
    }

    public static boolean getMSGServerStatus() {
        return getOnlineServer() == 1;
    }

    public static boolean getWeburlServerStatus() {
        return getWebUrl() == 1;
    }
}
