package unnamed;

/**
 * What an open helper hands its work to.
 */
public class DatabaseDelegate {
}
