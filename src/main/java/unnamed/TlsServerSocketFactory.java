/*
 * Makes unbound SSL server sockets from a given SSLServerSocketFactory, each set to the given
 * protocols, or to all supported ones when none are given, in server mode with no client
 * authentication.
 */
package unnamed;

import java.io.IOException;
import java.net.ServerSocket;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * Creates SSL server sockets from an {@link SSLServerSocketFactory}.
 */
public class TlsServerSocketFactory implements SocketFactory<ServerSocket, IOException> {

    public SSLServerSocketFactory sslSocketFactory;
    public String[] enabledProtocols;

    public TlsServerSocketFactory(SSLServerSocketFactory sslSocketFactory, String[] enabledProtocols) {
        this.sslSocketFactory = sslSocketFactory;
        this.enabledProtocols = enabledProtocols;
    }

    @Override
    public ServerSocket create() throws IOException {

        // The no-argument call returns an unbound socket, so the caller must bind it; the cast
        // expects the factory to return an SSLServerSocket.
        SSLServerSocket sslServerSocket = (SSLServerSocket) this.sslSocketFactory.createServerSocket();

        if (this.enabledProtocols != null) {
            sslServerSocket.setEnabledProtocols(enabledProtocols);
        } else {
            // A null list enables every protocol the socket supports, not only its default set; a
            // non-null array, even an empty one, is used as given.
            sslServerSocket.setEnabledProtocols(sslServerSocket.getSupportedProtocols());
        }

        // By default client does not require authentication.
        sslServerSocket.setUseClientMode(false);
        // Both flags are false, so no client certificate is requested or required.
        sslServerSocket.setWantClientAuth(false);
        sslServerSocket.setNeedClientAuth(false);
        return sslServerSocket;
    }
}
