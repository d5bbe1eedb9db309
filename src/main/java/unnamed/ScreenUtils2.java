/*
 * Reads the default display's pixel width and height through the app-wide window service held by
 * CSDNApp.csdnApp and caches them in public static fields. Each getter queries the display only
 * while its field is zero or negative. After the first positive read, the cached value is returned
 * even if the display changes, unless a caller resets the field to 0.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import net.torrilor.csdnplus.CSDNApp;

public class ScreenUtils2 {

    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static int getScreenHeight() {
        if (screenHeight <= 0) {
            WindowManager wm = (WindowManager) CSDNApp.csdnApp.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth <= 0) {
            WindowManager wm = (WindowManager) CSDNApp.csdnApp.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }
}
