package unnamed;

/**
 * The comment callback of the blink video pages, where only the comment button's tap matters.
 */
public interface AdHelper extends CommentCallback {
    @Override
    void onCommentClick(boolean enable);

    @Override
    default void onCommentAdded() {
    }
}
