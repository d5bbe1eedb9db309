package unnamed;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Adds the bound offset listener to the app bar; null adds nothing.
 */
public class AppBarBindingAdapters {

    public static void addOnOffsetChangedListener(AppBarLayout appBarLayout, AppBarLayout.OnOffsetChangedListener listener) {
        if (listener != null) {
            appBarLayout.addOnOffsetChangedListener(listener);
        }
    }
}
