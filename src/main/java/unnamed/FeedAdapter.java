package unnamed;

/**
 * Marks the adapter of a feed list as one its host screen may configure further, through the
 * narrower interfaces that extend this one.
 */
public interface FeedAdapter {
}
