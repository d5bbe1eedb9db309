package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * View state adapters of the data binding classes: the selected state and a left margin in
 * pixels.
 */
public class ViewStateBindingAdapter {

    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public static void setLeftMargin(View view, int leftMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = leftMargin;
            view.setLayoutParams(params);
        }
    }
}
