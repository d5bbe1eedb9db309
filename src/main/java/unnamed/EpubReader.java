package unnamed;

import android.os.Bundle;

/**
 * Opens a downloaded e-book package in the reader with the book's content key and iv. The reader
 * that decrypts the package is not in the sources, and the keys come out of Encryptor, which
 * throws: open throws as well, and each caller's catch reports the book as not loaded.
 */
public class EpubReader {
    public final String key;
    public final String iv;

    public EpubReader(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public static EpubReader create(String key, String iv) {
        return new EpubReader(key, iv);
    }

    public void open(String epubPath, Bundle extras) {
        throw new UnsupportedOperationException("the e-book reader that decrypts " + epubPath + " is not written");
    }
}
