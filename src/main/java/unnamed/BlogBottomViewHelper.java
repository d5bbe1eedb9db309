/*
 * Static apply entry point taking an activity, bottom view and position; its body does nothing.
 */
package unnamed;

import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.dataviews.BlogBottomView;

public class BlogBottomViewHelper {
    public static void apply(BaseActivity activity, BlogBottomView blogBottomView,int position) {}
}
