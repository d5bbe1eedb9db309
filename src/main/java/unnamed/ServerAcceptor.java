/*
 * As a Runnable, binds a NanoHTTPD server socket and then runs its accept loop on the running
 * thread. If the bind fails, the exception is stored in startException, started stays false and
 * the loop never runs. After a successful bind, each accepted connection gets the optional read
 * timeout and is passed, with its input stream, to the server's asyncRunner as a client handler.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

import org.nanohttpd.protocols.http.NanoHTTPD;

public class ServerAcceptor implements Runnable {
    public final int socketTimeout;

    public NanoHTTPD server;
    public IOException startException;
    public boolean started = false;

    public ServerAcceptor(NanoHTTPD server, int timeout) {
        this.server = server;
        this.socketTimeout = timeout;
    }

    public IOException getStartException() {
        return startException;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    public void run() {
        try {
            // Binds to the configured host name when one is set, otherwise to all local addresses
            // on myPort.
            server.getMyServerSocket().bind(server.hostname != null ? new InetSocketAddress(server.hostname, server.myPort)
                    : new InetSocketAddress(server.myPort));
            started = true;
        } catch (IOException e) {
            startException = e;
            return;
        }
        do {
            try {
                final Socket finalAccept = server.getMyServerSocket().accept();
                if (this.socketTimeout > 0) {
                    finalAccept.setSoTimeout(this.socketTimeout);
                }
                final InputStream inputStream = finalAccept.getInputStream();
                server.asyncRunner.exec(server.createClientHandler(finalAccept, inputStream));
            } catch (IOException e) {
                // A failed accept or stream setup for one client is logged and the loop goes on;
                // the loop ends once the server socket is closed.
                NanoHTTPD.LOG.log(Level.FINE, "Communication with the client broken", e);
            }
        } while (!server.getMyServerSocket().isClosed());
    }
}
