/*
 * Writes one model through the adapter's compiled statements: save tries an update and falls back
 * to an insert, insert copies the new row id into the model, and delete compiles its own statement
 * on each call. Overloads without statements compile them from the adapter's model cache and close
 * them in finally; overloads that take statements leave closing to the caller. setModelAdapter
 * must run before any other call.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Saves, inserts, updates and deletes single models with the adapter's compiled statements.
 */
public class ModelSaver<TModel> {

    public ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(@NonNull ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    /**
     * Updates the row when it exists, else inserts it.
     */
    public boolean save(@NonNull TModel model, @NonNull QueryCondition condition,
                        @NonNull CompiledStatement insertStatement, @NonNull CompiledStatement updateStatement) {
        // If the row exists but the update changes no rows, exists turns false and the insert
        // below runs; an insert id of -1 means failure, so save then returns false.
        boolean exists = modelAdapter.exists(model, condition);
        if (exists) {
            exists = update(model, condition, updateStatement);
        }
        if (!exists) {
            exists = insert(model, insertStatement, condition) > -1;
        }
        return exists;
    }

    public boolean save(@NonNull TModel model, @NonNull QueryCondition condition) {
        ModelCache<TModel> statements = modelAdapter.getModelCache();
        CompiledStatement insertStatement = statements.getInsertStatement(condition);
        CompiledStatement updateStatement = statements.getUpdateStatement(condition);
        try {
            return save(model, condition, insertStatement, updateStatement);
        } finally {
            // Both statements are closed even when save throws.
            updateStatement.close();
            insertStatement.close();
        }
    }

    public boolean update(@NonNull TModel model, @NonNull QueryCondition condition) {
        CompiledStatement updateStatement = modelAdapter.getModelCache().getUpdateStatement(condition);
        try {
            return update(model, condition, updateStatement);
        } finally {
            updateStatement.close();
        }
    }

    public boolean update(@NonNull TModel model, @NonNull QueryCondition condition, @NonNull CompiledStatement updateStatement) {
        modelAdapter.bindToUpdateStatement(updateStatement, model);
        // Success means at least one row changed; 0 rows gives false.
        return updateStatement.executeUpdateDelete() != 0;
    }

    public long insert(@NonNull TModel model, @NonNull QueryCondition condition) {
        CompiledStatement insertStatement = modelAdapter.getModelCache().getInsertStatement(condition);
        try {
            return insert(model, insertStatement, condition);
        } finally {
            insertStatement.close();
        }
    }

    /**
     * The new row id is copied into the model.
     */
    public long insert(@NonNull TModel model, @NonNull CompiledStatement insertStatement, @NonNull QueryCondition condition) {
        modelAdapter.bindToInsertStatement(insertStatement, model, 0);
        long id = insertStatement.executeInsert();
        // Only a real row id is copied back: with id 17 the model's auto-increment field becomes
        // 17, while -1 leaves the model untouched.
        if (id > -1) {
            modelAdapter.updateAutoIncrement(model, id);
        }
        return id;
    }

    public boolean delete(@NonNull TModel model, @NonNull QueryCondition condition) {
        // Unlike insert and update, the delete statement is not taken from the model cache but
        // compiled here and closed below.
        CompiledStatement deleteStatement = condition.compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(deleteStatement, model);
            return deleteStatement.executeUpdateDelete() != 0;
        } finally {
            deleteStatement.close();
        }
    }
}
