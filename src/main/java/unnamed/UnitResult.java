package unnamed;

/**
 * The result of a call that gives back nothing.
 */
public final class UnitResult {
}
