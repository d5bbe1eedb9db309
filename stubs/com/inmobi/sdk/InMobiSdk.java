// Stand-in for the InMobi ads SDK (com.inmobi): SDK set-up. The served inmobi-ads 7.2.7 lacks the older
// NativeAdEventListener.onAdReceived the code overrides. No ad network is reached here: set-up only keeps what it is given.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {

    public enum LogLevel {
        NONE, ERROR, DEBUG
    }

    private static LogLevel logLevel = LogLevel.NONE;
    private static String accountId;
    private static JSONObject consent;

    private InMobiSdk() {
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void init(Context context, String accountId, JSONObject consentObject) {
        InMobiSdk.accountId = accountId;
        consent = consentObject;
    }
}
