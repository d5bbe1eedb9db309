/*
 * Callback that receives the PermissionResultEvent of a permission request.
 */
package unnamed;

import net.torrilor.permission.bean.event.PermissionResultEvent;

public interface PermissionResultListener {

    void onResult(PermissionResultEvent permissionResultEvent);
}
