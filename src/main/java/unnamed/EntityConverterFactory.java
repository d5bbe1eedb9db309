/*
 * Factory that creates a Cupboard EntityConverter typed to the given entity class.
 */
package unnamed;

import nl.qbusict.cupboard.Cupboard;

import nl.qbusict.cupboard.convert.EntityConverter;

public interface EntityConverterFactory {
    <T> EntityConverter<T> createEntityConverter(Cupboard context, Class<T> entityClass);
}
