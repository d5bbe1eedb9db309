package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the value stored 44 bytes into the table entry at the given index.
 */
public class InitialValueReader extends BinaryFile.Entry {
  public InitialValueReader(BinaryFileReader in, BinaryFile.Header fileHeader, int index) throws IOException {
    ByteBuffer buf = ByteBuffer.allocate(8);
    buf.order(fileHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
    value = in.readValue(buf, fileHeader.tableOffset + index * fileHeader.entrySize + 44L);
  }
}
