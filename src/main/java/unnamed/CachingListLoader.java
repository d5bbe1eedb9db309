package unnamed;

import androidx.annotation.NonNull;

/**
 * A ListLoader that can reuse the models kept in the adapter's cache.
 */
public class CachingListLoader<TModel> extends ListLoader<TModel> {

    public CachingListLoader(@NonNull Class<TModel> modelClass) {
        super(modelClass);
    }

    public ModelCache<TModel> getModelCache() {
        return getModelAdapter().getModelCache();
    }
}
