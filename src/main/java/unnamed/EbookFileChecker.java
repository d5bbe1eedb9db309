package unnamed;

import java.io.File;

import net.torrilor.tools.file.FileUtils;

/**
 * Whether the package of an e-book is on disk, at the path FileUtils.getEpubPath gives.
 */
public class EbookFileChecker {

    public static boolean isDownloaded(long bookId, String version) {
        return new File(FileUtils.getEpubPath(bookId, version)).exists();
    }
}
