/*
 * Gives many names to the same conversions, each a single call to DensityUtils4. They all round
 * the same way and use the system display metrics; the conversions never read their Context
 * parameter.
 */
package unnamed;

import android.content.Context;

/**
 * Unit conversions and screen sizes, done by DensityUtils4.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    /**
     * Same result as dp2px(float), and so is the overload below that takes its arguments in
     * reverse order.
     */
    public static int dp2px(Context context, float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dp2px(float dp, Context context) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dp(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int sp2px(float sp) {
        return DensityUtils4.sp2px(sp);
    }

    public static int sp2px(Context context, float sp) {
        return DensityUtils4.sp2px(sp);
    }

    /**
     * Rounds to the nearest dp: 100 px at density 3.0 gives (int)(33.33 + 0.5) = 33.
     */
    public static int pxToDp(float px) {
        return DensityUtils4.pxToDp(px);
    }

    public static int px2dp(float px) {
        return DensityUtils4.pxToDp(px);
    }

    public static int toDp(Context context, float px) {
        return DensityUtils4.pxToDp(px);
    }

    /**
     * Unlike the conversions above, the screen sizes do read the given context.
     */
    public static int getScreenWidth(Context context) {
        return DensityUtils4.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils4.getScreenHeight(context);
    }

    public static int screenWidth(Context context) {
        return DensityUtils4.getScreenWidth(context);
    }

    public static int getWindowWidth(Context context) {
        return DensityUtils4.getScreenWidth(context);
    }
}
