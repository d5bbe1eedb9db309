/*
 * A frame layout that slides itself upward to follow the finger while it sits at Y = 0, and
 * otherwise hands touches to its children. It declares the nested-scrolling child interface, but
 * each of those methods only logs and reports that nothing was started, consumed or found, so no
 * nested-scroll parent is ever involved.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;

import unnamed.Logger5;

public class NestedWebParentLayout extends FrameLayout implements NestedScrollingChild3 {

    public static final String TAG = "NestedWebParentLayout_TAG";

    /**
     * Raw screen Y of the finger at the last ACTION_DOWN, which move events measure their offset
     * from.
     */
    public float touchY;
    /**
     * The view's own Y at the last ACTION_DOWN; a drag only moves the view when this was exactly
     * 0.
     */
    public float originalY;


    public NestedWebParentLayout(@NonNull Context context) {
        super(context);
        initNestedHelper(context);
    }

    public NestedWebParentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initNestedHelper(context);
    }

    public NestedWebParentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedHelper(context);
    }

    public final void initNestedHelper(Context context) {
        // the helper is created but not kept
        new NestedScrollingChildHelper(this);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        Logger5.log(TAG, "dispatchNestedScroll");
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        Logger5.log(TAG, "dispatchNestedScroll");
        return false;
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        Logger5.log(TAG, "startNestedScroll");
        return false;
    }

    @Override
    public void stopNestedScroll(int type) {
        Logger5.log(TAG, "stopNestedScroll");
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        Logger5.log(TAG, "hasNestedScrollingParent");
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        Logger5.log(TAG, "dispatchNestedPreScroll");
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Uses getAction() without masking, so only single-pointer down and move events match
        // these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Y is sampled at each down, so if an earlier drag left the view at -50, the next
                // gesture sees a non-zero originalY and every move falls through to the children.
                originalY = getY();
                touchY = event.getRawY();
                int top = getTop();
                Logger5.log(TAG,"y:" + originalY + "  top:" + top);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getRawY();
                float deltaY = y - touchY;
                // Only upward drags move the view: with originalY 0, a down at rawY 800 and a move
                // to 750, deltaY is -50, so setY(-50) runs and true is returned, hiding that move
                // from the children; a move to 850 gives +50 and goes to super.
                if(originalY == 0 && deltaY < 0){
                    setY(originalY + deltaY);
                    return true;
                }
        }
        return super.dispatchTouchEvent(event);
    }
}
