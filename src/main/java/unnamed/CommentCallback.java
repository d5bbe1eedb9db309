package unnamed;

/**
 * Events of a comment list: a comment was added, or the comment button was tapped (a reply when
 * true; nothing unless overridden).
 */
public interface CommentCallback extends ReplyCallback {
    void onCommentAdded();

    default void onReplyAdded() {
        onCommentAdded();
    }

    default void onCommentClick(boolean reply) {
    }
}
