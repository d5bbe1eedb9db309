package unnamed;

/**
 * The database a BaseEventHandler step runs on.
 */
public interface EventArgs extends QueryCondition {
}
