package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when the user pulls a refresh layout down far enough (or a refresh is started in code).
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
