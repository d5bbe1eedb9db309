package unnamed;

/**
 * Short name of OnLoadMoreListener.
 */
public interface bif extends OnLoadMoreListener {
}
