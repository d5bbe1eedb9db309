package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * Day or night look of a screen, and the grey (mourning) styles the config switches on: one for
 * the whole app, one for the main screen.
 */
public class ThemeUtils {

    public static boolean appGrayStyle;
    public static boolean mainGrayStyle;

    public static void setAppGrayStyle(boolean gray) {
        appGrayStyle = gray;
    }

    public static void setMainGrayStyle(boolean gray) {
        mainGrayStyle = gray;
    }

    public static boolean isGrayStyleOn() {
        return appGrayStyle;
    }

    public static boolean isGrayStyleOff() {
        return mainGrayStyle;
    }

    public static boolean isGrayStyle() {
        return appGrayStyle || mainGrayStyle;
    }

    public static void applyTheme(AppCompatActivity activity, boolean isDay) {
        activity.getDelegate().setLocalNightMode(isDay ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }
}
