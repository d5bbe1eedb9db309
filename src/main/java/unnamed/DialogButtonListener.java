package unnamed;

import android.content.DialogInterface;

/**
 * A dialog button: its click, and the dialog's cancel (which does nothing unless overridden).
 */
public interface DialogButtonListener {
    void onClick(DialogInterface dialog, int which);

    default void cancel() {
    }
}
