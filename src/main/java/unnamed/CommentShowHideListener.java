package unnamed;

/**
 * Told when the comment panel is to be shown (true) or hidden (false).
 */
public interface CommentShowHideListener {

    void onCommentShowHide(boolean show);
}
