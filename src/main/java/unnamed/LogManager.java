package unnamed;

import android.util.Log;

/**
 * One logger for the app's debug lines: a tag and any value, written as its text.
 */
public class LogManager {

    public static LogManager instance;

    public static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public void log(String tag, Object value) {
        Log.d(tag, String.valueOf(value));
    }

    public void write(String tag, Object value) {
        log(tag, value);
    }

    public void post(String tag, Object value) {
        log(tag, value);
    }

    public void warn(String tag, Object value) {
        Log.w(tag, String.valueOf(value));
    }
}
