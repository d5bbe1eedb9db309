package unnamed;

/**
 * Short name of OnRefreshListener.
 */
public interface bih extends OnRefreshListener {
}
