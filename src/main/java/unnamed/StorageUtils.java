package unnamed;

import android.os.Environment;
import android.os.StatFs;

import net.torrilor.tools.file.FileUtils;

/**
 * Free space of the storage the lesson downloads go to.
 */
public class StorageUtils {

    public static long availableBytes() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    public static String getAvailableSize() {
        return FileUtils.formatFileSizeAuto(availableBytes());
    }
}
