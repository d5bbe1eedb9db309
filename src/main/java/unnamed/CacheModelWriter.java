/*
 * Writes model collections through the adapter and keeps the adapter's model cache in step: a
 * model is stored in or removed from the cache only when its own database operation reports
 * success. Each method is synchronized on the writer and returns at once on an empty collection,
 * before any statement is opened. Compiled statements come from the cache on each call, are shared
 * by every model in the batch and are closed in a finally block. An exception part way through
 * therefore still releases them, while models already written stay written and cached.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collection;

public class CacheModelWriter<TModel> extends ModelWriter<TModel> {
    public CacheModelWriter(@NonNull ModelAdapter<TModel> modelAdapter) {
        super(modelAdapter);
    }

    @Override
    public synchronized void insert(@NonNull Collection<TModel> collection, @NonNull QueryCondition queryCondition) {
        if (collection.isEmpty()) {
            return;
        }
        ModelAdapter<TModel> modelAdapter = getAdapter();
        ModelCache<TModel> modelCache = modelAdapter.getModelCache();
        CompiledStatement insertStatement = modelCache.getInsertStatement(queryCondition);
        try {
            for (TModel tmodel : collection) {
                // A result above zero counts as a successful insert; zero or less leaves the cache
                // untouched.
                if (modelAdapter.insert(tmodel, insertStatement, queryCondition) > 0) {
                    modelCache.storeModelInCache(tmodel);
                }
            }
        } finally {
            insertStatement.close();
        }
    }

    @Override
    public synchronized void upsert(@NonNull Collection<TModel> collection, @NonNull QueryCondition queryCondition) {
        if (collection.isEmpty()) {
            return;
        }
        ModelAdapter<TModel> modelAdapter = getAdapter();
        ModelCache<TModel> modelCache = modelAdapter.getModelCache();
        CompiledStatement insertStatement = modelCache.getInsertStatement(queryCondition);
        CompiledStatement updateStatement = modelCache.getUpdateStatement(queryCondition);
        try {
            for (TModel tmodel : collection) {
                if (modelAdapter.insertOrUpdate(tmodel, queryCondition, insertStatement, updateStatement)) {
                    modelCache.storeModelInCache(tmodel);
                }
            }
        } finally {
            // Closed in the reverse order of opening.
            updateStatement.close();
            insertStatement.close();
        }
    }

    @Override
    public synchronized void update(@NonNull Collection<TModel> collection, @NonNull QueryCondition queryCondition) {
        if (collection.isEmpty()) {
            return;
        }
        ModelAdapter<TModel> modelAdapter = getAdapter();
        ModelCache<TModel> modelCache = modelAdapter.getModelCache();
        CompiledStatement updateStatement = modelCache.getUpdateStatement(queryCondition);
        try {
            for (TModel tmodel : collection) {
                if (modelAdapter.update(tmodel, queryCondition, updateStatement)) {
                    modelCache.storeModelInCache(tmodel);
                }
            }
        } finally {
            updateStatement.close();
        }
    }

    @Override
    public synchronized void delete(@NonNull Collection<TModel> collection, @NonNull QueryCondition queryCondition) {
        if (collection.isEmpty()) {
            return;
        }
        ModelAdapter<TModel> modelAdapter = getAdapter();
        // Deletion uses no compiled statement, so there is nothing to close here.
        for (TModel tmodel : collection) {
            if (modelAdapter.delete(tmodel, queryCondition)) {
                getAdapter().getModelCache().removeModelFromCache(tmodel);
            }
        }
    }
}
