package unnamed;

import net.torrilor.csdnplus.utils.ScreenMode;

/**
 * Live RTC news, by type: link quality (good, seconds it lasted) or a rotation to a screen mode.
 */
public class LiveRtcEvent {

    public String type;
    public boolean enabled;
    public int status;
    public ScreenMode screenMode;

    public LiveRtcEvent(String type, boolean enabled, int status) {
        this.type = type;
        this.enabled = enabled;
        this.status = status;
    }

    public LiveRtcEvent(String type, ScreenMode screenMode) {
        this.type = type;
        this.screenMode = screenMode;
    }

    public String getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getStatus() {
        return status;
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }
}
