package unnamed;

import android.content.Context;

/**
 * The one-button notice (AffirmDialog) that tells the user the invitation link was copied; its
 * message is the dialog's title text.
 */
public class InviteCodeDialog extends AffirmDialog {

    public InviteCodeDialog(Context context, boolean cancelable, boolean hideCancel) {
        super(context, cancelable, hideCancel);
    }

    public void setMessage(String message) {
        setTitle(message);
    }
}
