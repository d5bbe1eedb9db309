/*
 * Lays out a RecyclerView one full page at a time with a PagerSnapHelper and reports page attach,
 * selection and detach to a PageChangeListener. When attached to a RecyclerView, it installs the
 * snap helper, a child attach/detach listener, a scroll listener and itself as touch listener;
 * detaching removes the child and scroll listeners. State flows between the hooks: the scrollBy
 * overrides record the requested delta in pendingScroll, which sets the flag of detach callbacks.
 * onScrolled stores the last dy for the touch check, and the scroll state listener reports a
 * selection when scrolling settles.
 */
package net.torrilor.csdnplus.module.blinkVideo.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PageChangeListener;

public class PagerLayoutManager extends LinearLayoutManager implements View.OnTouchListener {
    public PagerSnapHelper snapHelper;

    public PageChangeListener pageListener;

    /**
     * Last RecyclerView scroll state, where 0 is SCROLL_STATE_IDLE.
     */
    public int scrollState;

    /**
     * dy from the most recent onScrolled. A negative value means the list scrolled back toward
     * earlier items.
     */
    public int scrollDelta;

    /**
     * Delta of the latest scrollBy request. Its sign picks the flag passed to onPageDetached.
     */
    public int pendingScroll;

    private RecyclerView.OnScrollListener scrollListener;

    public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires onPageAttached only while exactly one child is attached, so a page settled
            // alone on screen triggers it but a second page sliding in does not.
            if (PagerLayoutManager.peekPageListener(PagerLayoutManager.this) != null && PagerLayoutManager.this.getChildCount() == 1) {
                PagerLayoutManager.peekPageListener(PagerLayoutManager.this).onPageAttached();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A detach during a forward or zero scroll (pendingScroll 120 or 0) reports true. A
            // detach during a backward scroll (-120) reports false. Both pass the detached view's
            // adapter position.
            if (PagerLayoutManager.peekPendingScroll(PagerLayoutManager.this) >= 0) {
                if (PagerLayoutManager.peekPageListener(PagerLayoutManager.this) != null) {
                    PagerLayoutManager.peekPageListener(PagerLayoutManager.this).onPageDetached(true, PagerLayoutManager.this.getPosition(view), view);
                }
            } else if (PagerLayoutManager.peekPageListener(PagerLayoutManager.this) != null) {
                PagerLayoutManager.peekPageListener(PagerLayoutManager.this).onPageDetached(false, PagerLayoutManager.this.getPosition(view), view);
            }
        }
    };

    /**
     * Static accessors like this one let the anonymous listeners read and write the manager's
     * state.
     */
    public static int peekPendingScroll(final PagerLayoutManager viewPagerLayoutManager) {
        return viewPagerLayoutManager.pendingScroll;
    }

    public void clearPageListener() {
        this.pageListener = null;
    }

    public PageChangeListener getPageListener() {
        return this.pageListener;
    }

    public static PageChangeListener peekPageListener(final PagerLayoutManager viewPagerLayoutManager) {
        return viewPagerLayoutManager.getPageListener();
    }

    public final void initSnapHelper() {
        this.snapHelper = new PagerSnapHelper();
    }

    public static PagerSnapHelper peekSnapHelper(final PagerLayoutManager viewPagerLayoutManager) {
        return viewPagerLayoutManager.snapHelper;
    }

    public static int peekScrollState(final PagerLayoutManager viewPagerLayoutManager) {
        return viewPagerLayoutManager.scrollState;
    }

    public static void setScrollState(final PagerLayoutManager viewPagerLayoutManager, final int scrollState) {
        viewPagerLayoutManager.scrollState = scrollState;
    }

    public static void setScrollDelta(final PagerLayoutManager viewPagerLayoutManager, final int scrollDelta) {
        viewPagerLayoutManager.scrollDelta = scrollDelta;
    }

    public PagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }

    public void setPageListener(PageChangeListener pageChangeListener) {
        this.pageListener = pageChangeListener;
    }

    public boolean hasNoPageListener() {
        return this.pageListener == null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if another
        // OnFlingListener is already set, so the helper is attached only when none is.
        if (recyclerView.getOnFlingListener() == null) {
            this.snapHelper.attachToRecyclerView(recyclerView);
        }
        recyclerView.addOnChildAttachStateChangeListener(this.childAttachListener);
        // This replaces any touch listener the RecyclerView had. onTouch returns false, so
        // scrolling still receives every event.
        recyclerView.setOnTouchListener(this);
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                PagerLayoutManager.setScrollState(PagerLayoutManager.this, i);
                // Selection is reported only once scrolling stops, for the snapped view, and only
                // when one child is laid out. With 5 items, settling on position 4 passes isLast
                // true.
                if (PagerLayoutManager.peekScrollState(PagerLayoutManager.this) == 0) {
                    View findSnapView = PagerLayoutManager.peekSnapHelper(PagerLayoutManager.this).findSnapView(PagerLayoutManager.this);
                    if (findSnapView != null) {
                        int position = PagerLayoutManager.this.getPosition(findSnapView);
                        if (PagerLayoutManager.peekPageListener(PagerLayoutManager.this) != null && PagerLayoutManager.this.getChildCount() == 1) {
                            PagerLayoutManager.peekPageListener(PagerLayoutManager.this).onPageSelected(position, position == PagerLayoutManager.this.getItemCount() - 1, findSnapView);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                PagerLayoutManager.setScrollDelta(PagerLayoutManager.this, dy);
            }
        };
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        recyclerView.removeOnChildAttachStateChangeListener(this.childAttachListener);
        // scrollListener is created only in onAttachedToWindow, so it is null if this manager was
        // never attached.
        if (this.scrollListener != null) {
            recyclerView.removeOnScrollListener(this.scrollListener);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An IndexOutOfBoundsException from the base layout is printed and not rethrown, so
            // the layout pass returns normally.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // On release, page 0 is selected again when the last onScrolled dy
        // was negative and one child is laid out.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            PagerSnapHelper pagerSnapHelper = this.snapHelper;
            if (pagerSnapHelper == null) {
                return false;
            }
            View findSnapView = pagerSnapHelper.findSnapView(this);
            if (findSnapView != null) {
                int position = getPosition(findSnapView);
                // For example, with the snapped view at position 0, a last dy of -15 and one
                // child, onPageSelected(0, false, view) is sent.
                if (position == 0 && this.scrollDelta < 0 && this.pageListener != null && getChildCount() == 1) {
                    this.pageListener.onPageSelected(position, false, findSnapView);
                }
            }
        }
        return false;
    }

    @Override
    public int scrollHorizontallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating because the base scroll may detach children, and the detach
        // callback reads pendingScroll for the direction.
        this.pendingScroll = i;
        return super.scrollHorizontallyBy(i, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.pendingScroll = i;
        return super.scrollVerticallyBy(i, recycler, state);
    }
}
