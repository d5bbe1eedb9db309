package unnamed;

/**
 * The live room's danmaku were shown or hidden: type names the event, visibility is View.VISIBLE or View.GONE.
 * A LiveDanmakuEvent, so the danmaku holder's subscriber receives it.
 */
public class DanmakuVisibleEvent extends LiveDanmakuEvent {

    public DanmakuVisibleEvent(String type, int visibility) {
        super(type, visibility);
    }
}
