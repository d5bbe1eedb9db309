package unnamed;

/**
 * EpubCache's check of a downloaded package under the name the bookshelf calls.
 */
public class EpubFileChecker {

    public static boolean isDownloaded(long bookId, String version) {
        return EpubCache.isUpToDate(bookId, version);
    }
}
