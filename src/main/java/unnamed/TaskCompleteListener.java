/*
 * A result sink that, when accepted, runs the wrapped query once and passes the outcome to up to
 * three optional callbacks: one for the raw QueryWrapper, one for its list form and one for its
 * single result. The listeners and an immediate flag are fixed through a Builder. With immediate
 * false, the callbacks are posted to DbTransaction's main handler; otherwise they run on the
 * accepting thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class TaskCompleteListener<TResult> implements ResultSink {

    public final ResultQuery<TResult> task;
    public final SuccessListener<TResult> successListener;
    public final ListResultListener<TResult> listListener;
    public final ResultListener<TResult> resultListener;
    /**
     * False unless the Builder's setImmediate(true) was called, so by default the callbacks are
     * posted.
     */
    public final boolean immediate;

    public TaskCompleteListener(Builder<TResult> builder) {
        this.task = builder.task;
        this.successListener = builder.successListener;
        this.listListener = builder.listListener;
        this.resultListener = builder.resultListener;
        this.immediate = builder.immediate;
    }

    @Override
    public void accept(QueryCondition condition) {
        // queryResults is called once per accept, and its wrapper is shared by all three
        // listeners.
        final QueryWrapper<TResult> task = this.task.queryResults();
        // Callbacks are dispatched in the order success, list, single, so posted ones also run in
        // that order on the handler.
        if (successListener != null) {
            if (immediate) {
                successListener.onSuccess(this, task);
            } else {
                DbTransaction.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        successListener.onSuccess(TaskCompleteListener.this, task);
                    }
                });
            }
        }
        if (listListener != null) {
            // toList and toSingle run on the accepting thread before posting; only the callback is
            // deferred, so the conversion work still happens on the caller's thread.
            final List<TResult> list = task.toList();
            if (immediate) {
                listListener.onResults(this, list);
            } else {
                DbTransaction.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listListener.onResults(TaskCompleteListener.this, list);
                    }
                });
            }
        }
        if (resultListener != null) {
            final TResult result = task.toSingle();
            if (immediate) {
                resultListener.onResult(this, result);
            } else {
                DbTransaction.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        resultListener.onResult(TaskCompleteListener.this, result);
                    }
                });
            }
        }
    }

    public interface SuccessListener<TResult> {
        void onSuccess(@NonNull TaskCompleteListener<TResult> listener, @NonNull QueryWrapper<TResult> taskResult);
    }

    public interface ListResultListener<TResult> {
        void onResults(TaskCompleteListener listener, @NonNull List<TResult> result);
    }

    public interface ResultListener<TResult> {
        void onResult(TaskCompleteListener listener, @Nullable TResult result);
    }

    public static final class Builder<TResult> {

        /**
         * The query is required and final; the listeners are optional and stay null when not set.
         */
        public final ResultQuery<TResult> task;
        public SuccessListener<TResult> successListener;
        public ListResultListener<TResult> listListener;
        public ResultListener<TResult> resultListener;
        public boolean immediate;

        public Builder(@NonNull ResultQuery<TResult> task) {
            this.task = task;
        }

        /**
         * The new listener copies each field, so changing the Builder afterwards does not affect
         * it.
         */
        public TaskCompleteListener<TResult> build() {
            return new TaskCompleteListener<TResult>(this);
        }

        public Builder<TResult> setListListener(ListResultListener<TResult> listener) {
            listListener = listener;
            return this;
        }

        public Builder<TResult> setSuccessListener(SuccessListener<TResult> listener) {
            successListener = listener;
            return this;
        }

        public Builder<TResult> setResultListener(ResultListener<TResult> listener) {
            resultListener = listener;
            return this;
        }

        public Builder<TResult> setImmediate(boolean immediate) {
            this.immediate = immediate;
            return this;
        }
    }
}
