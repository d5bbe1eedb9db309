package unnamed;

import android.view.View;

/**
 * Adapter of the data binding classes: the view is GONE while the flag is true.
 */
public class BindingAdapters {

    public static void setBubbleVisible(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
