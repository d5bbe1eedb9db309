package unnamed;

/**
 * An open database, as the break-point tables name it.
 */
public interface DatabaseWrapper extends QueryCondition {
}
