package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowLog;

/**
 * Represents a single transaction.
 */
public final class DbTransaction {

    public interface OnSuccessListener {
        /**
         * Called when a transaction is successful.
         *
         * @param transaction The transaction that succeeded.
         */
        void onSuccess(@NonNull DbTransaction transaction);
    }

    public interface OnErrorListener {
        /**
         * Called when a transaction fails.
         *
         * @param transaction The transaction that caused the error.
         * @param error       The throwable cause of the failure.
         */
        void onError(@NonNull DbTransaction transaction, @NonNull Throwable error);
    }

    /**
     * Used to construct a transaction.
     */
    public static final class Builder {
        public final ResultSink operation;
        public String name;

        /**
         * syncCallbacks defaults to false, which posts callbacks to the main thread. inTransaction
         * defaults to true.
         */
        public boolean syncCallbacks;
        public boolean inTransaction = true;

        public OnSuccessListener successCallback;
        public OnErrorListener errorCallback;

        @NonNull
        public final DatabaseContext transactionManager;

        /**
         * The operation and the context are required; everything else is optional.
         */
        public Builder(@NonNull ResultSink operation,
                @NonNull DatabaseContext transactionManager) {
            this.operation = operation;
            this.transactionManager = transactionManager;
        }

        @NonNull
        public Builder setErrorCallback(@Nullable OnErrorListener errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        /**
         * Runs the listener callbacks on the current thread instead of posting them to the main thread.
         */
        @NonNull
        public Builder setSyncCallbacks(boolean async) {
            syncCallbacks = async;
            return this;
        }

        /**
         * Defines whether or not this transaction should be wrapped in a transaction
         * locked begin/end block.
         */
        @NonNull
        public Builder setInTransaction(boolean inTransaction) {
            this.inTransaction = inTransaction;
            return this;
        }

        /**
         * Sets the callback for a successful transaction.
         */
        @NonNull
        public Builder setSuccessCallback(@Nullable OnSuccessListener successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        /**
         * Builds the {@link DbTransaction}
         */
        @NonNull
        public DbTransaction build() {
            return new DbTransaction(this);
        }

        /**
         * Sets name of transaction.
         */
        @NonNull
        public Builder setName(@Nullable String name) {
            this.name = name;
            return this;
        }

        /**
         * Builds the transaction and enqueues it.
         */
        public void execute() {
            // Goes through the queue's enqueue, not DbTransaction.execute.
            build().enqueue();
        }
    }

    public final ResultSink operation;

    public final DatabaseContext transactionManager;

    public final OnSuccessListener successCallback;

    public final OnErrorListener errorCallback;

    public final String name;

    /**
     * Whether the operation is run inside a transaction of the {@link DatabaseContext}.
     */
    public final boolean inTransaction;

    public final boolean syncCallbacks;

    /**
     * Created lazily on first use and then shared by all transactions.
     */
    public static Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Copies the builder's values, so changing the builder afterwards does not affect this
     * transaction.
     */
    public DbTransaction(Builder builder) {
        transactionManager = builder.transactionManager;
        errorCallback = builder.errorCallback;
        successCallback = builder.successCallback;
        operation = builder.operation;
        name = builder.name;
        inTransaction = builder.inTransaction;
        syncCallbacks = builder.syncCallbacks;
    }

    /**
     * Runs the operation and reports the result to the success or error callback.
     */
    public void executeTransaction() {
        // Callbacks run only after the operation returns. In sync mode, an exception thrown by the
        // success callback is also caught and goes to the error callback.
        try {
            if (inTransaction) {
                transactionManager.runInTransaction(operation);
            } else {
                operation.accept(transactionManager.getWritableDatabase());
            }

            if (successCallback != null) {
                if (syncCallbacks) {
                    successCallback.onSuccess(this);
                } else {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            successCallback.onSuccess(DbTransaction.this);
                        }
                    });
                }
            }
        } catch (final Throwable throwable) {
            // Every failure is logged first. With no error callback, the failure is rethrown
            // wrapped in a RuntimeException.
            FlowLog.logError(throwable);
            if (errorCallback == null) {
                throw new RuntimeException("An exception occurred while executing a transaction", throwable);
            } else {
                if (syncCallbacks) {
                    errorCallback.onError(this, throwable);
                } else {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            errorCallback.onError(DbTransaction.this, throwable);
                        }
                    });
                }
            }
        }
    }

    @Nullable
    public OnSuccessListener getSuccessCallback() {
        return successCallback;
    }

    @Nullable
    public OnErrorListener getErrorCallback() {
        return errorCallback;
    }

    @NonNull
    public ResultSink getOperation() {
        return operation;
    }

    @Nullable
    public String getName() {
        return name;
    }

    /**
     * Hands this transaction to the queue's execute; enqueue below uses the queue's enqueue
     * instead.
     */
    public void execute() {
        transactionManager.getTransactionQueue().execute(this);
    }

    public void enqueue() {
        transactionManager.getTransactionQueue().enqueue(this);
    }

    /**
     * Produces a new builder holding every setting, so a copy can be changed and rebuilt.
     */
    @NonNull
    public Builder toBuilder() {
        return new Builder(operation, transactionManager)
                .setErrorCallback(errorCallback)
                .setSuccessCallback(successCallback)
                .setName(name)
                .setInTransaction(inTransaction)
                .setSyncCallbacks(syncCallbacks);
    }
}
