package unnamed;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Sizes of files and folders.
 */
public class FileSizeUtils {

    /**
     * The file's size in MB, rounded to the given number of decimals.
     */
    public static double getSizeMb(String path, int scale) {
        return new BigDecimal(new File(path).length() / (1024.0 * 1024.0)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count as B, KB, MB or GB with two decimals.
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }
}
