package unnamed;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Status bar height and dp-to-pixel conversion by the system display density.
 */
public class StatusBarHeightUtil extends StatusBarUtils {

    public static int getHeight(Activity activity) {
        return getStatusBarHeight(activity);
    }

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }
}
