/*
 * Sends feed-screen messages to logcat through one shared instance: w at warning level, log at
 * debug level.
 */
package unnamed;

import android.util.Log;

/**
 * Log of the feed screens, written to logcat.
 */
public class FeedLogger {
    private static final FeedLogger INSTANCE = new FeedLogger();

    public static FeedLogger getInstance() {
        return INSTANCE;
    }

    public void w(String tag, String message) {
        // A null message is logged as the text "null".
        Log.w(tag, String.valueOf(message));
    }

    public void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
