package unnamed;

import android.util.Log;

/**
 * The app's debug log, written to logcat under the tag "AppLogger" or the given one.
 */
public class AppLogger {
    private static final String TAG = "AppLogger";
    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void logData(String tag, String data) {
        Log.d(tag, String.valueOf(data));
    }

    public void logData(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
