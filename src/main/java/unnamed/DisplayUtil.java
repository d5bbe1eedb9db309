/*
 * dp conversions go to DensityUtils4 and use the system metrics whatever the context; screen width
 * and height read the given context's metrics.
 */
package unnamed;

import android.content.Context;

/**
 * Unit conversions and screen sizes, done by DensityUtils4.
 */
public class DisplayUtil {

    public static int dp2px(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils4.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils4.getScreenHeight(context);
    }

    /**
     * Returns the same value as getScreenWidth.
     */
    public static int getDisplayWidth(Context context) {
        return DensityUtils4.getScreenWidth(context);
    }
}
