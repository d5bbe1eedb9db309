/*
 * Static pass-throughs that read and set a View's over-scroll mode directly.
 */
package unnamed;

import android.view.View;

public class OverScrollHelper {

    public static int getOverScrollMode(View view) {
        return view.getOverScrollMode();
    }

    public static void setOverScrollMode(View view, int mode) {
        view.setOverScrollMode(mode);
    }
}
