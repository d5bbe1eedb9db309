/*
 * Adapts any ByteChannel to the NetworkByteChannel interface. Read, write, close and isOpen go
 * straight to the wrapped channel. The network-specific queries forward only when the wrapped
 * channel is itself a NetworkByteChannel, and otherwise answer with a neutral default: false, zero
 * or no action. Both constructors store the channel unchanged.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.SocketChannel;

/**
 * A {@link ByteChannel} that wraps another {@link ByteChannel} into a {@link NetworkByteChannel}.
 * If the underlying channel is not a {@link NetworkByteChannel}, it will pretend that a zero number of bytes are
 * available for reading.
 */
@Deprecated
public class WrappedByteChannel implements NetworkByteChannel {

   public final ByteChannel channel;

   @Deprecated
   public WrappedByteChannel(NetworkByteChannel channel) {
      this.channel = channel;
   }

   @Deprecated
   public WrappedByteChannel(ByteChannel channel) {
      this.channel = channel;
   }

   @Override
   public void close() throws IOException {
      channel.close();
   }

   @Override
   public boolean isBlocking2() {
      // Blocking mode comes from a SocketChannel directly or from a NetworkByteChannel through
      // isBlocking2(). Any other channel, such as a FileChannel, is reported as non-blocking.
      if (channel instanceof SocketChannel) {
         return ((SocketChannel) channel).isBlocking();
      } else if (channel instanceof NetworkByteChannel) {
         return ((NetworkByteChannel) channel).isBlocking2();
      } else {
         return false;
      }
   }

   @Override
   public boolean isOpen() {
      return channel.isOpen();
   }

   @Override
   public boolean needsRead() {
      // For a plain channel this and needsWrite() return false, so callers that loop on them stop
      // at once.
      return channel instanceof NetworkByteChannel && ((NetworkByteChannel) channel).needsRead();
   }

   @Override
   public boolean needsWrite() {
      return channel instanceof NetworkByteChannel && ((NetworkByteChannel) channel).needsWrite();
   }

   @Override
   public int read(ByteBuffer buf) throws IOException {
      return channel.read(buf);
   }

   @Override
   public void flushIfWrapped() throws IOException {
      if (channel instanceof NetworkByteChannel) {
         ((NetworkByteChannel) channel).flushIfWrapped();
      }
   }

   @Override
   public int readBuffered(ByteBuffer buf) throws IOException {
      if (channel instanceof NetworkByteChannel) {
         return ((NetworkByteChannel) channel).readBuffered(buf);
      }
      // Example: when wrapping a plain ByteChannel, readBuffered returns 0 every time, so all data
      // must come through read().
      return 0;
   }

   @Override
   public int write(ByteBuffer src) throws IOException {
      return channel.write(src);
   }
}
