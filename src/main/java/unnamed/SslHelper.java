/*
 * Builds TLS socket factories from certificate streams and an optional BKS client key store, and
 * installs process-wide defaults for HttpsURLConnection. installDefaultSsl opens asset streams for
 * a list of names and passes them to createSslSocketFactory. That method turns certificates into
 * trust managers through a fresh key store, and the key store into key managers; a null from
 * either makes SSLContext use platform defaults. With no certificate streams, the default hostname
 * verifier becomes ClientCertHostnameVerifier. It accepts one fixed subject name and otherwise
 * defers to the platform verifier captured at class load.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.SecureRandom;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslHelper {

    /**
     * Holds zero names, so openAssetStreams returns null for it.
     */
    public static final String[] EMPTY_CERT_FILES = new String[0];

    // Platform verifier, captured before installDefaultSsl replaces the default
    private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Opens the named assets in order. On the first failure it closes those already opened and
     * returns null. Null or empty input also gives null. The caller owns the streams it gets back.
     */
    public static InputStream[] openAssetStreams(Context context, String... assetNames) {
        if (context == null || assetNames == null || assetNames.length <= 0) {
            return null;
        }
        InputStream[] streams = new InputStream[assetNames.length];
        try {
            for (int i = 0; i < assetNames.length; i++) {
                streams[i] = context.getAssets().open(assetNames[i]);
            }
            return streams;
        } catch (IOException e) {
            e.printStackTrace();
            closeStreams(streams);
            return null;
        }
    }

    /**
     * Skips null slots, which remain for assets not yet opened when a failure ended the loop.
     */
    private static void closeStreams(InputStream[] streams) {
        for (InputStream stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One wrapper per manager, in the same order; every element must be non-null.
     */
    public static ExpiryTolerantTrustManager[] wrapTrustManagers(X509TrustManager[] managers) {
        ExpiryTolerantTrustManager[] wrapped = new ExpiryTolerantTrustManager[managers.length];
        for (int i = 0; i < managers.length; ++i) {
            wrapped[i] = new ExpiryTolerantTrustManager(managers[i]);
        }
        return wrapped;
    }

    public static SSLSocketFactory createSslSocketFactory(
            InputStream[] certificates,
            InputStream bksFile,
            String password
    ) {
        try {
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            KeyManager[] keyManagers = loadKeyManagers(bksFile, password);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null falls back to the platform's default trust managers
            sslContext.init(
                    keyManagers,
                    (trustManagers != null && trustManagers.length > 0) ? trustManagers : null,
                    new SecureRandom()
            );
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // These arise only when TLS is unavailable or init rejects the managers, so they are
            // treated as unrecoverable.
            throw new AssertionError(e);
        }
    }

    public static ClientCertHostnameVerifier createHostnameVerifier() {
        return new ClientCertHostnameVerifier();
    }

    /**
     * Returns the first X509TrustManager from the default algorithm initialised with a null key
     * store, i.e. the system CA store. Throws IllegalStateException when there is none.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * With the empty name list, certificates is null, so the factory keeps platform trust and the
     * custom hostname verifier is installed. Both defaults apply to HttpsURLConnection instances
     * created afterwards.
     */
    public static void installDefaultSsl(Context context) {
        InputStream[] certificates = openAssetStreams(context, EMPTY_CERT_FILES);
        SSLSocketFactory sslSocketFactory = createSslSocketFactory(certificates, null, null);
        HttpsURLConnection.setDefaultSSLSocketFactory(sslSocketFactory);
        if (certificates == null) {
            HttpsURLConnection.setDefaultHostnameVerifier(createHostnameVerifier());
        }
    }

    /**
     * Null when either argument is missing or loading fails, and SSLContext then offers no client
     * certificate. The same password unlocks the store and its keys; the stream is not closed
     * here.
     */
    public static KeyManager[] loadKeyManagers(InputStream bksFile, String password) {
        if (bksFile == null || password == null) {
            return null;
        }
        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                    KeyManagerFactory.getDefaultAlgorithm()
            );
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses each stream into an empty key store of the default type under the aliases "0", "1"
     * and so on, so the managers trust only these certificates. Each stream is closed after
     * parsing. On any error all streams are closed and null is returned, which falls back to
     * platform trust.
     */
    public static TrustManager[] loadTrustManagers(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0) {
            return null;
        }
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null);

            int index = 0;
            for (InputStream certificate : certificates) {
                String certificateAlias = Integer.toString(index++);
                trustStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
            );
            trustManagerFactory.init(trustStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            e.printStackTrace();
            closeStreams(certificates);
            return null;
        }
    }

    public static class ClientCertHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Returns true only when the subject of the first certificate has a part starting with
            // "CN" that contains the fixed name, the session peer host equals hostname, and
            // hostname equals that name ignoring case. Any other case goes to the platform
            // verifier. The subject is split on commas.
            try {
                String currentHostname = session.getPeerHost();
                X509Certificate[] certificates = (X509Certificate[]) session.getPeerCertificates();
                for (X509Certificate certificate : certificates) {
                    Principal principal = certificate.getSubjectX500Principal();
                    String[] subject = principal.getName().split(",");
                    for (String e : subject) {
                        if (e.startsWith("CN")
                                && currentHostname.equals(hostname)
                                && certificate == certificates[0]
                                && hostname.equalsIgnoreCase("客户端预埋的证书cn字段域名")
                                && e.contains("客户端预埋的证书cn字段域名")) {
                            return true;
                        }
                    }
                }
                return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
            } catch (SSLPeerUnverifiedException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static class TrustAllManager implements X509TrustManager {

        /**
         * Built per instance from the system CA store; all three methods pass straight to it.
         */
        private final X509TrustManager delegate = platformTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            delegate.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            delegate.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    public static class ExpiryTolerantTrustManager implements X509TrustManager {

        public X509TrustManager delegate;

        public ExpiryTolerantTrustManager(X509TrustManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            this.delegate.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            // The delegate's verdict stands: a failure is printed and then rethrown unchanged, so
            // expired certificates are rejected as the delegate decides.
            try {
                this.delegate.checkServerTrusted(x509Certificates, s);
            } catch (CertificateException e) {
                e.printStackTrace();
                throw e;
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return this.delegate.getAcceptedIssuers();
        }
    }
}
