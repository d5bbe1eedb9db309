/*
 * Adapts a ByteBuffer to the OutputStream API, writing each byte at the buffer's position and
 * advancing it.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/** OutputStream that writes its bytes into a ByteBuffer. */
public class ByteBufferOutputStream extends OutputStream {
    public final ByteBuffer buffer;

    public ByteBufferOutputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void write(int b) throws IOException {
        // Only the low 8 bits are kept, so write(0x1FF) stores 0xFF.
        buffer.put((byte) b);
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        buffer.put(data, offset, length);
    }
}
