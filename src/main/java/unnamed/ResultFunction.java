package unnamed;

/**
 * Converts a value of type T into a result of type R.
 */
public interface ResultFunction<T, R> extends Action {

    /**
     * Applies the conversion; null handling is up to each implementation.
     */
    R call(T t);
}
