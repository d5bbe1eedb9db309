/*
 * Stores the logged-in user's id in a private SharedPreferences file, which is opened on first use
 * and kept in the static prefs field for later calls.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import net.torrilor.csdnplus.CSDNApp;

public class LoginPrefs {

    public static final String PREF_NAME = "LoginPref";

    public static final String USER_ID_KEY = "user.id";

    public static SharedPreferences prefs;

    public static HashMap<String, Integer> intCache = new HashMap<String, Integer>();

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = CSDNApp.csdnApp.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static int getUserId() {
        // Yields 0 when no id has been saved.
        return getPrefs().getInt(USER_ID_KEY, 0);
    }

    public static void setUserId(int userId) {
        // apply writes to disk in the background, while getUserId sees the new value at once.
        getPrefs().edit().putInt(USER_ID_KEY, userId).apply();
    }

}
