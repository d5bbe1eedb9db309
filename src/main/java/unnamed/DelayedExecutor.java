/*
 * Runs an ActivityTimeoutTask for the activity after 300 seconds on a single daemon scheduler
 * thread. The constructor arms the first delay. Each schedule call cancels the pending task and
 * restarts the full delay, so repeated calls push the timeout back. shutdown cancels it and stops
 * the scheduler.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class DelayedExecutor {
    
    public static final int DELAY_SECONDS = 300;
    public final Activity activity;
    public final ScheduledExecutorService executor;
    public ScheduledFuture<?> pendingTask;

    public static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // A daemon thread does not keep the process alive on its own.
            thread.setDaemon(true);
            return thread;
        }
    }

    public DelayedExecutor(Activity activity) {
        executor = Executors.newSingleThreadScheduledExecutor(
                new DaemonThreadFactory());
        pendingTask = null;
        this.activity = activity;
        schedule();
    }

    public final void cancelPending() {
        if (pendingTask != null) {
            // cancel(true) also interrupts the task if it has already started.
            pendingTask.cancel(true);
            pendingTask = null;
        }
    }

    public void schedule() {
        cancelPending();
        pendingTask = executor.schedule(
                new ActivityTimeoutTask(activity),
                DELAY_SECONDS,
                TimeUnit.SECONDS
        );
    }

    public void shutdown() {
        cancelPending();
        executor.shutdown();
    }
}
