/*
 * Turns a vertical drag of the content view into a refresh or a load-more. onInterceptTouchEvent
 * claims a gesture only when the layout is idle and the content cannot scroll further that way.
 * onTouchEvent then moves the content and, on release, picks refresh, load-more or cancel. All
 * state changes go through setState, which passes them to the header and footer. The state stays
 * off None until finishRefresh or finishLoadMore resets it, so no new drag can start while a
 * refresh or load is under way.
 */
package net.torrilor.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.view.refreshlayout.constant.RefreshState;

import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

/**
 * Pull-to-refresh container around one content view (its first child). Dragging the content down
 * from its top past a threshold starts a refresh; dragging it up at its bottom starts loading more.
 * The listener then loads and calls finishRefresh/finishLoadMore, which closes the indicator.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * The content moves half as far as the finger: a 200px finger move gives a 100px offset.
     */
    private static final float DRAG_RATE = 0.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag = false;
    private boolean noMoreData = false;
    /**
     * Changed only through setState, so the header and footer see every transition.
     */
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    /**
     * Called after refreshListener, in the order they were added.
     */
    private final List<OnRefreshListener> addedRefreshListeners = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader refreshHeader;
    /**
     * A second RefreshHeader used as the footer; it gets state changes and onFinish but is never
     * shown or hidden by this class.
     */
    private RefreshHeader refreshFooter;

    /**
     * Plain indicators, added last in onFinishInflate and kept GONE except while refreshing or
     * loading.
     */
    private final ProgressBar headerView;
    private final ProgressBar footerView;
    private final int touchSlop;
    /**
     * 60dp in pixels. At density 2 that is 120px, which with DRAG_RATE means a finger move of over
     * 240px.
     */
    private final int triggerDistance;
    /**
     * downY is set on ACTION_DOWN during interception; dragOffset is measured from it and zeroed
     * after each release.
     */
    private float downY;
    private float dragOffset;
    /**
     * Set once interception claims the gesture; from then on onTouchEvent handles it until up or
     * cancel.
     */
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = new ProgressBar(context);
        footerView = new ProgressBar(context);
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A RefreshHeader child from the layout is the header: it replaces the plain indicator.
        for (int i = 0; i < getChildCount() && refreshHeader == null; i++) {
            if (getChildAt(i) instanceof RefreshHeader) {
                refreshHeader = (RefreshHeader) getChildAt(i);
                // Hidden until setState moves to a state that shows it.
                refreshHeader.getView().setVisibility(GONE);
            }
        }
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        // Added after the inflated children, so they draw above the content.
        addView(headerView, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footerView, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Returns the first child that is not one of the indicators, a RefreshHeader or the footer
     * view. With none, both touch methods fall back to FrameLayout's handling.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && !(child instanceof RefreshHeader)
                    && !(refreshFooter != null && child == refreshFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // Only an idle layout starts a drag, so pulls during Refreshing or Loading reach the
        // content instead.
        if (content == null || state != RefreshState.None) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A downward move past the slop is claimed only when the content is already at its
                // top; over-scroll drag allows the drag even with refresh off.
                if (dy > touchSlop && (enableRefresh || enableOverScrollDrag) && !content.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && (enableLoadMore || enableOverScrollDrag) && !content.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || !dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // For example, a down at y=100 and a move to y=400 give an offset of 150.
                dragOffset = (event.getY() - downY) * DRAG_RATE;
                content.setTranslationY(dragOffset);
                if (dragOffset > 0 && enableRefresh) {
                    // Only a downward pull with refresh on sets a state. It flips between
                    // PullDownToRefresh and ReleaseToRefresh as the offset crosses
                    // triggerDistance; an upward drag changes no state.
                    setState(dragOffset > triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The content springs back over 250ms whatever the release decides.
                content.animate().translationY(0).setDuration(250).start();
                // Refresh is checked first. Load-more needs an upward offset beyond
                // triggerDistance, or any upward offset when auto load-more is on, and then also
                // needs load-more enabled and noMoreData false. At density 2, an offset of -30
                // loads only with auto load-more on, otherwise it must pass -120.
                if (dragOffset > triggerDistance && enableRefresh) {
                    startRefresh();
                } else if ((dragOffset < -triggerDistance || (enableAutoLoadMore && dragOffset < 0))
                        && enableLoadMore && !noMoreData) {
                    startLoadMore();
                } else if (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
                    setState(RefreshState.PullDownCanceled);
                    setState(RefreshState.None);
                }
                dragOffset = 0;
                return true;
            default:
                return true;
        }
    }

    /**
     * Notifies only on a real change, so the repeated same state set on each ACTION_MOVE is a
     * no-op.
     */
    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        if (refreshHeader != null && oldState != newState) {
            // The header shows from the first pull until the refresh ends or the pull is let go.
            refreshHeader.getView().setVisibility(newState == RefreshState.None || newState == RefreshState.PullDownCanceled
                    || newState == RefreshState.Loading ? GONE : VISIBLE);
            // Called after the visibility is set, so the header sees its new visibility.
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null && oldState != newState) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
    }

    private View indicator() {
        // A custom header from the layout replaces the plain top ProgressBar.
        return refreshHeader != null ? refreshHeader.getView() : headerView;
    }

    private void startRefresh() {
        // The state is set before the indicator is shown and the listeners are called, so a
        // listener that calls finishRefresh at once returns the layout to None.
        setState(RefreshState.Refreshing);
        indicator().setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        for (OnRefreshListener listener : addedRefreshListeners) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        // The plain bottom ProgressBar is always used here, even when a footer is set.
        footerView.setVisibility(VISIBLE);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    // ---------------------------------------------------------------- state

    public RefreshState getState() {
        return state;
    }

    public RefreshHeader getRefreshFooter() {
        return refreshFooter;
    }

    public void setRefreshFooter(RefreshHeader footer) {
        // The old footer view is removed first, so only one footer is ever a child; content()
        // skips it.
        if (refreshFooter != null) {
            removeView(refreshFooter.getView());
        }
        refreshFooter = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Adds a refresh listener beside the one set by setOnRefreshListener; both are told.
     */
    public void addOnRefreshListener(OnRefreshListener listener) {
        addedRefreshListeners.add(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        // A listener turns load-more on, but passing null never turns it off.
        this.enableLoadMore = enableLoadMore || listener != null;
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        this.enableAutoLoadMore = enabled;
    }

    public void setEnableOverScrollDrag(boolean enabled) {
        this.enableOverScrollDrag = enabled;
    }

    /**
     * With no more data, pulling up at the bottom loads nothing.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * Shows the refresh indicator and calls the refresh listener, as a pull would.
     */
    public void autoRefresh() {
        // Does nothing unless idle, including mid-pull.
        if (enableRefresh && state == RefreshState.None) {
            startRefresh();
        }
    }

    /**
     * autoRefresh after delayed ms; the animation's duration and drag rate do not apply to this
     * indicator, and animationOnly true shows the indicator without calling the listener.
     */
    public void autoRefresh(int delayed, int duration, float dragRate, final boolean animationOnly) {
        // Runs on the UI thread after delayed ms; duration and dragRate are not read.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationOnly) {
                    // This path skips the enableRefresh and idle checks that autoRefresh() makes.
                    setState(RefreshState.Refreshing);
                    indicator().setVisibility(VISIBLE);
                } else {
                    autoRefresh();
                }
            }
        }, delayed);
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    /**
     * success false keeps the list as it is; the indicator closes either way.
     */
    public void finishRefresh(boolean success) {
        // The plain indicator is hidden directly; a custom header is hidden by the move to None in
        // setState.
        headerView.setVisibility(GONE);
        if (refreshHeader != null) {
            refreshHeader.onFinish(this, success);
        }
        // Only Refreshing and PullDownToRefresh return to None; in any other state the state is
        // left unchanged.
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh) {
            setState(RefreshState.None);
        }
    }

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    /**
     * success false keeps the list as it is; the indicator closes either way.
     */
    public void finishLoadMore(boolean success) {
        footerView.setVisibility(GONE);
        if (refreshFooter != null) {
            refreshFooter.onFinish(this, success);
        }
        // Only Loading returns to None, so a late call during a refresh leaves the refresh state
        // alone.
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
    }

    public void finishLoadMore(int delayed) {
        // Posted to run on the UI thread after delayed ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
    }

    public void finishLoadMoreWithNoMoreData() {
        // Closes the indicator first, then blocks later upward pulls from loading; they still drag
        // and spring back.
        finishLoadMore();
        setNoMoreData(true);
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    /**
     * A failed load: closes the loading indicator; pulling up again retries.
     */
    public void setLoadFailed() {
        // noMoreData stays false, which is why a later pull can load again.
        finishLoadMore();
    }
}
