/*
 * Receives a fling gesture: two motion events plus X and Y velocities.
 */
package unnamed;

import android.view.MotionEvent;

public interface OnFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
