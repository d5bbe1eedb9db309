/*
 * Holds up to 20 animation compositions in one shared least-recently-used cache keyed by string. A
 * null key makes get return null and put do nothing. resize and clear act on the same cache, so
 * they affect every caller of the instance.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EntryCache {
  public static final EntryCache INSTANCE = new EntryCache();

  public static EntryCache getInstance() {
    return INSTANCE;
  }

  public final LruCache<String, AnimationComposition> cache = new LruCache<String, AnimationComposition>(20);

  @VisibleForTesting
  public EntryCache() {
  }

  public void clear() {
    cache.evictAll();
  }

  @Nullable public AnimationComposition get(@Nullable String key) {
    if (key == null) {
      return null;
    }
    return cache.get(key);
  }

  public void put(@Nullable String key, AnimationComposition composition) {
    if (key == null) {
      return;
    }
    cache.put(key, composition);
  }

  public void resize(int size) {
    cache.resize(size);
  }
}
