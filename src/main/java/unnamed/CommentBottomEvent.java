package unnamed;

/**
 * Event of the live room's comment list reaching its bottom; type names it.
 */
public class CommentBottomEvent {
    public final String type;

    public CommentBottomEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
