/*
 * Callback that receives the refresh layout and its old and new states whenever the refresh header
 * changes state. Its use is restricted to the library, the library group and subclasses.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import net.torrilor.view.refreshlayout.constant.RefreshState;

/**
 * 刷新状态改变监听器
 * Callback when the refresh header state change
 */
public interface RefreshStateListener2 {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onRefreshStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
