package unnamed;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the app's internal and external storage, in KB, and the limits downloads keep to.
 */
public class StorageSpaceUtils {

    /** Below this (500 MB) storage counts as low. */
    public static final long LOW_SPACE_THRESHOLD = 500L * 1024;
    /** A lesson is cached only if this much (100 MB) stays free after it. */
    public static final long MIN_CACHE_SPACE = 100L * 1024;

    public static boolean isInternalPath(String path) {
        return path != null && path.startsWith(Environment.getDataDirectory().getAbsolutePath());
    }

    public static long getInternalFreeSpace() {
        return freeKb(Environment.getDataDirectory().getPath());
    }

    public static long getExternalFreeSpace() {
        return freeKb(Environment.getExternalStorageDirectory().getPath());
    }

    /** Free KB at the path, or 0 when it cannot be read. */
    public static long freeKb(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes() / 1024;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** The download storage's free space as text ("1.50GB"). */
    public static String getAvailableSpace() {
        return StorageUtils.getAvailableSize();
    }
}
