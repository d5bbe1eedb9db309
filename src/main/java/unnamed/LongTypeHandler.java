/*
 * Handles Long values: it reports Long.class as its type and returns the value unchanged, both as
 * a size and as milliseconds, via a shared INSTANCE.
 */
package unnamed;

public class LongTypeHandler extends AbstractConverter implements InstantValueConverter, PartialValueConverter, SizeEstimator {
    public static final LongTypeHandler INSTANCE = new LongTypeHandler();

    @Override
    public Class<?> getSupportedType() {
        return Long.class;
    }

    @Override
    public long sizeOf(Object value) {
        // Unboxing means a non-Long argument throws ClassCastException and null throws
        // NullPointerException.
        return (Long) value;
    }

    @Override
    public long toMillis(Object value, DateContext context) {
        return (Long) value;
    }
}
