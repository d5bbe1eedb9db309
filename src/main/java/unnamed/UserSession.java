/*
 * Every getter and setter goes through get and put on one cached SharedPreferences. Many methods
 * are other names for the same key; for example getUsername, getLoginName and getUserId all read
 * userName. isLoggedIn, and through it getUserInfo and isCurrentUser, reads the stored name and
 * token on each call, so a setter's change shows on the next check.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.torrilor.csdnplus.CSDNApp;

/**
 * The signed-in user: name, tokens and the login form's saved entries, kept in the private
 * "UserSession" preferences file. Signed in means a user name and a token are both stored.
 */
public class UserSession {

    public static final String PREF_NAME = "UserSession";
    public static final String KEY_USER_NAME = "userName";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USER_TOKEN = "userToken";
    public static final String KEY_DAYS = "days";
    public static final String KEY_LOGIN_TYPE = "loginType";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_MOBILE_CODE = "mobileCode";
    public static final String KEY_PUSH_SWITCH = "pushSwitch";

    /**
     * Opened on the first getPrefs call and kept for the rest of the process.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            // CSDNApp.csdnApp must be set before the first read or write, since the file is opened
            // from that application object.
            prefs = CSDNApp.csdnApp.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String get(String key) {
        // A key that was never stored reads as "", so callers test for empty rather than null.
        return getPrefs().getString(key, "");
    }

    public static void put(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get right after put sees the new value.
        getPrefs().edit().putString(key, value).apply();
    }

    public static boolean isLoggedIn() {
        // Both values must be non-empty: the name "alice" with the token "" counts as signed out.
        return !TextUtils.isEmpty(get(KEY_USER_NAME)) && !TextUtils.isEmpty(get(KEY_TOKEN));
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean s() {
        return isLoggedIn();
    }

    public static String getUserName() {
        return get(KEY_USER_NAME);
    }

    public static String getUsername() {
        return getUserName();
    }

    public static String getCurrentUserName() {
        return getUserName();
    }

    public static String getLoginName() {
        return getUserName();
    }

    public static String getUserId() {
        return getUserName();
    }

    /** The stored user name, read as the session value. */
    public static String getSessionValue() {
        return getUserName();
    }

    public static void setUserName(String userName) {
        put(KEY_USER_NAME, userName);
    }

    /** The signed-in user's name, or null when no one is signed in. */
    public static String getUserInfo() {
        return isLoggedIn() ? getUserName() : null;
    }

    public static String getNickname() {
        return UserDetailPrefs.getNickname();
    }

    /** True when someone is signed in and the name is theirs, ignoring case. */
    public static boolean isCurrentUser(String userName) {
        // A null name gives false; e.g. "Alice" matches a stored "alice".
        return isLoggedIn() && userName != null && userName.equalsIgnoreCase(getUserName());
    }

    public static boolean isSelf(String userName) {
        return isCurrentUser(userName);
    }

    public static boolean isAnchor(String userName) {
        return isCurrentUser(userName);
    }

    public static boolean isFollowed(String userName) {
        return isCurrentUser(userName);
    }

    public static boolean isFollowing(String userName) {
        return isCurrentUser(userName);
    }

    public static String getToken() {
        return get(KEY_TOKEN);
    }

    public static String getJwtToken() {
        return getToken();
    }

    public static void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public static void saveToken(String token) {
        setToken(token);
    }

    public static String getUserToken() {
        return get(KEY_USER_TOKEN);
    }

    /**
     * userToken is a separate key from token, and only token counts for isLoggedIn.
     */
    public static void setUserToken(String userToken) {
        put(KEY_USER_TOKEN, userToken);
    }

    public static String getJoinDays() {
        return get(KEY_DAYS);
    }

    public static void setDays(String days) {
        put(KEY_DAYS, days);
    }

    /** Last login way: "mobile", "account", "qq", "weixin" or "onclicklogin". */
    public static String getLoginType() {
        return get(KEY_LOGIN_TYPE);
    }

    public static void setLoginType(String loginType) {
        put(KEY_LOGIN_TYPE, loginType);
    }

    public static String getSavedAccount() {
        return get(KEY_ACCOUNT);
    }

    public static void setAccount(String account) {
        put(KEY_ACCOUNT, account);
    }

    public static String getSavedPassword() {
        return get(KEY_PASSWORD);
    }

    public static void setPassword(String password) {
        put(KEY_PASSWORD, password);
    }

    public static String getSavedPhone() {
        return get(KEY_MOBILE);
    }

    public static String getUserIdentification() {
        return getSavedPhone();
    }

    public static void setMobile(String mobile) {
        put(KEY_MOBILE, mobile);
    }

    public static String getSavedPhonePrefix() {
        return get(KEY_MOBILE_CODE);
    }

    public static void setMobileCode(String code) {
        put(KEY_MOBILE_CODE, code);
    }

    /** Stores the private-message push switch, "open" or "close". */
    public static void recordPushSwitch(String state) {
        put(KEY_PUSH_SWITCH, state);
    }

    public static boolean isDayMode() {
        // Reads the application's static day-mode flag, not this preferences file.
        return CSDNApp.isDayMode;
    }

    public static String createSessionId() {
        // Gives a new id on every call; nothing here stores it.
        return StringUtils.generateUuid();
    }

    /** Signs out: drops name, tokens and join days; the login form's saved entries stay. */
    public static void clear() {
        // All four keys are removed in one editor with one apply. The push switch and the draft
        // keys also remain.
        getPrefs().edit().remove(KEY_USER_NAME).remove(KEY_TOKEN).remove(KEY_USER_TOKEN).remove(KEY_DAYS).apply();
    }

    public static void reset() {
        clear();
    }

    public static void logout() {
        clear();
    }
}
