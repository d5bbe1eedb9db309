package unnamed;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The height of the system navigation bar, in px (0 when the system names none).
 */
public class NavigationBarUtils {

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
