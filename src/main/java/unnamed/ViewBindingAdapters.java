package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * View adapters of the data binding classes: GONE when the flag is true, the selected state, and
 * a width in pixels.
 */
public class ViewBindingAdapters {

    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }
}
