/*
 * Wraps one Cursor with a Cupboard context so that rows can be read as entity objects; query looks
 * up the converter for a class and builds a QueryResult over the cursor, which getFirst and
 * getList then read.
 */
package unnamed;

import nl.qbusict.cupboard.Cupboard;

import android.database.Cursor;

import java.util.List;

import nl.qbusict.cupboard.convert.EntityConverter;

public class CupboardQuery extends EntityConverterProvider {

    public final Cursor cursor;

    public CupboardQuery(Cupboard converterContext, Cursor cursor) {
        super(converterContext);
        this.cursor = cursor;
    }

    public <T> T getFirst(Class<T> clazz) {
        return query(clazz).get(false);
    }

    /**
     * A new QueryResult is built on every call, using the converter that the parent provider's
     * getConverter returns for the class.
     */
    public <T> QueryResult<T> query(Class<T> klass) {
        EntityConverter<T> converter = getConverter(klass);
        return new QueryResult<T>(cursor, converter);
    }

    public <T> List<T> getList(Class<T> klass) {
        return query(klass).list(false);
    }
}
