package unnamed;

/**
 * Same permission sets and settings page as PermissionHelper.
 */
public class PermissionUtil extends PermissionHelper {
}
