package unnamed;

/**
 * The app's permission check for the picker and editor. Implementations name the check intercept
 * or onPermissionCheck; each hands on to the other, and every implementation defines one.
 */
public interface PermissionInterceptor extends PickerFilter {

    default boolean intercept(int type, PermissionCallback callback) {
        return onPermissionCheck(type, callback);
    }

    default boolean onPermissionCheck(int type, PermissionCallback callback) {
        return intercept(type, callback);
    }

    @Override
    default boolean checkPermission(int type, PermissionCallback callback) {
        return intercept(type, callback);
    }
}
