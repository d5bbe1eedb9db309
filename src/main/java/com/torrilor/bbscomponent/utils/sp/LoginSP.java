package com.torrilor.bbscomponent.utils.sp;

import android.content.SharedPreferences;

import unnamed.UserSession;

/**
 * Login state of the community module: the JWT token and the user name it belongs to, kept in the
 * app's session (UserSession), so the app's sign-in is the module's. Logged in means a token is
 * stored.
 */
public class LoginSP {

    private static final String KEY_JWT_TOKEN = UserSession.KEY_TOKEN;
    private static final String KEY_USER_NAME = UserSession.KEY_USER_NAME;

    private static SharedPreferences prefs() {
        return UserSession.getPrefs();
    }

    public static void setJwtToken(String token) {
        prefs().edit().putString(KEY_JWT_TOKEN, token).apply();
    }

    public static String getJwtToken() {
        return prefs().getString(KEY_JWT_TOKEN, "");
    }

    public static void setUserName(String userName) {
        prefs().edit().putString(KEY_USER_NAME, userName).apply();
    }

    public static String getUserName() {
        return prefs().getString(KEY_USER_NAME, "");
    }

    public static boolean isLogin() {
        return getJwtToken().length() > 0;
    }

    /**
     * Whether userName is the logged-in user; an empty name never is.
     */
    public static boolean isYourSelf(String userName) {
        return isLogin() && userName != null && userName.length() > 0 && userName.equals(getUserName());
    }
}
