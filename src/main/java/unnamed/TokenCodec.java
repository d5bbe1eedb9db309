/*
 * Converts RequestParams to and from a colon-separated string of encoded body, timeout in
 * milliseconds and encoded extra. decodeInto returns false on success and true when it did not
 * decode.
 */
package unnamed;

public class TokenCodec {
    public boolean decodeInto(RequestParams params, String str) {
        if (!(params == null || str == null)) {
            // The -1 limit keeps trailing empty parts, so "a:5:" still gives three items. Any
            // other count returns true and leaves params untouched.
            String[] items = str.split(":", -1);
            if (items.length != 3) {
                return true;
            }
            byte[] body = ByteCodec.decode(items[0]);
            // A non-numeric middle part throws NumberFormatException before any setter runs.
            int timeoutMillis = Integer.parseInt(items[1]);
            byte[] extra = ByteCodec.decode(items[2]);
            params.setBody(body);
            params.setTimeoutMillis(timeoutMillis);
            params.setExtra(extra);
            return false;
        }
        return true;
    }

    public String encode(RequestParams p) {
        return ByteCodec.encode(p.getBody()) + ":" + p.getTimeoutMillis() + ":" + ByteCodec.encode(p.getExtra());
    }
}
