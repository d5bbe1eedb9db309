package unnamed;

import androidx.annotation.NonNull;

/**
 * Creates a cache key from the given parameters.
 */
public interface CacheKeyFactory<CacheKeyType> {

    /**
     * Must return a non-null key built from the given parameters.
     */
    @NonNull
    CacheKeyType createKey(@NonNull Object[] params);
}
