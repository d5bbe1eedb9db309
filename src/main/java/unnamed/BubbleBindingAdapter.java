package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapters of the data binding classes for message bubbles and panels: visibility flags that hide
 * the view (GONE) when true, a bubble's maximum width, a view's height or size, and a selected
 * state.
 */
public class BubbleBindingAdapter {

    public static void goneIf(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public static void setBubbleVisible(View view, boolean gone) {
        goneIf(view, gone);
    }

    public static void setVisibleState(View view, boolean gone) {
        goneIf(view, gone);
    }

    /**
     * The bubble's texts wrap at the given width.
     */
    public static void setMaxWidth(ViewGroup bubble, int maxWidth) {
        for (int i = 0; i < bubble.getChildCount(); i++) {
            View child = bubble.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setMaxWidth(maxWidth);
            }
        }
    }

    public static void setMaxBubbleWidth(ViewGroup bubble, int maxWidth) {
        setMaxWidth(bubble, maxWidth);
    }

    public static void setBubbleMaxWidth(ViewGroup bubble, int maxWidth) {
        setMaxWidth(bubble, maxWidth);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /**
     * The view takes the given width in pixels.
     */
    public static void bindSize(View view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = size;
            view.setLayoutParams(params);
        }
    }

    public static void bindStatus(ImageView imageView, boolean status) {
        imageView.setSelected(status);
    }
}
