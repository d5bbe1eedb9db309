/*
 * Both methods convert through DensityUtils4 with the system metrics, so the context argument does
 * not change the result.
 */
package unnamed;

import android.content.Context;

/**
 * dp to pixels, done by DensityUtils4.
 */
public class DensityUtils3 {

    public static int dp2px(Context context, float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils4.dp2px(dp);
    }
}
