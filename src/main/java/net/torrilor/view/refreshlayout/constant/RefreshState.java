package net.torrilor.view.refreshlayout.constant;

/**
 * States of SmartRefreshLayout: idle, pulling down, a pull let go too early, refreshing and
 * loading more; a pull far enough to refresh (or, for a two-level header, to open its second
 * level) when let go, and a pull let go that starts the refresh.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    Refreshing,
    Loading,
    ReleaseToRefresh,
    RefreshReleased,
    ReleaseToTwoLevel
}
