/*
 * Reads one int field from an indexed chunk entry, in the layout's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkIntReader extends ChunkIndex.ChunkReader {


    public ChunkIntReader(ChunkSource in, ChunkIndex.ChunkLayout layout, int offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(layout.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The position is base + offset*entrySize + 28; for example, base 100, entry size 16 and
        // offset 2 give 160.
        value = in.readIntAt(buffer, layout.offset + offset * layout.entrySize + 28L);
    }
}
