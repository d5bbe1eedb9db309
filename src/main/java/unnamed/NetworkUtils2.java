package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

/**
 * Network checks as NetworkUtils, plus the player's and live room's screen helpers.
 */
public class NetworkUtils2 extends NetworkUtils {

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Activity activity) {
        return !isLandscape(activity);
    }

    /** Video plays while there is a network. */
    public static boolean isPlayAllowed(Context context) {
        return isNetworkAvailable(context);
    }

    /** On mobile data the player keeps to the plain controls and one rate. */
    public static boolean isRestricted(Context context) {
        return isMobileNetwork(context);
    }

    /** Lets the screen turn off again. */
    public static void release(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static String formatId(Long id) {
        return id == null ? "" : String.valueOf(id);
    }
}
