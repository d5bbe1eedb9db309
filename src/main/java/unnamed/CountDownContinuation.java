package unnamed;

import java.util.concurrent.ExecutionException;

/**
 * Counts the tasks of a group as they end, however they end. When the last has ended, the task
 * completes: failed when any failed, else canceled when any was canceled, else with null.
 */
public class CountDownContinuation implements OnSuccessListener, FailureCallback, OnCanceledListener {
    private final Object lock = new Object();
    private final int count;
    private final SettableTask<Void> task;
    private int ended;
    private int failed;
    private int canceled;
    private Exception exception;

    public CountDownContinuation(int count, SettableTask<Void> task) {
        this.count = count;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        synchronized (lock) {
            ended++;
            finishIfDone();
        }
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (lock) {
            ended++;
            failed++;
            exception = e;
            finishIfDone();
        }
    }

    @Override
    public void onCanceled() {
        synchronized (lock) {
            ended++;
            canceled++;
            finishIfDone();
        }
    }

    private void finishIfDone() {
        if (ended < count) {
            return;
        }
        if (failed > 0) {
            task.trySetException(new ExecutionException(failed + " out of " + count + " underlying tasks failed", exception));
        } else if (canceled > 0) {
            task.trySetCanceled();
        } else {
            task.trySetResult(null);
        }
    }
}
