package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Runs work for one table as a transaction on its database's queue. A failure is logged by the
 * transaction; onSuccess runs on the main thread after the work.
 */
public abstract class AsyncQueryBase<TAsync> {

    public final Class<?> table;

    public AsyncQueryBase(@NonNull Class<?> table) {
        this.table = table;
    }

    public Class<?> getModelClass() {
        return table;
    }

    public void runTransaction(@NonNull ResultSink operation) {
        new DbTransaction.Builder(operation, FlowManager.getDatabaseForTable(table))
                .setSuccessCallback(this::onSuccess)
                .setErrorCallback((transaction, error) -> { })
                .execute();
    }

    public void onSuccess(@NonNull DbTransaction transaction) {
    }
}
