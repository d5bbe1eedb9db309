// Stand-in for NanoHTTPD 3.0 (org.nanohttpd.protocols.http.NanoHTTPD, never released): NanoHTTPD 2.3.1 (fi.iki.elonen), which
// parses the requests and writes the responses, under the 3.0 name, with 3.0's start: the accept loop is unnamed.ServerAcceptor
// (3.0's ServerRunnable), which reads the members below.
package org.nanohttpd.protocols.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Logger;

import unnamed.ServerAcceptor;

public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public static final Logger LOG = Logger.getLogger(NanoHTTPD.class.getName());

    public final String hostname;
    public final int myPort;
    /** The runner of the base class, public for the accept loop. */
    public final AsyncRunner asyncRunner = new DefaultAsyncRunner();
    private ServerSocket myServerSocket;

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
        this.hostname = hostname;
        this.myPort = port;
        setAsyncRunner(asyncRunner);
    }

    public ServerSocket getMyServerSocket() {
        return myServerSocket;
    }

    @Override
    public ClientHandler createClientHandler(Socket finalAccept, InputStream inputStream) {
        return super.createClientHandler(finalAccept, inputStream);
    }

    @Override
    public void start(int timeout, boolean daemon) throws IOException {
        myServerSocket = getServerSocketFactory().create();
        myServerSocket.setReuseAddress(true);
        ServerAcceptor acceptor = new ServerAcceptor(this, timeout);
        Thread thread = new Thread(acceptor);
        thread.setDaemon(daemon);
        thread.setName("NanoHttpd Main Listener");
        thread.start();
        while (!acceptor.isStarted() && acceptor.getStartException() == null) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt ends this wait and lets start return even if the socket is not yet
                // bound, unlike NanoHTTPD, which keeps polling until it is bound or has failed.
                break;
            }
        }
        if (acceptor.getStartException() != null) {
            throw acceptor.getStartException();
        }
    }

    @Override
    public void stop() {
        try {
            if (myServerSocket != null) {
                myServerSocket.close();
            }
        } catch (IOException e) {
            LOG.log(java.util.logging.Level.SEVERE, "Could not close the server socket", e);
        }
        // Returns without waiting for the listener thread to end, unlike NanoHTTPD, which joins
        // that thread in stop.
        asyncRunner.closeAll();
    }
}
