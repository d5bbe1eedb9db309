/*
 * Declares the database operations used to run SQL: transaction control, compiled statements, raw
 * SQL, inserts, updates and deletes with a conflict algorithm, and queries returning a
 * TypedCursorWrapper.
 */
package unnamed;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An open database that statements and queries run against.
 */
public interface QueryCondition {

    void beginTransaction();

    @NonNull
    CompiledStatement compileStatement(@NonNull String sql);

    /**
     * Parameters marked nullable may be passed as null, while the table, sql and values arguments
     * may not.
     */
    int delete(@NonNull String table, @Nullable String whereClause, @Nullable String[] whereArgs);

    void endTransaction();

    void execSQL(@NonNull String sql);

    int getVersion();

    long insertWithConflict(@NonNull String table, @Nullable String nullColumnHack, @NonNull ContentValues values, int conflictAlgorithm);

    @NonNull
    TypedCursorWrapper query(@NonNull String table, @Nullable String[] columns, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String groupBy, @Nullable String having, @Nullable String orderBy);

    @NonNull
    TypedCursorWrapper rawQuery(@NonNull String sql, @Nullable String[] selectionArgs);

    void setTransactionSuccessful();

    long updateWithConflict(@NonNull String table, @NonNull ContentValues values, @Nullable String whereClause, @Nullable String[] whereArgs, int conflictAlgorithm);
}
