package unnamed;

/**
 * A pull-to-refresh layout: pulling down refreshes, pulling up at the end loads more. The other
 * interfaces it extends are names under which listeners receive it.
 */
public interface RefreshLayout extends RefreshLayoutRef, RefreshLayoutHandle, RefreshableLayout, RefreshContainer,
        RefreshLayoutApi {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setEnableAutoLoadMore(boolean enabled);

    /** Shows the refresh indicator and calls the refresh listener, as a pull would. */
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    /** success false keeps the list as it is; the indicator closes either way. */
    void finishLoadMore(boolean success);
}
