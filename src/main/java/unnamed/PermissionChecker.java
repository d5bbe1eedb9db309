package unnamed;

/**
 * Same account-state check as LoginBindChecker; its callbacks under the names its callers use.
 */
public class PermissionChecker extends LoginBindChecker {

    public interface BindPermissionListener extends BindCheckCallback {
    }

    public interface PermissionListener2 extends BindCheckCallback {
    }
}
