package unnamed;

/**
 * Wraps a SettableTask and completes it through try-methods; setException and setResult throw
 * IllegalStateException when the task refuses the value.
 */
public class TaskCompletionSource2<TResult> {
    public final SettableTask<TResult> task = new SettableTask<>();

    public SettableTask<TResult> getTask() {
        return task;
    }

    public void cancel() {
        if (!isComplete()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setException(Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }

    public boolean isComplete() {
        return task.trySetCanceled();
    }

    /**
     * Each try-method returns the task's own success flag unchanged.
     */
    public boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }

    public boolean trySetResult(TResult tResult) {
        return task.trySetResult(tResult);
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }
}
