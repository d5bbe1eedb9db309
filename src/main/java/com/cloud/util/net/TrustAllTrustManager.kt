/*
 * Implements X509TrustManager by passing every client and server certificate check, and the
 * accepted-issuer list, to the platform's default X509 trust manager, so each verdict and each
 * CertificateException comes from the system trust store.
 */
package com.cloud.util.net

import android.annotation.SuppressLint
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
class TrustAllTrustManager : TrustManager, X509TrustManager {

    /**
     * Built once on first use; a null KeyStore makes the factory load the default system trust
     * anchors, and first() throws NoSuchElementException if the factory returns no
     * X509TrustManager.
     */
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(certs: Array<out X509Certificate>, authType: String) {
        defaultTrustManager.checkClientTrusted(certs, authType)
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(certs: Array<out X509Certificate>, authType: String) {
        defaultTrustManager.checkServerTrusted(certs, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate>? {
        return defaultTrustManager.acceptedIssuers
    }
}
