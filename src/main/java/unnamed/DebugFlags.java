package unnamed;

import android.util.Log;

import net.torrilor.csdnplus.BuildConfig;

/**
 * The router's debug switch and log: debug output only in debug builds, errors always.
 */
public class DebugFlags {
    public static final String TAG = "WMRouter";

    public static boolean isDebugOn() {
        return BuildConfig.DEBUG;
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static void printf(String format, Object... args) {
        if (isDebugOn()) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void printError(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }

    public static void reportException(Exception e) {
        printError(e);
    }
}
