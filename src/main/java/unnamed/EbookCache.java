package unnamed;

/**
 * EpubCache under the names the e-book search page calls.
 */
public class EbookCache {

    public static boolean isCached(long bookId, String version) {
        return EpubCache.isUpToDate(bookId, version);
    }

    public static boolean hasOldVersion(long bookId) {
        return EpubCache.hasLocalCopy(bookId);
    }
}
