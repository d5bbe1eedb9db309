/*
 * Collects the parts of an UPDATE in three holders as the builder methods are called; SQL is
 * written only when appendTo runs. The order is fixed: UPDATE table SET assignments, then WHERE
 * when a condition exists, then ORDER BY when a term exists. Assignments and order terms are
 * written comma-separated through each ColumnCondition's setSortOrder.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * UPDATE of one table: set adds assignments, where adds conditions joined with AND, orderBy adds
 * ORDER BY terms. Null arguments are left out. Values are bound as parameters.
 */
public class UpdateStatement<TModel> extends BaseTableQuery<TModel> {

    public final List<ColumnCondition> assignments = new ArrayList<>();
    /**
     * The group that where adds to with and; whether its conditions list is empty decides if WHERE
     * is written at all.
     */
    public final OperatorGroup conditions = new OperatorGroup(false);
    public final List<ColumnCondition> order = new ArrayList<>();

    public UpdateStatement(@NonNull Class<TModel> table) {
        super(table);
    }

    @NonNull
    public UpdateStatement<TModel> set(ColumnCondition... assignments) {
        // Null entries are skipped, and a second set call appends to the earlier assignments
        // rather than replacing them.
        for (ColumnCondition assignment : assignments) {
            if (assignment != null) {
                this.assignments.add(assignment);
            }
        }
        return this;
    }

    @NonNull
    public UpdateStatement<TModel> where(ColumnCondition... conditions) {
        // Each argument is handed to OperatorGroup.and, so repeated where calls add further
        // conditions to the same group.
        for (ColumnCondition condition : conditions) {
            this.conditions.and(condition);
        }
        return this;
    }

    @NonNull
    public UpdateStatement<TModel> orderBy(ColumnCondition... terms) {
        for (ColumnCondition term : terms) {
            if (term != null) {
                order.add(term);
            }
        }
        return this;
    }

    @Override
    public void appendTo(SortOrder queryBuilder) {
        queryBuilder.append("UPDATE ").append(getTableName()).append(" SET ");
        // With no assignments, nothing is written after SET.
        appendAll(queryBuilder, assignments);
        if (!conditions.conditions.isEmpty()) {
            queryBuilder.append(" WHERE ");
            conditions.setSortOrder(queryBuilder);
        }
        if (!order.isEmpty()) {
            queryBuilder.append(" ORDER BY ");
            appendAll(queryBuilder, order);
        }
    }

    private static void appendAll(SortOrder queryBuilder, List<ColumnCondition> parts) {
        // Example: terms a and b are written as "a, b", a single term as just "a", and an empty
        // list writes nothing.
        for (int index = 0; index < parts.size(); index++) {
            if (index > 0) {
                queryBuilder.append(", ");
            }
            parts.get(index).setSortOrder(queryBuilder);
        }
    }

    @NonNull
    @Override
    public BaseModel.Action getAction() {
        return BaseModel.Action.UPDATE;
    }
}
