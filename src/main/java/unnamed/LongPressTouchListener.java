/*
 * Tells a quick tap from a held press on a blog view. On press down it records the time and
 * schedules a DelayedClickTask on a fresh Timer to run after 200 ms. On release it cancels that
 * task and timer, and if the press lasted under 200 ms it performs an ordinary click instead. A
 * cancelled gesture only cancels the pending task.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.dataviews.BlogTripleView;

public class LongPressTouchListener implements View.OnTouchListener {
    public BlogTripleView blogView;
    public long lastDownTime = 0;
    public OriginActivity activity;
    public String sourceName;
    public DelayedClickTask.ClickCallback clickCallback;
    public int position;
    public DelayedClickTask task;
    public Timer timer;

    public LongPressTouchListener(int i, BlogTripleView blogTripleView, OriginActivity originActivity, String str, DelayedClickTask.ClickCallback clickCallback) {
        this.position = i;
        this.blogView = blogTripleView;
        this.activity = originActivity;
        this.sourceName = str;
        this.clickCallback = clickCallback;
    }

    /**
     * Flags the task as cancelled before cancelling it, then stops the timer thread; both are
     * nulled so a repeated call does nothing.
     */
    public final void cancelPendingTasks() {
        DelayedClickTask delayedClickTask = this.task;
        if (delayedClickTask != null) {
            delayedClickTask.setCancelled(true);
            this.task.cancel();
            this.task = null;
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Codes 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL; other actions such as
        // moves fall through unchanged.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 3) {
                    cancelPendingTasks();
                }
            } else {
                cancelPendingTasks();
                // A release 120 ms after the down counts as a tap and fires the view's click,
                // while the task due at 200 ms has just been cancelled.
                if (System.currentTimeMillis() - this.lastDownTime < 200) {
                    view.performClick();
                    return true;
                }
            }
        } else {
            this.lastDownTime = System.currentTimeMillis();
            this.timer = new Timer();
            this.task = new DelayedClickTask(this.position, this.blogView, this.activity, this.sourceName, this.clickCallback);
            this.timer.schedule(this.task, 200L);
        }
        // Returning true for every event, down included, keeps the rest of the gesture coming to
        // this listener.
        return true;
    }
}
