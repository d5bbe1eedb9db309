/*
 * Reads bar sizes in pixels either from the decor view's current window insets or from the
 * platform's status bar dimension resource.
 */
package unnamed;

import android.app.Activity;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The window's system bar insets and the status bar's height.
 */
public class InsetsUtil {

    private static Insets systemBars(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        // The root insets are null until the decor view is attached, and then both inset getters
        // return 0.
        return insets == null ? Insets.NONE : insets.getInsets(WindowInsetsCompat.Type.systemBars());
    }

    public static int getTopInset(Activity activity) {
        return systemBars(activity).top;
    }

    public static int getBottomInset(Activity activity) {
        return systemBars(activity).bottom;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, so the height is then 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
