package unnamed;

import java.util.Arrays;

import net.torrilor.permission.bean.PermissionDataBean;
import net.torrilor.permission.bean.PermissionDialogBean;

/**
 * Switches of the permission flow, and the dialog text of a permission taken from the permission
 * registry.
 */
public class PermissionFlags {

    public static boolean dialogEnabled;
    public static boolean notificationOnly;
    public static boolean useNewFlow;

    /** Title and description of the registered group that holds the permission; null if none. */
    public static PermissionDialogBean getDialogBean(String permission) {
        for (PermissionDataBean data : PermissionRegistry.getPermissions().values()) {
            if (data.getPermission() != null && Arrays.asList(data.getPermission()).contains(permission)) {
                PermissionDialogBean bean = new PermissionDialogBean();
                bean.permission = permission;
                bean.title = data.getPerTitle();
                bean.desc = data.getPerDesc();
                return bean;
            }
        }
        return null;
    }
}
