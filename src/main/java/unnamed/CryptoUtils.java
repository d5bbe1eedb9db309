package unnamed;

/**
 * AesUtil under the name the older e-book key callback uses.
 */
public class CryptoUtils extends AesUtil {
}
