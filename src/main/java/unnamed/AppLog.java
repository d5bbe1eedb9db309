/*
 * Both methods log a null message as the text "null" by way of String.valueOf.
 */
package unnamed;

import android.util.Log;

/**
 * logcat output.
 */
public class AppLog {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
