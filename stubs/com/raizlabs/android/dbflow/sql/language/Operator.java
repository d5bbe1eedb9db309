// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): Operator: one "column op value" condition whose
// value is bound as a parameter (op: column, type converter, whether the value is converted for the database).
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;

import unnamed.ColumnCondition;
import unnamed.ModelConverter;
import unnamed.SortOrder;

public class Operator<T> implements ColumnCondition {

    public final NameAlias column;
    public final ModelConverter converter;
    public final boolean convertToDB;
    public String operation = "";
    public Object value;
    public String separator;

    public Operator(NameAlias column, ModelConverter converter, boolean convertToDB) {
        this.column = column;
        this.converter = converter;
        this.convertToDB = convertToDB;
    }

    public static <T> Operator<T> op(NameAlias column, ModelConverter converter, boolean convertToDB) {
        return new Operator<>(column, converter, convertToDB);
    }

    public Operator<T> eq(Object value) {
        return operation("=", value);
    }

    public Operator<T> lessThanOrEq(Object value) {
        return operation("<=", value);
    }

    @SuppressWarnings("unchecked")
    public Operator<T> operation(String operation, Object value) {
        this.operation = operation;
        this.value = convertToDB && converter != null ? converter.toData(value) : value;
        return this;
    }

    @NonNull
    @Override
    public String columnName() {
        return column.getQuery();
    }

    @NonNull
    @Override
    public String getOperator() {
        return operation;
    }

    @NonNull
    @Override
    public ColumnCondition setAlias(@NonNull String separator) {
        this.separator = separator;
        return this;
    }

    @Override
    public void setSortOrder(@NonNull SortOrder queryBuilder) {
        // The value is bound as a parameter here, whereas DBFlow's Operator writes it into the SQL
        // text as an escaped literal.
        queryBuilder.append(columnName()).append(operation).bind(value);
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
        return value;
    }
}
