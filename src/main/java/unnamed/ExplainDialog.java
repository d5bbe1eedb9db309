package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows an explanation text with one button that closes it.
 */
public class ExplainDialog extends AlertDialog {

    public ExplainDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }

    public void setContent(String content) {
        setMessage(content);
    }
}
