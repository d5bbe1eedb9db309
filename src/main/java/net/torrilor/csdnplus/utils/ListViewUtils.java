package net.torrilor.csdnplus.utils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Helpers of the pull-to-refresh lists.
 */
public class ListViewUtils {

    /**
     * Delay before the refresh header closes; onRefreshComplete called from inside the pull
     * callback itself would be ignored by the view.
     */
    private static final long STOP_DELAY_MS = 500;

    /**
     * Closes the header or footer of a list once the pull that opened it has been handled.
     */
    public static void stopRefresh(final PullToRefreshBase<?> refreshView) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshView.onRefreshComplete();
            }
        }, STOP_DELAY_MS);
    }

    /**
     * Same as stopRefresh, for the pull-to-refresh scroll views.
     */
    public static void stopScrollViewRefresh(final PullToRefreshBase<?> refreshView) {
        stopRefresh(refreshView);
    }

    public static boolean isMyself(String username) {
        return Utils.isMyself(username);
    }
}
