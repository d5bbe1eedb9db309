/*
 * Gives the default display's height in pixels, using the window manager of the context held in
 * DialogHelper.appContext.
 */
package unnamed;

import android.view.WindowManager;

import net.torrilor.lib_dialog.DialogHelper;

public class ScreenUtils3 {
    public static int getScreenHeight() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) DialogHelper.appContext.getSystemService("window");
    }
}
