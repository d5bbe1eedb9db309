/*
 * Builds the SQL by letting the From clause write its part and then appending the AND-joined
 * conditions. List reads go through query, so the condition values travel as bound arguments.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A SELECT or DELETE with a WHERE clause; its values are bound as parameters.
 */
public class ChainableQuery<TModel> extends SqlQueryBase<TModel> {

    public final From<TModel> from;
    /**
     * Every condition passed to the constructor is joined with AND, in the order given.
     */
    public final OperatorGroup conditions = new OperatorGroup(false);

    public ChainableQuery(@NonNull From<TModel> from, ColumnCondition... conditions) {
        super(from.getTable());
        this.from = from;
        for (ColumnCondition condition : conditions) {
            this.conditions.and(condition);
        }
    }

    @Override
    public void appendTo(SortOrder queryBuilder) {
        from.appendTo(queryBuilder);
        // With no conditions, no WHERE is written, so the statement covers the whole table.
        if (!conditions.conditions.isEmpty()) {
            queryBuilder.append(" WHERE ");
            conditions.setSortOrder(queryBuilder);
        }
    }

    @NonNull
    @Override
    public BaseModel.Action getAction() {
        // The action is taken from the From clause.
        return from.getAction();
    }

    /**
     * Read through query so the WHERE values are bound.
     */
    @NonNull
    @Override
    public List<TModel> queryList() {
        TypedCursorWrapper cursor = query();
        try {
            return getListLoader().convertToData(cursor, null);
        } finally {
            // Closing in finally frees the cursor even when the conversion throws.
            cursor.close();
        }
    }
}
