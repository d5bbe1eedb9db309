// Stand-in for Umeng analytics (MobclickAgent): events and page times are not recorded or sent.
// A stand-in, not the served com.umeng.umsdk:common, because no served version has all the members the
// code calls (updateOnlineConfig is in none, openActivityDurationTrack and setPageCollectionMode are in
// different versions).
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onProfileSignIn(String id) {
    }
}
