package unnamed;

/**
 * Asked by the photo picker before it reads the albums or opens the camera: returns true when the
 * permission for the request type is there, otherwise asks for it and tells the callback later.
 */
public interface PickerFilter {

    boolean checkPermission(int type, PermissionCallback callback);
}
