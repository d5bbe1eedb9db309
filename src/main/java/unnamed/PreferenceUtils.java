package unnamed;

/**
 * Same preference helpers as SpUtils, plus the login state.
 */
public class PreferenceUtils extends SpUtils {

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }
}
