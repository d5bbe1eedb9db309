/*
 * Supplies a table's query for a model class: a TableReference is built lazily from getTableName()
 * and the model class, and onCreate runs its query string on the given database. Conditions and
 * the no-rowid flag are applied to that same cached reference.
 */
package unnamed;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

public abstract class ModelTableProvider<TModel> extends BaseEventHandler {

    public TableReference<TModel> modelQuery;
    public Class<TModel> modelClass;

    @NonNull
    public abstract String getTableName();

    public ModelTableProvider(@NonNull Class<TModel> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public final void onCreate(@NonNull QueryCondition database) {
        String queryString = getModelQuery().getQueryString();
        database.execSQL(queryString);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // After onDestroy a later getModelQuery() builds a fresh reference with a null model
        // class.
        modelClass = null;
        modelQuery = null;
    }

    @Override
    @CallSuper
    public void onStart() {
        modelQuery = getModelQuery();
    }

    @NonNull
    public ModelTableProvider<TModel> addCondition(SqlConditionBuilder condition) {
        getModelQuery().addCondition(condition);
        return this;
    }

    @NonNull
    public TableReference<TModel> getModelQuery() {
        // Built once and then reused, so calls to addCondition and setNoRowId accumulate on one
        // reference.
        if (modelQuery == null) {
            modelQuery = new TableReference<TModel>(getTableName())
                    .setModelClass(modelClass);
        }
        return modelQuery;
    }

    @NonNull
    public String getQueryString() {
        return getModelQuery().getQueryString();
    }

    @NonNull
    public ModelTableProvider<TModel> setNoRowId() {
        getModelQuery().setNoRowId(true);
        return this;
    }
}
