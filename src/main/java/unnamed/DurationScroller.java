/*
 * Scroller that runs every scroll for the configured duration, 500 ms by default, regardless of
 * any duration the caller passes.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * @Description: 控制滑动时间
 */
public class DurationScroller extends Scroller {

    public int duration = 500;

    public int getScrollDuration() {
        return duration;
    }

    /**
     * Affects only scrolls started after the call; a scroll in progress keeps its length.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // the passed duration is ignored in favour of the configured one
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
         // The four-argument form uses the same configured duration instead of Scroller's default.
         super.startScroll(startX, startY, dx, dy, duration);
    }
}
