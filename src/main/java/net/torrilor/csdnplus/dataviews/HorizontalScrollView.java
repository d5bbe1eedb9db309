package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A HorizontalScrollView that tells a listener when the finger lets go of it (for example to load
 * the next cards once the row is released at its end).
 */
public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    public interface OnReleaseListener {
        void onRelease();
    }

    private OnReleaseListener onReleaseListener;

    public HorizontalScrollView(Context context) {
        super(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReleaseListener(OnReleaseListener onReleaseListener) {
        this.onReleaseListener = onReleaseListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && onReleaseListener != null) {
            onReleaseListener.onRelease();
        }
        return super.onTouchEvent(ev);
    }
}
