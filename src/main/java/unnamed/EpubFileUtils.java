package unnamed;

import net.torrilor.tools.file.FileUtils;

/**
 * Where the e-book packages are stored (FileUtils' download folder).
 */
public class EpubFileUtils {
    public static final String EPUB_DIR = FileUtils.DOWNLOAD_DIR;

    public static String getEpubPath(long bookId, String version) {
        return FileUtils.getEpubPath(bookId, version);
    }
}
