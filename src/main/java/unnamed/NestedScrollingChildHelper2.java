/*
 * Keeps nested-scroll state for one view and forwards its scroll and fling events to the ancestor
 * that accepted nested scrolling. startNestedScroll walks up the parent chain through
 * ViewParentHelper and stores the first ancestor that accepts. The dispatch methods forward events
 * only while scrolling is enabled and a parent is stored, and clearNestedScrollingParent notifies
 * that parent and forgets it. When callers pass an offsetInWindow array, it receives how far the
 * view moved in its window while the parent handled the event.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollingChildHelper2 {

    public final View view;
    /**
     * Non-null only between a successful startNestedScroll and clearNestedScrollingParent.
     */
    public ViewParent nestedScrollingParent;
    public boolean nestedScrollingEnabled;
    /**
     * Reused when a caller passes no consumed array; it is allocated on first need.
     */
    public int[] tempNestedScrollConsumed;

    public NestedScrollingChildHelper2(View view) {
        this.view = view;
    }

    /**
     * Returns the parent's answer, or false when scrolling is disabled or no parent is stored.
     */
    public boolean dispatchNestedFling(float velocityX,
                                       float velocityY,
                                       boolean consumed) {
        if (isNestedScrollingEnabled() && nestedScrollingParent != null) {
            return ViewParentHelper.onNestedFling(nestedScrollingParent, view, velocityX, velocityY, consumed);
        }
        return false;
    }

    public boolean dispatchNestedPreFling(float velocityX,
                                          float velocityY) {
        if (isNestedScrollingEnabled() && nestedScrollingParent != null) {
            return ViewParentHelper.onNestedPreFling(nestedScrollingParent, view, velocityX, velocityY);
        }
        return false;
    }


    /**
     * Returns true when the parent consumed any distance. For example, with dy=30 the parent may
     * write consumed={0,10}, which returns true; if the view's window y goes from 200 to 190,
     * offsetInWindow[1] becomes -10.
     */
    public boolean dispatchNestedPreScroll(int dx,
                                           int dy,
                                           int[] consumed,
                                           int[] offsetInWindow) {
        if (isNestedScrollingEnabled() && nestedScrollingParent != null) {

            if (dx != 0 || dy != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                if (consumed == null) {
                    if (tempNestedScrollConsumed == null) {
                        tempNestedScrollConsumed = new int[2];
                    }
                    consumed = tempNestedScrollConsumed;
                }
                // Zeroed first so that a parent that writes nothing counts as consuming nothing,
                // and values from an earlier call cannot carry over.
                consumed[0] = 0;
                consumed[1] = 0;
                ViewParentHelper.onNestedPreScroll(nestedScrollingParent, view, dx, dy, consumed);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return consumed[0] != 0 || consumed[1] != 0;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }


    /**
     * Returns true whenever any delta is non-zero and a parent is stored, whatever the parent did;
     * the parent receives no consumed array.
     */
    public boolean dispatchNestedScroll(int dxConsumed,
                                        int dyConsumed,
                                        int dxUnconsumed,
                                        int dyUnconsumed,
                                        int[] offsetInWindow) {
        if (isNestedScrollingEnabled() && nestedScrollingParent != null) {

            if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                int startX = 0;
                int startY = 0;
                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    startX = offsetInWindow[0];
                    startY = offsetInWindow[1];
                }

                ViewParentHelper.onNestedScroll(nestedScrollingParent, view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

                if (offsetInWindow != null) {
                    view.getLocationInWindow(offsetInWindow);
                    offsetInWindow[0] -= startX;
                    offsetInWindow[1] -= startY;
                }
                return true;
            } else if (offsetInWindow != null) {
                offsetInWindow[0] = 0;
                offsetInWindow[1] = 0;
            }
        }
        return false;
    }

    public boolean hasNestedScrollingParent() {
        return nestedScrollingParent != null;
    }

    public boolean isNestedScrollingEnabled() {
        return nestedScrollingEnabled;
    }

    /**
     * Ignores child and stops this helper's own view.
     */
    public void onStopNestedScroll(View child) {
        ViewHelper.stopNestedScroll(view);
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        // Checks the old value, so scrolling is stopped only when it was enabled before this call.
        if (nestedScrollingEnabled) {
            ViewHelper.stopNestedScroll(view);
        }
        nestedScrollingEnabled = enabled;
    }

    /**
     * If a parent is already stored, returns true and ignores axes. Otherwise, child tracks the
     * direct child of p on the path upward; a parent that is not a View is skipped as a child. The
     * first ancestor that accepts is stored and is told about the acceptance straight away.
     */
    public boolean startNestedScroll(int axes) {
        if (hasNestedScrollingParent()) {
            // Already in progress
            return true;
        }
        if (isNestedScrollingEnabled()) {
            ViewParent p = view.getParent();
            View child = view;
            while (p != null) {
                if (ViewParentHelper.onStartNestedScroll(p, child, view, axes)) {
                    nestedScrollingParent = p;
                    ViewParentHelper.onNestedScrollAccepted(p, child, view, axes);
                    return true;
                }
                if (p instanceof View) {
                    child = (View) p;
                }
                p = p.getParent();
            }
        }
        return false;
    }

    /**
     * Notifies the parent before forgetting it; does nothing when no parent is stored.
     */
    public void clearNestedScrollingParent() {
        if (nestedScrollingParent != null) {
            ViewParentHelper.onStopNestedScroll(nestedScrollingParent, view);
            nestedScrollingParent = null;
        }
    }

    public void stopNestedScroll() {
        ViewHelper.stopNestedScroll(view);
    }
}
