package com.torrilor.bbscomponent.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px conversion on the system display metrics, and the screen's width and text scale.
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel: 85dp at density 3.0 gives 255.
     */
    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float getScreenScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
