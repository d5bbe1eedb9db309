package unnamed;

/**
 * Event of the live room's comment list reaching its bottom; type names it; LiveCommentEvent subscribers get it.
 */
public class CommentBottomEvent extends LiveCommentEvent {

    public CommentBottomEvent(String type) {
        super(type);
    }
}
