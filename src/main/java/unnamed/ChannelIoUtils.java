package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import org.java_websocket.enums.Role;

public class ChannelIoUtils {

    /**
     * no instance,just a utils
     */
    public ChannelIoUtils() {
        super();
        throw new IllegalStateException("Utility class");
    }

    /**
     * Writes as much as possible to the websocket-channel.
     *
     * @param outFrames outFrames
     * @param channel   channel
     * @return true if everything has been pushed out, false if there is still data left to write
     * @throws IOException IOException
     */
    public static boolean flushWrites(ProtocolFrame outFrames, ByteChannel channel) throws IOException {
        if (outFrames == null) {
            return false;
        }

        NetworkByteChannel networChannel = null;
        // Uses peek, not poll: a buffer leaves the queue only once fully written, so a partial
        // write resumes from its current position on the next call.
        ByteBuffer currentBuffer = outFrames.queue.peek();
        if (currentBuffer == null) {
            // Pending wrap data is pushed only when nothing is queued.
            if (channel instanceof NetworkByteChannel) {
                networChannel = (NetworkByteChannel) channel;
                if (networChannel.needsWrap()) {
                    networChannel.wrap();
                }
            }

        } else {
            do {
                channel.write(currentBuffer);
                if (currentBuffer.remaining() > 0) {
                    return false;
                }

                // 发送完了后就从queue中移除
                outFrames.queue.poll();
                currentBuffer = outFrames.queue.peek();
            } while (currentBuffer != null);

        }
        // Closes only once the queue is drained, flush-and-close was requested and the draft's
        // role is SERVER.
        if (outFrames.queue.isEmpty() &&
                outFrames.isFlushAndClose() &&
                outFrames.getDraft() != null &&
                outFrames.getDraft().getRole() != null &&
                outFrames.getDraft().getRole() == Role.SERVER) {
            outFrames.close();
        }
        // When the queue held data, networChannel stays null, so the result is true whatever the
        // wrap state.
        return networChannel == null || !networChannel.needsWrap();
    }

    /**
     * Read from a socket channel
     *
     * @param buf     buf
     * @param popFrame waiting read frame
     * @param channel channel
     * @return True if some data has been read
     * @throws IOException IOException
     */
    public static boolean readFromChannel(ByteBuffer buf, ProtocolFrame popFrame, ByteChannel channel) throws IOException {
        ((Buffer) buf).clear();
        // clear() before the read and flip() after it leave buf holding exactly the bytes just
        // received. At end of stream it is left empty.
        int read = channel.read(buf);
        ((Buffer) buf).flip();

        if (read == -1) {
            //流已结束
            popFrame.onEndOfStream();
            return false;
        }
        // A read of 0 bytes returns false but does not signal end of stream.
        return read != 0;
    }

    /**
     * Read bytes from a wrapped channel
     *
     * @param buf     buf
     * @param popFrame waiting read frame
     * @param channel channel
     * @return the channel's isReady() state, false at end of stream
     * @throws IOException IOException
     */
    public static boolean readFromSslChannel(ByteBuffer buf, ProtocolFrame popFrame, NetworkByteChannel channel) throws IOException {
        ((Buffer) buf).clear();
        int readNum = channel.readInto(buf);
        ((Buffer) buf).flip();
        if (readNum == -1) {
            popFrame.onEndOfStream();
            return false;
        }
        // Returns isReady() rather than whether bytes arrived, so a read of 0 bytes can still
        // return true.
        return channel.isReady();
    }

}
