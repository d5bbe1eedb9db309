package unnamed;

/**
 * The danmaku input of a video is asked for: type names the event; in landscape or not, for the video group.
 * ShowInputEvent subscribers get it.
 */
public class DanmakuInputEvent extends ShowInputEvent {
    public final boolean landscape;
    public final long groupId;

    public DanmakuInputEvent(String type) {
        super(type);
        this.landscape = false;
        this.groupId = 0;
    }

    public DanmakuInputEvent(String type, boolean landscape, long groupId) {
        super(type);
        this.landscape = landscape;
        this.groupId = groupId;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public long getGroupId() {
        return groupId;
    }
}
