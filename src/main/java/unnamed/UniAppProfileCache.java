/*
 * Stores one UniAppInfoEntity per app id as Gson JSON in the "CNUniApp" preferences, under the key
 * PROFILE_KEY_PREFIX followed by the app id. The Gson instance and the preferences are created
 * lazily and cached in static fields.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.torrilor.uniapp.entity.UniAppInfoEntity;

public class UniAppProfileCache {

    public static Gson gson;
    public static SharedPreferences prefs;

    public static final String PREFS_NAME = "CNUniApp";
    public static final String PROFILE_KEY_PREFIX = "CNUniAppProfileJson";

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static SharedPreferences getPrefs() {
        // Stays null, and is retried on the next call, while UniAppManager has no application.
        if (prefs == null && UniAppManager.getApplication() != null) {
            prefs = UniAppManager.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void saveProfile(UniAppInfoEntity bean, String appId) {
        String json = getGson().toJson(bean);
        getPrefs().edit().putString(PROFILE_KEY_PREFIX + appId, json).apply();
    }

    public static UniAppInfoEntity getProfile(String appId) {
        // A missing entry is read as an empty string and handed to Gson as it is.
        String json = getPrefs().getString(PROFILE_KEY_PREFIX + appId, "");
        return getGson().fromJson(json, new TypeToken<UniAppInfoEntity>() {
        }.getType());
    }

    /**
     * Only delegates to saveProfile.
     */
    public static void storeProfile(UniAppInfoEntity bean, String appId) {
        saveProfile(bean, appId);
    }
}
