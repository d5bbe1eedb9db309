/*
 * Reads one 16-byte dynamic-section entry of an ELF file as two longs, the tag and then the value,
 * using the header's byte order.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DualLongHeader extends Elf.DynamicStructure {
    public DualLongHeader(ElfParser src, Elf.Header h,
                          long absoluteDescriptionHeaderOffset, int descriptionNum)
            throws IOException {
        ByteBuffer descriptions = ByteBuffer.allocate(8);
        descriptions.order(h.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are 16 bytes apart, so entry 3 of a table at offset 256 starts at 304, and its
        // value is read at 312.
        long relativeDescriptionHeaderOffset =
                absoluteDescriptionHeaderOffset + (descriptionNum * 16);

        tag = src.readLong(descriptions, relativeDescriptionHeaderOffset);
        value = src.readLong(descriptions, relativeDescriptionHeaderOffset + 8);
    }
}
