/*
 * Posts a live screen-change event with landscape mode through the event dispatcher, but only when
 * the display is not currently in portrait.
 */
package unnamed;

import android.content.Context;

import net.torrilor.csdnplus.utils.ScreenMode;

public class LandscapeSwitcher {
    public static void switchToLandscape(Context context) {
        if (!DisplayUtils.isPortrait(context)){
            EventDispatcher.getInstance().post(new LiveOrientationEvent("live.screen.change", ScreenMode.Lands));
        }
    }
}
