package unnamed;

/**
 * The danmaku input of a video is asked for: type names the event; in landscape or not, for the video group.
 */
public class DanmakuInputEvent {
    public final String type;
    public final boolean landscape;
    public final long groupId;

    public DanmakuInputEvent(String type) {
        this.type = type;
        this.landscape = false;
        this.groupId = 0;
    }

    public DanmakuInputEvent(String type, boolean landscape, long groupId) {
        this.type = type;
        this.landscape = landscape;
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public long getGroupId() {
        return groupId;
    }
}
