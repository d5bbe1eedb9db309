/*
 * Begins a DBFlow delete: its SQL is the "DELETE " keyword, and from() hands this statement to a
 * From clause for the given table.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.From;

public class DeleteStatement implements SqlWritable {

    @NonNull
    public <TModel> From<TModel> from(@NonNull Class<TModel> table) {
        return new From<>(this, table);
    }

    @Override
    public String toSql() {
        return "DELETE ";
    }
}
