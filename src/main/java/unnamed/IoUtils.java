/*
 * Static stream helpers: close a resource while swallowing any exception, and copy one stream into
 * another until end of input.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    public static final int BUFFER_SIZE = 32 * 1024;


    /**
     * A null argument raises NullPointerException, which the catch also swallows, so null is a
     * no-op.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception ignored) {}
    }


    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Neither stream is flushed or closed; the caller owns both.
        byte[] buffer = new byte[1195];
        int len;
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
