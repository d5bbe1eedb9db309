package unnamed;

import androidx.annotation.NonNull;

/**
 * The start of an INSERT into the given table.
 */
public class InsertStatement<TModel> {

    public final Class<TModel> table;

    public InsertStatement(@NonNull Class<TModel> table) {
        this.table = table;
    }
}
