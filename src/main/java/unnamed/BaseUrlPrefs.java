/*
 * Stores two boolean flags and four integer selectors in one SharedPreferences file and exposes
 * each through a static getter and setter pair. Every accessor goes through getPrefs, which opens
 * the file on first use, so CSDNApp.csdnApp must already be set before any of them is called.
 */
package unnamed;

import android.content.SharedPreferences;

import net.torrilor.csdnplus.CSDNApp;

public class BaseUrlPrefs {
    public static final String BASE_URL_PREFS_NAME = "BaseUrlPrefs_two";

    public static final String WEB_URL_KEY = "web_url";

    public static final String ONLINE_SERVER_KEY = "online_server";

    public static final String PASSPORT_KEY = "passport";

    public static final String IS_WEB_DEBUG_KEY = "iswebDebug";

    public static final String SHARE_UMMIN_KEY = "share_ummin";

    public static final String NEW_GW_KEY = "new_gw";

    /**
     * Shared by all accessors; it stays null until the first getPrefs call.
     */
    public static SharedPreferences prefs;

    public static boolean isWebDebug() {
        return getPrefs().getBoolean(IS_WEB_DEBUG_KEY, false);
    }

    public static boolean isNewGw() {
        return getPrefs().getBoolean(NEW_GW_KEY, false);
    }

    /**
     * Missing keys fall back to 1 for the web URL, online server and passport selectors, to 0 for
     * share_ummin and to false for both flags.
     */
    public static int getOnlineServer() {
        return getPrefs().getInt(ONLINE_SERVER_KEY, 1);
    }

    public static int getPassport() {
        return getPrefs().getInt(PASSPORT_KEY, 1);
    }

    public static int getShareUmmin() {
        return getPrefs().getInt(SHARE_UMMIN_KEY, 0);
    }

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            prefs = CSDNApp.csdnApp.getSharedPreferences(BASE_URL_PREFS_NAME, 0);
        }
        return prefs;
    }

    public static int getWebUrl() {
        return getPrefs().getInt(WEB_URL_KEY, 1);
    }

    public static void setWebDebug(boolean isDebug) {
        // commit writes synchronously on the calling thread and returns whether it succeeded;
        // every setter here discards that result.
        getPrefs().edit().putBoolean(IS_WEB_DEBUG_KEY, isDebug).commit();
    }

    public static void setNewGw(boolean isbl) {
        getPrefs().edit().putBoolean(NEW_GW_KEY, isbl).commit();
    }

    public static void setOnlineServer(int tag) {
        getPrefs().edit().putInt(ONLINE_SERVER_KEY, tag).commit();
    }

    public static void setPassport(int tag) {
        getPrefs().edit().putInt(PASSPORT_KEY, tag).commit();
    }

    public static void setShareUmmin(int tag) {
        getPrefs().edit().putInt(SHARE_UMMIN_KEY, tag).commit();
    }

    public static void setWebUrl(int tag) {
        getPrefs().edit().putInt(WEB_URL_KEY, tag).commit();
    }
}
