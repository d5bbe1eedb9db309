package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds a backing cache object of type CacheClass. Subclasses define put, get, remove and sizing
 * on top of it.
 */
public abstract class AbstractModelCache<TModel, CacheClass> {

    /**
     * Public and non-final, so callers can replace it. getCache returns whatever object is
     * current.
     */
    public CacheClass cache;

    public AbstractModelCache(@NonNull CacheClass cache) {
        this.cache = cache;
    }

    /**
     * See {@link Map#put(Object, Object)}
     */
    public abstract void put(@Nullable Object varyId, @NonNull TModel model);

    /**
     * See {@link Map#clear()}
     */
    public abstract void clear();

    /**
     * @see java.util.Map
     * @see android.util.LruCache
     */
    public abstract void setMaxSize(int size);

    /**
     * See {@link Map#remove(Object)}
     */
    public abstract TModel remove(@NonNull Object key);

    /**
     * See {@link Map#get(Object)}
     */
    public abstract TModel get(@Nullable Object key);

    public CacheClass getCache() {
        return cache;
    }

}
