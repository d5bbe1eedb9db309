package net.torrilor.view.refreshlayout.constant;

/**
 * States of SmartRefreshLayout: idle, pulling down, a pull let go too early, refreshing and
 * loading more.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    Refreshing,
    Loading
}
