/*
 * Decides which adapter positions of a RecyclerView lie inside a vertical band of the window, from
 * mTop down to bottom, and reports them through ExposureCallback. Callers schedule a check with
 * rescheduleCheck or postCheck. After 500 ms the ActivityHandler runs a CheckTask, which calls
 * dispatchExposure only while the activity in activityRef is alive and otherwise drops the
 * handler. dispatchExposure measures the list and reports onHidden when it lies outside the band;
 * otherwise it scans from findExposedIndex for the first visible position and counts how many
 * follow. release clears the shared SoftReference, so pending and later tasks stop.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;

public class RecycleExposureHandler {
    public static final int SKIP_THRESHOLD = 20;
    public RecyclerView recyclerView;
    /**
     * Top edge of the exposure band in window coordinates; items whose bottom is at or above it
     * count as scrolled out.
     */
    public int mTop = 0;
    /**
     * Position the scan starts from when no skip estimate applies; callers keep it current through
     * setFirstPos.
     */
    public int firstPos = 0;
    /**
     * Buffers filled by getLocationInWindow and shared across calls; index 1 holds the y
     * coordinate used in every comparison.
     */
    public int[] recyclerLocation = new int[2];
    public int recyclerHeight = 0;
    public int[] itemLocation = new int[2];
    /**
     * Bottom edge of the band; it starts at the screen height from DensityUtils and can be changed
     * with setBottom.
     */
    public int bottom;
    public ExposureCallback callback;

    /**
     * recyclerView 曝光触发 Handler
     */
    public ActivityHandler handler;
    public static final String TAG = "RecycleExpHandler_TAG";
    public SoftReference<Activity> activityRef;
    public CheckTask task;

    public RecycleExposureHandler(RecyclerView recyclerView, Activity activity, ExposureCallback callback) {
        this.recyclerView = recyclerView;
        this.activityRef = new SoftReference<>(activity);
        this.bottom = DensityUtils.getScreenHeight(this.activityRef.get());
        this.callback = callback;
    }

    /**
     * Debounces checks by removing any waiting task before posting a new one, so a burst of calls
     * yields one dispatch 500 ms after the last. The handler is created lazily on the calling
     * thread's Looper, so the first call must come from a thread that has one, normally the main
     * thread.
     */
    public void rescheduleCheck() {
        if (this.activityRef != null && this.isAlive(this.activityRef.get())) {
            if (this.handler == null) {
                this.handler = new ActivityHandler(activityRef);
            }
            this.handler.removeCallbacks(this.task);
            this.task = new CheckTask(activityRef);
            this.handler.postDelayed(this.task, 500L);
        }
    }

    /**
     * Does nothing once the activity is gone or no handler exists; a task already queued then
     * reaches CheckTask, which skips dispatch for a dead activity.
     */
    public void cancelCheck() {
        if (this.activityRef != null && this.isAlive(this.activityRef.get()) && this.handler != null) {
            this.handler.removeCallbacks(this.task);
            this.task = null;
        }
    }

    /**
     * Unlike rescheduleCheck, this posts without removing the earlier task, so each call yields
     * its own dispatch; only the newest task is kept in task for later removal.
     */
    public void postCheck() {
        if (this.activityRef != null && this.isAlive(this.activityRef.get())) {
            if (this.handler == null) {
                this.handler = new ActivityHandler(activityRef);
            }
            this.task = new CheckTask(activityRef);
            this.handler.postDelayed(this.task, 500L);
        }
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setFirstPos(int firstPos) {
        this.firstPos = firstPos;
    }

    public void setTop(int top) {
        this.mTop = top;
    }

    /**
     * 列表滑出顶部较远时，按条目高度估算第一个可能曝光的位置
     */
    public final int findExposedIndex(RecyclerView.LayoutManager manager) {
        try {
            View view = manager.findViewByPosition(this.firstPos);
            int height = view.getHeight();
            if (height > 0 && Math.abs(this.recyclerLocation[1] - this.mTop) / height > 20) {
                int index = Math.abs(this.recyclerLocation[1] - this.mTop) / height;
                manager.findViewByPosition(index).getLocationInWindow(this.itemLocation);
                if (this.itemLocation[1] < this.mTop) {
                    return index;
                }

                for(index--; index > this.firstPos; --index) {
                    view = manager.findViewByPosition(index);
                    height = view.getHeight();
                    view.getLocationInWindow(this.itemLocation);
                    if (this.itemLocation[1] < this.mTop && this.itemLocation[1] + height > this.mTop) {
                        return index;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.firstPos;
    }

    public final boolean isAlive(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * Clearing the reference stops later work, because each scheduling method and each CheckTask
     * then sees a null activity. Removing with a null token drops every pending callback and
     * message on this handler.
     */
    public void release() {
        try {
            if (this.activityRef != null) {
                this.activityRef.clear();
            }

            if (this.handler != null) {
                if (this.task != null) {
                    this.handler.removeCallbacks(this.task);
                    this.task = null;
                }

                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void dispatchExposure() {
        try {
            if (this.recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                this.recyclerView.getLocationInWindow(this.recyclerLocation);
                this.recyclerHeight = this.recyclerView.getMeasuredHeight();
                // Hidden case: zero measured height, list top below bottom, or list bottom above
                // mTop.
                if (this.recyclerHeight <= 0 || this.recyclerLocation[1] > this.bottom || this.recyclerLocation[1] + this.recyclerHeight < this.mTop) {
                    if (this.callback != null) {
                        this.callback.onHidden();
                        return;
                    }

                    return;
                }

                // A missing or empty layout manager reports nothing, neither hidden nor exposed.
                if (layoutManager != null && layoutManager.getItemCount() > 0) {
                    int firstExposed = -1;
                    // Starts at 1 because the first exposed item is counted when firstExposed is
                    // set.
                    int exposedCount = 1;
                    int itemCount = layoutManager.getItemCount();

                    int position;
                    // Skips items ending at or above mTop, takes the first that ends lower as
                    // firstExposed, then counts each later item up to and including the first one
                    // that reaches bottom. The scan also stops at the first position with no
                    // laid-out view. Example: mTop 100, bottom 1000 and 300-high items at tops 0,
                    // 300, 600, 900 give onExposed(0, 4).
                    for(position = this.findExposedIndex(layoutManager); position < itemCount; ++position) {
                        View child = layoutManager.findViewByPosition(position);
                        if (child == null) {
                            break;
                        }
                        child.getLocationInWindow(this.itemLocation);
                        int childHeight = child.getHeight();
                        Logger2.trace("RecycleExpHandler -->", "i:" + position + "  itemPos[1]:" + this.itemLocation[1] + "  childH:" + childHeight + "  mTop:" + this.mTop);
                        if (firstExposed == -1) {
                            if (this.itemLocation[1] + childHeight <= this.mTop) {
                                continue;
                            }

                            if (this.itemLocation[1] + childHeight >= this.bottom) {
                                // 第一个可见条目已超出底部，只上报它自己
                                firstExposed = position;
                                break;
                            }

                            firstExposed = position;
                        } else {
                            ++exposedCount;
                            if (this.itemLocation[1] + childHeight < this.bottom) {
                                continue;
                            }
                            break;
                        }
                    }

                    // If no item ends below mTop, neither callback fires.
                    if (firstExposed != -1 && this.recyclerView != null && this.callback != null) {
                        Logger2.debug("RecycleExpHandler_TAG", "first:" + firstExposed + "   count:" + exposedCount);
                        this.callback.onExposed(firstExposed, exposedCount);
                        return;
                    }

                    return;
                }

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface ExposureCallback {
        void onHidden();

        void onExposed(int firstPosition, int count);
    }

    /**
     * Holds the same SoftReference object as the outer class, so the clear in release also reaches
     * queued tasks.
     */
    public class CheckTask implements Runnable {
        public SoftReference<Activity> activityRef;

        public CheckTask(SoftReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void run() {
            // For a dead or cleared activity the handler is discarded instead of dispatching, and
            // a later scheduling call makes a new one only if an activity is alive.
            if (this.activityRef != null && RecycleExposureHandler.this.isAlive(this.activityRef.get())) {
                RecycleExposureHandler.this.dispatchExposure();
            } else {
                try {
                    if (RecycleExposureHandler.this.handler != null) {
                        RecycleExposureHandler.this.handler.removeCallbacksAndMessages(null);
                        RecycleExposureHandler.this.handler = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public class ActivityHandler extends Handler {
        public SoftReference<Activity> activityRef;

        public ActivityHandler(SoftReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        /**
         * Runnables posted by postDelayed are run by Handler.dispatchMessage without reaching this
         * method. Only plain messages arrive here; they are passed on while the activity lives,
         * otherwise the whole queue is cleared.
         */
        @Override
        public void handleMessage(Message message) {
            if (this.activityRef != null && RecycleExposureHandler.this.isAlive(this.activityRef.get())) {
                super.handleMessage(message);
            } else {
                try {
                    if (RecycleExposureHandler.this.handler != null) {
                        RecycleExposureHandler.this.handler.removeMessages(message.what);
                        RecycleExposureHandler.this.handler.removeCallbacksAndMessages(null);
                        RecycleExposureHandler.this.handler = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
