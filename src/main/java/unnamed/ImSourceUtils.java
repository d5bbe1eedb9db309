package unnamed;

/**
 * Source tag sent with the IM connection's token request and handshake. The code names no value
 * for it, so both send an empty one, like the "sign" sent beside it.
 */
public class ImSourceUtils {

    public static String getImSource() {
        return "";
    }

    public static String getTokenImSource() {
        return "";
    }
}
