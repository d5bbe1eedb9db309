/*
 * Contract for opening, closing, resetting and integrity-checking a database, with a writable
 * QueryCondition and an optional delegate.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DatabaseOpenHelper {

    void open();

    void close();

    void reset();

    @NonNull
    QueryCondition getWritableDatabase();

    boolean isDatabaseIntegrityOk();

    void setDelegate(@Nullable DatabaseOptions delegate);

    @Nullable
    DatabaseDelegate getDelegate();
}
