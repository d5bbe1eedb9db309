package unnamed;

/**
 * Priorities a route handler can be given.
 */
public class RoutePriority {
    public static final int DEFAULT = 0;
}
