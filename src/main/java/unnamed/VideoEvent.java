package unnamed;

import net.torrilor.csdnplus.bean.HsVideoExtend;

/**
 * Event bus message of the video list: an action (such as "video.main.full", open the item full
 * screen) and the video item it concerns.
 */
public class VideoEvent {
    private final String action;
    private final HsVideoExtend item;

    public VideoEvent(String action, HsVideoExtend item) {
        this.action = action;
        this.item = item;
    }

    public String getAction() {
        return action;
    }

    public HsVideoExtend getItem() {
        return item;
    }
}
