/*
 * Receives both motion events of a fling and its velocities.
 */
package unnamed;

import android.view.MotionEvent;

public interface FlingCallback {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
