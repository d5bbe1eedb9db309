/*
 * Adds offset listeners to each AppBarLayout that is a direct child of a CoordinatorLayout.
 * Through OffsetCallback it reports whether the bar is fully expanded or fully collapsed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * CoordinatorLayout 滚动事件监听辅助类，监听头部是否完全显示
 */
public class CoordinatorScrollHelper {

    public static void bindAppBarListeners(final View view, final ScrollConfigHolder holder, OffsetCallback offsetCallback) {
        try {
            if (view instanceof CoordinatorLayout) {
                // The holder's config is disabled as soon as the view is a CoordinatorLayout, even
                // if no AppBarLayout child is found.
                holder.getConfig().setEnabled(false);
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(
                                new AppBarLayout.OnOffsetChangedListener() {
                                    @Override
                                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                                        // The offset runs from 0 when the bar is expanded down to
                                        // minus the total scroll range. With a range of 200,
                                        // offset 0 gives (true, false), -200 gives (false, true)
                                        // and -80 gives (false, false).
                                        boolean fullyVisible = offset >= 0;
                                        boolean fullyHidden = appBarLayout.getTotalScrollRange() + offset <= 0;
                                        offsetCallback.onStateChanged(fullyVisible, fullyHidden);
                                    }
                                });
                    }
                }
            }
        } catch (Throwable t) {
            // A failure such as a null holder or config is printed and swallowed, leaving any
            // listeners already added in place.
            t.printStackTrace();
        }
    }
}
