/*
 * Reads an OverScroller's current velocity; any other argument throws ClassCastException.
 */
package unnamed;

import android.widget.OverScroller;

public class OverScrollerHelper {
    public static float getVelocity(Object o){
        return ((OverScroller) o).getCurrVelocity();
    }
}
