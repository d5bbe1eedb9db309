package unnamed;

import android.app.Activity;

/**
 * Push settings helper. Nothing in the code says what the tip shown while push is enabled holds, so
 * showPushTip shows nothing.
 */
public class NotificationHelper {

    public static void showPushTip(Activity activity) {
    }
}
