/*
 * Lets a caller read bytes one at a time, pull in more on demand, and rewind to the start.
 * InputStreamPeeker has two modes. In stream mode it fills the given buffer from index 0 as bytes
 * are asked for. In array mode it wraps a fixed slice and never reads more. reset rewinds to the
 * start without dropping loaded bytes, so the same prefix can be read again. createReader then
 * hands the stream and everything loaded so far to a DataFormatMatcher.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.format.MatchStrength;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public interface PeekableByteSource {
    public byte nextByte() throws IOException;

    public boolean ensureLoaded() throws IOException;

    public void reset();

    static class InputStreamPeeker implements PeekableByteSource {
        public final InputStream inputStream;

        public final byte[] buffer;

        public final int startOffset;

        /**
         * Index of the next byte to return. It never passes endOffset.
         */
        public int position;

        /**
         * One past the last loaded byte.
         */
        public int endOffset;

        /**
         * Stream mode starts with nothing loaded.
         */
        public InputStreamPeeker(InputStream in, byte[] buf) {
            inputStream = in;
            buffer = buf;
            startOffset = 0;
            position = 0;
            endOffset = 0;
        }

        public InputStreamPeeker(byte[] buf) {
            this(buf, 0, buf.length);
        }

        public InputStreamPeeker(byte[] buf, int start, int length) {
            inputStream = null;
            buffer = buf;
            startOffset = position = start;
            endOffset = start + length;
        }

        @Override
        public byte nextByte() throws IOException {
            if (position >= endOffset) {
                if (!ensureLoaded()) {
                    // The message gives how many bytes were read and the fixed buffer size.
                    throw new EOFException("Failed auto-detect: could not read more than " + position
                            + " bytes (max buffer size: " + buffer.length + ")");
                }
            }
            return buffer[position++];
        }

        @Override
        public boolean ensureLoaded() throws IOException {
            if (position < endOffset) {
                return true;
            }
            if (inputStream == null) {
                return false;
            }
            // The buffer never grows. With an 8-byte buffer, after 8 bytes the gap is 0, so no
            // more can be loaded and nextByte throws EOFException.
            int gap = buffer.length - position;
            if (gap < 1) {
                return false;
            }
            // position equals endOffset here, so new bytes are appended right after the loaded
            // ones.
            int count = inputStream.read(buffer, position, gap);
            if (count <= 0) {
                return false;
            }
            endOffset += count;
            return true;
        }

        public DataFormatMatcher createReader(JsonFactory match, MatchStrength ms) {
            // The length covers every loaded byte, whatever the current read position.
            return new DataFormatMatcher(inputStream, buffer, startOffset, endOffset - startOffset, match, ms);
        }

        @Override
        public void reset() {
            position = startOffset;
        }
    }
}
