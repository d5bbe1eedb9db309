// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): FlowLog, its logger (log at a level, logError for an error).
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public final class FlowLog {

    public static final String TAG = FlowLog.class.getSimpleName();

    public enum Level {
        V
    }

    public static void log(Level level, String message) {
        Log.v(TAG, message);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
