package unnamed;

/**
 * Told that a reply was added to a comment.
 */
public interface ReplyCallback {

    void onReplyAdded();
}
