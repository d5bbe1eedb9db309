/*
 * Converts between dp, sp and pixels with the system display metrics, rounding by adding 0.5
 * before truncating to int. Screen sizes come from the given context's metrics instead. The
 * remaining methods are alternate names for these conversions.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Unit conversions and screen sizes. The conversions use the system display metrics; screen sizes
 * come from the given context's resources. The app's other density helpers pass through here.
 */
public class DensityUtils4 {

    /**
     * Resources.getSystem() needs no context, so the conversions can be called from anywhere, but
     * they do not follow any per-context display configuration.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // For example, 16 dp at density 2.75 is 44.0, plus 0.5, truncated to 44. A negative value
        // truncates toward zero, so -1 dp at density 2.75 gives (int)(-2.25) = -2.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int sp2px(float sp) {
        // scaledDensity includes the user's font size setting, so the same sp value gives more
        // pixels when the font is enlarged.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int spToPx(float sp) {
        return sp2px(sp);
    }

    public static int px2sp(float px) {
        return (int) (px / metrics().scaledDensity + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return pxToDp(px);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getWindowWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * A width in pixels, in dp.
     */
    public static int getDensityWidth(Context context, int widthPx) {
        // Uses the context's density rather than the system one: 1080 px at density 3.0 gives 360.
        return (int) (widthPx / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
