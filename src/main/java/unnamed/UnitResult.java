package unnamed;

/**
 * The result of a call that gives back nothing.
 */
public final class UnitResult {

    public static final UnitResult INSTANCE = new UnitResult();
}
