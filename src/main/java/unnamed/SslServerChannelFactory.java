/*
 * Produces SslSocketChannel wrappers for server sockets. Each wrapChannel call creates a fresh
 * SSLEngine from the context, switches it to server mode and applies the stored parameters. It
 * then hands the engine, the executor and the selection key to the wrapper.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;

/**
 * Wraps accepted socket channels in server-mode SSL channels using the given parameters.
 *
 */
public class SslServerChannelFactory extends SslChannelFactory {

    public final SSLParameters sslParameters;

    public SslServerChannelFactory(SSLContext context, SSLParameters sslParameters) {
        // When no executor is given, a new single-thread scheduled executor is created for each
        // factory.
        this(context, Executors.newSingleThreadScheduledExecutor(), sslParameters);
    }

    public SslServerChannelFactory(SSLContext context, ExecutorService executorService, SSLParameters sslParameters) {
        super(context, executorService);
        // Null parameters are rejected up front because every engine receives them.
        if (sslParameters == null)
            throw new IllegalArgumentException();
        this.sslParameters = sslParameters;
    }

    @Override
    public ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) throws IOException {
        SSLEngine sslEngine = sslContext.createSSLEngine();

        sslEngine.setUseClientMode(false);
        sslEngine.setSSLParameters(this.sslParameters);

        return new SslSocketChannel(channel, sslEngine, executor, key);
    }
}
