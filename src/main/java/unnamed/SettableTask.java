/*
 * Holds one outcome (a result, an exception or a cancellation), set once under lock by a trySet
 * method, then calls the waiting callbacks. Each add-listener method wraps its callback in a
 * CancelableTask whose addListener is invoked with this finished task. addListener queues that
 * wrapper while the task is incomplete or runs it at once, and notifyListeners drains the queue
 * after completion. continueWith chains a new SettableTask fed from this one's outcome.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A task completed from outside: the first trySet call wins, later ones return false. Listeners
 * added after completion are told at once.
 */
public class SettableTask<TResult> extends Task<TResult> {

    /**
     * Guards every field below; callbacks are never run while holding it.
     */
    public final Object lock = new Object();
    public final List<CancelableTask<TResult>> listeners = new ArrayList<>();
    public boolean complete;
    public boolean canceled;
    public TResult result;
    public Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // A null result still counts as success; only cancellation or a stored exception rules
            // it out.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * State changes inside the lock and listeners run after it is released, so callbacks never run
     * while other threads wait on the lock.
     */
    public boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            this.result = result;
            complete = true;
        }
        notifyListeners();
        return true;
    }

    public boolean trySetException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            this.exception = exception;
            complete = true;
        }
        notifyListeners();
        return true;
    }

    public boolean trySetCanceled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            canceled = true;
            complete = true;
        }
        notifyListeners();
        return true;
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        return addListener(new CancelableTask<TResult>() {
            @Override
            public void addListener(Task<TResult> task) {
                // By now the task is complete, so isSuccessful gives the final answer; only the
                // callback itself goes to the executor.
                if (task.isSuccessful()) {
                    executor.execute(() -> listener.onSuccess(task.getResult()));
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, FailureCallback listener) {
        return addListener(new TaskFailureListener<>(executor, listener));
    }

    @Override
    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return addListener(new CancelableTask<TResult>() {
            @Override
            public void addListener(Task<TResult> task) {
                if (task.isCanceled()) {
                    executor.execute(listener::onCanceled);
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        // The continuation runs on whichever thread completes this task, or on the caller if the
        // task is already complete, and it runs for every outcome; if it throws, next fails with
        // that exception.
        SettableTask<R> next = new SettableTask<>();
        addListener(new CancelableTask<TResult>() {
            @Override
            public void addListener(Task<TResult> task) {
                try {
                    next.trySetResult(continuation.then(task));
                } catch (Exception e) {
                    next.trySetException(e);
                }
            }

            @Override
            public void cancel() {
            }
        });
        return next;
    }

    /** Tells the listener now if this task is complete, else once it completes. */
    public Task<TResult> addListener(CancelableTask<TResult> listener) {
        // Check and enqueue happen under one lock, so a listener is either queued before
        // completion and drained by notifyListeners, or sees complete and is called here, and is
        // never missed.
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.addListener(this);
        return this;
    }

    public void notifyListeners() {
        List<CancelableTask<TResult>> toTell;
        synchronized (lock) {
            // Copy and clear under the lock so each queued listener is called exactly once.
            toTell = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CancelableTask<TResult> listener : toTell) {
            listener.addListener(this);
        }
    }
}
