package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * LoginNavigator under the name the deep links use; the quick login is the one-key login.
 */
public class LoginLauncher extends LoginNavigator {

    public static void openQuickLogin(Activity activity, Map params) {
        openOneKeyLogin(activity, null, params);
    }
}
