/*
 * Passes each account question straight through to UserSession, with several aliases for one
 * answer, so callers using any of these names read the same session state.
 */
package unnamed;

/**
 * The signed-in account, as UserSession keeps it.
 */
public class AccountUtils {

    /**
     * Gives the same answer as isLoggedIn.
     */
    public static boolean isLogin() {
        return UserSession.isLoggedIn();
    }

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    /**
     * getUsername, getUserName and getCurrentUsername all return this one UserSession value.
     */
    public static String getUsername() {
        return UserSession.getUserName();
    }

    public static String getUserName() {
        return UserSession.getUserName();
    }

    public static String getCurrentUsername() {
        return UserSession.getUserName();
    }

    public static String getUserId() {
        return UserSession.getUserId();
    }

    /**
     * The signed-in user's name, or null when no one is signed in.
     */
    public static String getUserInfo() {
        return UserSession.getUserInfo();
    }

    /**
     * Gives the same value as getUserInfo.
     */
    public static String getCurrentUser() {
        return UserSession.getUserInfo();
    }

    /**
     * isCurrentUser and isSelf forward to two different UserSession methods.
     */
    public static boolean isCurrentUser(String userName) {
        return UserSession.isCurrentUser(userName);
    }

    public static boolean isSelf(String userName) {
        return UserSession.isSelf(userName);
    }
}
