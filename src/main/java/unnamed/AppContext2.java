package unnamed;

import android.content.Context;

/**
 * The application context, as AppContextHolder holds it.
 */
public class AppContext2 {
    public static final Context INSTANCE = AppContextHolder.getContext();
    public static final Context context = INSTANCE;
}
