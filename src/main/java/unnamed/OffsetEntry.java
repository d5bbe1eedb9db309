/*
 * Builds a key/value entry from a directory of fixed 8-byte records, read in the header's byte
 * order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the two 4-byte values of the entry at the given index.
 */
public class OffsetEntry extends BinaryFile.Entry {
    public OffsetEntry(final BinaryReader reader,
                       final BinaryFile.Header imageFileDirectory,
                       final long directoryOffset,
                       final int index) throws IOException {
        super();

        final ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(imageFileDirectory.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Record index i starts i*8 bytes past the directory: index 3 at offset 100 gives key at
        // 124 and value at 128. The multiplication is done in int before widening.
        final long offset = directoryOffset + index * 8;
        key = reader.readWord(bb, offset);
        value = reader.readWord(bb, offset + 4);

    }
}
