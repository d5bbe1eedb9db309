/*
 * Wraps a cursor so callers read the current row's string or long value by column name, passing
 * each lookup to readString or readLong.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;

/**
 * A cursor read by column name.
 */
public class FlowCursor extends TypedCursorWrapper {

    public FlowCursor(@NonNull Cursor cursor) {
        super(cursor);
    }

    public String getString(String columnName) {
        return readString(columnName);
    }

    public long getLong(String columnName) {
        return readLong(columnName);
    }
}
