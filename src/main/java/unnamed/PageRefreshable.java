package unnamed;

/**
 * Same reloadable page as Refreshable.
 */
public interface PageRefreshable extends Refreshable {
}
