package unnamed;

/**
 * Adds a size estimate to TypeSupplier; the result is an estimate, not an exact size.
 */
public interface SizeEstimator extends TypeSupplier {


  /**
   * Returns a size estimate for the given value.
   *
   * @param t an arbitrary value
   */
  long sizeOf(Object t);
}
