/*
 * Maps a download's size in bytes to a level from 1 to 5 using megabyte thresholds of 1024 * 1024
 * bytes.
 */
package unnamed;

public class FileSizeLevelProvider implements DownloadHelper.LevelProvider {
    // 1MB
    public static final long SIZE_1MB = 1024 * 1024L;
    // 5MB
    public static final long SIZE_5MB = 5 * 1024 * 1024L;
    // 50MB
    public static final long SIZE_50MB = 50 * 1024 * 1024L;
    // 100MB
    public static final long SIZE_100MB = 100 * 1024 * 1024L;

    /**
     * Only fileSizeBytes is read. Each bound is exclusive: exactly 5 * 1024 * 1024 = 5242880 bytes
     * gives level 3, not 2. Negative sizes give level 1.
     */
    @Override
    public int getLevel(final int downloadId, final String fileName, final String mimeType, final long fileSizeBytes) {
        // 1 - 小文件
        if (fileSizeBytes < SIZE_1MB) {
            return 1;
        }

        // 2 - 中等文件
        if (fileSizeBytes < SIZE_5MB) {
            return 2;
        }

        // 3 - 大文件
        if (fileSizeBytes < SIZE_50MB) {
            return 3;
        }

        // 4 - 超大文件
        if (fileSizeBytes < SIZE_100MB) {
            return 4;
        }

        // 5 - 巨大文件
        return 5;
    }
}
