package unnamed;

import java.util.concurrent.Executor;

/**
 * The outcome of an asynchronous piece of work: pending, then succeeded with a result, failed
 * with an exception, or canceled. Listeners run on the executor given with them.
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, FailureCallback listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    /** A task completed with what the continuation makes of this one once it completes. */
    public abstract <R> Task<R> continueWith(Continuation<TResult, R> continuation);
}
