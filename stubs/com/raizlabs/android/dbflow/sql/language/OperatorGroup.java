// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): OperatorGroup, conditions joined by their separators (AND),
// in parentheses when made by clause(), without them when made by nonGroupingClause().
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColumnCondition;
import unnamed.SortOrder;

/**
 * This stub only joins conditions with AND, while DBFlow's OperatorGroup also offers or(), orAll()
 * and other operators.
 */
public class OperatorGroup implements ColumnCondition {

    public final List<ColumnCondition> conditions = new ArrayList<>();
    public final boolean grouped;
    public String separator;

    public OperatorGroup(boolean grouped) {
        this.grouped = grouped;
    }

    public static OperatorGroup clause() {
        return new OperatorGroup(true);
    }

    public static OperatorGroup nonGroupingClause() {
        return new OperatorGroup(false);
    }

    /**
     * A null condition is left out.
     */
    public OperatorGroup and(ColumnCondition condition) {
        if (condition != null) {
            if (!conditions.isEmpty()) {
                conditions.get(conditions.size() - 1).setAlias("AND");
            }
            conditions.add(condition);
        }
        return this;
    }

    public OperatorGroup andAll(ColumnCondition... conditions) {
        for (ColumnCondition condition : conditions) {
            and(condition);
        }
        return this;
    }

    @NonNull
    @Override
    public String columnName() {
        return "";
    }

    @NonNull
    @Override
    public String getOperator() {
        return "";
    }

    @NonNull
    @Override
    public ColumnCondition setAlias(@NonNull String separator) {
        this.separator = separator;
        return this;
    }

    @Override
    public void setSortOrder(@NonNull SortOrder queryBuilder) {
        boolean parentheses = grouped && !conditions.isEmpty();
        if (parentheses) {
            queryBuilder.append("(");
        }
        for (int index = 0; index < conditions.size(); index++) {
            ColumnCondition condition = conditions.get(index);
            condition.setSortOrder(queryBuilder);
            if (condition.isNullable() && index < conditions.size() - 1) {
                queryBuilder.append(" ").append(condition.getSelection()).append(" ");
            }
        }
        if (parentheses) {
            queryBuilder.append(")");
        }
    }

    @Override
    public String getSelection() {
        return separator;
    }

    @Override
    public boolean isNullable() {
        return separator != null && !separator.isEmpty();
    }

    @Override
    public Object value() {
        return this;
    }
}
