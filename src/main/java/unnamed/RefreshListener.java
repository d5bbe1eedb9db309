package unnamed;

import androidx.annotation.NonNull;

/**
 * A refresh listener whose callback names the layout RefreshableLayout.
 */
public interface RefreshListener extends OnRefreshListener {
    void onRefresh(@NonNull RefreshableLayout refreshLayout);

    @Override
    default void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh((RefreshableLayout) refreshLayout);
    }
}
