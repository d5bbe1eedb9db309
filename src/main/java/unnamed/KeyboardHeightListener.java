package unnamed;

import android.app.Activity;

/**
 * The soft keyboard watch (KeyboardHeightObserver) under the name the chat screen uses.
 */
public class KeyboardHeightListener extends KeyboardHeightObserver {

    public KeyboardHeightListener(Activity activity) {
        super(activity);
    }

    public void setOnKeyboardChangeListener(KeyboardListener listener) {
        observe(listener);
    }
}
