package unnamed;

import android.os.Environment;
import android.os.StatFs;

import net.torrilor.tools.file.FileUtils;

/**
 * Free space of the storage the lesson downloads go to; recording directories and file times.
 */
public class StorageUtils {

    public static long availableBytes() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    public static String getAvailableSize() {
        return FileUtils.formatFileSizeAuto(availableBytes());
    }

    /** Whether the path is a directory, made first when it does not exist yet. */
    public static boolean isValidDir(String path) {
        java.io.File dir = new java.io.File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The current time in the given format. */
    public static String formatNow(java.text.SimpleDateFormat format) {
        return format.format(new java.util.Date());
    }
}
