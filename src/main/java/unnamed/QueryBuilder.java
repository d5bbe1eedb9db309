/*
 * Wraps a table column as a DBFlow property and builds SQL expressions from it. Comparison methods
 * delegate to the condition from getCondition. Each combinator creates a new QueryBuilder for the
 * same table whose alias name is the expression text, so results chain: a.or(b).and(c) gives a's
 * query, " OR ", b, " AND ", c, in that order, with no parentheses added.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * A typed column of a model's table; eq and lessThanOrEq make conditions whose value is bound.
 * The combinators give a new column expression joining this one and the other.
 */
public class QueryBuilder<T> extends BaseProperty<T> implements SqlConditionBuilder<QueryBuilder<T>> {

    public QueryBuilder(Class<?> table, String columnName) {
        super(table, columnName);
    }

    public QueryBuilder(Class<?> table, NameAlias nameAlias) {
        super(table, nameAlias);
    }

    @NonNull
    public Operator<T> eq(T value) {
        return getCondition().eq(value);
    }

    @NonNull
    public Operator<T> lessThanOrEq(T value) {
        return getCondition().lessThanOrEq(value);
    }

    private QueryBuilder<T> join(String operator, SqlConditionBuilder other) {
        // The joined text becomes the name of a fresh alias with no alias name, and the table
        // stays this column's table whatever table other belongs to.
        return new QueryBuilder<>(table, new NameAlias(getQuery() + operator + other.getQuery(), null, false));
    }

    @NonNull
    @Override
    public QueryBuilder<T> and(@NonNull SqlConditionBuilder sqlConditionBuilder) {
        return join(" AND ", sqlConditionBuilder);
    }

    @NonNull
    @Override
    public QueryBuilder<T> andNot(@NonNull SqlConditionBuilder sqlConditionBuilder) {
        return join(" AND NOT ", sqlConditionBuilder);
    }

    @NonNull
    @Override
    public QueryBuilder<T> distinct() {
        // DISTINCT is prefixed to this column's query text.
        return new QueryBuilder<>(table, new NameAlias("DISTINCT " + getQuery(), null, false));
    }

    @NonNull
    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @NonNull
    @Override
    public Class<?> getModelClass() {
        return table;
    }

    @NonNull
    @Override
    public QueryBuilder<T> groupBy(@NonNull NameAlias group) {
        // The group's query text is placed in the table part of a copy of this column's alias.
        return new QueryBuilder<>(table, nameAlias.newBuilder().withTable(group.getQuery()).build());
    }

    @NonNull
    @Override
    public QueryBuilder<T> or(@NonNull SqlConditionBuilder sqlConditionBuilder) {
        return join(" OR ", sqlConditionBuilder);
    }

    @NonNull
    @Override
    public QueryBuilder<T> orNot(@NonNull SqlConditionBuilder sqlConditionBuilder) {
        return join(" OR NOT ", sqlConditionBuilder);
    }

    /**
     * The column qualified with its own table's name.
     */
    @NonNull
    @Override
    public QueryBuilder<T> selectAll() {
        // The table name is the one FlowManager's model adapter for table reports.
        return new QueryBuilder<>(table, nameAlias.newBuilder().withTable(FlowManager.getModelAdapter(table).getTableName()).build());
    }

    @NonNull
    @Override
    public QueryBuilder<T> as(@NonNull String alias) {
        // The alias goes through SortOrder.quoteIfNeeded before it is appended after " AS ".
        return new QueryBuilder<>(table, new NameAlias(getQuery() + " AS " + SortOrder.quoteIfNeeded(alias), null, false));
    }

    @NonNull
    @Override
    public QueryBuilder<T> union(@NonNull SqlConditionBuilder sqlConditionBuilder) {
        return join(" UNION ", sqlConditionBuilder);
    }

    /**
     * True when exactly one side is true (0/1 values differ).
     */
    @Override
    public QueryBuilder<T> xor(@NonNull SqlConditionBuilder sqlConditionBuilder) {
        return join(" <> ", sqlConditionBuilder);
    }

    @NonNull
    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @NonNull
    @Override
    public SqlColumn getColumns() {
        // getColumns and getOrderBy wrap the same query text and differ only in the flag given to
        // SqlColumn.
        return new SqlColumn(getQuery(), true);
    }

    @NonNull
    @Override
    public SqlColumn getOrderBy() {
        return new SqlColumn(getQuery(), false);
    }
}
