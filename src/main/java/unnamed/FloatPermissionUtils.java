package unnamed;

/**
 * The overlay permission check (OverlayPermission) under the name the article screen uses.
 */
public class FloatPermissionUtils extends OverlayPermission {
}
