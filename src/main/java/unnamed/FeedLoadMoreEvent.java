package unnamed;

/**
 * Switches loading more on or off for the feed of a category.
 */
public class FeedLoadMoreEvent {
    public String category;
    public boolean enableLoadMore;
}
