package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Share helpers: the view to share, drawn into a bitmap.
 */
public class ShareUtil {

    public static Bitmap viewToBitmap(View view) {
        return ViewBitmapCapturer.capture(view);
    }
}
