/*
 * A disk cache whose size limit counts files rather than bytes, because every file is given size
 * 1.
 */
package unnamed;

import java.io.File;

public class LinearFileTask extends SizeLimitedDiskCache {
    public LinearFileTask(File dir, int maxSize) {
        this(dir, StorageFactory.createDefault(), maxSize);
    }

    @Override
    public int sizeOf(File key) {
        // Every file weighs 1, so maxSize works as a file count for whatever limit the parent
        // cache enforces.
        return 1;
    }

    public LinearFileTask(File dir, StorageStrategy strategy, int maxSize) {
        super(dir, strategy, maxSize);
    }
}
