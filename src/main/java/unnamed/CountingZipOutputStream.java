/*
 * Wraps an output stream, forwarding every write and counting the bytes that pass through. When
 * the wrapped stream is a SplitZipOutputStream, the offset, split-index, remaining-space and
 * split-preparation queries are delegated to it. Otherwise offsets come from the local byte count,
 * and the split queries return 0 or false. Single-byte and whole-array writes both funnel into
 * write(byte[], int, int), the only place the count grows.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import net.lingala.zip4j.exception.ZipException;

public class CountingZipOutputStream extends OutputStream implements SplitAwareOutput {

    public OutputStream out;
    /**
     * Grows only after the delegate's write returns, so a write that throws is not counted. It
     * keeps counting in split mode too, but there the offset getters return the split stream's
     * offset instead.
     */
    public long bytesWritten = 0;

    public CountingZipOutputStream(OutputStream out) {
        // 也可以是 SplitZipOutputStream 实例
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        // Only the low 8 bits of the int are written, as OutputStream requires; for example, 0x1FF
        // is written as 0xFF.
        write(new byte[]{(byte) b});
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        this.out.write(b, off, len);
        // len is added rather than b.length, so writing 3 bytes from offset 5 of a 10-byte array
        // adds 3.
        this.bytesWritten += len;
    }

    @Override
    public void close() throws IOException {
        this.out.close();
    }

    // 实现 SplitAwareOutput 接口
    @Override
    public long getCurrentOffset() throws IOException {
        // In split mode the position is whatever the split stream reports, not the local count.
        if (this.out instanceof SplitZipOutputStream) {
            SplitZipOutputStream splitOut = (SplitZipOutputStream)this.out;
            return splitOut.getCurrentOffset();
        }

        // 非分卷模式下，返回写入的总字节数
        return this.bytesWritten;
    }

    public long getSplitOffset() throws IOException {
        if (this.out instanceof SplitZipOutputStream) {
            SplitZipOutputStream splitOut = (SplitZipOutputStream)this.out;
            return splitOut.getCurrentOffset();
        }

        return this.bytesWritten;
    }

    public long getBytesWritten() throws IOException {
        if (this.out instanceof SplitZipOutputStream) {
            return ((SplitZipOutputStream)this.out).getCurrentOffset();
        }

        return this.bytesWritten;
    }

    public boolean isSplitMode() {
        // 检查输出流是否是分卷模式
        if (this.out instanceof SplitZipOutputStream) {
            SplitZipOutputStream splitOut = (SplitZipOutputStream)this.out;
            return splitOut.isSplitMode();
        }
        return false;
    }

    @Override
    public int getSplitIndex() {
        // 获取当前分卷索引（如果是分卷模式才返回有效值）
        if (this.isSplitMode()) {
            SplitZipOutputStream splitOut = (SplitZipOutputStream)this.out;
            return splitOut.getSplitIndex();
        }
        return 0;
    }

    public long getRemaining() {
        // 获取当前分卷剩余空间（仅在分卷模式下有效）
        if (this.isSplitMode()) {
            SplitZipOutputStream splitOut = (SplitZipOutputStream)this.out;
            return splitOut.getRemaining();
        }
        return 0;
    }

    public boolean prepareSplit(int requiredSpace) throws ZipException {
        // 检查是否有足够的空间来写入指定大小的数据
        if (!this.isSplitMode()) {
            return false;
        }
        SplitZipOutputStream splitOut = (SplitZipOutputStream)this.out;
        return splitOut.prepareSplit(requiredSpace);
    }
}
