package unnamed;

import android.app.Activity;

/**
 * The bottom list dialog (ActionSheetDialog) under the name the profile screen uses to choose
 * between the camera and the gallery.
 */
public class CameraPicker extends ActionSheetDialog {

    public interface SelectListener extends OnSelectClickListener {
    }

    public CameraPicker(Activity context, String[] contents, boolean showCancel, SelectListener listener) {
        super(context, contents, showCancel, listener);
    }
}
