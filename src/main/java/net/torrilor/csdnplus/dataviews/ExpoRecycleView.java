/*
 * A RecyclerView that reports which items are exposed, meaning visible by at least exposeRatio of
 * their size, after scrolling settles. setLayoutManager installs a scroll listener that calls
 * scheduleExposure on each scroll-state change, and on a scroll while exposeEnabled is true.
 * scheduleExposure cancels any pending tasks and, when the list is idle, posts an ExposureTask
 * after TASK_DELAY ms. That task computes the first exposed position and count and hands them to
 * exposureListener. For vertical lists it also posts a ScrollCheckTask that reports the item
 * crossing the middle line after CHECK_DELAY ms. All tasks run through the handler created in the
 * constructors, and the layout manager must be a LinearLayoutManager or subclass because it is
 * cast.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.listener.EndlessRecyclerOnScrollListener;

import unnamed.ChangeCallbackAdapter;
import unnamed.Logger;
import unnamed.RecycleCustomListener;
import unnamed.RecycleScrollListener;

public class ExpoRecycleView extends RecyclerView {
    /**
     * 曝光监听
     */
    public ChangeCallbackAdapter exposureListener;
    /**
     * 上拉加载的监听
     */
    public OnPreLoadListener preLoadListener;
    /**
     * 自定义的一些事件监听
     */
    public RecycleCustomListener customListener;
    /**
     * The single pending exposure task; it is cancelled or replaced by scheduleExposure and
     * cleared by the task itself after a normal run.
     */
    public ExposureTask exposureTask;
    /**
     * 控制是否在开启曝光
     */
    public boolean exposeEnabled = true;

    /**
     * Created anew on every setLayoutManager call; notifyScrolled dereferences it, so a layout
     * manager must be set first.
     */
    public EndlessRecyclerOnScrollListener scrollListener;

    public RecycleScrollListener scrollStateListener;

    public Handler handler;

    /**
     * Pending centre-item check; scheduleExposure cancels it so that a new scroll discards a
     * result computed for the old position.
     */
    public ScrollCheckTask scrollCheckTask;

    /**
     * 默认可见面积的比例
     */
    public float exposeRatio = 2f/3;
    /**
     * 列表每行的item数量，默认1即LinearLayoutManager模式
     */
    public int spanCount = 1;

    /**
     * Both are milliseconds: TASK_DELAY lets the list settle before measuring, and CHECK_DELAY is
     * the further wait, counted from the exposure run, before the centre-item callback.
     */
    public static final int TASK_DELAY = 500;
    public static final int CHECK_DELAY = 1500;
    public static final String TAG = "ExpoRecycleView";


    public ExpoRecycleView(@NonNull Context context) {
        super(context);
        initHandler();
    }

    public ExpoRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public ExpoRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    public int getFirstItem() {
        LayoutManager manager = getLayoutManager();
        if (manager != null) {
            // The cast throws ClassCastException for a layout manager that is not a
            // LinearLayoutManager; GridLayoutManager passes because it extends it.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            return linearLayoutManager.findFirstVisibleItemPosition();
        }
        return 0;
    }

    public int getVisibleCount(){
        LayoutManager manager = getLayoutManager();
        if (manager != null) {
            // Returns how many child views the layout manager has attached, not a range of adapter
            // positions.
            return manager.getChildCount();
        }
        return 0;
    }

    /**
     * 初始化handler
     */
    public final void initHandler() {
        // The handler is bound to the constructing thread's looper, so the posted tasks and the
        // task fields they clear are used on that one thread.
        handler = new Handler(Looper.myLooper());
    }

    /**
     * 立即安排一次曝光检查
     */
    public void checkExposure(){
        // State 0 is SCROLL_STATE_IDLE, so a task is always posted; its forceRefresh is false,
        // unlike the scroll-driven checks.
        scheduleExposure(this, 0, false);
    }

    /**
     * 主动通知滚动状态
     */
    public void notifyScrolled(){
        scrollListener.reset(0, true);
    }

    /**
     * Both pending tasks are cancelled before anything else, so only the latest call can produce
     * callbacks, and a non-idle state merely cancels. Example: DRAGGING, SETTLING and then IDLE
     * leave one ExposureTask, posted 500 ms after the IDLE call.
     */
    public final void scheduleExposure(final RecyclerView recyclerView, int newState, boolean callbackForce) {
        try {
            //结束上一个checktask
            if (scrollCheckTask != null) {
                try {
                    handler.removeCallbacks(scrollCheckTask);
                    scrollCheckTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //结束上一个曝光task
            if (exposureTask != null) {
                try {
                    handler.removeCallbacks(exposureTask);
                    exposureTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //如果在滑动过程中则不加载
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                exposureTask = new ExposureTask(callbackForce);
                //延迟指定时间
                handler.postDelayed(exposureTask, TASK_DELAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // The new layout is cast to LinearLayoutManager for the listener, so a layout of another
        // kind throws here.
        scrollListener = new EndlessRecyclerOnScrollListener((LinearLayoutManager) layout) {
            @Override
            public void onLoadMore() {
                if (preLoadListener != null) {
                    preLoadListener.onPreLoad();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(recyclerView, newState);
                }
                // Every state change reschedules with forceRefresh true, and only an IDLE change
                // leaves a task posted.
                scheduleExposure(recyclerView, newState, true);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollStateListener != null) {
                    scrollStateListener.onScrolled(recyclerView, dx, dy);
                }
                // Nothing in this class sets exposeEnabled back to true, so this path runs on the
                // first scroll only, unless a caller resets the public field.
                if (exposeEnabled) {
                    exposeEnabled = false;
                    scheduleExposure(recyclerView, 0, true);
                }
            }
        };
        addOnScrollListener(scrollListener);
    }

    /**
     * 设置曝光的监听
     * @param listener
     */
    public void setOnExposureListener (ChangeCallbackAdapter listener) {
        this.exposureListener = listener;
    }

    /**
     * 设置末尾预加载的监听
     * @param listener
     */
    public void setOnPreLoadListener (OnPreLoadListener listener) {
        this.preLoadListener = listener;
    }

    /**
     * 设置自定义回调
     * @param customListener
     */
    public void setOnRecycleCustomListener (RecycleCustomListener customListener) {
        this.customListener = customListener;
    }

    public void setOnRecycleScrollListener (RecycleScrollListener customListener) {
        this.scrollStateListener = customListener;
    }

    public class ExposureTask implements Runnable {
        /**
         * Passed unchanged to onRangeChanged; true for scroll-driven checks and false for
         * checkExposure.
         */
        public boolean forceRefresh;

        public ExposureTask() {
        }

        public ExposureTask(boolean forceRefresh) {
            this.forceRefresh = forceRefresh;
        }

        @Override
        public void run() {
            try {
                // Requiring spanCount above 0 keeps the modulo and the row adjustments below well
                // defined.
                if (getLayoutManager() instanceof LinearLayoutManager
                        && spanCount > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                    boolean isVertical = layoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
                    // 获得第一个可见item位置
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // 获得最后一个可见item位置
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // 获取完全展示的第一个item
                    int completeFirstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int completeLastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Used below as the child index of the last visible view: the visible span
                    // minus one.
                    int lastChildIndex = lastVisibleItem - firstVisibleItem;
                    int visibleItemCount = lastVisibleItem - firstVisibleItem + 1;
                    int recycleMaxH = isVertical ? getMeasuredHeight() : getMeasuredWidth();
                    // Trimming happens only when more than one row's worth of items is visible, so
                    // a single partly shown row is still reported.
                    if (visibleItemCount > spanCount) {
                        if (firstVisibleItem != completeFirstVisibleItem) {
                            //获取第一个View
                            View firtstView = layoutManager.getChildAt(0);
                            int viewH = isVertical ? firtstView.getHeight() : firtstView.getWidth();
                            //上一个view隐藏的部分
                            int top = isVertical ? firtstView.getTop() : firtstView.getLeft();
                            // A negative top means the first view is cut off at the leading edge
                            // by |top| pixels. Example: viewH 300, ratio 2/3, top -120 gives 300 *
                            // 1/3 = 100 < 120, so the first row is dropped by advancing
                            // firstVisibleItem and reducing the count by spanCount.
                            if (viewH > 0 && top < 0) {
                                int hiddenH = Math.abs(top);
                                if (viewH * (1 - exposeRatio) < hiddenH) {
                                    //可见比例小于指定值则认为不可见
                                    firstVisibleItem = firstVisibleItem + spanCount;
                                    visibleItemCount = visibleItemCount - spanCount;
                                }
                            }
                        }
                        // Visible part of the last view is computed as recycleMaxH minus |top|.
                        // Example: height 1600, viewH 300, top 1450 gives 150 < 200, so that row
                        // is trimmed. With top 1400 it gives 200, which is not below 200, so the
                        // row is kept.
                        if (recycleMaxH > 0 && lastVisibleItem != completeLastVisibleItem) {
                            //获取最后一个View
                            View lastView = layoutManager.getChildAt(lastChildIndex);
                            int top = isVertical ? lastView.getTop() : lastView.getLeft();
                            int viewH = isVertical ? lastView.getHeight() : lastView.getWidth();
                            int shownH = Math.abs(top);
                            if (recycleMaxH - shownH < viewH * exposeRatio) {
                                //最后一行可见比例不足，从计数中去掉
                                visibleItemCount = visibleItemCount - (
                                        (spanCount > 1 && visibleItemCount % spanCount > 0)
                                                ? (visibleItemCount % spanCount) : spanCount);
                            }
                            Logger.log(TAG, "recycleH: " + recycleMaxH + "  h:" + shownH);
                        }
                    }
                    // Nothing is reported for an empty list or when trimming leaves zero items.
                    if (exposureListener != null && firstVisibleItem >= 0 && visibleItemCount > 0) {
                        Logger.log(TAG, "firstVisibleItem "+firstVisibleItem+"  visibleItemCount:"+visibleItemCount);
                        exposureListener.onRangeChanged(firstVisibleItem, visibleItemCount, forceRefresh);
                        if (customListener != null && isVertical) {
                            // Child tops are list-relative, so the line is the list's own middle:
                            // height 1600 gives 800, wherever the list sits on screen.
                            float checkY = recycleMaxH / 2f;
                            // The task receives the trimmed range and the layout manager so that
                            // it can look views up by position when it runs later.
                            scrollCheckTask = new ScrollCheckTask(firstVisibleItem, visibleItemCount, checkY, layoutManager);
                            //延迟检查位于中线的item
                            handler.postDelayed(scrollCheckTask, CHECK_DELAY);
                        }
                    }
                }
                // Cleared only on a normal finish; an exception skips this line and leaves the
                // field set until the next scheduleExposure.
                exposureTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 页面静止一段时间后，找出位于列表竖直中线的item并回调
     */
    public class ScrollCheckTask implements Runnable {

        /**
         * The exposed range captured when the task was created, as the first adapter position and
         * the item count.
         */
        public int firstPosition, visibleCount;

        public float midY;

        public LinearLayoutManager layoutManager;

        public ScrollCheckTask(int firstPosition, int visibleCount, float midY, LinearLayoutManager layoutManager) {
            this.firstPosition = firstPosition;
            this.visibleCount = visibleCount;
            this.midY = midY;
            this.layoutManager = layoutManager;
        }

        @Override
        public void run() {
            if (visibleCount > 0) {
                int index = -1;
                int i = 0;
                // Scans positions in order and stops at the first view that spans midY. Because of
                // top < midY and bottom >= midY, a view ending exactly on the line counts, while
                // one starting on it does not. Positions no longer laid out return null and are
                // skipped.
                while (i < visibleCount) {
                    View view = layoutManager.findViewByPosition(firstPosition + i);
                    if (view != null) {
                        int top = view.getTop();
                        int bottom = top + view.getHeight();
                        if (top < midY && bottom >= midY) {
                            index = i;
                            break;
                        }
                    }
                    i++;
                }
                // If no view spans the line, the last item of the range is reported. Example:
                // first 10, count 4, no hit gives position 13.
                index = index < 0 ? visibleCount - 1 : index;
                if (customListener != null) {
                    customListener.onCenterItem(firstPosition + index);
                }
            }
            // Cleared so scheduleExposure does not try to remove a task that has already run; this
            // also happens when visibleCount is 0.
            scrollCheckTask = null;
        }
    }

    /**
     * Called from the scroll listener's onLoadMore to let the owner load further items.
     */
    public interface OnPreLoadListener {

        void onPreLoad();

    }

    /**
     * Should equal the grid's span count so that the trimming above removes whole rows; 0 or less
     * turns off exposure reporting entirely.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
