package unnamed;

/**
 * Events of a comment list: a comment was added, or tapped (a reply when true).
 */
public interface CommentCallback {
    void onCommentAdded();

    void onCommentClick(boolean reply);
}
