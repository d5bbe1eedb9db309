/*
 * Reads package and configuration state through the application instance CSDNApp.csdnApp or a
 * given context. Version lookups fetch the app's own PackageInfo anew on each call, and the
 * install check reports absence through the not-found exception rather than a null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import net.torrilor.csdnplus.CSDNApp;

/**
 * The app's version, installed apps, notifications and the system's dark mode.
 */
public class AppInfoUtils {

    /**
     * Looks up the app's own package with no extra flags; for the running app this should not
     * fail, so the checked exception becomes an unchecked IllegalStateException.
     */
    private static PackageInfo packageInfo() {
        try {
            return CSDNApp.csdnApp.getPackageManager().getPackageInfo(CSDNApp.csdnApp.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getVersion() {
        return getVersionName();
    }

    /**
     * getLongVersionCode puts versionCodeMajor above the 32 bits of versionCode; the cast keeps
     * only the low 32 bits.
     */
    public static int getVersionCode() {
        return (int) packageInfo().getLongVersionCode();
    }

    /**
     * The context is not used; the app instance supplies the package manager.
     */
    public static int getVersionCode(Context context) {
        return getVersionCode();
    }

    /**
     * Any package name the package manager cannot resolve yields false.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            CSDNApp.csdnApp.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(String packageName) {
        return isAppInstalled(packageName);
    }

    public static boolean isPushEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system's notification settings of the app.
     */
    public static void openPushSettings(Context context) {
        // The settings screen reads EXTRA_APP_PACKAGE to know which app's notification page to
        // show.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * uiMode packs several fields; the mask keeps only the night bits, so this is true only for
     * UI_MODE_NIGHT_YES, not for NO or UNDEFINED.
     */
    public static boolean isSystemDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
