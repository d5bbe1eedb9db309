package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the user pulls a refresh layout up at the end of its content.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
