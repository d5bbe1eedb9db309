/*
 * Wraps an input stream so reads pass through but close() is ignored, leaving the underlying
 * stream open for its owner.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class NonClosingInputStream extends FilterInputStream {
    public NonClosingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public void close() throws IOException {
        // Do not close the wrapped stream.
    }
}
