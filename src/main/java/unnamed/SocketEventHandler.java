/*
 * Contract for socket handlers: turn one ProtocolHeader, or a batch of them, into a ProtocolFrame
 * for a session, wrap a selected SocketChannel as a ByteChannel, and close.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

public interface SocketEventHandler extends SocketHandlerBase {

    ProtocolFrame handle(ProtocolSession session, ProtocolHeader header);

    ProtocolFrame handleBatch(ProtocolSession session, List<ProtocolHeader> bodies);

    ByteChannel wrapChannel(SocketChannel selectedSocketChannel, SelectionKey selectedChannelForBuffer) throws IOException;

    void close();


}
