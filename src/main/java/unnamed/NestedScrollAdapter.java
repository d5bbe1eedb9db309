package unnamed;

import androidx.core.widget.NestedScrollView;

/**
 * Sets the bound scroll listener on a NestedScrollView; null removes it.
 */
public class NestedScrollAdapter {

    public static void setOnScrollChangeListener(NestedScrollView scrollView, NestedScrollView.OnScrollChangeListener listener) {
        scrollView.setOnScrollChangeListener(listener);
    }
}
