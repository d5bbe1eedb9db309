package unnamed;

/**
 * The live room's danmaku were shown or hidden: type names the event, visibility is View.VISIBLE or View.GONE.
 */
public class DanmakuVisibleEvent {
    public final String type;
    public final int visibility;

    public DanmakuVisibleEvent(String type, int visibility) {
        this.type = type;
        this.visibility = visibility;
    }

    public String getType() {
        return type;
    }

    public int getVisibility() {
        return visibility;
    }
}
