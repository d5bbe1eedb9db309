/*
 * Turns a byte count into a short string in 1024-based units with one decimal place, treating zero
 * and negative sizes as "0B".
 */
package unnamed;

public class FileSizeFormatter {
    public static final long KILOBYTE = 1024;
    public static final long MEGABYTE = KILOBYTE * 1024;
    /**
     * Equals 1024^4, and there is no gigabyte step, so 2147483648 bytes lands in the MB branch and
     * prints "2048.0MB".
     */
    public static final long TERABYTE = MEGABYTE * 1024 * 1024;


    public static String formatBytes(long size) {
        if (size > 0) {
            if (size < KILOBYTE) {
                return size + "B";
            } else if (size < MEGABYTE) {
                return String.format("%.1f", size * 1.0 / KILOBYTE) + "KB";
            } else if (size < TERABYTE) {
                return String.format("%.1f", size * 1.0 / MEGABYTE) + "MB";
            } else {
                return String.format("%.1f", size * 1.0 / TERABYTE) + "TB";
            }

        } else {
            return "0B";
        }
    }
}
