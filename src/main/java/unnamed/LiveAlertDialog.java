package unnamed;

import android.app.Activity;

/**
 * A notice with a title, a message and one button; the button closes it and runs its action.
 */
public class LiveAlertDialog {

    public static void show(Activity activity, String title, String message, String button, Runnable onClick) {
        DialogUtils.showConfirm(activity, 0, title, null, message, button, null, onClick, null);
    }
}
