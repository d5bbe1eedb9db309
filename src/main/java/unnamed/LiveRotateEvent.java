package unnamed;

import net.torrilor.csdnplus.utils.ScreenMode;

/**
 * Live rotation, by type, with the new screen mode.
 */
public class LiveRotateEvent {

    public String type;
    public ScreenMode screenMode;

    public LiveRotateEvent(String type, ScreenMode screenMode) {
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
