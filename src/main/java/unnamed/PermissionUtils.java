/*
 * Collects permission groups under short names and adds a few checks on top of the inherited
 * helpers. It has a rationale scan over a group, an overlay check through the system settings, and
 * a camera check through the inherited isGranted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

/**
 * The permission groups of the permission registry and their checks, as PermissionHelper, plus
 * location, overlay and camera.
 */
public class PermissionUtils extends PermissionHelper {

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * LOCATION_PERMISSIONS and LOCATION are the same array object, so changing an element through
     * one name shows through the other. The same holds for the three aliases of inherited arrays
     * below.
     */
    public static final String[] LOCATION_PERMISSIONS = LOCATION;
    public static final String[] STORAGE = STORAGE_PERMISSIONS;
    public static final String[] CAMERA = CAMERA_PERMISSIONS;
    public static final String[] MICROPHONE = RECORD_PERMISSIONS;
    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};
    public static final String BACKGROUND_POPUP = Manifest.permission.SYSTEM_ALERT_WINDOW;

    public static boolean lacksPermissions(String[] permissions) {
        return shouldRequest(permissions);
    }

    /** True when the system would explain one of the permissions before asking again. */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Stops at the first permission that needs a rationale. An empty array returns false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasFloatPermission(Context context) {
        // Settings.canDrawOverlays exists only from API level 23, so this call needs that level.
        return Settings.canDrawOverlays(context);
    }

    public static boolean checkCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }
}
