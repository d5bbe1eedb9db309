/*
 * A fluent query-building contract. Combinators such as and, or, xor, union and groupBy return the
 * self type P so calls can chain, and getters expose the name alias, model class, query text,
 * columns and ordering.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * P is bounded by this interface, so each chained call keeps the implementer's concrete type.
 */
public interface SqlConditionBuilder<P extends SqlConditionBuilder> {
    @NonNull
    P and(@NonNull SqlConditionBuilder sqlConditionBuilder);

    @NonNull
    P andNot(@NonNull SqlConditionBuilder sqlConditionBuilder);

    @NonNull
    P distinct();

    @NonNull
    com.raizlabs.android.dbflow.sql.language.NameAlias getNameAlias();

    @NonNull
    Class<?> getModelClass();

    @NonNull
    P groupBy(@NonNull com.raizlabs.android.dbflow.sql.language.NameAlias group);

    @NonNull
    P or(@NonNull SqlConditionBuilder sqlConditionBuilder);

    @NonNull
    P orNot(@NonNull SqlConditionBuilder sqlConditionBuilder);

    @NonNull
    P selectAll();

    @NonNull
    P as(@NonNull String alias);

    @NonNull
    P union(@NonNull SqlConditionBuilder sqlConditionBuilder);

    /**
     * xor is the only combinator whose return value is not marked NonNull.
     */
    P xor(@NonNull SqlConditionBuilder sqlConditionBuilder);

    @NonNull
    String getQuery();

    @NonNull
    SqlColumn getColumns();

    @NonNull
    SqlColumn getOrderBy();
}
