package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One piece of a WHERE/SET clause. setAlias sets the separator written after it when more follow
 * (getSelection reads it, isNullable tells whether there is one).
 */
public interface ColumnCondition {

    @NonNull
    String columnName();

    @NonNull
    String getOperator();

    @NonNull
    ColumnCondition setAlias(@NonNull String separator);

    void setSortOrder(@NonNull SortOrder queryBuilder);

    @Nullable
    String getSelection();

    boolean isNullable();

    Object value();
}
