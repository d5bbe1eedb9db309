package unnamed;

import android.text.TextUtils;

import java.io.File;

import net.torrilor.tools.file.FileUtils;

/**
 * The e-book packages on disk: FileUtils.DOWNLOAD_DIR holds one "<bookId>_<version>.epub" per
 * downloaded book.
 */
public class EpubCache {

    /** Whether the package of this version is on disk. */
    public static boolean isUpToDate(long bookId, String version) {
        String fileName = bookId + (TextUtils.isEmpty(version) ? "" : "_" + version) + ".epub";
        return new File(FileUtils.DOWNLOAD_DIR, fileName).exists();
    }

    /** Whether a package of any version of the book is on disk. */
    public static boolean hasLocalCopy(long bookId) {
        File[] files = new File(FileUtils.DOWNLOAD_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(bookId + "_") && file.getName().endsWith(".epub")) {
                    return true;
                }
            }
        }
        return false;
    }
}
