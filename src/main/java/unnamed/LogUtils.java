package unnamed;

import android.content.Context;

/**
 * Same static front as Logger5, plus init and the three-argument forms. The flag asks for the line
 * to be logged in any build; this logger logs every line, so it changes nothing.
 */
public class LogUtils extends Logger5 {

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void info(String tag, String msg, boolean force) {
        info(tag, msg);
    }

    public static void error(String tag, String msg, boolean force) {
        error(tag, msg);
    }
}
