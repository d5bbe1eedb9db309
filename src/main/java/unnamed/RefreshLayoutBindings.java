/*
 * Data-binding adapters that let layout attributes drive a SmartRefreshLayout: they switch
 * load-more on or off, attach load-more and refresh listeners, and end both refresh and load-more
 * when a request-finished flag is true.
 */
package unnamed;

import androidx.databinding.BindingAdapter;

import net.torrilor.view.refreshlayout.SmartRefreshLayout;

/**
 * 刷新布局绑定
 */
public class RefreshLayoutBindings {

    @BindingAdapter("bind_enableLoadMore")
    public static void setEnableLoadMore(SmartRefreshLayout refreshLayout, boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    @BindingAdapter("loadMoreListener")
    public static void setLoadMoreListener(SmartRefreshLayout refreshLayout, OnLoadMoreListener loadMoreListener) {
        // A null listener is ignored, so binding null keeps any listener that was set before.
        if (loadMoreListener != null) {
            refreshLayout.setOnLoadMoreListener(loadMoreListener);
        }
    }

    @BindingAdapter("refreshListener")
    public static void setRefreshListener(SmartRefreshLayout refreshLayout, RefreshListener3 refreshListener) {
        if (refreshListener != null) {
            refreshLayout.setOnRefreshListener(refreshListener);
        }
    }

    @BindingAdapter("bind_requestFinish")
    public static void finishRequest(SmartRefreshLayout refreshLayout, boolean requestFinish) {
        // False does nothing; both finish calls run because the flag does not say which action was
        // pending.
        if (requestFinish) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
