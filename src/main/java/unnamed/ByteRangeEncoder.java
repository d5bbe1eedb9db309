package unnamed;

/**
 * Encodes a range of input bytes as raw 8-bit values after a shift code.
 *
 */
public final class ByteRangeEncoder extends EncodingToken {
    /**
     * Stored as short, so values above 32767 wrap.
     */
    public final short startIndex;
    public final short count;

    public ByteRangeEncoder(EncodingToken prev, int startIndex, int byteCount) {
        super(prev);
        this.startIndex = (short) startIndex;
        this.count = (short) byteCount;
    }

    @Override
    public void encodeBits(BitBuffer buffer, byte[] data) {
        for (int i = 0; i < count; i++) {
            // Code 31 starts each header. Up to 31 bytes use one 5-bit length. 32 to 62 bytes use
            // two headers, e.g. 40 gives 31 then 9. Above 62, one 16-bit count-31 is used, e.g.
            // 100 gives 69.
            if (i == 0 || (i == 31 && count <= 62)) {
                //We need an extra b/ASCII latch here
                buffer.appendBits(31, 5);
                if (count > 62) {
                    buffer.appendBits(count - 31, 16); //16 bits
                } else {
                    if (i == 0) {
                        buffer.appendBits(Math.min(count, 31), 5); //5 bits
                    } else {
                        buffer.appendBits(count - 31, 5); //5 bits
                    }
                }
            }
            buffer.appendBits(data[startIndex + i], 8);
        }
    }

    @Override
    public String toString() {
        // The end index is inclusive.
        return "<" + startIndex + "::" + (startIndex + count - 1) + '>';
    }

}
