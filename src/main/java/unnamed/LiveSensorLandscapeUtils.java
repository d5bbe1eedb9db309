/*
 * Gives LandscapeSwitcher's landscape switch a second name, setSensorOrientation, which only
 * forwards the context.
 */
package unnamed;

import android.content.Context;

/**
 * Same landscape switch as LandscapeSwitcher.
 */
public class LiveSensorLandscapeUtils extends LandscapeSwitcher {

    public static void setSensorOrientation(Context context) {
        switchToLandscape(context);
    }
}
