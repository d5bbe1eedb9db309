/*
 * Reports which RecyclerView items lie within a vertical band of window coordinates. scheduleCheck
 * posts a CheckTask to run 500 ms later, and the task calls checkExposure while the Activity is
 * alive. checkExposure measures the list and its children in window coordinates, compares them
 * with topEdge and bottomEdge, and passes the first exposed position and a count to the callback.
 * release clears the Activity reference, which stops further scheduling.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * RecyclerView 曝光追踪器
 * 用 Handler 延迟 500ms 检测可见条目并上报曝光
 */
public class RecyclerExposureTracker {

    /**
     * Start-position estimation is used only when the list top is more than this many row heights
     * away from topEdge.
     */
    public static final int ITEM_THRESHOLD = 20;

    public WeakReference<Activity> activityRef;

    /**
     * Window y at or beyond which an item is cut off at the bottom. It starts at the Activity's
     * screen height from DensityUtils.
     */
    public int bottomEdge;
    /**
     * Window y of the band's upper edge. An item counts once its bottom passes below it.
     */
    public int topEdge = 0;
    /**
     * Start position for the scan when no estimate applies.
     */
    public int firstVisiblePos = 0;
    public int recyclerHeight = 0;
    public RecyclerView recyclerView;

    /**
     * Reused buffers for getLocationInWindow, where index 1 holds the y coordinate.
     */
    public int[] itemLocation = new int[2];
    public int[] recyclerLocation = new int[2];

    public RecycleExposureHandler.ExposureCallback exposureCallback;

    public ExposureHandler exposureHandler;
    /**
     * Refers to the most recently posted task only, and it is the one cancelCheck removes.
     */
    public CheckTask pendingCheck;

    public RecyclerExposureTracker(
            RecyclerView recyclerView,
            Activity activity,
            RecycleExposureHandler.ExposureCallback callback) {
        this.recyclerView = recyclerView;
        this.activityRef = new WeakReference<>(activity);

        Activity act = activityRef.get();
        this.bottomEdge = DensityUtils.getScreenHeight(act);
        this.exposureCallback = callback;
    }

    /**
     * Picks a start position so that a long, scrolled list need not be walked from position 0. The
     * row height comes from the first laid-out view among positions below getChildCount.
     */
    public final int findFirstVisibleIndex(RecyclerView.LayoutManager layoutManager) {
        int viewHeight = 0;
        try {
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View child = layoutManager.findViewByPosition(i);
                if (child != null) {
                    viewHeight = child.getHeight();
                    break;
                }
            }

            if (viewHeight > 0) {
                int distance = Math.abs(recyclerLocation[1] - topEdge);
                // Example: list top at y -3000, topEdge 0 and rows 100 high give 30 rows, which is
                // above 20. Position 30 is tried, and if its top is above topEdge it is returned.
                if (distance / viewHeight > ITEM_THRESHOLD) {
                    int estimatedPos = distance / viewHeight;
                    View estimatedChild = layoutManager.findViewByPosition(estimatedPos);
                    estimatedChild.getLocationInWindow(itemLocation);
                    if (itemLocation[1] < topEdge) {
                        return estimatedPos;
                    }
                    // 向前搜索找到准确位置
                    for (int j = estimatedPos - 1; j > firstVisiblePos; j--) {
                        View child = layoutManager.findViewByPosition(j);
                        int h = child.getHeight();
                        child.getLocationInWindow(itemLocation);
                        if (itemLocation[1] < topEdge && itemLocation[1] + h > topEdge) {
                            return j;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no estimate was made or none matched. It is also reached when a looked-up
        // position has no view and the exception is caught.
        return firstVisiblePos;
    }

    /**
     * After this the Activity reference is empty, so scheduleCheck and cancelCheck do nothing.
     */
    public void release() {
        try {
            if (activityRef != null) {
                activityRef.clear();
            }
            if (this.exposureHandler != null) {
                if (pendingCheck != null) {
                    this.exposureHandler.removeCallbacks(pendingCheck);
                    pendingCheck = null;
                }
                // Also drops every other queued task and message, not just pendingCheck.
                this.exposureHandler.removeCallbacksAndMessages(null);
                this.exposureHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scan starts at findFirstVisibleIndex. The first item whose bottom passes topEdge becomes
     * endPos, and following items are counted until one reaches bottomEdge.
     */
    public final void checkExposure() {
        try {
            if (recyclerView == null) {
                return;
            }
            int visibleCount = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            recyclerView.getLocationInWindow(recyclerLocation);
            recyclerHeight = recyclerView.getMeasuredHeight();

            // A list with no measured height yet produces no report.
            if (recyclerHeight <= 0) {
                return;
            }
            int recyclerTop = recyclerLocation[1];
            // 检查 recycler 是否在可视区域内
            if (recyclerTop > bottomEdge || recyclerTop + recyclerHeight < topEdge) {
                return;
            }
            if (layoutManager != null && layoutManager.getItemCount() > 0) {
                int totalItems = layoutManager.getItemCount();
                int startPos = findFirstVisibleIndex(layoutManager);
                int endPos = -1;
                for (int i = startPos; i < totalItems; i++) {
                    View itemView = layoutManager.findViewByPosition(i);
                    if (itemView == null) {
                        // Positions without a laid-out view are skipped and not counted.
                        continue;
                    }
                    itemView.getLocationInWindow(itemLocation);
                    int itemHeight = itemView.getHeight();
                    Logger2.log("RecycleExpHandler -->", "i:" + i + "  itemPos[1]:" + itemLocation[1] + "  childH:" + itemHeight + "  mTop:" + topEdge);
                    // Example: topEdge 0, bottomEdge 1000 and 300-high rows at y -100, 200, 500
                    // and 800. Row 0 ends at 200 and opens the count, rows 1 and 2 add to it, and
                    // row 3 ends at 1100 and is counted before the break, giving onExposed(0, 4).
                    if (endPos == -1) {
                        if (itemLocation[1] + itemHeight > topEdge) {
                            if (itemLocation[1] + itemHeight < bottomEdge) {
                                endPos = i;
                                visibleCount = 1;
                            } else {
                                // A first item that already reaches bottomEdge fills the band
                                // alone, so the count stays 1.
                                endPos = i;
                                visibleCount = 1;
                                break;
                            }
                        }
                    } else {
                        visibleCount++;
                        if (itemLocation[1] + itemHeight < bottomEdge) continue;
                        break;
                    }
                }
                // Nothing is reported when no item passed topEdge.
                if (endPos != -1 && recyclerView != null && this.exposureCallback != null) {
                    this.exposureCallback.onExposed(endPos, visibleCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isActivityValid(Activity act) {
        return act != null && !act.isDestroyed() && !act.isFinishing();
    }

    /**
     * Does nothing once the Activity is gone. Otherwise it creates the handler if needed and
     * removes the task pendingCheck refers to.
     */
    public void cancelCheck() {
        if (activityRef != null && isActivityValid(activityRef.get())) {
            if (exposureHandler == null) {
                exposureHandler = new ExposureHandler(activityRef);
            }
            exposureHandler.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }

    public void setBottomEdge(int bottom) {
        this.bottomEdge = bottom;
    }

    public void setFirstVisiblePos(int pos) {
        this.firstVisiblePos = pos;
    }

    public void setTopEdge(int top) {
        this.topEdge = top;
    }

    /**
     * Each call queues a new check. Two calls within 500 ms run two checks, and pendingCheck
     * refers only to the later one.
     */
    public void scheduleCheck() {
        if (activityRef != null && isActivityValid(activityRef.get())) {
            if (exposureHandler == null) {
                // The no-argument Handler constructor binds to the calling thread's Looper, so the
                // first scheduling call needs a thread that has one.
                exposureHandler = new ExposureHandler(activityRef);
            }
            pendingCheck = new CheckTask(activityRef);
            // 延迟 500ms 检测
            exposureHandler.postDelayed(pendingCheck, 500L);
        }
    }

    /**
     * Handler：处理延迟检测
     */
    public class ExposureHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public ExposureHandler(WeakReference<Activity> ref) {
            this.activityRef = ref;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only plain messages reach handleMessage. Posted runnables such as CheckTask are run
            // directly by dispatchMessage, so this guard does not cover them.
            boolean valid = activityRef != null && isActivityValid(activityRef.get());
            if (!valid) {
                try {
                    if (RecyclerExposureTracker.this.exposureHandler != null) {
                        // Once the Activity is gone, the outer tracker's handler is emptied and
                        // dropped, and scheduleCheck or cancelCheck creates a new one.
                        RecyclerExposureTracker.this.exposureHandler.removeMessages(msg.what);
                        RecyclerExposureTracker.this.exposureHandler.removeCallbacksAndMessages(null);
                        RecyclerExposureTracker.this.exposureHandler = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 延迟检测任务
     */
    public class CheckTask implements Runnable {
        public WeakReference<Activity> activityRef;

        public CheckTask(WeakReference<Activity> ref) {
            this.activityRef = ref;
        }

        @Override
        public void run() {
            // The task checks the Activity itself, so a task firing after the Activity finishes
            // drops the handler instead of measuring views.
            boolean valid = activityRef != null && isActivityValid(activityRef.get());
            if (valid) {
                RecyclerExposureTracker.this.checkExposure();
            } else {
                try {
                    if (RecyclerExposureTracker.this.exposureHandler != null) {
                        RecyclerExposureTracker.this.exposureHandler.removeCallbacksAndMessages(null);
                        RecyclerExposureTracker.this.exposureHandler = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
