/*
 * Empties the cache folder depth-first while keeping the folder itself.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's cache: everything in its cache folder.
 */
public class CacheUtils {

    public static void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        // listFiles gives null when the folder can't be listed, and then nothing is deleted.
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    /**
     * Children go first because a directory only deletes once it is empty; failed deletes are
     * ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
