/*
 * Tracks one gesture at a time in shared fields: the down point, the view's start offset, and
 * whether the touch slop has been passed. The view takes every touch for itself; onTouchEvent
 * moves it during a drag and, on release, either snaps it to a side or treats the gesture as a
 * tap. Both listeners are optional.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 打赏榜的悬浮按钮：可上下左右拖动，松手后贴到较近的一侧；点击展开打赏榜
 */
public class LiveRewardDragView extends FrameLayout {

    public interface OnListShow {
        void onShow();
    }

    /**
     * 拖动结束时回调按钮的 top 与是否贴在右侧
     */
    public interface OnButtonMove {
        void onMove(int top, boolean alignEnd);
    }

    private OnListShow onListShow;
    private OnButtonMove onButtonMove;
    /**
     * The distance in pixels a finger must move before a gesture counts as a drag, taken from the
     * scaled system touch slop.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates, because the view moves under the finger and coordinates relative to
     * the view would shift with it.
     */
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public LiveRewardDragView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRewardDragView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRewardDragView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnListShow(OnListShow onListShow) {
        this.onListShow = onListShow;
    }

    public void setOnButtonMove(OnButtonMove onButtonMove) {
        this.onButtonMove = onButtonMove;
    }

    /**
     * 回到右侧，top 为距父布局顶部的距离
     */
    public void resetPosition(int top) {
        // Posted so it runs after layout, when this view's width and the parent's width are known.
        // Without a parent, only y is applied.
        post(() -> {
            View parent = (View) getParent();
            if (parent != null) {
                setX(parent.getWidth() - getWidth());
            }
            setY(top);
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event sends all touches to onTouchEvent, so child views get none.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once set, dragging stays true until up or cancel, so moving back inside the slop
                // does not turn the gesture into a tap. For example, with a slop of 16, dx 10 and
                // dy 13 give about 16.4 and start the drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging && parent != null) {
                    // Clamps to the range 0 to parent width minus view width. For example, with a
                    // parent of 1080, a view of 120 and downX + dx = 1000, x becomes 960.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), downX + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), downY + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A gesture that never passed the slop counts as a tap: performClick runs
                    // first, then onListShow.
                    performClick();
                    if (onListShow != null) {
                        onListShow.onShow();
                    }
                } else if (parent != null) {
                    // Compares the view's centre with the parent's centre. For example, with a
                    // parent of 1080, a view of 120 at x 400 has its centre at 460, which is below
                    // 540, so it snaps to x 0.
                    boolean alignEnd = getX() + getWidth() / 2f > parent.getWidth() / 2f;
                    setX(alignEnd ? parent.getWidth() - getWidth() : 0);
                    if (onButtonMove != null) {
                        onButtonMove.onMove((int) getY(), alignEnd);
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither clicks nor snaps; the view stays where the drag left
                // it.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
