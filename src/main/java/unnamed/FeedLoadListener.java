package unnamed;

/**
 * Told how a feed page load ended: whether it was a refresh, and whether it succeeded.
 */
public interface FeedLoadListener {
    void onLoadFinished(boolean isRefresh, boolean success);
}
