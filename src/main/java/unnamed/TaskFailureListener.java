/*
 * Forwards a finished task's failure to a callback on the given executor unless cancel() has
 * cleared the listener first. The shared lock makes the null check and the call atomic against
 * cancel, so once cancel returns no new callback can start.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskFailureListener<TResult> implements CancelableTask<TResult> {

    public final Object lock = new Object();

    public Executor executor;

    public FailureCallback listener;

    public TaskFailureListener(Executor executor, FailureCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void addListener(final Task<TResult> task) {
        // A task counts as failed only when it is neither successful nor canceled; other tasks
        // produce nothing.
        if (!task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
    
    @Override
    public void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }
}
