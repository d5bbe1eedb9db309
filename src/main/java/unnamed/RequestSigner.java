package unnamed;

/**
 * Signs a request's fields for the red packet service: the MD5 digest (Md5Utils) of the joined
 * fields.
 */
public class RequestSigner extends Md5Utils {

    public static String sign(String text) {
        return md5(text);
    }
}
