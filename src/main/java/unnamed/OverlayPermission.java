/*
 * Asks the system whether the app may draw over other apps; all four public checks give the same
 * answer.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the app may draw over other apps (the floating window).
 */
public class OverlayPermission {

    /**
     * The three other checks all call this one, so a change here changes all four.
     */
    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return hasPermission(context);
    }

    public static boolean checkPermission(Context context) {
        return hasPermission(context);
    }

    public static boolean isGranted(Context context) {
        return hasPermission(context);
    }
}
