package unnamed;

import android.content.Context;

/**
 * Custom content of a CommonDialogBuilder dialog, shown in place of the message; cancel() is called
 * when the dialog's tasks are cancelled (it does nothing unless overridden).
 */
public abstract class DialogButtonListener extends BaseDialogHolder<CommonDialogBuilder> {

    public DialogButtonListener(Context context) {
        super(context);
    }

    public void cancel() {
    }
}
