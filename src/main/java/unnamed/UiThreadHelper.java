package unnamed;

import android.app.Activity;

/**
 * Runs work on a screen's UI thread while the screen is still there.
 */
public class UiThreadHelper {

    public static void post(Activity activity, Runnable action) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(action);
    }
}
