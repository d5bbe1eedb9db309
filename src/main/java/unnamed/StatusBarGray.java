package unnamed;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Shows one screen in grey (or in colour again) by drawing its window through a desaturating
 * layer. The callback, when given, is told the state applied.
 */
public class StatusBarGray {

    public static void applyGray(Activity activity, boolean gray, GrayCallback callback) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(gray ? 0f : 1f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        activity.getWindow().getDecorView().setLayerType(gray ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, gray ? paint : null);
        if (callback != null) {
            callback.onResult(gray);
        }
    }
}
