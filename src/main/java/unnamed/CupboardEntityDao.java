/*
 * Wraps Cupboard's entity converter for one class, giving its table name and turning entities into
 * ContentValues.
 */
package unnamed;

import nl.qbusict.cupboard.Cupboard;

import android.content.ContentValues;

import nl.qbusict.cupboard.convert.EntityConverter;

public class CupboardEntityDao<T> extends EntityConverterProvider {

    public final EntityConverter<T> entityConverter;

    public CupboardEntityDao(Cupboard context, Class<T> clazz) {
        super(context);
        this.entityConverter = getConverter(clazz);
    }

    public String getTableName() {
        return entityConverter.getTable();
    }

    public ContentValues toContentValues(T entity) {
        return fillContentValues(entity, null);
    }

    public ContentValues fillContentValues(T entity, ContentValues cv) {
        // With no ContentValues given, a new one is sized to the converter's column count; a given
        // one is filled in place and returned.
        if (cv == null) {
            cv = new ContentValues(entityConverter.getColumns().size());
        }

        entityConverter.toValues(entity, cv);
        return cv;
    }

}
