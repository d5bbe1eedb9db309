/*
 * Wraps one Cupboard instance and passes each converter request for a class straight through to
 * it.
 */
package unnamed;

import nl.qbusict.cupboard.Cupboard;

import nl.qbusict.cupboard.convert.EntityConverter;

/**
 * Provides EntityConverter instances
 */
public class EntityConverterProvider {

    public final Cupboard cupboard;

    public EntityConverterProvider(Cupboard cupboard) {
        this.cupboard = cupboard;
    }

    public <T> EntityConverter<T> getConverter(Class<T> clazz) {
        return cupboard.getEntityConverter(clazz);
    }
}
