package unnamed;

/**
 * Listener of a database's open helper.
 */
public interface DatabaseOptions {
}
