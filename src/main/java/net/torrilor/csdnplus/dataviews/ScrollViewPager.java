/*
 * A ViewPager whose paging can be switched off. While scrollEnabled is false, it neither
 * intercepts nor consumes touches and reports that no view can scroll, so swipes go to the child
 * views and do not change the page. setNoScroll writes that one flag, and each touch and scroll
 * check reads it on every call.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ScrollViewPager extends ViewPager {
    /**
     * Starts true, so paging works until setNoScroll(true) is called.
     */
    private boolean scrollEnabled = true;

    public ScrollViewPager(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // When disabled, answers false so the pager treats nested views as unable to scroll;
        // otherwise it uses ViewPager's own child check.
        if(!scrollEnabled){
            return scrollEnabled;
        }else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Both branches return the flag itself, so horizontal scrollability is never taken from
        // the superclass.
        if(!scrollEnabled){
            return scrollEnabled;
        }else {
            return scrollEnabled;
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted;
        // Returning false leaves the gesture with the child views, so their taps and scrolling
        // still work while paging is off.
        if (!scrollEnabled) {
            intercepted = false;
        } else {
            intercepted = super.onInterceptTouchEvent(event);
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so a disabled pager never passes the event to super.onTouchEvent
        // and its drag state stays untouched.
        return scrollEnabled && super.onTouchEvent(ev);
    }

    /**
     * Inverted setter: true disables paging, false enables it again.
     */
    public void setNoScroll(boolean noScroll) {
        this.scrollEnabled = !noScroll;
    }
}
