package unnamed;

/**
 * Single-method listener, so implementations receive each ResultPoint as it is reported.
 */
public interface ResultPointCallback2 {
    /**
     * Callback which is invoked when a possible result point (significant
     * point) has been found.
     *
     * @param point the possible result point
     */
    void foundPossibleResultPoint(final ResultPoint point);
}
