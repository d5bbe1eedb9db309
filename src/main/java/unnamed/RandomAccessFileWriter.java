/*
 * Writes download data through a buffered stream on the descriptor of a RandomAccessFile, while
 * seek and setLength act on the RandomAccessFile directly. Both paths share one file position.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A RandomAccessFile-based implementation of {@link DownloadWriter}.
 *
 */
public class RandomAccessFileWriter implements DownloadWriter {

    public final RandomAccessFile randomAccessFile;
    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream outputStream;

    public RandomAccessFileWriter(File file) throws IOException {
        randomAccessFile = new RandomAccessFile(file, "rw");
        fileDescriptor = randomAccessFile.getFD();

        outputStream = new BufferedOutputStream(new FileOutputStream(randomAccessFile.getFD()));
    }

    @Override
    public void sync() throws IOException {
        // Buffered bytes go to the descriptor first and are then forced to storage, because
        // syncing before the flush would leave them out.
        outputStream.flush();
        fileDescriptor.sync();
    }

    @Override
    public void close() throws IOException {
        // Closing the buffered stream first flushes pending bytes before the file itself is
        // closed.
        outputStream.close();
        randomAccessFile.close();
    }

    @Override
    public void seek(long offset) throws IOException {
        // Bytes still in the buffer land wherever the position is when they are next flushed, so
        // call sync before seeking to keep them at the earlier offset.
        randomAccessFile.seek(offset);
    }

    @Override
    public void setLength(long newLength) throws IOException {
        randomAccessFile.setLength(newLength);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        outputStream.write(buffer, offset, count);
    }

    /**
     * Factory that creates {@link RandomAccessFileWriter}s as {@link DownloadWriter}s.
     *
     */
    public static class FileWriterFactory implements DownloadComponents.WriterFactory {

        @Override
        public boolean isSupported() {
            return true;
        }

        @Override
        public DownloadWriter createWriter(File file) throws IOException {
            return new RandomAccessFileWriter(file);
        }
    }

}
