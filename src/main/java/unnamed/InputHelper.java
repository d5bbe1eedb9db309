/*
 * Asks the input method service to hide the keyboard that belongs to the given view's window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a view.
 */
public class InputHelper {

    public static void hideSoftInput(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service cannot be obtained, the call does nothing; flag 0 adds no hide
        // conditions.
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
