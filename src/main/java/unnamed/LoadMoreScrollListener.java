/*
 * Turns list scroll-state changes into pause and resume calls on a LifecycleListener, so work such
 * as loading can be held back while the list moves. Each scroll event is also forwarded to an
 * optional delegate listener after this class has acted on it.
 */
package unnamed;

import android.widget.AbsListView;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    /**
     * Must be non-null before the first state change, since it is called with no null check.
     */
    public LifecycleListener loadMoreListener;

    public final AbsListView.OnScrollListener delegateListener;

    /**
     * When true, a touch-drag scroll pauses the listener; when false, that state leaves it
     * running.
     */
    public final boolean loadOnTouchScroll;
    public final boolean loadOnFling;

    public LoadMoreScrollListener(LifecycleListener loadMoreListener, boolean loadOnTouchScroll, boolean loadOnFling) {
        this(loadMoreListener, loadOnTouchScroll, loadOnFling,null);
    }

    public LoadMoreScrollListener(LifecycleListener loadMoreListener, boolean loadOnTouchScroll, boolean loadOnFling, AbsListView.OnScrollListener delegateListener) {
        this.loadMoreListener = loadMoreListener;
        this.loadOnTouchScroll = loadOnTouchScroll;
        this.loadOnFling = loadOnFling;
        this.delegateListener = delegateListener;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (delegateListener != null) {
            delegateListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Idle resumes no matter which pause flags are set, so every pause ends once
                // scrolling stops.
                loadMoreListener.resume();
                break;

            case SCROLL_STATE_FLING:
                if (loadOnFling) {
                    loadMoreListener.pause();
                }
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                if (loadOnTouchScroll) {
                    loadMoreListener.pause();
                }
                break;
        }
        // The delegate sees the state change only after pause or resume has run.
        if (delegateListener != null) {
            delegateListener.onScrollStateChanged(view, scrollState);
        }
    }
}
