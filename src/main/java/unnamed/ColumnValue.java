package unnamed;

/**
 * A condition given as a value: a single comparison or a group of them.
 */
public interface ColumnValue extends ColumnCondition {
}
