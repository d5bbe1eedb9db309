package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import net.torrilor.csdnplus.activity.WebFaceActivity;
import net.torrilor.csdnplus.bean.LoginRequestModule;

/**
 * Login state as UserSession keeps it, plus the last login way and the login-gated page helpers.
 */
public class LoginUtils extends UserSession {

    public static String getLastLoginType() {
        return getLoginType();
    }

    public static void setLastLoginType(String loginType) {
        setLoginType(loginType);
    }

    /** VIP means the stored profile marks the user as a member. */
    public static boolean isVip() {
        return isLoggedIn() && UserDetailPrefs.isMember();
    }

    /** The activity popup belongs to a signed-in user. */
    public static boolean canFetchActivityPopup() {
        return isLoggedIn();
    }

    /** Opens the url again in a web page, the title text given as "title". */
    public static void openLoginPage(Context context, String url, String title) {
        Intent intent = new Intent(context, WebFaceActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /** Asks the platform to authorise; the callback gets the login request or the failure. */
    public static void authorizeThirdParty(Activity activity, SHARE_MEDIA platform, LoginListener callback) {
        LoginNavigator.thirdPartyLogin(activity, platform, callback);
    }

    public static void thirdPartyLogin(Activity activity, LoginRequestModule module) {
        LoginNavigator.loginByThirdParty(activity, module);
    }

    /** Finishes a login whose token the request already carries. */
    public static void tokenLogin(Activity activity, LoginRequestModule module, boolean isRegister) {
        LoginNavigator.onLoginSuccess(activity, module, isRegister);
    }
}
