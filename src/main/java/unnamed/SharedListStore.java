package unnamed;

import android.content.Context;

/**
 * The stored lists (SharedPrefsHelper) under the name the article screen uses.
 */
public class SharedListStore extends SharedPrefsHelper {
    public SharedListStore(Context context) {
        super(context);
    }
}
