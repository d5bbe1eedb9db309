package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import net.torrilor.csdnplus.CSDNApp;

/**
 * The id of this installation: made once, kept in the application's preferences "BrowserIdProvider",
 * whatever context the caller has (the analytics context is still null before consent).
 */
public class BrowserIdProvider {
    private static final String KEY_ID = "browser_id";

    public static synchronized String getBrowserId(Context context) {
        SharedPreferences prefs = CSDNApp.csdnApp.getSharedPreferences("BrowserIdProvider", Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    public static String getId(Context context) {
        return getBrowserId(context);
    }

    public static String getDeviceId(Context context) {
        return getBrowserId(context);
    }
}
