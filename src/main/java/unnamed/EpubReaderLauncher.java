package unnamed;

/**
 * EpubReader under the name the catalogue's key callbacks use.
 */
public class EpubReaderLauncher extends EpubReader {

    public EpubReaderLauncher(String key, String iv) {
        super(key, iv);
    }

    public static EpubReaderLauncher create(String key, String iv) {
        return new EpubReaderLauncher(key, iv);
    }
}
