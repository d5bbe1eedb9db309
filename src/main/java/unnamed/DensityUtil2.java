package unnamed;

import android.content.Context;

/**
 * DensityUtils under the name its callers use.
 */
public class DensityUtil2 extends DensityUtils {

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
