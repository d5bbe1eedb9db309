package unnamed;

/**
 * A typed column of a model's table.
 */
public class Property<T> extends QueryBuilder<T> implements SqlConditionBuilder<QueryBuilder<T>> {

    public Property(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
