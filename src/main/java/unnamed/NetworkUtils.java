/*
 * Reads the active network from ConnectivityManager and derives connected, Wi-Fi and mobile-data
 * answers from it. Overloads without a Context use the application object CSDNApp.csdnApp, and
 * several names are aliases of isNetworkAvailable or isMobileNetwork. The class also holds small
 * helpers for the app's package info, screen width, clipboard, display notch, opening links,
 * tracking and DNS prefetch, which subclasses inherit along with the network checks.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.WindowInsets;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Network state (connected, Wi-Fi, mobile data) from ConnectivityManager, and the small device and
 * app helpers its callers use: app version, clipboard, screen width, display notch, links.
 */
public class NetworkUtils {

    public static NetworkInfo activeNetwork(Context context) {
        // Callers get null when the service is missing or no network is active, and each check
        // below treats null as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(CSDNApp.csdnApp);
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting gives false, as does any type other than
        // Wi-Fi, such as Ethernet.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileData(Context context) {
        return isMobileNetwork(context);
    }

    public static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        // Flag 0 asks only for the basic package fields; the two getters below turn a lookup
        // failure into "" and 0.
        return CSDNApp.csdnApp.getPackageManager().getPackageInfo(CSDNApp.csdnApp.getPackageName(), 0);
    }

    public static String getVersionName() {
        try {
            return packageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            return packageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Puts the text on the clipboard. */
    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed, and the text replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Whether the window of the activity on top has a display cutout. */
    public static boolean hasNotch() {
        Activity activity = CSDNApp.csdnApp.topActivity;
        // getDisplayCutout exists only from API 28, and with no top activity there is no window to
        // ask, so both cases report no notch.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached, so a call made too early also
        // answers false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static void open(Activity activity, String url, Map params) {
        DeepLinkRouter.openUrl(activity, url, params);
    }

    /** Records a web page the user opened. */
    public static void handleUrl(String url) {
        StatisticsUtils.track("web_page", "url", url);
    }

    /** Looks up the url's host in the background, so that loading it later needs no DNS wait. */
    public static void prefetch(String url) {
        // A url without a host, such as a relative path, does nothing; otherwise each call starts
        // its own thread, discards the lookup result and only logs a failure.
        final String host = Uri.parse(url).getHost();
        if (host == null) {
            return;
        }
        new Thread(() -> {
            try {
                InetAddress.getAllByName(host);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
