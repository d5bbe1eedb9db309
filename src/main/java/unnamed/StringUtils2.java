/*
 * Adds string checks on top of StringUtils: null-tolerant emptiness, blankness and length, email
 * and mobile number patterns, JSON validity, and Gson conversion of objects to JSON text and of
 * JSON text to a string-keyed map.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * StringUtils with the further string checks its callers use.
 */
public class StringUtils2 extends StringUtils {

    public static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Exactly eleven digits starting with 1; spaces, a + or a country code make it fail.
     */
    public static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    /** True for null, "" and the text "null". */
    public static boolean isEmptyOrNullStr(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static boolean isValid(String str) {
        return isNotEmpty(str);
    }

    public static boolean isBlank(String str) {
        // Unlike isEmpty, text of only white space such as "  " also counts as blank.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean hasText(String str) {
        return !isBlank(str);
    }

    /** Length in chars; 0 for null. */
    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    public static int getLength(String str) {
        return length(str);
    }

    /** Null as "", otherwise the text without leading and trailing white space. */
    public static String formatContent(String str) {
        return str == null ? "" : str.trim();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isValidMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    /** True when the text parses as a JSON object or array. */
    public static boolean isJson(String str) {
        if (isBlank(str)) {
            return false;
        }
        try {
            String s = str.trim();
            // Text starting with [ must parse as an array; anything else must parse as an object,
            // so a bare number or a quoted string gives false.
            if (s.startsWith("[")) {
                new JSONArray(s);
            } else {
                new JSONObject(s);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    public static Map<String, Object> toMap(String json) {
        // Gson turns numbers in untyped map values into Double, so 5 comes back as 5.0.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
