/*
 * One shared Gson instance does all the conversions. jsonToMap uses a TypeToken so the result is
 * typed as a map of string keys. Gson reads the JSON numbers in such a map as Double.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON to and from objects, with Gson.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static Map<String, Object> jsonToMap(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
