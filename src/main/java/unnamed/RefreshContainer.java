package unnamed;

/**
 * Another name under which listeners receive the refresh layout; RefreshLayout extends it.
 */
public interface RefreshContainer {
}
