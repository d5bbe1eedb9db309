package unnamed;

/**
 * Told by EmptyStateHelper when its reload button is tapped: onRefresh to load again, onError with
 * the message when there is no network to load with.
 */
public interface ForumStatusListener {
    void onError(String message);

    void onRefresh();
}
