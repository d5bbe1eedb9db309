/*
 * Writes each LogFacade message to android.util.Log under one fixed tag, mapping debug, info, warn
 * and error to Log.d, Log.i, Log.w and Log.e; the overloads that take a Throwable pass it on for
 * its stack trace.
 */
package unnamed;

import android.util.Log;

/**
 * LogFacade's logger until another is set: writes each message to android.util.Log.
 */
public class DefaultLogger implements Logger2 {
    private static final String TAG = "LogFacade";

    @Override
    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void debug(String msg, Throwable t) {
        Log.d(TAG, msg, t);
    }

    @Override
    public void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    @Override
    public void info(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public void warn(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }
}
