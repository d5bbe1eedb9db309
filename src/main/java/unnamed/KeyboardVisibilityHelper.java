/*
 * Turns KeyboardHeightObserver's single change callback into separate shown and hidden callbacks
 * for an activity. The three static entry points are interchangeable, and each attaches a new
 * observer.
 */
package unnamed;

import android.app.Activity;

/**
 * Keyboard open and close for an activity, as KeyboardHeightObserver sees them.
 */
public class KeyboardVisibilityHelper {

    public interface KeyboardVisibilityListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void register(Activity activity, KeyboardVisibilityListener listener) {
        // The hidden callback always receives 0, since the observer passes 0 whenever the keyboard
        // closes.
        new KeyboardHeightObserver(activity).observe((open, height) -> {
            if (open) {
                listener.onKeyboardShown(height);
            } else {
                listener.onKeyboardHidden(height);
            }
        });
    }

    public static void addListener(Activity activity, KeyboardVisibilityListener listener) {
        register(activity, listener);
    }

    public static void setListener(Activity activity, KeyboardVisibilityListener listener) {
        register(activity, listener);
    }
}
