/*
 * Data-binding adapter: when a layout sets bind_csdnContent, the string is passed to the
 * CSDNTextView's setContent, and a null view is ignored.
 */
package unnamed;

import androidx.databinding.BindingAdapter;

import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

public class CsdnContentBindingAdapter {

    @BindingAdapter("bind_csdnContent")
    public static void setCsdnContent(CSDNTextView view, String content) {
        if (view != null) {
            view.setContent(content);
        }
    }
}
