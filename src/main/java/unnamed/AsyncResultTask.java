/*
 * Runs a Callable that yields an ir3 and hands that single outcome to registered listeners on the
 * Android main thread. The constructor either calls the Callable at once on the constructing
 * thread or submits it to the shared EXECUTOR wrapped in ResultFutureTask. Both paths end in
 * setResult, which stores the outcome once and posts a Runnable to mainThreadHandler. That
 * Runnable sends result.b() to the success listeners when it is non-null, and result.a() to the
 * failure listeners otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AsyncResultTask<T> {
    /**
     * LinkedHashSet keeps listeners in the order they were added, and adding the same listener
     * twice has no effect.
     */
    public final Set<zq3<T>> successListeners = new LinkedHashSet<>(1);
    public final Set<zq3<Throwable>> failureListeners = new LinkedHashSet<>(1);

    /**
     * Static and non-final, so one pool is shared by every task; the constructor reads it, so
     * replacing it only affects tasks built afterwards.
     */
    public static Executor EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so dispatch runs on the main thread whichever thread set the
     * result.
     */
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so a write from an executor thread is seen by the posted Runnable and by the
     * add-listener methods.
     */
    @Nullable
    public volatile ir3<T> result = null;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public AsyncResultTask(Callable<ir3<T>> callable) {
        this(callable, false);
    }
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public AsyncResultTask(Callable<ir3<T>> callable, boolean runNow) {
        // With runNow the result is stored and posted before the constructor returns, but
        // listeners are still called later through the handler.
        if (runNow) {
            try {
                setResult(callable.call());
            } catch (Throwable e) {
                // Any throwable becomes a failed result.
                setResult(new ir3<>(e));
            }
        } else {
            AsyncResultTask.EXECUTOR.execute(new ResultFutureTask(callable));
        }
    }

    private void setResult(@Nullable ir3<T> result) {
        if (this.result != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        this.result = result;

        postResultToMainThread();
    }

    public synchronized AsyncResultTask<T> addFailureListener(zq3<Throwable> failureListener) {
        // When the outcome is already known, the new listener is called at once on the caller's
        // thread and is then still registered.
        if (result != null && result.a() != null) {
            failureListener.onResult(result.a());
        }
        failureListeners.add(failureListener);
        return this;
    }
    public synchronized AsyncResultTask<T> addSuccessListener(zq3<T> successListener) {
        if (result != null && result.b() != null) {
            successListener.onResult(result.b());
        }
        successListeners.add(successListener);
        return this;
    }

    public final synchronized void notifyFailureListeners(Throwable failureResult) {
        // Iterate over a copy of the listeners
        List<zq3<Throwable>> listenersCopy = new ArrayList<>(failureListeners);
        // With no failure listeners the throwable goes only to po3.f.
        if (listenersCopy.isEmpty()) {
            po3.f("Lottie encountered an error but no failure listener was added:", failureResult);
            return;
        }
        for (zq3<Throwable> l : listenersCopy) {
            l.onResult(failureResult);
        }
    }
    public final void postResultToMainThread() {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    // No result yet, nothing to notify.
                    return;
                }
                ir3<T> r = result;
                if (r.b() != null) {
                    notifySuccessListeners(r.b());
                } else {
                    notifyFailureListeners(r.a());
                }
            }
        });
    }
    public final synchronized void notifySuccessListeners(T value) {
        // Iterate over a copy of the listeners
        for (zq3<T> l : new ArrayList<>(successListeners)) {
            l.onResult(value);
        }
    }

    public synchronized AsyncResultTask<T> removeFailureListener(zq3<Throwable> failureListener) {
        failureListeners.remove(failureListener);
        return this;
    }
    public synchronized AsyncResultTask<T> removeSuccessListener(zq3<T> successListener) {
        successListeners.remove(successListener);
        return this;
    }

    public class ResultFutureTask extends FutureTask<ir3<T>> {

        public ResultFutureTask(Callable<ir3<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            // A cancelled task never calls setResult, so result stays null and no listener fires.
            if (isCancelled()) {
                // Cancelled tasks are ignored.
                return;
            }
            try {
                // get() does not block here because done() runs after completion; an exception
                // thrown by the Callable arrives wrapped in ExecutionException.
                setResult(get());
            } catch (InterruptedException e) {
                setResult(new ir3<>(e));
            } catch (ExecutionException e) {
                setResult(new ir3<>(e));
            }
        }
    }
}
