/*
 * Builds and searches bitmap cache keys of the form imageKey_WIDTHxHEIGHT, so one image can be
 * cached at several sizes and still be found by its key prefix. The prefix helpers walk every key
 * of a BitmapCache in the order its keys() returns them.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CacheKeyUtil {

    public static final String SEPARATOR = "_";
    public static final String DIMENSION_SEPARATOR = "x";

    /**
     * Orders keys by the text before the last underscore, so img_100x200 and img_50x50 compare as
     * equal. Each key must contain an underscore: otherwise lastIndexOf returns -1 and
     * substring(0, -1) throws.
     */
    public static Comparator<String> keyComparator() {
        return new Comparator<String>() {

            @Override public int compare(String lhs, String rhs) {
                // compare without the width and height values in the key
                return lhs.substring(0, lhs.lastIndexOf(SEPARATOR))
                        .compareTo(rhs.substring(0, rhs.lastIndexOf(SEPARATOR)));
            }
        };
    }

    public static List<String> keysWithPrefix(String prefix, BitmapCache backingCache) {
        List<String> list = new ArrayList<String>();
        for (String key : backingCache.keys()) {
            if (key.startsWith(prefix)) list.add(key);
        }
        return list;
    }

    /**
     * Returns the cached bitmap for each matching key, in keys() order.
     */
    public static List<Bitmap> bitmapsWithPrefix(String prefix, BitmapCache backingCache) {
        List<Bitmap> list = new ArrayList<Bitmap>();
        for (String key : backingCache.keys()) {
            if (key.startsWith(prefix)) list.add(backingCache.get(key));
        }
        return list;
    }

    /**
     * For imageKey img and a size of 100 by 200 this gives img_100x200.
     */
    public static String buildKey(String imageKey, ImageSize dimensions) {
        return new StringBuilder(imageKey)
                .append(SEPARATOR)
                .append(dimensions.getWidth())
                .append(DIMENSION_SEPARATOR)
                .append(dimensions.getHeight())
                .toString();
    }

    /**
     * Removes at most one entry, the first match in keys() order, then stops iterating.
     */
    public static void removeFirstWithPrefix(String prefix, BitmapCache backingCache) {
        for (String key : backingCache.keys()) {
            if (key.startsWith(prefix)) {
                backingCache.remove(key);
                break;
            }
        }
    }
}
