package unnamed;

/**
 * EpubReader under the name the older e-book detail page's key callback uses.
 */
public class EncryptedEpubOpener extends EpubReader {

    public EncryptedEpubOpener(String key, String iv) {
        super(key, iv);
    }

    public static EncryptedEpubOpener create(String key, String iv) {
        return new EncryptedEpubOpener(key, iv);
    }
}
