/*
 * Pairs a WorkerThread that queues DbTransaction objects with a WorkerHandler built from a
 * DatabaseContext. Adding, removing and stopping all go through getThread. The thread is started
 * in the constructor, while the handler is started only on the first getHandler call.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowLog;

public abstract class BackgroundWorker {

    public final WorkerThread handlerThread;

    public WorkerHandler handler;

    public BackgroundWorker(@NonNull WorkerThread handlerThread,
                            @NonNull DatabaseContext context) {
        this.handlerThread = handlerThread;
        this.handler = new WorkerHandler(context);
        // initialize is called from the constructor, so a subclass override runs before that
        // subclass's own fields are assigned.
        initialize();
    }

    /**
     * Adds the transaction to the worker thread.
     */
    public void dispatchAdd(@NonNull DbTransaction transaction) {
        getThread().add(transaction);
    }

    /**
     * Removes the transaction from the worker thread.
     */
    public void dispatchRemove(@NonNull DbTransaction transaction) {
        getThread().remove(transaction);
    }

    public void initialize() {
        getThread().ensureStarted();
    }

    @NonNull
    public WorkerThread getThread() {
        return handlerThread;
    }

    @NonNull
    public WorkerHandler getHandler() {
        try {
            // start is skipped while the handler is alive. If start still throws
            // IllegalThreadStateException, the error is logged and the same handler is returned
            // anyway.
            if (!handler.isAlive()) {
                handler.start();
            }
        } catch (IllegalThreadStateException i) {
            FlowLog.logError(i);
        }
        return handler;
    }

    /**
     * Quits the worker thread.
     */
    public void stop() {
        getThread().quit();
    }
}
