/*
 * Bitmap cache on LruCacheBase that measures entries in bytes and keeps a synchronized list of
 * added bitmaps in insertion order. put records a bitmap only when the base put succeeds. remove
 * and clear keep the list in step with the base cache, and removeOldest takes from the head of the
 * list.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BitmapLruCache extends LruCacheBase {

    public final List<Bitmap> recycledBitmaps = Collections.synchronizedList(new LinkedList<Bitmap>());

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        if (super.put(key, value)) {
            this.recycledBitmaps.add(value);
            return true;
        }
        return false;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }


    @Override
    public int sizeOf(final Bitmap bm) {
        // Size is row bytes times height. For example, 400 row bytes and 50 rows count as 20000.
        return bm.getRowBytes() * bm.getHeight();
    }

    /**
     * Clears the tracked bitmaps, then the base cache.
     */
    @Override
    public void clear() {
        this.recycledBitmaps.clear();
        super.clear();
    }

    /**
     * Removes the earliest added bitmap from the tracked list
     *
     * @return The removed bitmap
     */
    @Override
    public Bitmap removeOldest() {
        // On an empty list, remove(0) throws IndexOutOfBoundsException instead of returning null.
        // Only the tracked list changes here, not the base cache.
        final Bitmap result = this.recycledBitmaps.remove(0);
        return result;
    }

    @Override
    public Bitmap remove(String key) {
        // The bitmap is fetched before the base removal so that the same instance can be dropped
        // from the tracked list.
        final Bitmap b = super.get(key);
        if (b != null) {
            this.recycledBitmaps.remove(b);
        }
        return super.remove(key);
    }
}
