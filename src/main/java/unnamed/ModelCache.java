/*
 * Keeps models of one table in a map keyed by their auto-increment id, and compiles the adapter's
 * insert and update queries through a given condition. The four map methods synchronize on the
 * cache, but the public map can still be read without that lock.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Models of one table kept by id (the auto-increment column), and the statements that write them.
 */
public class ModelCache<TModel> {

    public final ModelAdapter<TModel> adapter;
    public final Map<Object, TModel> models = new HashMap<>();

    public ModelCache(@NonNull ModelAdapter<TModel> adapter) {
        this.adapter = adapter;
    }

    @NonNull
    public CompiledStatement getInsertStatement(@NonNull QueryCondition condition) {
        return condition.compileStatement(adapter.getInsertStatementQuery());
    }

    @NonNull
    public CompiledStatement getUpdateStatement(@NonNull QueryCondition condition) {
        return condition.compileStatement(adapter.getUpdateStatementQuery());
    }

    public synchronized void storeModelInCache(TModel model) {
        // The key is boxed as a Long, so lookups need a Long: get(5L) finds the model, but get(5)
        // with an Integer does not.
        models.put(adapter.getAutoIncrementingId(model).longValue(), model);
    }

    public synchronized void removeModelFromCache(TModel model) {
        models.remove(adapter.getAutoIncrementingId(model).longValue());
    }

    public synchronized TModel get(Object id) {
        return models.get(id);
    }

    public synchronized void addModel(Object id, TModel model) {
        models.put(id, model);
    }
}
