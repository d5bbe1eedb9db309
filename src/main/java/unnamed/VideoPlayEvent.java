package unnamed;

import net.torrilor.csdnplus.bean.HsVideoItem;

/**
 * Switch of the playing short video, with the item and whether full screen should end.
 */
public class VideoPlayEvent {

    public boolean exitFullScreen;
    public boolean play;
    public HsVideoItem item;

    public VideoPlayEvent(boolean exitFullScreen, boolean play, HsVideoItem item) {
        this.exitFullScreen = exitFullScreen;
        this.play = play;
        this.item = item;
    }

    public boolean shouldExitFullScreen() {
        return exitFullScreen;
    }
}
