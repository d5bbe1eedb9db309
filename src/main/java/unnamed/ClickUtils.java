package unnamed;

import android.os.SystemClock;

/**
 * Tells a repeated click apart: a click within the interval (500 ms unless given) after the last
 * accepted one is a fast click.
 */
public class ClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(500);
    }

    public static synchronized boolean isFastClick(int intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
