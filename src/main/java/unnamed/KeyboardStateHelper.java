package unnamed;

import android.app.Activity;

/**
 * Keyboard open and close for an activity, as KeyboardHeightObserver sees them.
 */
public class KeyboardStateHelper {

    public interface OnKeyboardChangeListener extends KeyboardHeightObserver.Listener {
    }

    public static void register(Activity activity, OnKeyboardChangeListener listener) {
        KeyboardHeightObserver.observe(activity, listener);
    }
}
