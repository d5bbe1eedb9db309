/*
 * Keeps app-wide flags and one integer in a private SharedPreferences file that getPreferences
 * opens on first use and caches in a static field, so the application object's static instance
 * must be set before any call. Getters fall back to fixed defaults for keys never written. Setters
 * write synchronously with commit(), and setDayMode also posts a DayModeEvent on the default
 * EventBus.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.event.DayModeEvent;
import org.greenrobot.eventbus.EventBus;

public class AppOptions {

    public static final String PREFS_NAME = "OptionsPrefs1";
    public static final String KEY_IS_DAY_MODE = "isDayMode";
    public static final String KEY_IS_FIRST_LOGIN = "isFirstLogin";
    public static final String KEY_IS_LEAD_FOCUS_SHOWN_NEW = "isLeadFocusShownNew";
    public static final String KEY_IS_DARK_MODE_FOLLOW_SYSTEM = "isDarkModeFollowSystem";
    public static final String KEY_IS_FIRST_OPEN_COLLECT_FOLDER = "isFirstOpenCollectFolder";
    public static final String KEY_LAST_WEEK = "lastweek";

    /**
     * Public and not final; setting it back to null makes the next getPreferences call open the
     * file again.
     */
    public static SharedPreferences preferences;

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = CSDNApp.csdnApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static int getLastWeek() {
        // Gives -1 until setLastWeek has stored a value.
        return getPreferences().getInt(KEY_LAST_WEEK, -1);
    }

    public static boolean isDarkModeFollowSystem() {
        return getPreferences().getBoolean(KEY_IS_DARK_MODE_FOLLOW_SYSTEM, false);
    }

    public static boolean isDayMode() {
        // On a fresh install, day mode, first login and first collect-folder open all read true,
        // while dark-mode-follow and lead-focus read false.
        return getPreferences().getBoolean(KEY_IS_DAY_MODE, true);
    }

    public static boolean isFirstLogin() {
        return getPreferences().getBoolean(KEY_IS_FIRST_LOGIN, true);
    }

    public static boolean isFirstOpenCollectFolder() {
        return getPreferences().getBoolean(KEY_IS_FIRST_OPEN_COLLECT_FOLDER, true);
    }

    public static boolean isLeadFocusShownNew() {
        return getPreferences().getBoolean(KEY_IS_LEAD_FOCUS_SHOWN_NEW, false);
    }

    public static void setDarkModeFollowSystem(boolean isDarkModeFollowSystem) {
        // commit() writes before returning and blocks the calling thread; its boolean result is
        // not checked.
        getPreferences().edit().putBoolean(KEY_IS_DARK_MODE_FOLLOW_SYSTEM, isDarkModeFollowSystem).commit();
    }

    public static void setDayMode(boolean isDayMode) {
        getPreferences().edit().putBoolean(KEY_IS_DAY_MODE, isDayMode).commit();
        // Posted after the commit so that subscribers calling isDayMode() read the new value; it
        // is posted even when the value did not change.
        EventBus.getDefault().post(new DayModeEvent());
    }

    public static void setFirstLogin(boolean isFirstLogin) {
        getPreferences().edit().putBoolean(KEY_IS_FIRST_LOGIN, isFirstLogin).commit();
    }

    public static void setFirstOpenCollectFolder(boolean isFirstOpenCollectFolder) {
        getPreferences().edit().putBoolean(KEY_IS_FIRST_OPEN_COLLECT_FOLDER, isFirstOpenCollectFolder).commit();
    }

    public static void setLeadFocusShownNew(boolean isLeadFocusShownNew) {
        getPreferences().edit().putBoolean(KEY_IS_LEAD_FOCUS_SHOWN_NEW, isLeadFocusShownNew).commit();
    }

    public static void setLastWeek(int lastWeek) {
        getPreferences().edit().putInt(KEY_LAST_WEEK, lastWeek).commit();
    }
}
