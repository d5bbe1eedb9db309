/*
 * Status bar helpers for activities, built on three core methods. setLightStatusBar sets the icon
 * shade. setStatusBarColor paints the bar and then sets the shade. setImmersive makes the bar
 * transparent with content drawn under it and then sets the shade. The rest forward to these, some
 * inverting darkBar into darkIcons. Two view helpers, setStatusBarViewHeight and
 * setStatusBarPadding, fit a view to the bar's height, and the three-argument overloads combine
 * them with setImmersive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, icon shade and immersive layout. A boolean named darkIcons asks for dark
 * icons on a light bar; one named darkBar asks for light icons on a dark bar. A status bar view is
 * a placeholder view sized to the status bar's height.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the resource is missing, so views sized from it collapse rather than
        // fail.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        // Width of the current display metrics in pixels, which follows the orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceWidth(Context context) {
        return getScreenWidth(context);
    }

    /** Dark icons on a light bar when darkIcons is true, light icons otherwise. */
    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags so that other system UI flags set elsewhere survive.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the bit restores light icons. Calling either branch again changes nothing.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightMode(Activity activity, boolean darkIcons) {
        setLightStatusBar(activity, darkIcons);
    }

    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        setLightStatusBar(activity, darkIcons);
    }

    public static void applyStatusBarMode(Activity activity, boolean darkIcons) {
        setLightStatusBar(activity, darkIcons);
    }

    public static void setStatusBarStyle(Activity activity, boolean darkIcons) {
        setLightStatusBar(activity, darkIcons);
    }

    public static void setStatusBar(Activity activity, boolean darkIcons) {
        setLightStatusBar(activity, darkIcons);
    }

    public static void setDarkMode(Activity activity, boolean darkBar) {
        // Inverts the flag: setDarkMode(a, true) gives light icons, the same as
        // setLightStatusBar(a, false).
        setLightStatusBar(activity, !darkBar);
    }

    /** Paints the bar with color, the content staying below it. */
    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and bar backgrounds are drawn so that the colour shows,
        // as in StatusBarHelper.initImmersiveStatusBar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The shade is set last, after the window flags have changed.
        setLightStatusBar(activity, darkIcons);
    }

    public static void setColor(Activity activity, int color, boolean darkIcons) {
        setStatusBarColor(activity, color, darkIcons);
    }

    public static void setStatusBarMode(Activity activity, int color, boolean darkBar) {
        // darkBar is inverted before forwarding, unlike setColor, whose flag already means dark
        // icons.
        setStatusBarColor(activity, color, !darkBar);
    }

    public static void setStatusBar(Activity activity, int color, boolean darkBar) {
        setStatusBarColor(activity, color, !darkBar);
    }

    /** Transparent bar with the content drawn under it. */
    public static void setImmersive(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent colour plus the fullscreen layout flag below lets content show through the
        // bar. A view then needs the bar's height as padding or a placeholder to stay clear of it.
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setLightStatusBar(activity, darkIcons);
    }

    public static void setTranslucent(Activity activity, boolean darkIcons) {
        setImmersive(activity, darkIcons);
    }

    public static void setTranslucentStatusBar(Activity activity, boolean darkIcons) {
        setImmersive(activity, darkIcons);
    }

    public static void setStatusBarTransparent(Activity activity, boolean darkIcons) {
        setImmersive(activity, darkIcons);
    }

    /** Immersive bar, with statusBarView sized to the bar's height. */
    public static void setImmersive(Activity activity, boolean darkIcons, View statusBarView) {
        // The window changes come first, then the placeholder is sized; a null view is skipped
        // there.
        setImmersive(activity, darkIcons);
        setStatusBarViewHeight(activity, statusBarView);
    }

    public static void setImmersiveStatusBar(Activity activity, boolean darkIcons, View statusBarView) {
        setImmersive(activity, darkIcons, statusBarView);
    }

    public static void setStatusBar(Activity activity, boolean darkIcons, View statusBarView) {
        setImmersive(activity, darkIcons, statusBarView);
    }

    public static void setStatusBarMode(Activity activity, boolean darkIcons, View statusBarView) {
        setImmersive(activity, darkIcons, statusBarView);
    }

    public static void setStatusBarView(Activity activity, boolean darkIcons, View statusBarView) {
        setImmersive(activity, darkIcons, statusBarView);
    }

    public static void applyStatusBar(Activity activity, boolean darkIcons, View statusBarView) {
        setImmersive(activity, darkIcons, statusBarView);
    }

    public static void apply(Activity activity, boolean darkIcons, View statusBarView) {
        setImmersive(activity, darkIcons, statusBarView);
    }

    /** Immersive bar, with the title view pushed down by the bar's height. */
    public static void setStatusBarTransparent(Activity activity, boolean darkIcons, View titleView) {
        setImmersive(activity, darkIcons);
        // Unlike the other three-argument overloads, this pads the given view instead of resizing
        // a placeholder.
        setStatusBarPadding(activity, titleView);
    }

    /** Sets the view's height to the status bar's height. */
    public static void setStatusBarViewHeight(Activity activity, View statusBarView) {
        // Null views are ignored, so callers can pass an optional placeholder.
        if (statusBarView == null) {
            return;
        }
        // The view must already have layout params, either from being inflated in a parent or set
        // by hand. Null params throw a NullPointerException on the next line.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // A fixed pixel height replaces any match or wrap value.
        params.height = getStatusBarHeight(activity);
        statusBarView.setLayoutParams(params);
    }

    public static void setStatusBarView(Activity activity, View statusBarView) {
        setStatusBarViewHeight(activity, statusBarView);
    }

    public static void fitStatusBarView(Activity activity, View statusBarView) {
        setStatusBarViewHeight(activity, statusBarView);
    }

    public static void setupStatusBar(Activity activity, View statusBarView) {
        setStatusBarViewHeight(activity, statusBarView);
    }

    public static void setupStatusBar(Activity activity, boolean darkIcons) {
        // Unlike the View overload of the same name, this one only sets the icon shade.
        setLightStatusBar(activity, darkIcons);
    }

    public static void setStatusBar(Activity activity, View statusBarView) {
        setStatusBarViewHeight(activity, statusBarView);
    }

    /** Adds the status bar's height to the view's top padding. */
    public static void setStatusBarPadding(Activity activity, View view) {
        if (view == null) {
            return;
        }
        // Adds to the current top padding, so each call adds again. With 10 px padding and a 72 px
        // bar, one call gives 82 and a second gives 154, so call it once per view.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void adjustPadding(Activity activity, View view) {
        setStatusBarPadding(activity, view);
    }

    public static void fitStatusBar(Activity activity, View view) {
        setStatusBarPadding(activity, view);
    }
}
