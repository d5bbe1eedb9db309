/*
 * Collects an index name, a model class, column terms and a unique flag through chained setters,
 * then joins them into one CREATE INDEX IF NOT EXISTS statement.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * An index named name on modelClass's table over the added columns; setNoRowId(true) makes it
 * UNIQUE. getQueryString gives its CREATE INDEX statement.
 */
public class TableReference<TModel> {

    public final String name;
    public final List<SqlConditionBuilder> columns = new ArrayList<>();
    public Class<TModel> modelClass;
    public boolean unique;

    public TableReference(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public TableReference<TModel> setModelClass(@NonNull Class<TModel> modelClass) {
        this.modelClass = modelClass;
        return this;
    }

    @NonNull
    public TableReference<TModel> addCondition(@NonNull SqlConditionBuilder column) {
        columns.add(column);
        return this;
    }

    @NonNull
    public TableReference<TModel> setNoRowId(boolean unique) {
        this.unique = unique;
        return this;
    }

    @NonNull
    public String getQueryString() {
        // The table name comes from DBFlow's model adapter, so setModelClass must run before this.
        StringBuilder sql = new StringBuilder("CREATE ").append(unique ? "UNIQUE " : "")
                .append("INDEX IF NOT EXISTS ").append(SortOrder.quoteIfNeeded(name))
                .append(" ON ").append(FlowManager.getModelAdapter(modelClass).getTableName()).append("(");
        // Column terms are joined with ", ": terms a and b give "(a, b)", and with no columns the
        // list is just "()".
        for (int index = 0; index < columns.size(); index++) {
            sql.append(index > 0 ? ", " : "").append(columns.get(index).getQuery());
        }
        return sql.append(")").toString();
    }
}
