package unnamed;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The share sheet, shown as a bottom sheet dialog.
 */
public class ShareBottomDialog extends BottomSheetDialog {

    public ShareBottomDialog(Context context) {
        super(context);
    }
}
