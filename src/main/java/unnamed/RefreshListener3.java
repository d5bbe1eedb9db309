/*
 * Refresh callback that receives the RefreshLayout which triggered it, never null.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface RefreshListener3 extends OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
