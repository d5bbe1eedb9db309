/*
 * A NestedScrollView that takes over a touch stream only once the gesture is clearly vertical.
 * ACTION_DOWN resets the movement totals, and each ACTION_MOVE adds the absolute x and y deltas.
 * Moves that are mostly horizontal, or that are still within the touch slop, are left to the
 * children. needScroll can switch off interception of vertical drags too.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class JudgeNestedScrollView extends NestedScrollView {
    private int touchSlop;
    private float totalDx, totalDy;
    private float lastX, lastY;
    private boolean needScroll = true;

    public JudgeNestedScrollView(Context context) {
        super(context, null);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor sets touchSlop. The other two call super directly, so they set it
        // themselves.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                // The down event falls through to super so NestedScrollView still records where
                // the gesture began.
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);
                lastX = currentX;
                lastY = currentY;
                // Example with a slop of 24: totals of dx 20 and dy 30 pass both tests and return
                // needScroll. Totals of dx 20 and dy 15 return false. Move events never reach
                // super's intercept logic.
                if (totalDx >= totalDy || totalDy < touchSlop) {
                    return false;
                }
                return needScroll;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing false makes every move return false, so children keep even vertical drags.
     */
    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
