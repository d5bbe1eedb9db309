package unnamed;

/**
 * A footer view of a refresh layout.
 */
public interface RefreshFooter extends RefreshHeader {

    @Override
    boolean setNoMoreData(boolean noMoreData);
}
