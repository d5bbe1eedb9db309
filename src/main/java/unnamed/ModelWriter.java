/*
 * Base for writers that insert, upsert, update or delete whole collections of models of one table
 * under a query condition; subclasses supply all four operations and reach the table through the
 * adapter.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collection;

/**
 * Writes collections of models through one adapter.
 */
public abstract class ModelWriter<TModel> {

    /**
     * Set once in the constructor and shared by every operation.
     */
    public final ModelAdapter<TModel> adapter;

    public ModelWriter(@NonNull ModelAdapter<TModel> adapter) {
        this.adapter = adapter;
    }

    public ModelAdapter<TModel> getAdapter() {
        return adapter;
    }

    public abstract void insert(@NonNull Collection<TModel> collection, @NonNull QueryCondition queryCondition);

    public abstract void upsert(@NonNull Collection<TModel> collection, @NonNull QueryCondition queryCondition);

    public abstract void update(@NonNull Collection<TModel> collection, @NonNull QueryCondition queryCondition);

    public abstract void delete(@NonNull Collection<TModel> collection, @NonNull QueryCondition queryCondition);
}
