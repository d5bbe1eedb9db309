/*
 * Runs a 300-second idle timeout for an activity on one daemon scheduler thread. Each
 * scheduleTimeout call cancels the pending task and starts a new countdown, so repeated calls push
 * the timeout back. release cancels the pending task and shuts the scheduler down. After that the
 * executor rejects any new schedule.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 空闲计时器
 */
public final class IdleTimer {

  public static final int TIMEOUT_SECONDS = 300;

  public final Activity activity;

  public final ScheduledExecutorService scheduler =
      Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());

  public ScheduledFuture<?> pendingTask = null;

  public IdleTimer(Activity activity) {
    this.activity = activity;
    scheduleTimeout();
  }

  public final void cancelPendingTask() {
    if (pendingTask != null) {
      pendingTask.cancel(true);
      pendingTask = null;
    }
  }

  public void scheduleTimeout() {
    cancelPendingTask();
    pendingTask = scheduler.schedule(new IdleTimeoutTask(activity), TIMEOUT_SECONDS, TimeUnit.SECONDS);
  }

  public void release() {
    cancelPendingTask();
    scheduler.shutdown();
  }

  public static final class DaemonThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable);
      // Daemon threads do not keep the JVM alive.
      thread.setDaemon(true);
      return thread;
    }
  }
}
