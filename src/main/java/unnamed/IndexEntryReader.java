/*
 * Reads one entry of a fixed-stride index table, taking the entry's start from the header and
 * reading four 4-byte words in the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntryReader extends IndexFile.Entry {
    public IndexEntryReader(IndexFileParser parser, IndexFile.Header offsets, long index) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(offsets.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // With tableOffset 64, entrySize 24 and index 2, pos is 64 + 48 = 112. Because index is a
        // long, the product is computed in long arithmetic.
        long pos = offsets.tableOffset + (index * offsets.entrySize);
        // reads the words at byte offsets 0, 4, 8 and 20 of the entry
        this.type = parser.readWord(buf, pos);
        this.offset = parser.readWord(buf, pos + 4);
        this.address = parser.readWord(buf, pos + 8);
        this.size = parser.readWord(buf, pos + 2 * 8 + 4);
    }
}
