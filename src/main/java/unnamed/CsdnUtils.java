package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.CookieManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.Cookie;
import net.torrilor.csdnplus.bean.passport.PhoneProfix;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts as text, the login cookies of the app's web pages, the push switch report, phone number
 * checks by country code, @mentions of blink text, permission requests by type and touch checks.
 */
public class CsdnUtils {
    private static final Pattern AT_PATTERN = Pattern.compile("\\[at\\](.*?)\\[/at\\]");

    /**
     * Domains the login cookies are also set for (from the remote config).
     */
    public static List<String> cookieDomains;

    private static PhoneProfix[] phoneProfiles;

    public static String formatCount(int count) {
        return StringUtils.formatCount(count);
    }

    public static boolean isHonorDevice() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The signed-in user's name and token, as the app sends them with its requests.
     */
    public static Map<String, String> buildRequestHeaders() {
        return ApiClient.buildHeaders(null, null);
    }

    /**
     * The login cookies ("name=value") of the signed-in user; none when signed out.
     */
    public static List<Cookie> buildCookies(boolean firstLoad, String refererPath) {
        List<Cookie> cookies = new ArrayList<>();
        Gson gson = new Gson();
        for (Map.Entry<String, String> header : buildRequestHeaders().entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("cookie", header.getKey() + "=" + header.getValue());
            cookies.add(gson.fromJson(json, Cookie.class));
        }
        return cookies;
    }

    /**
     * Sets the login cookies for the url and for the configured cookie domains.
     */
    public static void setCookies(String url, String referApp, boolean isFreshPage) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (Cookie cookie : buildCookies(isFreshPage, referApp)) {
            manager.setCookie(url, cookie.getCookie());
            if (cookieDomains != null) {
                for (String domain : cookieDomains) {
                    manager.setCookie(domain, cookie.getCookie());
                }
            }
        }
        manager.flush();
    }

    /**
     * The value of the named cookie kept for the url, or null.
     */
    public static String getCookie(String url, String name) {
        return parseCookieString(CookieManager.getInstance().getCookie(url)).get(name);
    }

    /**
     * "a=1; b=2" as name/value pairs, in order.
     */
    public static Map<String, String> parseCookieString(String cookies) {
        Map<String, String> values = new LinkedHashMap<>();
        if (cookies == null) {
            return values;
        }
        for (String part : cookies.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                values.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        return values;
    }

    /**
     * Web pages (http and https) stay in the web view.
     */
    public static boolean isTrustedReferer(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Reports whether notifications are allowed when that changed since the last report, or always
     * when forced.
     */
    public static void updatePushStatus(Context context, boolean force) {
        boolean isOn = AppInfoUtils.isPushEnabled(context);
        if (force || isOn != AppPreferences.isLastPushStatus()) {
            uploadPushInfo(isOn, force);
            AppPreferences.setLastPushStatus(isOn);
        }
    }

    public static void uploadPushInfo(boolean isOn, boolean force) {
        StatisticsUtils.track("push_info", "open", isOn, "force", force);
    }

    public static void setPhoneProfiles(PhoneProfix[] profiles) {
        phoneProfiles = profiles;
    }

    /**
     * Checks the number against the pattern of its country code (from the phone profiles); without
     * one, 11 digits starting with 1 for +86 and 5 to 15 digits otherwise.
     */
    public static boolean isPhoneNumberValid(String mobile, String code) {
        if (mobile == null || mobile.isEmpty()) {
            return false;
        }
        if (phoneProfiles != null) {
            for (PhoneProfix profile : phoneProfiles) {
                if (profile.code != null && profile.code.equals(code) && profile.regular != null) {
                    return mobile.matches(profile.regular);
                }
            }
        }
        if (code == null || code.isEmpty() || "86".equals(code) || "+86".equals(code) || "0086".equals(code)) {
            return mobile.matches("1\\d{10}");
        }
        return mobile.matches("\\d{5,15}");
    }

    public static boolean isValidMobile(String mobile, String code) {
        return isPhoneNumberValid(mobile, code);
    }

    /**
     * The user names of the @mentions ([at]{"u":name,"n":nickname}[/at]) in the text, comma
     * separated; "" without any.
     */
    public static String extractAtUsers(String content) {
        if (content == null) {
            return "";
        }
        List<String> names = new ArrayList<>();
        Matcher matcher = AT_PATTERN.matcher(content);
        while (matcher.find()) {
            try {
                String name = new JSONObject(matcher.group(1)).optString("u");
                if (!name.isEmpty()) {
                    names.add(name);
                }
            } catch (JSONException ignored) {
                // Not a mention: left out.
            }
        }
        return String.join(",", names);
    }

    /**
     * The picker's permission check: type 1001 is the camera, any other the storage. True when the
     * permissions are granted already; otherwise they are asked for (for the page) and the callback
     * hears of a grant later.
     */
    public static boolean requestPermissionForType(Activity activity, int permissionType, String page,
                                                   PermissionCallback callback) {
        boolean camera = permissionType == 1001;
        if (!PermissionHelper.shouldRequest(camera ? PermissionHelper.CAMERA_PERMISSIONS : PermissionHelper.STORAGE_PERMISSIONS)) {
            return true;
        }
        PermissionPicker.Builder builder = PermissionPicker.builder(activity).setCallback(event -> {
            if (event.isAllGranted) {
                if (camera) {
                    callback.onCameraGranted();
                } else {
                    callback.onStorageGranted();
                }
            }
            callback.onResult(event);
        });
        if (camera) {
            builder.requestCamera();
        } else {
            builder.requestStorage();
        }
        return false;
    }

    /**
     * True when the view is an input field and the touch falls outside it.
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (!(view instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        return x < location[0] || x > location[0] + view.getWidth()
                || y < location[1] || y > location[1] + view.getHeight();
    }

    /**
     * The name colour of a flower level (silver, gold, diamond, king); -1 for other levels.
     */
    public static int getLevelColor(String level) {
        if (!"silver".equals(level) && !"gold".equals(level) && !"diamond".equals(level) && !"king".equals(level)) {
            return -1;
        }
        return JsonUtils.getLevelColor(CSDNApp.csdnApp, level);
    }
}
