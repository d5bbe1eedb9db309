/*
 * Supplies a Cupboard field converter for a given Java type, with the Cupboard instance as
 * context.
 */
package unnamed;

import nl.qbusict.cupboard.Cupboard;

import java.lang.reflect.Type;

public interface ConverterProvider {

    /**
     * 返回converter
     */
    nl.qbusict.cupboard.convert.FieldConverter<?> getConverter(Cupboard converterContext, Type javaType);
}
