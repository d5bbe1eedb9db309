package unnamed;

import android.content.Context;

/**
 * The application context, as AppContextHolder holds it.
 */
public class AppContext {
    public static final Context context = AppContextHolder.getContext();
}
