package unnamed;

/**
 * Told how a feed page load ended: whether it was a refresh, and whether it succeeded.
 */
public interface LoadResultListener {
    void onLoadResult(boolean isRefresh, boolean success);
}
