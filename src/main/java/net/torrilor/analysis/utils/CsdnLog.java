/*
 * Wraps the android.util.Log calls behind a single switch, IS_SHOW_LOG, taken from
 * AnalyzeInit.IS_DEBUG. Each write method skips null or empty messages as well as all messages
 * while logging is off, and returns -1 in those cases; otherwise it returns the platform call's
 * result. isLoggable reports false while logging is off.
 */
package net.torrilor.analysis.utils;

import android.util.Log;

import net.torrilor.analysis.init.AnalyzeInit;

public class CsdnLog {

    /**
     * Read once when this class is initialized, so changing the debug flag afterwards does not
     * turn this class's logging on or off.
     */
    private static final boolean IS_SHOW_LOG = AnalyzeInit.IS_DEBUG;

    /**
     * Private constructor so the class is used only through its static methods.
     */
    private CsdnLog() {

    }

    public static int i(String tag, String msg) {
        if (IS_SHOW_LOG && !StringUtils.isEmpty(msg)) {
            return Log.i(tag,msg);
        }
        return -1;
    }

    public static int e(String tag, String msg) { // 错误信息
        if (IS_SHOW_LOG && !StringUtils.isEmpty(msg)) {
            return Log.e(tag,msg);
        }
        return -1;
    }

    public static int d(String tag, String msg) { // 调试信息
        if (IS_SHOW_LOG && !StringUtils.isEmpty(msg)) {
            return Log.d(tag,msg);
        }
        return -1;
    }

    public static int w(String tag, String msg) { // 提示信息
        if (IS_SHOW_LOG && !StringUtils.isEmpty(msg)) {
            return Log.w(tag,msg);
        }
        return -1;
    }

    public static int v(String tag, String msg) { // 级别最低
        if (IS_SHOW_LOG && !StringUtils.isEmpty(msg)) {
            return Log.v(tag,msg);
        }
        return -1;
    }

    public static int wtf(String tag, String msg) {
        if (IS_SHOW_LOG && !StringUtils.isEmpty(msg)) {
            return Log.wtf(tag,msg);
        }
        return -1;
    }

    /**
     * The priority is passed straight to Log.println, so it must be one of the Log level
     * constants.
     */
    public static int println(int priority, String tag, String msg) {
        if (IS_SHOW_LOG && !StringUtils.isEmpty(msg)) {
            return Log.println(priority,tag,msg);
        }
        return -1;
    }

    /**
     * Unlike the write methods this ignores the message entirely, and it reports false for every
     * tag while logging is off.
     */
    public static boolean isLoggable(String tag,int level) {
        if (IS_SHOW_LOG) {
            return Log.isLoggable(tag,level);
        }
        return false;
    }

}
