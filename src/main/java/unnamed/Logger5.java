/*
 * Maps each method name to one android.util.Log level. log, debug, d and print write debug; trace
 * writes verbose; info, i and logInfo write info; warn and w write warnings; error, e and logError
 * write errors.
 */
package unnamed;

import android.util.Log;

/**
 * Static logging front over android.util.Log. The tag is the first argument, the message the second.
 */
public class Logger5 {

    /**
     * Each alias of a level is a separate method, so changing one alias's level leaves the others
     * as they are.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * trace is the only method that uses verbose, the lowest Log priority.
     */
    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
