package unnamed;

import android.Manifest;
import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Permission sets and checks, done by PermissionHelper and PermissionUtils, and the app's page in the
 * system settings.
 */
public class ArrayUtils {
    public static final String[] PERMISSIONS = PermissionHelper.CAMERA_STORAGE_PERMISSIONS;
    public static final String[] FILE_PERMISSIONS = PermissionHelper.STORAGE_PERMISSIONS;
    public static final String[] CAMERA_PERMISSIONS = PermissionHelper.CAMERA_PERMISSIONS;
    public static final String[] LOCATION = PermissionUtils.LOCATION;
    public static final String[] GROUP_STORAGE = PermissionHelper.STORAGE_PERMISSIONS;
    public static final String[] GROUP_CAMERA = PermissionHelper.CAMERA_PERMISSIONS;
    public static final String[] GROUP_MICROPHONE = PermissionHelper.RECORD_PERMISSIONS;
    public static final String[] GROUP_LOCATION = PermissionUtils.LOCATION;
    public static final String[] GROUP_PHONE = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] GROUP_CALENDAR = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] GROUP_CONTACTS = PermissionUtils.CONTACTS;

    /**
     * True when every permission of the registered permission id is granted.
     */
    public static boolean isPermissionGranted(String perId) {
        return !PermissionHelper.isDenied(perId);
    }

    /**
     * True when some of the permissions is not granted.
     */
    public static boolean isDenied(String[] permissions) {
        return PermissionHelper.shouldRequest(permissions);
    }

    public static boolean hasDenied(String[] permissions) {
        return PermissionHelper.shouldRequest(permissions);
    }

    public static boolean hasDeniedPermissions(String[] permissions) {
        return PermissionHelper.shouldRequest(permissions);
    }

    /**
     * True when all the permissions are granted.
     */
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!PermissionHelper.isGranted(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotEmpty(String[] array) {
        return array != null && array.length > 0;
    }

    /**
     * Opens the app's page in the system settings; the result comes back with requestCode.
     */
    public static void requestPermissionForResult(Activity activity, int requestCode) {
        PermissionHelper.requestPermission(activity, requestCode);
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        PermissionHelper.requestPermission(activity, requestCode);
    }

    public static void openAppSettings(Activity activity) {
        activity.startActivity(PermissionHelper.settingsIntent(activity));
    }

    /**
     * Asks whether to open the app's page in the system settings to grant what was refused.
     */
    public static void showPermissionSettingsDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("需要的权限已被拒绝，请在设置中开启")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings(activity))
                .show();
    }
}
