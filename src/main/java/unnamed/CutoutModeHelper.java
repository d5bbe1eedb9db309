package unnamed;

import android.view.WindowManager;

/**
 * Sets the display cutout mode on window layout params.
 */
public final class CutoutModeHelper {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params,
            int layoutInDisplayCutoutMode) {
        // This field exists only from API level 28, so callers must check the SDK level first.
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

}
