package unnamed;

/**
 * Told how a list load ended: whether it was a refresh, and whether it succeeded.
 */
public interface DataListener {
    void onResult(boolean isRefresh, boolean success);
}
