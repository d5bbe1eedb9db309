/*
 * Adapts an SQLiteDatabase to the QueryCondition interface, delegating each call to the database.
 * Compiled statements and cursors are wrapped in the project's own types. Transactions follow
 * SQLiteDatabase's usual order: beginTransaction, work, setTransactionSuccessful, then
 * endTransaction. Ending without marking success rolls the work back.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SqliteDatabaseWrapper implements QueryCondition {
    public final SQLiteDatabase database;

    public SqliteDatabaseWrapper(@NonNull SQLiteDatabase sQLiteDatabase) {
        this.database = sQLiteDatabase;
    }

    @Override
    public void beginTransaction() {
        this.database.beginTransaction();
    }

    @Override
    @NonNull
    public CompiledStatement compileStatement(@NonNull String str) {
        // The statement wrapper also receives the database it came from, along with the compiled
        // statement.
        return StatementWrapper.create(this.database.compileStatement(str), this.database);
    }

    @Override
    public int delete(@NonNull String str, @Nullable String str2, @Nullable String[] strArr) {
        // Returns the number of rows deleted, and a null where clause deletes every row.
        return this.database.delete(str, str2, strArr);
    }

    @Override
    public void endTransaction() {
        this.database.endTransaction();
    }

    @Override
    public void execSQL(@NonNull String str) {
        this.database.execSQL(str);
    }

    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    @Override
    public int getVersion() {
        return this.database.getVersion();
    }

    @Override
    public long insertWithConflict(@NonNull String str, @Nullable String str2, @NonNull ContentValues contentValues, int i) {
        // The int is one of SQLiteDatabase's CONFLICT_ constants. The result is the new row id, or
        // -1 on error.
        return this.database.insertWithOnConflict(str, str2, contentValues, i);
    }

    @Override
    @NonNull
    public TypedCursorWrapper query(@NonNull String str, @Nullable String[] strArr, @Nullable String str2, @Nullable String[] strArr2, @Nullable String str3, @Nullable String str4, @Nullable String str5) {
        return TypedCursorWrapper.wrap(this.database.query(str, strArr, str2, strArr2, str3, str4, str5));
    }

    @Override
    @NonNull
    public TypedCursorWrapper rawQuery(@NonNull String str, @Nullable String[] strArr) {
        return TypedCursorWrapper.wrap(this.database.rawQuery(str, strArr));
    }

    @Override
    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public long updateWithConflict(@NonNull String str, @NonNull ContentValues contentValues, @Nullable String str2, @Nullable String[] strArr, int i) {
        // SQLiteDatabase returns the affected row count as an int, which is widened to long here.
        return this.database.updateWithOnConflict(str, contentValues, str2, strArr, i);
    }

    /**
     * Creates a new wrapper on each call, and wrappers of the same database share its transaction
     * state.
     */
    public static SqliteDatabaseWrapper wrap(@NonNull SQLiteDatabase sQLiteDatabase) {
        return new SqliteDatabaseWrapper(sQLiteDatabase);
    }
}
