package unnamed;

/**
 * Pull-to-refresh and load-more of a feed view.
 */
public interface FeedViewCallback {
    void onRefresh();

    void onLoadMore();
}
