package unnamed;

/**
 * Told when the user starts scrolling a comment list and when it comes to rest at the bottom.
 */
public interface CommentScrollCallback {
    void onScrollStarted();

    void onScrollToBottom();
}
