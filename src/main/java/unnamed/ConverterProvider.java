package unnamed;

import java.lang.reflect.Type;

/**
 * Returns a cupboard FieldConverter for a Java type in the given converter context.
 */
public interface ConverterProvider {

    /**
     * 返回converter
     */
    nl.qbusict.cupboard.convert.FieldConverter<?> getConverter(ConverterContext converterContext, Type javaType);
}
