package unnamed;

/**
 * EpubCache under the names the older e-book detail page calls.
 */
public class EpubCacheUtils {

    public static boolean isDownloaded(long bookId, String version) {
        return EpubCache.isUpToDate(bookId, version);
    }

    public static boolean hasDownloadedOldVersion(long bookId) {
        return EpubCache.hasLocalCopy(bookId);
    }
}
