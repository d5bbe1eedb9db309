// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served): ModelAdapter as generated table adapters extend it. Only the
// break-point tables use it, and no database registers them, so it declares what they give and runs nothing.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseHolder;

import unnamed.ConditionGroup;
import unnamed.DatabaseStatement;
import unnamed.QueryCondition;
import unnamed.FlowCursor;
import unnamed.SqlConditionBuilder;
import unnamed.Property;

public abstract class ModelAdapter<TModel> {

    public final DatabaseHolder holder;

    public ModelAdapter(DatabaseHolder holder) {
        this.holder = holder;
    }

    public abstract Class<TModel> getModelClass();

    public abstract TModel newInstance();

    public abstract Property getProperty(String columnName);

    public abstract SqlConditionBuilder[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, QueryCondition wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(TModel model);

    public abstract String getCreationQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getTableName();
}
