package unnamed;

/**
 * Keeps the day or night mode in AppOptions' setting, without announcing it.
 */
public class DarkModePrefs {

    public static void saveDayMode(boolean dayMode) {
        AppOptions.getPreferences().edit().putBoolean(AppOptions.KEY_IS_DAY_MODE, dayMode).apply();
    }
}
