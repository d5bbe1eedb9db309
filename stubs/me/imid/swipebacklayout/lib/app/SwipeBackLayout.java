// Stand-in for SwipeBackLayout (me.imid.swipebacklayout): wraps the activity's content; a drag from the
// left edge moves the content with the finger, and a release past a third of the width (or a fling to
// the right) slides it out and finishes the activity, otherwise it slides back. Built on ViewDragHelper.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * Unlike the library, this stub draws no edge shadow or dimming scrim while dragging, and it does
 * not make the activity's window translucent. As a result, the area the drag uncovers shows this
 * window's own background, not the previous activity.
 */
class SwipeBackLayout extends FrameLayout {

    private static final float FINISH_FRACTION = 0.3f;

    private final Activity activity;
    private final ViewDragHelper dragHelper;
    private View content;

    private SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getWidth();
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                boolean finish = xvel > 0 || child.getLeft() > getWidth() * FINISH_FRACTION;
                dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (left >= getWidth() && !SwipeBackLayout.this.activity.isFinishing()) {
                    SwipeBackLayout.this.activity.finish();
                    SwipeBackLayout.this.activity.overridePendingTransition(0, 0);
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    static void attachTo(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View child = decor.getChildAt(0);
        if (child == null || child instanceof SwipeBackLayout) {
            return;
        }
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        decor.removeView(child);
        layout.addView(child);
        layout.content = child;
        decor.addView(layout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
