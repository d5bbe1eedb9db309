package unnamed;

/**
 * Outcome of loading a feed page: success, and whether more pages are left.
 */
public interface FeedLoadCallback {
    void onLoadResult(boolean success, boolean hasMore);
}
