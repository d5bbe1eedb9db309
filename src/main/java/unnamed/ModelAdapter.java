/*
 * Subclasses supply the table's facts, statement bindings and cursor reading through the abstract
 * members, and the concrete methods build operations from them. Every write (save, insert, update,
 * delete) goes through one ModelSaver, created lazily from createSingleModelSaver and linked back
 * to this adapter. load builds a select from the primary-key clause and copies the first matching
 * row into the model. The overloads that take no condition use the writable database of the
 * model's table, and the loaders handed out are built from the model class alone.
 */
package unnamed;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

/**
 * Maps one model class to its table: the generated *_Table classes give the SQL and the binds,
 * this class runs them.
 */
public abstract class ModelAdapter<TModel> implements ModelDbAdapter<TModel> {

    public final DatabaseContext databaseDefinition;
    /**
     * This is null until getModelSaver first runs, so read it through that method.
     */
    public ModelSaver<TModel> modelSaver;
    /**
     * This is created by the first getModelCache call, under the adapter's lock.
     */
    public ModelCache<TModel> modelCache;

    public ModelAdapter(@NonNull DatabaseContext databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    @NonNull
    public abstract Class<TModel> getModelClass();

    @NonNull
    public abstract String getTableName();

    @NonNull
    public abstract TModel newInstance();

    public abstract QueryBuilder getProperty(String columnName);

    public abstract SqlConditionBuilder[] getAllColumnProperties();

    public abstract void bindToContentValues(ContentValues values, TModel model);

    public abstract void bindToInsertValues(ContentValues values, TModel model);

    public abstract void bindToStatement(SqlStatement statement, TModel model);

    public abstract void bindToInsertStatement(SqlStatement statement, TModel model, int start);

    public abstract void bindToUpdateStatement(SqlStatement statement, TModel model);

    public abstract void bindToDeleteStatement(SqlStatement statement, TModel model);

    public abstract void loadFromCursor(TypedCursorWrapper cursor, TModel model);

    public abstract boolean exists(TModel model, QueryCondition condition);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract String getAutoIncrementingColumnName();

    public abstract Number getAutoIncrementingId(TModel model);

    public abstract void updateAutoIncrement(TModel model, Number id);

    public abstract ModelSaver<TModel> createSingleModelSaver();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /**
     * The first call creates the saver and links it to this adapter. Later calls return the same
     * saver, so every write method below shares it.
     */
    public ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    /**
     * The method is synchronized, so concurrent first calls create a single cache.
     */
    public synchronized ModelCache<TModel> getModelCache() {
        if (modelCache == null) {
            modelCache = new ModelCache<>(this);
        }
        return modelCache;
    }

    /**
     * With no condition given, the writable database for this model's table serves as the
     * condition.
     */
    public boolean save(@NonNull TModel model) {
        return save(model, FlowManager.getWritableDatabaseForTable(getModelClass()));
    }

    @Override
    public boolean save(@NonNull TModel model, @NonNull QueryCondition queryCondition) {
        return getModelSaver().save(model, queryCondition);
    }

    /**
     * The precompiled insert and update statements are handed to the saver along with the model
     * and condition.
     */
    public boolean insertOrUpdate(@NonNull TModel model, @NonNull QueryCondition queryCondition,
                                  @NonNull CompiledStatement insertStatement, @NonNull CompiledStatement updateStatement) {
        return getModelSaver().save(model, queryCondition, insertStatement, updateStatement);
    }

    @Override
    public long insert(@NonNull TModel model, @NonNull QueryCondition queryCondition) {
        return getModelSaver().insert(model, queryCondition);
    }

    /**
     * Here the statement comes before the condition, in the opposite order to the saver call it
     * makes.
     */
    public long insert(@NonNull TModel model, @NonNull CompiledStatement insertStatement, @NonNull QueryCondition queryCondition) {
        return getModelSaver().insert(model, insertStatement, queryCondition);
    }

    @Override
    public boolean update(@NonNull TModel model, @NonNull QueryCondition queryCondition) {
        return getModelSaver().update(model, queryCondition);
    }

    public boolean update(@NonNull TModel model, @NonNull QueryCondition queryCondition, @NonNull CompiledStatement updateStatement) {
        return getModelSaver().update(model, queryCondition, updateStatement);
    }

    @Override
    public boolean delete(@NonNull TModel model, @NonNull QueryCondition queryCondition) {
        return getModelSaver().delete(model, queryCondition);
    }

    /**
     * Reads the model's row (found by its primary key) back into it.
     */
    @Override
    public void load(@NonNull TModel model, @NonNull QueryCondition queryCondition) {
        // The where clause is the subclass's primary-key group for this model, so only the model's
        // key fields pick the row.
        TypedCursorWrapper cursor = new SelectStatement().from(getModelClass())
                .where(getPrimaryConditionClause(model)).query(queryCondition);
        try {
            // If no row matches, the model is left unchanged; if several match, only the first is
            // read.
            if (cursor.moveToFirst()) {
                loadFromCursor(cursor, model);
            }
        } finally {
            // Closing in finally releases the cursor even when loadFromCursor throws.
            cursor.close();
        }
    }

    @Override
    public boolean exists(@NonNull TModel model) {
        // Uses the same writable database as save(model) for the condition.
        return exists(model, FlowManager.getWritableDatabaseForTable(getModelClass()));
    }

    public Object getCachingColumnValueFromCursor(@NonNull TypedCursorWrapper cursor) {
        // The value returned is the auto-increment column, read as a long.
        return cursor.readLong(getAutoIncrementingColumnName());
    }

    /**
     * The tables have no relationships to reload.
     */
    public void reloadRelationships(@NonNull TModel model, @NonNull TypedCursorWrapper cursor) {
    }

    /**
     * The cacheable and non-cacheable single loaders are built the same way, from the model class
     * alone.
     */
    public SingleLoader<TModel> getSingleModelLoader() {
        return new SingleLoader<>(getModelClass());
    }

    public SingleLoader<TModel> getNonCacheableSingleModelLoader() {
        return new SingleLoader<>(getModelClass());
    }

    /**
     * The list loaders, cacheable or not, are likewise built from the model class alone.
     */
    public ListLoader<TModel> getListModelLoader() {
        return new ListLoader<>(getModelClass());
    }

    public ListLoader<TModel> getNonCacheableListModelLoader() {
        return new ListLoader<>(getModelClass());
    }
}
