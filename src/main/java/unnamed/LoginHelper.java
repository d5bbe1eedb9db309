package unnamed;

import android.app.Activity;
import android.content.Context;

import net.torrilor.csdnplus.bean.LoginRequestModule;

/**
 * LoginNavigator under the short names its callers use: open the login page, or check the login
 * and open the page when no one is signed in.
 */
public class LoginHelper extends LoginNavigator {

    public static void start(Context context) {
        openLoginPage(context);
    }

    public static void start(Context context, int type, LoginRequestModule module) {
        startLoginWithType(context, type, module);
    }

    public static void toLogin(Context context) {
        openLoginPage(context);
    }

    public static void goToLogin(Context context) {
        openLoginPage(context);
    }

    public static void gotoLogin(Context context) {
        openLoginPage(context);
    }

    public static void launchLogin(Context context) {
        openLoginPage(context);
    }

    public static void showLogin(Context context) {
        openLoginPage(context);
    }

    public static void startLogin(Context context) {
        openLoginPage(context);
    }

    /** True when signed in; otherwise opens the login page and returns false. */
    public static boolean checkLogin(Context context) {
        if (UserSession.isLoggedIn()) {
            return true;
        }
        openLoginPage(context);
        return false;
    }

    public static boolean check(Context context) {
        return checkLogin(context);
    }

    public static boolean checkAccount(Context context) {
        return checkLogin(context);
    }

    public static boolean checkAccountState(Context context) {
        return checkLogin(context);
    }

    public static void completeLogin(Activity activity, LoginRequestModule module, boolean isRegister) {
        onLoginSuccess(activity, module, isRegister);
    }

    public static void register(Activity activity, LoginRequestModule module) {
        registerAndLogin(activity, module);
    }
}
