/*
 * Static screen helpers: dp/px conversion from display density, and screen and window sizes read
 * either from resource DisplayMetrics or from the WindowManager's default display. They also cover
 * status-bar height, left/right half tests, orientation, and bitmap captures of an Activity's
 * decor view. Several size methods fall back to AppContext2.INSTANCE when given a null context.
 * The *Safe converters return the input unscaled instead of throwing. The capture methods use
 * getScreenWidth and getScreenHeight to size their crop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * description ：关于屏幕操作
 */
public class DisplayUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28. Negative results are truncated toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2pxSafe(Context context, float dpValue) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception ex) {
            // Any failure, including a null context, leaves the value unscaled, as if density were
            // 1, and drops the fraction.
            return (int) (dpValue);
        }
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕当前密度
     */
    public static float getDensity(Context context) {
        if (context == null) return 0f;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Logger.debug("SPLASH_INFO", "DisplayMetrics:" + dm.density);
        return dm.density;
    }

    /**
     * 获取的应用窗口屏幕高度
     */
    public static int getAppHeight(Context context) {
        if (context == null) return 0;
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        Logger.debug("SPLASH_INFO", "heightPixels:" + dm.heightPixels);
        return dm.heightPixels;
    }

    public static int getWindowHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // If no WindowManager is returned, outMetrics keeps its zero fields and the method returns
        // 0.
        if (wm != null) wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getWindowWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取全面屏幕高。
     */
    public static int getRealScreenHeight(Context context) {
        context = context == null ? AppContext2.INSTANCE : context;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display size, without subtracting the system decoration
        // areas that getMetrics may leave out.
        manager.getDefaultDisplay().getRealMetrics(dm);
        int heightPixels = dm.heightPixels;
        return heightPixels;
    }

    /**
     * 获取屏幕真实高度。
     */
    public static int getRealHeight(Context context) {
        WindowManager windowManager = (WindowManager) (context == null ? AppContext2.INSTANCE : context).getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);

        // mWidth holds a height. It starts as the real-metrics height and is replaced by the y of
        // getRealSize when the reflective call succeeds; on failure the real-metrics value is
        // returned.
        int mWidth = dm.heightPixels;
        try {
            Point point = new Point();
            Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
            getRealSize.invoke(display, point);
            mWidth = point.y;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info("realHightPixels-heightPixels", mWidth + "width");
        return mWidth;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) (context == null ? AppContext2.INSTANCE : context).getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) (context == null ? AppContext2.INSTANCE : context).getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // -1 is returned when the internal status_bar_height dimension cannot be read by
        // reflection.
        int statusBarHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            // The reflected field holds a resource id, and getDimensionPixelSize converts that
            // dimension to whole pixels for this context.
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取的应用窗口屏幕宽度
     */
    public static int getAppWidth(Context context) {
        if (context == null) return 0;
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        Logger.debug("SPLASH_INFO", "widthPixels:" + dm.widthPixels);
        return dm.widthPixels;
    }

    public static boolean isLeftHalf(Context mContext, int leftTop) {
        // Both tests compare strictly against the integer half width: with width 1080, 539 is
        // left, 541 is right, and 540 is in neither half.
        return leftTop < getScreenWidth(mContext) / 2;
    }

    public static boolean isRightHalf(Context mContext, int leftTop) {
        return leftTop > getScreenWidth(mContext) / 2;
    }

    public static boolean isPortrait(Context context) {
        int mOrientation = context.getResources().getConfiguration().orientation;
        return mOrientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dp2px, in reverse: 28 px at density 2.75 gives 10.18 + 0.5, which is
        // cast to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dpSafe(Context context, float pxValue) {
        float scale;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception ex) {
            return (int) pxValue;
        }
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 截取全屏区域图片
     */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bp = view.getDrawingCache();
        // The crop starts at the top-left corner, and createBitmap throws if the drawing cache is
        // smaller than the size returned by getScreenWidth and getScreenHeight.
        Bitmap bitmap = Bitmap.createBitmap(bp, 0, 0, getScreenWidth(activity), getScreenHeight(activity));
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 截取去除状态栏以外的区域图片
     */
    public static Bitmap captureScreenWithoutStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bp = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height. On a screen 2340
        // pixels high with top 80, the bitmap covers rows 80 to 2339, so it is 2260 rows high.
        int statusBarHeight = frame.top;
        Bitmap bitmap = Bitmap.createBitmap(bp, 0, statusBarHeight, getScreenWidth(activity),
                getScreenHeight(activity) - statusBarHeight);
        view.destroyDrawingCache();
        return bitmap;
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
