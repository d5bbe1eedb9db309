package unnamed;

/**
 * A footer view of a refresh layout; a(noMoreData) is the short name of setNoMoreData.
 */
public interface RefreshFooter extends RefreshHeader {

    boolean a(boolean noMoreData);

    @Override
    default boolean setNoMoreData(boolean noMoreData) {
        return a(noMoreData);
    }
}
