/*
 * A React Native root view that, when needScroll is set, shares vertical drags between a
 * ReactScrollView inside it and the nearest RecyclerView above it. onMeasure finds and caches the
 * inner scroll view, and the first intercepted touch finds and caches the RecyclerView. On touch
 * down it stops the RecyclerView from intercepting. During a vertical move it hands the gesture
 * back once the inner view cannot scroll further in the drag's direction. The value it returns is
 * always the superclass's result.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactRootView;
import com.facebook.react.views.scroll.ReactScrollView;

import unnamed.Logger5;

// 由于可能包含ReactNative 所以加入滑动逻辑，不然可能导致按照设计的预期无法滚动
public class CKnowCardView extends ReactRootView {

    /**
     * Position of the last ACTION_DOWN; each move is compared against it.
     */
    public float downX, downY;
    public ViewGroup recyclerParent;
    public ViewGroup scrollView;
    public boolean needScroll;


    public CKnowCardView(Context context) {
        super(context);
        init(context);
    }

    public CKnowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CKnowCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Checks the given parent, then each ancestor in turn, returning the first RecyclerView or
     * null at the top. It is called with this view, so the check starts at the view itself.
     */
    public ViewGroup findRecyclerView(ViewParent parent) {
        if (parent == null) {
            return null;
        }
        if (parent instanceof RecyclerView) {
            return (ViewGroup) parent;
        }
        if (parent.getParent() == null) {
            return null;
        }
        return findRecyclerView(parent.getParent());
    }

    /**
     * A depth-first search of the children. Once scrollView is set it returns at once, so the
     * repeated calls from onMeasure do no work after a match, and a scroll view that is later
     * replaced is not picked up.
     */
    public final void findScrollView(ViewGroup viewGroup) {
        if (scrollView != null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ReactScrollView) {
                scrollView = (ViewGroup) child;
                return;
            }
            if (child instanceof ViewGroup) {
                findScrollView((ViewGroup) child);
            }
        }
    }

    public final void init(Context context) {
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger5.debug("CKnowCardViewTag", "onLayout");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findScrollView(this);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Nothing here runs unless setNeedScroll(true) was called and both views were found;
        // otherwise interception is the default.
        if (needScroll) {
            if (recyclerParent == null) {
                recyclerParent = findRecyclerView(this);
            }

            if (recyclerParent != null && scrollView != null) {
                int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downY = ev.getY();
                        downX = ev.getX();
                        // The disallow flag reaches the RecyclerView, so it cannot take the
                        // gesture before the drag's direction is known.
                        recyclerParent.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = ev.getY();
                        float moveX = ev.getX();
                        boolean isSlideDown = moveY - downY > 0;
                        // 纵向滑动
                        if (!(Math.abs(moveX - downX) > Math.abs(moveY - downY))) {
                            // Example: down at y 100 and a move to y 130 is a downward slide. If
                            // canScrollVertically(-1) is false because the scroll view is at its
                            // top, the RecyclerView may intercept and scroll the list. A move with
                            // no vertical change counts as upward.
                            if (isSlideDown) {
                                boolean isCanDown = scrollView.canScrollVertically(-1);
                                if (!isCanDown) {
                                    recyclerParent.requestDisallowInterceptTouchEvent(false);
                                    return super.onInterceptTouchEvent(ev);
                                }
                            } else { // 上滑 
                                boolean isCanUp = scrollView.canScrollVertically(1);
                                if (!isCanUp) {
                                    recyclerParent.requestDisallowInterceptTouchEvent(false);
                                    return super.onInterceptTouchEvent(ev);
                                }
                            }
                        }
                        Logger5.debug("CKnowCardViewTag", "isSlideDown:" + isSlideDown + "   canScrollVertically -1: " + scrollView.canScrollVertically(-1) + "    canScrollVertically 1: " + scrollView.canScrollVertically(1));
                        break;
                }

            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }
}
