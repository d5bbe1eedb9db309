/*
 * A ScrollView that intercepts touches only for mostly vertical drags. It stops flinging on each
 * new touch and at the top or bottom edge, reaching the framework's private scroller by
 * reflection. It ignores focus requests from WebViews. computeVerticalScrollRange and onLayout
 * cache the range and height that onScrollChanged uses to detect the bottom.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomScrollView extends ScrollView {

    /**
     * Updated whenever computeVerticalScrollRange runs; together with viewHeight it marks the
     * bottom edge.
     */
    public int scrollRange = 0;
    public int viewHeight = 0;
    public static final String TAG = "CustomScrollView";
    public GestureDetector gestureDetector;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new VerticalScrollListener());
        setFadingEdgeLength(0);
    }

    @Override
    public int computeVerticalScrollRange() {
        scrollRange = super.computeVerticalScrollRange();
        return scrollRange;
    }
    /**
     * Cached reflective handle to the private mScroller field, looked up lazily.
     */
    public Field scrollerField ;

    /**
     * Walks from the runtime class up through its superclasses and returns the first declaration
     * found. It gives null if no class below Object declares the field, printing a stack trace for
     * each miss.
     */
    public static Field findField(Object object, String fieldName) {
        Class<?> clazz = object.getClass();
        // 通过反射沿父类查找字段
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (Exception e) {
                e.printStackTrace();
                clazz = clazz.getSuperclass();
            }
        }

        return null;
    }
    /**
     * 停止scroll
     */
    public final void abortScroller() {
        try {
            if (scrollerField == null && findField(this, "mScroller")!=null) {
                scrollerField = findField(this, "mScroller");
            }

            if (scrollerField == null) {
                return;
            }

            Object scroller = scrollerField.get(this);
            if (scroller == null) {
                return;
            }
            Method method = scroller.getClass().getMethod("abortAnimation");
            method.invoke(scroller); // 动态调用obj对象的method方法
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new finger-down stops any running fling, so the touch takes over at once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            abortScroller();
        }

        // 只有纵向滑动时才拦截
        boolean intercepted = super.onInterceptTouchEvent(ev);
        boolean yScroll = gestureDetector.onTouchEvent(ev);

        // Both checks are needed: ScrollView must want to intercept, and the detector must report
        // a mostly vertical scroll. On ACTION_DOWN the detector returns the default onDown result
        // of false, so a down event alone is never intercepted.
        return intercepted && yScroll;
    }

    public class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceX 3 and distanceY 10 counts as vertical; equal distances do
            // not.
            return Math.abs(distanceY) > Math.abs(distanceX);

        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The height is only refreshed when the layout actually changed.
            viewHeight = b - t;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 滚到顶部或底部时停止惯性滚动
        boolean scrollToBottom = (scrollRange - viewHeight) == t;
        if (t == 0 || scrollToBottom) {
            try {

                if (scrollerField == null) {
                    scrollerField = findField(this, "mScroller");
                }

                if (scrollerField != null) {
                    Object scroller = scrollerField.get(this);
                    // Leaves the scroller alone unless it is an OverScroller.
                    if (!(scroller instanceof OverScroller)) {
                        return;
                    }
                    ((OverScroller)scroller).abortAnimation();
                }
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
        }

        super.onScrollChanged(l, t, oldl, oldt);

    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // WebView获得焦点时不滚动到它
        if (focused instanceof WebView) {
            return;
        }
        super.requestChildFocus(child, focused);
    }

}
