package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.CityBean;

/**
 * Small values in the app's "SpUtils" preferences file: plain keys, the chosen city, and the
 * location permission state.
 */
public class SpUtils {

    public static final String PREF_NAME = "SpUtils";
    public static final String KEY_CITY = "city";
    public static final String KEY_LOCATION_STATE = "location_permission_state";
    public static final String KEY_LOCATION_RATIONALE = "location_rationale";

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void saveCity(CityBean city) {
        putString(CSDNApp.csdnApp, KEY_CITY, JsonUtils.toJson(city));
    }

    /** The saved city, or null when none is saved. */
    public static CityBean getCity() {
        String json = getString(CSDNApp.csdnApp, KEY_CITY, null);
        return json == null ? null : JsonUtils.fromJson(json, CityBean.class);
    }

    public static void setLocationPermissionState(int state) {
        prefs(CSDNApp.csdnApp).edit().putInt(KEY_LOCATION_STATE, state).apply();
    }

    /** Whether the system would explain the location permission at the last refusal. */
    public static void saveLocationRationale(boolean rationale) {
        putBoolean(CSDNApp.csdnApp, KEY_LOCATION_RATIONALE, rationale);
    }

    /**
     * The settings page is offered once: after a refusal for good has been recorded (rationale
     * false), later refusals skip it.
     */
    public static boolean shouldSkipSettingsGuide() {
        return !prefs(CSDNApp.csdnApp).getBoolean(KEY_LOCATION_RATIONALE, true);
    }
}
