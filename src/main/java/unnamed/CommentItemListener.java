package unnamed;

/**
 * Taps on a comment row: a reply to the comment (true when handled) and a long press.
 */
public interface CommentItemListener {
    boolean onReplyClick(String nickname, String commentId, String username);

    void onCommentLongClick(String commentId, String content);
}
