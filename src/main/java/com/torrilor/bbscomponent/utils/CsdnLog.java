/*
 * Wraps android.util.Log so that output appears only when the app-wide log flag is on and the
 * message is non-empty. Each call then returns Log's result, and otherwise returns -1.
 */
package com.torrilor.bbscomponent.utils;

import android.util.Log;

import unnamed.AppConfig;
import unnamed.StringUtils2;

public class CsdnLog {
    private CsdnLog() {
    }

    /**
     * Read once when the class loads, so changing the config flag later has no effect.
     */
    private static final boolean IS_SHOW_LOG = AppConfig.isShowLog;

    /**
     * The first argument is passed to Log as the tag and the second as the message text.
     */
    public static int i(String msg, String tr) {
        return IS_SHOW_LOG && !StringUtils2.isEmpty(tr) ? Log.i(msg, tr) : -1;
    }

    public static int e(String msg, String tr) {
        return IS_SHOW_LOG && !StringUtils2.isEmpty(tr) ? Log.e(msg, tr) : -1;
    }

    public static int d(String msg, String tr) {
        return IS_SHOW_LOG && !StringUtils2.isEmpty(tr) ? Log.d(msg, tr) : -1;
    }

    public static int w(String msg, String tr) {
        return IS_SHOW_LOG && !StringUtils2.isEmpty(tr) ? Log.w(msg, tr) : -1;
    }

    public static int v(String msg, String tr) {
        return IS_SHOW_LOG && !StringUtils2.isEmpty(tr) ? Log.v(msg, tr) : -1;
    }

    public static int wtf(String msg, String tr) {
        return IS_SHOW_LOG && !StringUtils2.isEmpty(tr) ? Log.wtf(msg, tr) : -1;
    }

    public static int println(int priority, String msg, String tr) {
        return IS_SHOW_LOG && !StringUtils2.isEmpty(tr) ? Log.println(priority, msg, tr) : -1;
    }

    /**
     * This method has no message check; the flag and Log.isLoggable must both be true.
     */
    public static boolean isLoggable(String tag, int level) {
        return IS_SHOW_LOG && Log.isLoggable(tag, level);
    }
}
