package unnamed;

/**
 * Another name of OnRefreshListener (its callers implement onRefresh).
 */
public interface OnLoadMoreListener2 extends OnRefreshListener {
}
