/*
 * Adds executeTransaction as a second name for runTransaction; the table and onSuccess work as in
 * the base class.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class AsyncDbObject<TAsync> extends AsyncQueryBase<TAsync> {

    public AsyncDbObject(@NonNull Class<?> table) {
        super(table);
    }

    public void executeTransaction(@NonNull ResultSink operation) {
        runTransaction(operation);
    }
}
