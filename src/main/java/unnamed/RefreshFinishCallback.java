package unnamed;

/**
 * Told that a list finished refreshing.
 */
public interface RefreshFinishCallback {

    void finishRefresh();
}
