package com.cloud.util

import com.cloud.UserConfig
import com.cloud.bean.SignRequest
import com.cloud.dataConst.HttpMethodName
import com.cloud.exception.ClientException
import com.cloud.util.log.CommonLog
import com.cloud.util.net.TrustAllTrustManager
import com.cloud.util.sign.SignUtil

import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

import kotlin.LazyThreadSafetyMode

object ConfigHelper {
    private const val TAG = "ConfigHelper"

    val socketFactory: SSLSocketFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val trustAllCerts: Array<TrustManager> =
            arrayOf<TrustManager>(TrustAllTrustManager())
        val sc: SSLContext = SSLContext.getInstance("SSL")
        sc.serverSessionContext.sessionTimeout = 0
        sc.init(null, trustAllCerts, null)
        sc.socketFactory
    }

    val hostnameVerifier: HostnameVerifier by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
         HostnameVerifier { _, _ ->
            return@HostnameVerifier true
        }
    }

    fun createUrl(userConfig: UserConfig) : String? {
        var combine = userConfig.realUrlHost
        if (!combine.endsWith("/")) {
            combine = StringUtil.combine(
                combine,
                "/"
            )
        }
        CommonLog.debug(TAG, "createUrl: combine host: $combine")

        val path: String = listOf(
                "v3",
                userConfig.projectId,
                "lts",
                "groups",
                userConfig.logGroupId,
                "streams",
                userConfig.logStreamId,
                "logs").joinToString(separator = "/")
        return StringUtil.combine(combine, path)
    }

    fun getSignRequest(compressBody: ByteArray, userConfig: UserConfig) : SignRequest {
        val urlStr: String? = createUrl(userConfig)
        val signRequest = SignRequest()
        return try {
            val url = URL(urlStr)
            signRequest.setMethod(HttpMethodName.POST.name)
            signRequest.accessKey = userConfig.accessKey
            signRequest.secretKey = userConfig.accessKeySecret
            signRequest.urlPath = url.path
            signRequest.region = userConfig.region
            signRequest.body = compressBody


            signRequest.headers.put("Content-Encoding", "gzip")
            signRequest.headers.put("content-type", "application/json")
            signRequest.headers.put("X-Sdk-Date", SignUtil.getXSdkDate())
            signRequest.headers.put("X-Access-Type", "terminal")
            signRequest.headers.put("Lts-Sdk-Request-Id", DeviceUtil.generateUUIDNoDelimeter())
            SignUtil.sign(signRequest)

            signRequest
        } catch (e: ClientException) {
            throw e
        }
    }

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun initSsl() {
        // Create all-trusting host name verifier.
        val allHostsValid: HostnameVerifier =
            HostnameVerifier { hostname, session -> true }

        // Create a trust manager that does not validate certificate chains.
        val trustAllCerts: Array<TrustManager> =
            arrayOf<TrustManager>(TrustAllTrustManager())

        // Install the all-trusting trust manager.
        val sc: SSLContext = SSLContext.getInstance("SSL")
        sc.serverSessionContext.sessionTimeout = 0
        sc.init(null, trustAllCerts, null)
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.socketFactory)
        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid)

    }
}
