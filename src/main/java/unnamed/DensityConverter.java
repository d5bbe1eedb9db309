package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

/**
 * dp to pixels (done by DensityUtils4), the dimming of an activity's window behind a pop-up, and a
 * view drawn into a bitmap.
 */
public class DensityConverter {

    public static int dp2px(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    public static int toPx(float dp) {
        return dp2px(dp);
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    public static Bitmap convertViewToBitmap(View view) {
        return captureView(view);
    }

    public static int dpToPx(float dp) {
        return DensityUtils4.dp2px(dp);
    }

    /**
     * Sets the alpha of the activity's window: 1 is opaque.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        setWindowAlpha(activity, alpha);
    }

    /**
     * The view as laid out, drawn into a new bitmap of its size.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap getViewBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap getBitmapFromView(View view) {
        return captureView(view);
    }
}
