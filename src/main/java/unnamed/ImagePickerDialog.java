package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A list of choices (such as camera and gallery); a tap closes it and reports the position.
 */
public class ImagePickerDialog {
    private final AlertDialog dialog;

    public interface OnSelectClickListener {
        void onSelectClick(int position);
    }

    public ImagePickerDialog(Context context, String[] items, boolean cancelable, OnSelectClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setItems(items, (d, which) -> listener.onSelectClick(which))
                .setCancelable(cancelable)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
