/*
 * Passes dp conversions and the screen width on to DensityUtils4, so the Context overloads of
 * dp2px and dip2px give the same result as the overloads without a context.
 */
package unnamed;

import android.content.Context;

/**
 * Unit conversions and screen sizes, done by DensityUtils4.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils4.getScreenWidth(context);
    }

    /**
     * Read from the given context's resources. For example, density 3.0 with normal font scale
     * gives 3.0.
     */
    public static float getScreenScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }
}
