/*
 * A Writer that adds every write to a TextBuffer built from the given BufferPool. takeContent
 * hands back the text gathered so far and clears the buffer, so one writer can be drained again
 * and again. close and flush do nothing, so writes after close still append.
 */
package unnamed;

import java.io.Writer;

public final class CharBufferWriter extends Writer {

    public final TextBuffer buffer;

    public CharBufferWriter(BufferPool pool) {
        this.buffer = new TextBuffer(pool);
    }

    public String takeContent() {
        String str = buffer.contentsAsString();
        buffer.clear();
        return str;
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(char[] cbuf) {
        buffer.appendChars(cbuf, 0, cbuf.length);
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        buffer.appendChars(cbuf, off, len);
    }

    @Override
    public void write(int c) {
        // The cast keeps only the low 16 bits, so 0x1F600 becomes 0xF600.
        buffer.appendChar((char) c);
    }

    @Override
    public Writer append(char c) {
        write(c);
        return this;
    }

    @Override
    public void write(String str) {
        buffer.appendString(str, 0, str.length());
    }

    @Override
    public Writer append(CharSequence csq) {
        // A null csq throws NullPointerException here.
        write(csq.toString());
        return this;
    }

    @Override
    public void write(String str, int off, int len) {
        buffer.appendString(str, off, len);
    }

    @Override
    public Writer append(CharSequence csq, int start, int end) {
        write(csq.subSequence(start, end).toString());
        return this;
    }
}
