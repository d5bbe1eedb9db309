package unnamed;

import androidx.annotation.NonNull;

/**
 * A refresh listener whose callback names the layout RefreshContainer.
 */
public interface PullRefreshListener extends OnRefreshListener {
    void onRefresh(@NonNull RefreshContainer refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh((RefreshContainer) refreshLayout);
    }
}
