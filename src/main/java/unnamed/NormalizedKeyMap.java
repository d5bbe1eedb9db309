/*
 * Maps string keys to values after passing each key through KeyNormalizer.normalize, so keys that
 * normalize alike share one entry.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public class NormalizedKeyMap<T> {

    public final HashMap<String, T> cache = new HashMap<>();

    public boolean containsKey(String key) {
        return cache.containsKey(KeyNormalizer.normalize(key));
    }

    public T get(String key) {
        return cache.get(KeyNormalizer.normalize(key));
    }


    public T put(String key, T value) {
        // Empty keys and null values are dropped without storing, and null is returned.
        if (TextUtils.isEmpty(key) || value == null) {
            return null;
        }
        return cache.put(KeyNormalizer.normalize(key), value);
    }

    public T remove(String key) {
        return cache.remove(KeyNormalizer.normalize(key));
    }
}
