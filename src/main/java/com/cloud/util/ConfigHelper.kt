/*
 * Builds the log-upload endpoint URL from a UserConfig, assembles and signs a POST request for a
 * gzip-compressed JSON body, and supplies TLS settings for HTTPS connections. getSignRequest calls
 * createUrl and keeps only the URL path, then fills credentials, region, body and headers before
 * signing. The lazy socket factory and host name verifier are each built once under a lock and
 * then shared; initSsl installs matching settings as process-wide HttpsURLConnection defaults.
 */
package com.cloud.util

import com.cloud.UserConfig
import com.cloud.bean.SignRequest
import com.cloud.dataConst.HttpMethodName
import com.cloud.exception.ClientException
import com.cloud.util.log.CommonLog
import com.cloud.util.sign.SignUtil

import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

import kotlin.LazyThreadSafetyMode

object ConfigHelper {
    private const val TAG = "ConfigHelper"

    val socketFactory: SSLSocketFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val sc: SSLContext = SSLContext.getInstance("SSL")
        // A session timeout of zero means cached SSL sessions never expire by age.
        sc.serverSessionContext.sessionTimeout = 0
        // Null key managers, trust managers and random source make the context use the platform
        // defaults.
        sc.init(null, null, null)
        sc.socketFactory
    }

    val hostnameVerifier: HostnameVerifier by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
         // The current default verifier is fetched on every check, so a later
         // setDefaultHostnameVerifier call changes this verifier too.
         HostnameVerifier { hostname, session ->
            return@HostnameVerifier HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    fun createUrl(userConfig: UserConfig) : String? {
        var combine = userConfig.realUrlHost
        // The slash is added only when missing, so a host ending in "/" does not get a doubled
        // separator.
        if (!combine.endsWith("/")) {
            combine = StringUtil.combine(
                combine,
                "/"
            )
        }
        CommonLog.debug(TAG, "createUrl: combine host: $combine")

        // For host "h", project "p", group "g" and stream "s", the result is
        // "h/v3/p/lts/groups/g/streams/s/logs".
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
            // Signing runs last because it reads the headers, body and path set above; changing
            // any of them afterwards would leave a stale signature.
            SignUtil.sign(signRequest)

            signRequest
        } catch (e: ClientException) {
            throw e
        }
    }

    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun initSsl() {
        // Use the platform default host name verifier.
        val allHostsValid: HostnameVerifier =
            HttpsURLConnection.getDefaultHostnameVerifier()

        // Install the platform default trust managers.
        val sc: SSLContext = SSLContext.getInstance("SSL")
        sc.serverSessionContext.sessionTimeout = 0
        sc.init(null, null, null)
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.socketFactory)
        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid)

    }
}
