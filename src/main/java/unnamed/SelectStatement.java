/*
 * Writes the SELECT clause of a DBFlow query and starts a From for a table.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.From;

/**
 * SELECT of the given columns, or of all (*) when none are given.
 */
public class SelectStatement implements SqlWritable {

    public final SqlConditionBuilder[] columns;

    public SelectStatement(SqlConditionBuilder... columns) {
        this.columns = columns;
    }

    @NonNull
    public <TModel> From<TModel> from(@NonNull Class<TModel> table) {
        return new From<>(this, table);
    }

    @Override
    public String toSql() {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int index = 0; index < columns.length; index++) {
            sql.append(index > 0 ? ", " : "").append(columns[index].getQuery());
        }
        // A trailing space lets the next clause follow directly: columns a and b give "SELECT a, b
        // ", and no columns give "SELECT * ".
        return sql.append(columns.length == 0 ? "* " : " ").toString();
    }
}
