/*
 * Helpers built on Task: an already completed task, running a Callable on an Executor, joining
 * several tasks, reading a finished task's result, and a main-thread guard. allCompleted registers
 * one CountDownContinuation, sized to the collection, as the success, failure and cancel listener
 * of every task, and the returned SettableTask completes through it. whenAllSettled and
 * whenAllResults chain a continuation onto allCompleted.
 */
package unnamed;

import android.os.Looper;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class Tasks {
    // Rethrows any throwable without having to declare checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable th2) throws T {
        throw (T) th2;
    }

    /**
     * The returned task is already successful, so listeners added later are the only way to
     * observe it.
     */
    public static <TResult> Task<TResult> forResult(TResult tresult) {
        TaskCompletionSource2 taskCompletionSource = new TaskCompletionSource2();
        taskCompletionSource.setResult(tresult);
        return taskCompletionSource.getTask();
    }

    /**
     * An exception thrown by the callable and one thrown by execute itself both end as a failed
     * task. Example: an executor that rejects the runnable produces a task failed with that
     * rejection.
     */
    public final <TResult> Task<TResult> callOnExecutor(Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource2 taskCompletionSource = new TaskCompletionSource2();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        taskCompletionSource.setResult(callable.call());
                    } catch (Exception e) {
                        taskCompletionSource.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
        return taskCompletionSource.getTask();
    }

    /**
     * Throws only when called on the main looper's thread, and otherwise returns at once.
     */
    public static void checkNotMainThread(String str) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        throw new IllegalStateException(str);
    }

    public static Task<Void> allCompleted(Collection<? extends Task<?>> collection) {
        // An empty collection yields an already successful task with a null result.
        if (collection.isEmpty()) {
            return forResult(null);
        }
        for (Task<?> task : collection) {
            // All tasks are checked before any listener is attached, so a null task fails the call
            // without wiring up the others.
            if (task == null) {
                throw new NullPointerException("task can not is null");
            }
        }
        SettableTask taskImpl = new SettableTask();
        // The count includes duplicates, so a task listed twice is registered twice and counted
        // twice.
        CountDownContinuation countDownContinuation = new CountDownContinuation(collection.size(), taskImpl);
        for (Task<?> task2 : collection) {
            // The immediate executor runs the callbacks on whichever thread completes each task.
            task2.addOnSuccessListener(TaskExecutors.immediate(), countDownContinuation);
            task2.addOnFailureListener(TaskExecutors.immediate(), countDownContinuation);
            task2.addOnCanceledListener(TaskExecutors.immediate(), countDownContinuation);
        }
        return taskImpl;
    }

    public static Task<List<Task<?>>> whenAllSettled(Collection<? extends Task<?>> collection) {
        return allCompleted(collection).continueWith(new Continuation<Void, List<Task<?>>>() {
            @Override
            public List<Task<?>> then(Task<Void> task) {
                return null;
            }
        });
    }

    public static <TResult> Task<List<TResult>> whenAllResults(Collection<? extends Task<?>> collection) {
        return allCompleted(collection).continueWith(new Continuation<Void, List<TResult>>() {
            @Override
            public List<TResult> then(Task<Void> task) {
                return null;
            }
        });
    }

    /**
     * Reads the outcome without waiting, so the task must already be finished. An unfinished or
     * failed task leads to an ExecutionException that wraps getException.
     */
    public static <TResult> TResult awaitResult(Task<TResult> task) {
        try {
            if (task.isSuccessful()) {
                return task.getResult();
            }
            throw new ExecutionException(task.getException());
        } catch (Throwable th2) {
            // Rethrows the Throwable unchanged and unwrapped. Writing throw here satisfies the
            // compiler that the method never returns normally.
            throw rethrow(th2);
        }
    }

    /**
     * One latch of count 1 that success, failure or cancellation releases, so a thread blocked on
     * it wakes whatever the outcome.
     */
    public static class BlockingTaskListener<TResult> implements OnCanceledListener, FailureCallback, OnSuccessListener<TResult> {
        public final CountDownLatch latch;

        public BlockingTaskListener() {
            this.latch = new CountDownLatch(1);
        }

        @Override
        public final void onCanceled() {
            this.latch.countDown();
        }

        @Override
        public final void onFailure(Exception exc) {
            this.latch.countDown();
        }

        @Override
        public final void onSuccess(TResult tresult) {
            this.latch.countDown();
        }
    }
}
