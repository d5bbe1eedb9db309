/*
 * Chainable query-building steps for a model type. Each call adds one clause, such as a condition,
 * grouping, having, limit, offset, ordering or set list, and returns a ChainableQuery so further
 * steps can follow in the same expression.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface ModelQueryOperations<T> {
    @NonNull
    ChainableQuery<T> addCondition(@NonNull SqlColumn sqlColumn);

    @NonNull
    ChainableQuery<T> deleteWhere(SqlConditionBuilder... sqlQuery);

    @NonNull
    ChainableQuery<T> groupBy(@NonNull com.raizlabs.android.dbflow.sql.language.NameAlias field, boolean flag);

    @NonNull
    ChainableQuery<T> having(@NonNull SqlConditionBuilder sqlConditionBuilder, boolean flag);

    @NonNull
    ChainableQuery<T> limitTo(int i);

    @NonNull
    ChainableQuery<T> offsetBy(int i);

    @NonNull
    ChainableQuery<T> orderBy(ColumnCondition... columnValues);

    @NonNull
    ChainableQuery<T> setAll(@NonNull List<SqlColumn> list);

    @NonNull
    ChainableQuery<T> whereAll(com.raizlabs.android.dbflow.sql.language.NameAlias... fields);
}
