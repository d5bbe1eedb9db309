/*
 * Stores lists as JSON array strings in the app's private shared preferences. init must run before
 * getList or putList, since only the constructor sets the static preferences field; before that,
 * getList returns an empty list and putList returns false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;

public class SharedPrefsHelper {
    public static SharedPreferences preferences;
    public static SharedPrefsHelper instance;

    public SharedPrefsHelper(Context mContext) {
        // The context argument is ignored; the application instance opens the preferences in
        // private mode (0).
        preferences = CSDNApp.csdnApp.getSharedPreferences("CSDN", 0);
    }

    public static void init(Context mContext) {
        if (instance == null) {
            instance = new SharedPrefsHelper(mContext);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(String key, Class<T> clz) {
        List<T> list = new ArrayList<>();
        if (preferences != null) {
            String json = preferences.getString(key, "");
            // A missing key yields an empty string and therefore an empty list; otherwise Gson
            // converts each array element to clz.
            if (!"".equals(json) && json.length() > 0) {
                Gson gson = new Gson();
                JsonElement elem = new JsonParser().parse(json);
                for (int i = 0, size = elem.getAsJsonArray().size(); i < size; i++) {
                    list.add(gson.fromJson(elem.getAsJsonArray().get(i), clz));
                }
            }
        }
        return list;
    }

    public static <T> boolean putList(String key, List<T> list) {
        if (preferences == null) {
            return false;
        }
        boolean success = false;
        SharedPreferences.Editor editor = preferences.edit();
        try {
            JsonArray array = new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                // Each element is cast to String, so a non-String element throws, is caught, and
                // the method returns false without writing the key; for example, [a, b] is stored
                // as ["a","b"].
                array.add((String) list.get(i));
            }
            editor.putString(key, array.toString());
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
        return success;
    }
}
