package unnamed;

import net.torrilor.permission.bean.event.PermissionResultEvent;

/**
 * Told about a permission request: the whole result, or that camera or storage access was
 * granted. A callback overrides the calls it cares about; the others do nothing.
 */
public interface PermissionCallback extends PermissionResultListener {

    @Override
    default void onResult(PermissionResultEvent event) {
    }

    default void onCameraGranted() {
    }

    default void onStorageGranted() {
    }
}
