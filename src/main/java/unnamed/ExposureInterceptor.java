/*
 * Watches a RecyclerView's scrolling and, once scrolling settles, waits 500 ms and then works out
 * which positions are visible enough to count as exposed, reporting them to the listener. Each
 * state change cancels any pending check, so only the last idle state within the delay produces a
 * report. The first onScrolled call also schedules a check, and flushExposure schedules one with
 * the play flag off. ExposureCheckTask captures the layout manager and size when it is scheduled;
 * for linear layouts it trims partly hidden edge items and reports a start and count, and for
 * staggered grids it reports a list of positions that pass the visibility ratio.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 曝光拦截器
 */

public class ExposureInterceptor extends RecyclerView.OnScrollListener {

    public final ChangeCallbackAdapter listener;


    /**
     * True until the first onScrolled call; reset() sets it back.
     */
    public boolean isFirst = true;

    /**
     * At most one check is pending; scheduling again cancels it.
     */
    public ExposureCheckTask pendingTask;

    /**
     * For example, an item 300 px tall must show at least 200 px along the scroll axis.
     */
    public float visibilityRatio = 2 / 3.0f;//表示item至少要出现在屏幕中2/3的比例才被采纳为有效曝光

    public static final int MAX_DELAY_MS = 500;

    /**
     * Bound to the looper of the constructing thread, so every check runs on that thread.
     */
    public final Handler handler;

    /**
     * Serves both as the threshold of visible items needed before edges are trimmed and as the
     * number of items trimmed at the leading edge.
     */
    public int minVisibleItems = 1;//最少可见元素个数

    public ExposureInterceptor(ChangeCallbackAdapter listener) {
        this.listener = listener;
        handler = new Handler(Looper.myLooper());
    }

    /**
     * 滚动状态和index变化的回调
     *
     * @param recyclerView
     * @param newState
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Any state change cancels a pending check; only the idle state schedules a new one.
        scheduleExposure(recyclerView, newState, true);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (isFirst) {
            isFirst = false;
            // State 0 is SCROLL_STATE_IDLE, so the first scroll event schedules a check even when
            // no state change follows.
            scheduleExposure(recyclerView, 0, true);
        }
    }

    public void flushExposure(RecyclerView recyclerView) {
        // Passes the idle state so a check is always scheduled, with the play flag false.
        scheduleExposure(recyclerView, 0, false);
    }


    public final void scheduleExposure(RecyclerView recyclerView, int newState, boolean playVideo) {
        try {
            if (listener == null) {
                return;
            }
            if (pendingTask != null) {
                try {
                    handler.removeCallbacks(pendingTask);
                    pendingTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Non-idle states such as dragging or settling leave nothing scheduled, which
            // debounces checks during scrolling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                pendingTask = new ExposureCheckTask(playVideo, recyclerView);
                handler.postDelayed(pendingTask, MAX_DELAY_MS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ExposureCheckTask implements Runnable {
        public RecyclerView.LayoutManager layoutManager;
        public boolean immediate;
        public int measuredWidth;
        public int measuredHeight;

        /**
         * The layout manager and measured size are taken when the check is scheduled; visible
         * positions are read only when it runs.
         */
        public ExposureCheckTask(boolean play, RecyclerView recyclerView) {
            immediate = play;
            layoutManager = recyclerView.getLayoutManager();
            measuredHeight = recyclerView.getMeasuredHeight();
            measuredWidth = recyclerView.getMeasuredWidth();
        }

        @Override
        public void run() {
            try {
                if (layoutManager instanceof LinearLayoutManager && minVisibleItems > 0) {//线性布局
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    boolean vertical = linearLayoutManager.getOrientation() == RecyclerView.VERTICAL;
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int cFirstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int cLastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Assumes child index 0 is the first visible position, so the last visible
                    // child sits at this index.
                    int lastChildIndex = lastVisibleItem - firstVisibleItem;//可见的最后一个元素index
                    int visibleItemCount = lastChildIndex + 1;
                    int recycleH = vertical ? measuredHeight : measuredWidth;//接近屏幕右侧/底部的item的曝光
                    // Edges are trimmed only when more than minVisibleItems items are visible.
                    if (visibleItemCount > minVisibleItems) {//顶部元素处理
                        if (firstVisibleItem != cFirstVisibleItem) {//不是全屏
                            View child = linearLayoutManager.getChildAt(0);
                            if (child != null) {
                                int h = vertical ? child.getHeight() : child.getWidth();
                                int top = vertical ? child.getTop() : child.getLeft();
                                // A negative top means the first item is partly scrolled off the
                                // start. Example: h = 300, ratio 2/3 gives suitHeight = 100; top =
                                // -150 hides 150 > 100, so the start moves forward by
                                // minVisibleItems.
                                if (h > 0 && top < 0) {
                                    int val = Math.abs(top);
                                    float suitHeight = (1 - visibilityRatio) * h;
                                    if (suitHeight < val) {
                                        firstVisibleItem += minVisibleItems;
                                        visibleItemCount -= minVisibleItems;
                                    }
                                }
                            }
                        }
                        if (recycleH > 0 && lastVisibleItem != cLastVisibleItem) {//底部处理
                            View child = linearLayoutManager.getChildAt(lastChildIndex);
                            if (child != null) {
                                int top = vertical ? child.getTop() : child.getLeft();//顶部位置
                                int h = vertical ? child.getHeight() : child.getWidth();
                                int val = Math.abs(top);
                                // recycleH - |top| is how much of the last child is visible.
                                // Example: recycleH = 1000, top = 850, h = 300 gives 150 < 200, so
                                // it is trimmed; with minVisibleItems = 2 and 5 visible the
                                // remainder 1 is removed, otherwise minVisibleItems items are
                                // removed.
                                if ((recycleH - val) < h * visibilityRatio) {
                                    visibleItemCount -= (minVisibleItems > 1 && visibleItemCount % minVisibleItems > 0 ? visibleItemCount % minVisibleItems : minVisibleItems);
                                }
                                LogUtils.debug(TAG, "recycleH: " + recycleH + "  h:" + val);
                            }
                        }
                    }
                    // Reports only a non-negative start and a positive count, so a list with no
                    // visible items produces no callback.
                    if (listener != null && firstVisibleItem >= 0 && visibleItemCount > 0) {
                        LogUtils.debug(TAG, "firstVisibleItem " + firstVisibleItem + "  visibleItemCount:" + visibleItemCount);
                        listener.onRangeChanged(firstVisibleItem, visibleItemCount, immediate);
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {//瀑布流
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] firstVisibleArray = new int[staggeredGridLayoutManager.getSpanCount()];
                    int[] lastVisibleArray = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleArray);
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleArray);
                    //这里默认为两列
                    int firstVisibleIndex = Math.min(firstVisibleArray[0], firstVisibleArray[1]);
                    // -1 means that span has no visible item, so the other span's value is used.
                    if (firstVisibleIndex == -1) {
                        firstVisibleIndex = Math.max(firstVisibleArray[0], firstVisibleArray[1]);
                    }
                    if (firstVisibleIndex == -1) return;
                    int lastVisibleIndex = Math.max(lastVisibleArray[0], lastVisibleArray[1]);
                    if (lastVisibleIndex == -1) return;
                    List<Integer> validIndexes = new ArrayList<>();
                    // A single visible position is reported without any size check.
                    if (firstVisibleIndex == lastVisibleIndex) {
                        validIndexes.add(firstVisibleIndex);
                    } else {
                        //处理屏幕底部判断曝光item
                        for (int i = firstVisibleIndex; i <= lastVisibleIndex; i++) {
                            View v = staggeredGridLayoutManager.findViewByPosition(i);
                            if (v == null) {
                                continue;
                            }
                            int viewTop = v.getTop();
                            int viewH = v.getHeight();
                            int viewBottom = v.getBottom();
                            // validH starts as the visible bottom edge; when the top is on screen
                            // it becomes the height minus any overflow past measuredHeight.
                            // Example: top 900, height 400, measuredHeight 1000 gives 100 < 266.7,
                            // not exposed; top -100 keeps 300, which is exposed.
                            int validH = viewTop + viewH;
                            if (validH > 0) {
                                if (viewTop >= 0) {
                                    if (viewBottom > measuredHeight) {
                                        validH = viewH - (viewBottom - measuredHeight);
                                    } else {
                                        validH = viewH;
                                    }
                                }
                                if (validH >= viewH * visibilityRatio) {
                                    validIndexes.add(i);
                                }
                                LogUtils.debug(TAG, "StaggeredGridLayoutManager  viewTop:" + viewTop + "   viewH:" + viewH + "    viewBottom:" + viewBottom + "  index:" + i);
                            }
                        }
                    }
                    if (listener != null) {
                        // An empty result produces no callback.
                        if (!validIndexes.isEmpty()) {
                            listener.onIndexesChanged(validIndexes);
                        }
                    }
                    LogUtils.debug(TAG, "StaggeredGridLayoutManager-->  firstVisibleIndex:" + firstVisibleIndex + "   lastVisibleIndex:" + lastVisibleIndex + "    measuredHeight:" + measuredHeight);
                }
                pendingTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Lets the next onScrolled schedule a check again, as for a new list. */
    public void reset() {
        isFirst = true;
    }

    /**
     * A value of zero or less makes linear layouts report nothing, since the linear branch
     * requires minVisibleItems > 0.
     */
    public void setMinVisibleItems(int minVisibleItems) {
        this.minVisibleItems = minVisibleItems;
    }

    public static final String TAG = "ExpoInterceptor";
}
