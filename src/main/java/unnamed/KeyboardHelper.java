/*
 * Passes keyboard open and close events to an activity's listener, in one of two shapes: a single
 * change callback, or separate shown and hidden callbacks. Both paths build a new
 * KeyboardHeightObserver on the activity's window. Two calls therefore give two callbacks for each
 * change.
 */
package unnamed;

import android.app.Activity;

/**
 * Keyboard open and close for an activity, as KeyboardHeightObserver sees them.
 */
public class KeyboardHelper {

    /** A KeyboardHeightObserver listener under the call name onKeyboardChange. */
    public interface KeyboardChangeListener2 extends KeyboardHeightObserver.KeyboardListener {
        void onKeyboardChange(boolean open, int height);

        @Override
        default void onKeyboardChanged(boolean open, int height) {
            onKeyboardChange(open, height);
        }
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public final Activity activity;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void setKeyboardChangeListener(KeyboardChangeListener2 listener) {
        new KeyboardHeightObserver(activity).observe(listener);
    }

    public static void register(Activity activity, KeyboardListener listener) {
        // The hidden callback always gets 0, because the observer reports height 0 when the
        // keyboard closes.
        new KeyboardHeightObserver(activity).observe((open, height) -> {
            if (open) {
                listener.onKeyboardShown(height);
            } else {
                listener.onKeyboardHidden(height);
            }
        });
    }
}
