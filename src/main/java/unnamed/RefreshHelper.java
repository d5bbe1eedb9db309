package unnamed;

/**
 * Same refresh-finished callback as RefreshFinishCallback.
 */
public interface RefreshHelper extends RefreshFinishCallback {
}
