package unnamed;

import android.view.View;

/**
 * Visibility adapters of the data binding classes: the flag each one is given hides the view
 * (GONE) when true and shows it when false.
 */
public class VisibilityBindingAdapters {

    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public static void setVisible(View view, boolean gone) {
        setGone(view, gone);
    }
}
