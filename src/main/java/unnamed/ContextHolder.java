package unnamed;

import android.content.Context;

/**
 * The application context, as AppContextHolder holds it.
 */
public class ContextHolder {

    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
