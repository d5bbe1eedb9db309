package unnamed;

/**
 * Told when a list is scrolled away from its bottom and when it comes back to rest there.
 */
public interface ScrollCallback {
    void onScrolledAway();

    void onScrollToBottom();
}
