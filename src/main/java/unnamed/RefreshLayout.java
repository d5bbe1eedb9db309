package unnamed;

/**
 * A pull-to-refresh layout: pulling down refreshes, pulling up at the end loads more. The other
 * interfaces it extends are names under which listeners receive it. Below the readable operations
 * are the shrunk build's short names, each saying which operation it is.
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

    /** setOnRefreshListener(listener) */
    default RefreshLayout a(OnRefreshListener listener) {
        setOnRefreshListener(listener);
        return this;
    }

    /** setOnLoadMoreListener(listener) */
    default RefreshLayout a(OnLoadMoreListener listener) {
        setOnLoadMoreListener(listener);
        return this;
    }

    /** setEnableLoadMore(enabled) */
    default RefreshLayout b(boolean enabled) {
        setEnableLoadMore(enabled);
        return this;
    }

    /** setEnableRefresh(enabled) */
    default RefreshLayout c(boolean enabled) {
        setEnableRefresh(enabled);
        return this;
    }

    /** setEnableAutoLoadMore(enabled) */
    default RefreshLayout f(boolean enabled) {
        setEnableAutoLoadMore(enabled);
        return this;
    }

    /** autoRefresh() */
    default boolean k() {
        autoRefresh();
        return true;
    }

    /** finishRefresh() */
    default RefreshLayout g() {
        finishRefresh();
        return this;
    }

    /** finishRefresh() */
    default RefreshLayout d() {
        finishRefresh();
        return this;
    }

    /** finishRefresh(success): the indicator closes either way. */
    default RefreshLayout u(boolean success) {
        finishRefresh();
        return this;
    }

    /** finishLoadMore() */
    default RefreshLayout h() {
        finishLoadMore();
        return this;
    }

    /** finishLoadMore() */
    default RefreshLayout c() {
        finishLoadMore();
        return this;
    }

    /** finishLoadMore(success) */
    default RefreshLayout v(boolean success) {
        finishLoadMore(success);
        return this;
    }
}
