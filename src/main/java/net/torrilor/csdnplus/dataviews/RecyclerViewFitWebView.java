/*
 * A code-rendering web view that keeps horizontal drags for itself and lets its scrolling
 * container take mostly vertical ones. Each touch first blocks interception by the grandparent. On
 * a move, when the vertical step exceeds 1.73 times the horizontal step, interception is
 * re-enabled so the list can scroll.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import thereisnospon.codeview.CodeView;

/**
 * 解决webview嵌套在recyclerview的问题
 */
public class RecyclerViewFitWebView extends CodeView {
    public float currentX;
    public float currentY;
    public float lastX;
    public float lastY;

    public RecyclerViewFitWebView(Context context) {
        super(context);
    }

    public RecyclerViewFitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * The view must sit at least two levels below an ancestor, because the grandparent, not the
     * direct parent, is asked not to intercept.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //don't allow parent to intercept touch event like scroll
        getParent().getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = event.getX();
                currentY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only consecutive move events are compared, not the distance from the down point.
                lastX = currentX;
                lastY = currentY;
                currentX = event.getX();
                currentY = event.getY();
                //allow parent to intercept touch event
                if (1.73 * Math.abs(lastX - currentX) < Math.abs(lastY - currentY)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

}
