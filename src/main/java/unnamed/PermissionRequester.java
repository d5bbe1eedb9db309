package unnamed;

import android.content.Context;

/**
 * PermissionPicker's builder under the name the question popup uses.
 */
public class PermissionRequester {

    public static PermissionPicker.Builder builder(Context context) {
        return PermissionPicker.builder(context);
    }
}
