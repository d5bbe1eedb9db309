/*
 * A ScrollView that, on each move event it handles, asks its parent not to intercept the touch
 * stream. This keeps an enclosing scrolling or paging container from taking over the gesture. All
 * events still go to ScrollView's own handling unchanged.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExpoScrollView extends ScrollView {
    public ExpoScrollView(@NonNull Context context) {
        super(context);
    }

    public ExpoScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpoScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE://移动
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
