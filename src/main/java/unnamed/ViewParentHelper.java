/*
 * Forwards a subtree accessibility change from a view to its parent through
 * ViewParent.notifySubtreeAccessibilityStateChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public class ViewParentHelper {

    public static void notifySubtreeChanged(ViewParent viewParent, View view, View child, int type) {
        viewParent.notifySubtreeAccessibilityStateChanged(view, child, type);
    }

}
