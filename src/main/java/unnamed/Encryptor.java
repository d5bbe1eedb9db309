package unnamed;

/**
 * The app's cipher for the strings it hides in its code (keys, account names). Its algorithm is not in the
 * sources and hidden strings are not decoded here: every call throws, which each caller catches (a share goes
 * out without the name; an e-book whose key can't be read fails to load).
 */
public class Encryptor {

    public String decode(String hidden) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public String decrypt(String hidden) {
        return decode(hidden);
    }

    public String transform(String hidden) {
        return decode(hidden);
    }
}
