package net.torrilor.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import net.torrilor.view.refreshlayout.constant.RefreshState;

import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

/**
 * Pull-to-refresh container around one content view (its first child). Dragging the content down
 * from its top past a threshold starts a refresh; dragging it up at its bottom starts loading more.
 * The listener then loads and calls finishRefresh/finishLoadMore, which closes the indicator.
 * <p>
 * Besides the readable names, the screens call the short names of a shrunk build; each short name
 * below says which operation it stands for.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollDrag = false;
    private boolean noMoreData = false;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshHeader refreshFooter;

    private final ProgressBar headerView;
    private final ProgressBar footerView;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private float dragOffset;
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
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(headerView, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footerView, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && !(refreshFooter != null && child == refreshFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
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
                dragOffset = (event.getY() - downY) * DRAG_RATE;
                content.setTranslationY(dragOffset);
                if (dragOffset > 0 && enableRefresh) {
                    setState(RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                content.animate().translationY(0).setDuration(250).start();
                if (dragOffset > triggerDistance && enableRefresh) {
                    startRefresh();
                } else if ((dragOffset < -triggerDistance || (enableAutoLoadMore && dragOffset < 0))
                        && enableLoadMore && !noMoreData) {
                    startLoadMore();
                } else if (state == RefreshState.PullDownToRefresh) {
                    setState(RefreshState.PullDownCanceled);
                    setState(RefreshState.None);
                }
                dragOffset = 0;
                return true;
            default:
                return true;
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        if (refreshFooter != null && oldState != newState) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        headerView.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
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

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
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
        if (enableRefresh && state == RefreshState.None) {
            startRefresh();
        }
    }

    /**
     * autoRefresh after delayed ms; the animation's duration and drag rate do not apply to this
     * indicator, and animationOnly true shows the indicator without calling the listener.
     */
    public void autoRefresh(int delayed, int duration, float dragRate, final boolean animationOnly) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationOnly) {
                    setState(RefreshState.Refreshing);
                    headerView.setVisibility(VISIBLE);
                } else {
                    autoRefresh();
                }
            }
        }, delayed);
    }

    public void finishRefresh() {
        headerView.setVisibility(GONE);
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh) {
            setState(RefreshState.None);
        }
    }

    /**
     * success false keeps the list as it is; the indicator closes either way.
     */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    public void finishLoadMore() {
        footerView.setVisibility(GONE);
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
    }

    /**
     * success false keeps the list as it is; the indicator closes either way.
     */
    public void finishLoadMore(boolean success) {
        finishLoadMore();
    }

    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
    }

    public void finishLoadMoreWithNoMoreData() {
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
        finishLoadMore();
    }

    // ---------------------------------------------------------------- short names

    /** finishRefresh() */
    public void x() {
        finishRefresh();
    }

    /** finishRefresh() */
    public void m() {
        finishRefresh();
    }

    /** finishRefresh() */
    public void y() {
        finishRefresh();
    }

    /** autoRefresh(delayed, duration, dragRate, animationOnly) */
    public void m(int delayed, int duration, float dragRate, boolean animationOnly) {
        autoRefresh(delayed, duration, dragRate, animationOnly);
    }

    /** autoRefresh() */
    public void F() {
        autoRefresh();
    }

    /** finishLoadMore() */
    public void O() {
        finishLoadMore();
    }

    /** finishLoadMore() */
    public void K() {
        finishLoadMore();
    }

    /** finishLoadMore(success) */
    public void l(boolean success) {
        finishLoadMore(success);
    }

    /** finishLoadMore(delayed) */
    public void q(int delayed) {
        finishLoadMore(delayed);
    }

    /** finishLoadMore(delayed) */
    public void t(int delayed) {
        finishLoadMore(delayed);
    }

    /** finishLoadMoreWithNoMoreData() */
    public void D() {
        finishLoadMoreWithNoMoreData();
    }

    /** setEnableRefresh(enabled) */
    public void f0(boolean enabled) {
        setEnableRefresh(enabled);
    }

    /** autoRefresh(): re-tapping the tab scrolls to the top and refreshes. */
    public void Y() {
        autoRefresh();
    }

    /** setEnableLoadMore(enabled) */
    public void Y(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    /** setEnableAutoLoadMore(enabled): with it on, any pull up at the bottom loads more. */
    public void F(boolean enabled) {
        setEnableAutoLoadMore(enabled);
    }

    /** setEnableAutoLoadMore(enabled) */
    public void T(boolean enabled) {
        setEnableAutoLoadMore(enabled);
    }

    /** setEnableOverScrollDrag(enabled) */
    public void Z(boolean enabled) {
        setEnableOverScrollDrag(enabled);
    }

    /** setEnableOverScrollDrag(enabled) */
    public void w(boolean enabled) {
        setEnableOverScrollDrag(enabled);
    }

    /** setEnableOverScrollDrag(enabled) */
    public void s(boolean enabled) {
        setEnableOverScrollDrag(enabled);
    }

    /** setEnableOverScrollDrag(enabled) */
    public void y(boolean enabled) {
        setEnableOverScrollDrag(enabled);
    }

    /** setNoMoreData(noMoreData) */
    public void N(boolean noMoreData) {
        setNoMoreData(noMoreData);
    }

    /** setOnRefreshListener(listener) */
    public void e0(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    /** setOnRefreshListener(listener) */
    public void a0(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    /** setOnLoadMoreListener(listener) */
    public void M(OnLoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    /** setOnLoadMoreListener(listener) */
    public void Q(OnLoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    /** setRefreshFooter(footer) */
    public void h0(RefreshHeader footer) {
        setRefreshFooter(footer);
    }

    /** setRefreshFooter(footer) */
    public void d0(RefreshHeader footer) {
        setRefreshFooter(footer);
    }
}
