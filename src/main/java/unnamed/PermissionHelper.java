package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.permission.bean.PermissionDataBean;

/**
 * The permission sets the screens ask for, whether a permission is granted, and the app's page in
 * the system settings, where the user grants what was refused for good.
 */
public class PermissionHelper {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_STORAGE = STORAGE_PERMISSIONS;
    public static final String[] storagePermissions = STORAGE_PERMISSIONS;
    public static final String[] PERMISSIONS = STORAGE_PERMISSIONS;
    public static final String[] REQUIRED_PERMISSIONS = STORAGE_PERMISSIONS;
    public static final String[] requiredPermissions = STORAGE_PERMISSIONS;
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] recordPermissions = RECORD_PERMISSIONS;

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when some of the permissions is not granted yet. */
    public static boolean shouldRequest(String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(CSDNApp.csdnApp, permission)) {
                return true;
            }
        }
        return false;
    }

    /** True when a permission of the registered permission id is not granted. */
    public static boolean isDenied(String perId) {
        PermissionDataBean bean = PermissionRegistry.findPermission(perId);
        return bean != null && bean.getPermission() != null && shouldRequest(bean.getPermission());
    }

    public static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    /** Opens the app's page in the system settings; the result comes back with requestCode. */
    public static void requestPermission(Activity activity, int requestCode) {
        activity.startActivityForResult(settingsIntent(activity), requestCode);
    }

    public void openAppSettings(Activity activity) {
        activity.startActivity(settingsIntent(activity));
    }

    public void openSettings(Activity activity) {
        openAppSettings(activity);
    }

    public void openPermissionSettings(Activity activity) {
        openAppSettings(activity);
    }

    public void requestPermission(Activity activity) {
        openAppSettings(activity);
    }

    public void requestStorage(Activity activity) {
        openAppSettings(activity);
    }

    public void showPermissionDialog(Activity activity) {
        openAppSettings(activity);
    }
}
