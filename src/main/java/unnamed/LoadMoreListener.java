package unnamed;

import androidx.annotation.NonNull;

/**
 * A load-more listener whose callback names the layout RefreshLayoutApi.
 */
public interface LoadMoreListener extends OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayoutApi refreshLayout);

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayoutApi) refreshLayout);
    }
}
