package unnamed;

/**
 * Kinds of route handler.
 */
public enum RouteType {
    PAGE
}
