package net.torrilor.csdnplus;

/**
 * The login preferences file ("LoginPref") as the legacy login flows use it: the saved login name,
 * the session, the ticket and the user info string. The file and the user id come from
 * unnamed.LoginPrefs. Every getter returns "" when nothing is stored.
 */
public class LoginPrefs extends unnamed.LoginPrefs {

    public static final String LOGIN_KEY = "login";
    public static final String USER_NAME_KEY = "userName";
    public static final String SESSION_ID_KEY = "SessionId";
    public static final String SESSION_EXPIRED_KEY = "sessionExpired";
    public static final String TGC_KEY = "TGC";
    public static final String USER_INFO_KEY = "UserInfo";
    public static final String SIGN_KEY = "key";

    public static void setLogin(String login) {
        getPrefs().edit().putString(LOGIN_KEY, login).apply();
    }

    public static String getUserName() {
        return getPrefs().getString(USER_NAME_KEY, "");
    }

    public static String getSessionId() {
        return getPrefs().getString(SESSION_ID_KEY, "");
    }

    public static void setSessionId(String sessionId) {
        getPrefs().edit().putString(SESSION_ID_KEY, sessionId).apply();
    }

    public static void setSessionExpired(String sessionExpired) {
        getPrefs().edit().putString(SESSION_EXPIRED_KEY, sessionExpired).apply();
    }

    public static void setTGC(String tgc) {
        getPrefs().edit().putString(TGC_KEY, tgc).apply();
    }

    public static String getUserInfo() {
        return getPrefs().getString(USER_INFO_KEY, "");
    }

    public static void setUserInfo(String userInfo) {
        getPrefs().edit().putString(USER_INFO_KEY, userInfo).apply();
    }

    /**
     * The key the legacy services sign requests with ("...&key=" + key, then MD5).
     */
    public static String getKey() {
        return getPrefs().getString(SIGN_KEY, "");
    }

    /**
     * Logs out: clears the whole login file, user id included.
     */
    public static void exit() {
        getPrefs().edit().clear().apply();
    }
}
