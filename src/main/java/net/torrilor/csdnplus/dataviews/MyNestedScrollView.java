/*
 * A NestedScrollView that bounds RecyclerView children by its own height constraint and turns taps
 * into a callback. measureChildWithMargins gives a RecyclerView child a height spec derived from
 * the parent's spec instead of the scroll view's usual unbounded one. Both onInterceptTouchEvent
 * and onTouchEvent track the down point and a moved flag against touchSlop. Either one calls the
 * ClickListener on an ACTION_UP that never passed the slop.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 对RecyclerView子视图按父视图的高度约束重新测量
 */
public class MyNestedScrollView extends NestedScrollView {

    public ClickListener clickListener;
    public int rawX;
    public int rawY;
    public boolean moved = false;
    /**
     * This is how far, in pixels, a pointer may travel before a gesture counts as a move. Each
     * constructor sets it from ViewConfiguration.
     */
    public int touchSlop;

    public MyNestedScrollView(Context context) {
        super(context);
//    scaledTouchSlop 获取默认ViewConfiguration配置
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (child instanceof RecyclerView) {
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            final int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(parentWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin
                            + widthUsed, lp.width);
            // Padding, margins and used space are subtracted from the parent's spec. Example: a
            // parent spec of EXACTLY 1000, padding 10 top and bottom, no margins and a
            // MATCH_PARENT RecyclerView give it EXACTLY 980.
            final int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin
                            + heightUsed, lp.height);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        } else {
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        }

    }

    public float downX;
    public float downY;
    public int downRawX;
    public int downRawY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                rawY = (int) event.getRawY();
                rawX = (int) event.getRawX();
                // This check uses screen coordinates and only the X axis. With touchSlop 8, a down
                // at raw x 100 and a move to 109 mark the gesture moved and return false without
                // calling super for this event.
                boolean b = Math.abs(rawX - downRawX) > touchSlop; //true 滑动
                if (b) {
                    moved = true;
                    return false;
                }
                float offsetX = Math.abs(event.getX() - downX);
                float offsetY = Math.abs(event.getY() - downY);
                // Below that, local X or Y offsets beyond the slop still mark a move, which
                // suppresses the later click.
                if (offsetX > touchSlop || offsetY > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A lifted gesture whose points never passed the slop counts as a click.
                if (!moved && event.getAction() == MotionEvent.ACTION_UP) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
                // The flag is reset on both up and cancel so the next gesture starts fresh; a
                // cancel never fires the click.
                moved = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first, so scrolling proceeds, and its result is returned regardless of the
        // click tracking below.
        boolean res = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = Math.abs(event.getX() - downX);
                float offsetY = Math.abs(event.getY() - downY);
                if (offsetX > touchSlop || offsetY > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // This is the same tap rule as in interception, but here only ACTION_UP resets
                // moved.
                if (!moved) {
                    if (clickListener != null) {
                        clickListener.onClick();
                    }
                }
                moved = false;
                break;

        }
        return res;
    }

    /**
     * This overload takes this class's own ClickListener. It does not replace a
     * View.OnClickListener, and the gesture code above is what calls it.
     */
    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public interface ClickListener {
        void onClick();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    public View.OnTouchListener touchListener;
    public GestureDetector gestureDetector;
}
