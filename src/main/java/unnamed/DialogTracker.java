package unnamed;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs being shown: a dialog is tracked when shown and untracked when dismissed.
 */
public class DialogTracker {
    private static final List<Dialog> SHOWING = new ArrayList<>();

    public static void track(Context context, Dialog dialog) {
        SHOWING.add(dialog);
    }

    public static void untrack(Dialog dialog) {
        SHOWING.remove(dialog);
    }
}
