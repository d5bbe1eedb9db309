/*
 * Adapts Android's SQLiteStatement to the CompiledStatement interface, forwarding each bind and
 * execute call one to one.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CompiledStatement over a SQLiteStatement of the given database.
 */
public class StatementWrapper implements CompiledStatement {
    public final SQLiteStatement statement;
    public final SQLiteDatabase database;

    public StatementWrapper(@NonNull SQLiteStatement statement, @NonNull SQLiteDatabase database) {
        this.statement = statement;
        this.database = database;
    }

    public static StatementWrapper create(@NonNull SQLiteStatement statement, @NonNull SQLiteDatabase database) {
        return new StatementWrapper(statement, database);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindStringOrNull(int index, @Nullable String value) {
        // SQLiteStatement.bindString rejects null with an IllegalArgumentException, so a null goes
        // through bindNull and stores SQL NULL.
        if (value != null) {
            statement.bindString(index, value);
        } else {
            statement.bindNull(index);
        }
    }

    @Override
    public long executeUpdateDelete() {
        // Returns the number of rows the UPDATE or DELETE changed.
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        // Returns the new row id, or -1 when the insert failed.
        return statement.executeInsert();
    }

    @Override
    public void close() {
        // Releases the compiled statement; binding or executing after this is not allowed.
        statement.close();
    }
}
