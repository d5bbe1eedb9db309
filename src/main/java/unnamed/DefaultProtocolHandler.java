/*
 * A pass-through SocketEventHandler: wrapChannel returns the channel unchanged, both handle
 * methods wrap the session and the single header or header list into a new ProtocolFrame, and
 * close has nothing to release.
 */
package unnamed;

import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.List;

public class DefaultProtocolHandler implements SocketEventHandler {

    @Override
    public SocketChannel wrapChannel(SocketChannel channel, SelectionKey key) {
        return channel;
    }

    @Override
    public ProtocolFrame handleBatch(ProtocolSession session, List<ProtocolHeader> headers) {
        return new ProtocolFrame(session, headers);
    }

    @Override
    public ProtocolFrame handle(ProtocolSession session, ProtocolHeader header) {
        return new ProtocolFrame(session, header);
    }

    @Override
    public void close() {

    }

}
