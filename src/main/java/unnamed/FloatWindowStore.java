package unnamed;

import android.content.Context;

/**
 * The stored lists (SharedPrefsHelper) under the name the share sheet uses for the floating
 * window entries.
 */
public class FloatWindowStore extends SharedPrefsHelper {
    public FloatWindowStore(Context context) {
        super(context);
    }
}
