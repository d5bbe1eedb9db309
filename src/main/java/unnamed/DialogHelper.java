package unnamed;

import android.app.Activity;

/**
 * Dialogs of the profile screen: where a new avatar comes from, the camera (0) or the gallery (1).
 */
public class DialogHelper {

    public static void showPhotoSourceDialog(Activity activity, ListDialog.OnItemClickListener listener) {
        new ListDialog(activity, new String[]{"拍照", "选择照片"}, listener).show();
    }
}
