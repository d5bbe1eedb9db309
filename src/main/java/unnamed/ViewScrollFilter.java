/*
 * Answers scroll checks through a delegate when one is set, otherwise through ViewScrollHelper
 * using the last touch point; allowNested, true by default, affects only the upward check.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

/**
 *
 * 辅助的视图滚动检测器
 */

public class ViewScrollFilter implements ViewScrollChecker {

    public ViewScrollChecker delegate;

    public PointF touchPoint;

    public boolean allowNested = true;

    @Override
    public boolean canScrollUp(View target) {
        if (delegate != null) return delegate.canScrollUp(target);
        return ViewScrollHelper.canScrollUp(target, touchPoint, allowNested);
    }

    @Override
    public boolean canScrollDown(View target) {
        if (delegate != null) return delegate.canScrollDown(target);
        return ViewScrollHelper.canScrollDown(target, touchPoint);
    }
}
