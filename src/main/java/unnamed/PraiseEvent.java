package unnamed;

/**
 * Praise news, by type. A praise click in landscape: it is also a PraiseClickEvent, so the praise
 * holder, which counts likes in both orientations, receives it too.
 */
public class PraiseEvent extends PraiseClickEvent {

    public PraiseEvent(String type) {
        super(type);
    }
}
