package unnamed;

import android.app.Activity;

/**
 * Runs what waited for the live authentication, on the screen's UI thread, while the screen is
 * still there.
 */
public class LiveAuthHelper {

    public static void runAfterAuth(Activity activity, Runnable action) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(action);
    }
}
