package unnamed;

import android.app.Activity;

/**
 * KeyboardVisibilityHelper under the names the danmaku input uses.
 */
public class KeyboardHeightHelper extends KeyboardVisibilityHelper {

    public interface Listener extends KeyboardVisibilityListener {
    }

    public static void listen(Activity activity, Listener listener) {
        register(activity, listener);
    }
}
