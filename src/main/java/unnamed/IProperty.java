package unnamed;

/**
 * A column expression.
 */
public interface IProperty<P extends SqlConditionBuilder> extends SqlConditionBuilder<P> {
}
