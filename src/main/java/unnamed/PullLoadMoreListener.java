package unnamed;

import androidx.annotation.NonNull;

/**
 * A load-more listener whose callback names the layout RefreshContainer.
 */
public interface PullLoadMoreListener extends OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshContainer refreshLayout);

    @Override
    default void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore((RefreshContainer) refreshLayout);
    }
}
