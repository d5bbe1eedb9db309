/*
 * Wraps an Android Cursor so a column can be read by index or by name in one call. Each name-based
 * method resolves the index with getColumnIndex and delegates to the index-based overload. Each
 * index-based method first checks that the index is not -1 and that the cell is not SQL NULL. If
 * either check fails it returns a fallback: 0, false or null for the plain readers, or the
 * caller's default for the OrDefault readers. Primitive and boxed OrDefault overloads exist side
 * by side, so passing null as the default selects the boxed version.
 */
package unnamed;

import android.database.Cursor;
import android.database.CursorWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * saves keystrokes when reading a cursor
 */
public class TypedCursorWrapper extends CursorWrapper {
    /**
     * Same cursor that was passed to super. Every read goes through it directly, and
     * getWrappedCursor returns it.
     */
    public Cursor cursor;

    public TypedCursorWrapper(@NonNull Cursor cursor) {
        super(cursor);
        this.cursor = cursor;
    }

    /**
     * Reuses an existing wrapper instead of nesting a second layer around it.
     */
    public static TypedCursorWrapper wrap(@NonNull Cursor cursor) {
        if(cursor instanceof TypedCursorWrapper){
            return (TypedCursorWrapper) cursor;
        }else {
            return new TypedCursorWrapper(cursor);
        }
    }

    public float readFloat(String columnName){
        // getColumnIndex returns -1 for an unknown name, and the index overload turns that into
        // the fallback rather than throwing.
        return readFloat(cursor.getColumnIndex(columnName));
    }

    public float readFloatOrDefault(String columnName,float ret){
        return readFloatOrDefault(cursor.getColumnIndex(columnName),ret);
    }


    public Float readFloatOrDefault(int columnIndex, Float defaultV){
        // A missing column and a NULL cell give the same result here: both return defaultV, which
        // may itself be null.
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? Float.valueOf(cursor.getFloat(columnIndex)) : defaultV;
    }

    public Float readFloatOrDefault(String columnName,Float defaultV){
        return  readFloatOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }




    public int readInt(int columnIndex){
        // A NULL cell and a stored 0 both read as 0; use an OrDefault variant with a sentinel to
        // tell them apart.
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getInt(columnIndex) : 0;
    }

    public int readIntOrDefault(int columnIndex,int defaultV){
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getInt(columnIndex) : defaultV;
    }

    public int readInt(String columnName){
        return readInt(cursor.getColumnIndex(columnName));
    }

    public int readIntOrDefault(String columnName,int defaultV){
        return readIntOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }

    /**
     * Boxed default lets callers pass null and so learn that the column was absent or NULL.
     */
    public Integer readIntOrDefault(int columnIndex, Integer defaultV){
        return   columnIndex != -1 && !cursor.isNull(columnIndex) ? Integer.valueOf(cursor.getInt(columnIndex)):defaultV;
    }

    public Integer readIntOrDefault(String columnName,Integer defaultV){
        return  readIntOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }


    public long readLong(int columnIndex){
        return columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getLong(columnIndex) : 0;
    }

    public long readLongOrDefault(int columnIndex,long ret){
        return columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getLong(columnIndex) : ret;
    }

    public long readLong(String columnName){
        return readLong(cursor.getColumnIndex(columnName));
    }

    public long readLongOrDefault(String columnName,long ret){
        return readLongOrDefault(cursor.getColumnIndex(columnName),ret);
    }

    public Long readLongOrDefault(int columnIndex,Long defaultV){
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? Long.valueOf(cursor.getLong(columnIndex)) : defaultV;
    }

    public Long readLongOrDefault(String columnName,Long defaultV){
        return readLongOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }



    /**
     * Value comes from getShort, so how a stored number too large for a short is narrowed is left
     * to the underlying cursor.
     */
    public Short readShortOrDefault(int columnIndex, Short defaultV){
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? Short.valueOf(cursor.getShort(columnIndex)) : defaultV;
    }

    public Short readShortOrDefault(String columnName, Short defaultV){
        return readShortOrDefault(cursor.getColumnIndex(columnName), defaultV);
    }



    public short readShort(int columnIndex){
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getShort(columnIndex) : 0;
    }

    public short readShortOrDefault(int columnIndex,short defaultV){
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getShort(columnIndex) : defaultV;
    }

    public short readShort(String columnName){
        return readShort(cursor.getColumnIndex(columnName));
    }

    public short readShortOrDefault(String columnName,short defaultV){
        return readShortOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }



    @Nullable
    public String readString(int columnIndex){
        // Returns null both for a missing column and for a NULL cell.
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : null;
    }

    public String readStringOrDefault(int columnIndex,String defaultV){
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getString(columnIndex) : defaultV;
    }

    @Nullable
    public String readString(String columnName){
        return readString(cursor.getColumnIndex(columnName));
    }

    public String readStringOrDefault(String columnName,String defaultV){
        return readStringOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }

    public byte[] readBlob(int columnIndex){
        // A missing column and a NULL cell both give null, not an empty array.
        return     columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getBlob(columnIndex) : null;
    }

    public byte[] readBlobOrDefault(int columnIndex,byte[] defaultV){
        return     columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getBlob(columnIndex) : defaultV;
    }

    public byte[] readBlob(String columnName){
        return readBlob(cursor.getColumnIndex(columnName));
    }

    public byte[] readBlobOrDefault(String columnName,byte[] defaultV){
        return readBlobOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }


    /**
     * Calls getBoolean only after the -1 and NULL checks, because getBoolean checks neither.
     */
    public boolean readBooleanOrFalse(int columnIndex){
         return  columnIndex != -1 && !cursor.isNull(columnIndex) ?
                getBoolean(columnIndex):
                false;
    }

    public boolean readBooleanOrDefault(int columnIndex,boolean defaultV){
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ?
                getBoolean(columnIndex):
                defaultV;
    }

    /**
     * Only the integer 1 maps to true: a stored 2 or -1 reads as false, and a NULL cell reads as
     * whatever 0 the cursor's getInt gives.
     */
    public boolean getBoolean(int columnIndex) {
        return cursor.getInt(columnIndex) == 1;
    }

    /**
     * Returns the field set in the constructor, which is the same cursor given to super.
     */
    @Override
    public Cursor getWrappedCursor() {
        return cursor;
    }

    /**
     * Has no OrDefault suffix but delegates to readBooleanOrFalse, so an absent column or a NULL
     * cell gives false.
     */
    public boolean readBoolean(String columnName){
        return readBooleanOrFalse(cursor.getColumnIndex(columnName));
    }

    public boolean readBooleanOrDefault(String columnName,boolean defaultV){
        return readBooleanOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }

    public double readDouble(int columnIndex){
        // Same rule as the int and long readers: 0.0 for a missing column or a NULL cell.
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getDouble(columnIndex) : 0;
    }

    public double readDoubleOrDefault(int columnIndex,double defaultV){
        return  columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getDouble(columnIndex) : defaultV;
    }

    public double readDouble(String columnName){
        return readDouble(cursor.getColumnIndex(columnName));
    }

    public double readDoubleOrDefault(String columnName,double defaultV){
        return  readDoubleOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }

    /**
     * Boxed twin of the primitive overload above; with a null default, null signals that no value
     * was present.
     */
    public Double readDoubleOrDefault(int columnIndex, Double defaultV){
        return     columnIndex != -1 && !cursor.isNull(columnIndex) ?
                Double.valueOf(cursor.getDouble(columnIndex)) :
                defaultV;
    }

    public Double readDoubleOrDefault(String columnName, Double defaultV){
        return     readDoubleOrDefault(cursor.getColumnIndex(columnName),defaultV);
    }

    public float readFloat(int columnIndex){
        // Placed apart from the other float readers, but it follows the same -1 and NULL checks as
        // readInt.
        return columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getFloat(columnIndex) : 0;
    }

    public float readFloatOrDefault(int columnIndex,float ret){
        return columnIndex != -1 && !cursor.isNull(columnIndex) ? cursor.getFloat(columnIndex) : ret;
    }

}
