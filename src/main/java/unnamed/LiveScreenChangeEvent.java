package unnamed;

import net.torrilor.csdnplus.utils.ScreenMode;

/**
 * Live screen change, by type, with the new screen mode.
 */
public class LiveScreenChangeEvent {

    public String type;
    public ScreenMode screenMode;

    public LiveScreenChangeEvent(String type, ScreenMode screenMode) {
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
