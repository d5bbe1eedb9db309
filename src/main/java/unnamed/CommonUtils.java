package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Network state, the sign-in gate of a screen and the clipboard.
 */
public class CommonUtils {

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * True when someone is signed in; otherwise opens the sign-in page and answers false.
     */
    public static boolean checkLogin(Activity activity) {
        if (UserSession.isLoggedIn()) {
            return true;
        }
        LoginNavigator.openLoginPage(activity);
        return false;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
