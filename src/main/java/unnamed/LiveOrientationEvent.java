package unnamed;

import net.torrilor.csdnplus.utils.ScreenMode;

/**
 * Orientation change of the live player, by type, with the screen mode when one is given.
 */
public class LiveOrientationEvent {

    public String type;
    public ScreenMode screenMode;

    public LiveOrientationEvent(String type) {
        this.type = type;
    }

    public LiveOrientationEvent(String type, ScreenMode screenMode) {
        this.type = type;
        this.screenMode = screenMode;
    }

    public String getType() {
        return type;
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }
}
