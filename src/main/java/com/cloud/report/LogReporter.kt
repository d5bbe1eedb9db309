/*
 * Uploads report data in an HTTP POST. uploadRequestData checks the URL built from the user
 * config. responseRequestData then compresses and signs the body, opens the connection with
 * initConnection, writes the body with writeData and reads the reply with readResponse. The status
 * code decides whether DataManager records a failure or clears its fail lock, and the caller's
 * callback then gets the code and body. After signing, any exception is mapped by handleException
 * to a logged message and rethrown as ClientException.
 */
package com.cloud.report

import com.cloud.UserConfig
import com.cloud.bean.RequestBodyData
import com.cloud.bean.SignRequest
import com.cloud.datainit.DataManager
import com.cloud.exception.ClientException
import com.cloud.util.ConfigHelper
import com.cloud.util.ConvertUtil
import com.cloud.util.DeviceUtil
import com.cloud.util.log.CommonLog
import com.cloud.util.log.ErrorLog

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

object LogReporter {
    private const val TAG = "LogReporter"

    /**
     * The safe calls skip a null connection, and a failure in either setter is rethrown as
     * ClientException.
     */
    private fun configHttpsConnection(httpsURLConnection: HttpsURLConnection?) {
        try {
            httpsURLConnection?.sslSocketFactory = ConfigHelper.socketFactory
            httpsURLConnection?.hostnameVerifier = ConfigHelper.hostnameVerifier
        } catch (e: Exception) {
            throw ClientException("ssl socket factory set error : " + e.localizedMessage)
        }
    }

    /**
     * handle http exception
     *
     * @param exception exception
     * @param header header
     * @return error message
     */
    private fun handleException(exception: Exception, header: ConcurrentHashMap<String, String>): String {
        var errorCodeMessage: String
        // Order matters here: SSLHandshakeException, SSLPeerUnverifiedException, ConnectException
        // and UnknownHostException are all IOException subclasses, so they must be tested before
        // the general IOException branch.
        errorCodeMessage = if (exception is SecurityException) {
            "No Permission\uff1aINTERNET."
        } else if (exception is SSLHandshakeException) {
            "SSL Handshake Exception : " + exception.message
        } else if (exception is SSLPeerUnverifiedException) {
            "Certificate has not been verified,Request is restricted!"
        } else if (exception is ConnectException) {
            "Request failed\uff0cresponse message " + exception.message
        } else if (exception is UnknownHostException) {
            "Invalid URL.No address associated with hostname " + exception.message
        } else if (exception is IOException) {
            "post request IO Exception. + " + exception.message
        } else if (exception is IllegalAccessException) {
            "IllegalAccess exception: + " + exception.message
        } else if (exception is ClientException) {
            // ClientException carries its own code and message, which are joined as "code |
            // message".
            exception.errorCode.toString() + " | " + exception.errorMessage
        } else {
            "other exception: + " + exception.message
        }
        CommonLog.debug(TAG, "request fail, request header: $header")
        // Every branch reports the same code, -1000, whatever the exception type.
        ErrorLog.networkErrorWithCode(errorCodeMessage, (-1000).toString())
        return errorCodeMessage
    }

    /**
     * Returns null when the URL does not open an HttpURLConnection. Otherwise the connection is
     * configured and connected before it is returned, so writeData can get its output stream
     * straight away.
     */
    private fun initConnection(requestUrl: String, signRequest: SignRequest): HttpURLConnection? {
        val url = URL(requestUrl)
        val urlConnection = url.openConnection()
        var urlConnect: HttpURLConnection? = null
        if (urlConnection is HttpURLConnection) {
            urlConnect = urlConnection
        }
        if (urlConnect != null) {
            urlConnect.requestMethod = "POST"
            urlConnect.doOutput = true
            urlConnect.doInput = true
            urlConnect.useCaches = false
            urlConnect.connectTimeout = 15 * 1000
            urlConnect.readTimeout = 15 * 1000
            urlConnect.setRequestProperty("Content-type", "application/json; charset=UTF-8")
            urlConnect.setRequestProperty("charset", "UTF-8")
            urlConnect.setRequestProperty("User-Agent", userAgent)
            val httpsConnection = urlConnect as HttpsURLConnection?
            configHttpsConnection(httpsConnection)
            // The signature headers are set after the defaults, so a signature header with the
            // same name replaces the default value.
            for ((key, value) in signRequest.headers) {
                urlConnect.setRequestProperty(key, value)
            }
            urlConnect.connect()
        }
        return urlConnect
    }

    private fun readResponse(openConnection: HttpURLConnection?, responseCode: Int): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        var reader: InputStream? = null
        try {
            // Only 200 reads the normal input stream. Any other code, including -1 when no code
            // was obtained, reads the error stream, which may be null.
            reader = if (responseCode == HttpURLConnection.HTTP_OK) {
                openConnection?.inputStream
            } else {
                openConnection?.errorStream
            }
            var length = 0
            val by = ByteArray(1024)
            // a missing stream is treated as end of data
            while ((reader?.read(by) ?: -1).also { length = it } != -1) {
                byteArrayOutputStream.write(by, 0, length)
            }
            // All bytes are collected before decoding as UTF-8, so a multi-byte character that is
            // split across two 1024-byte reads still decodes intact.
            return byteArrayOutputStream.toString("UTF-8")
        } catch (eReader: IOException) {
            CommonLog.warning(TAG, "readResponse stream read IOException: " + eReader.message)
        } finally {
            StreamUtil.closeQuietly(byteArrayOutputStream)
            StreamUtil.closeQuietly(reader)
        }
        // Reached only when a read throws IOException, so the caller gets an empty body instead of
        // an exception.
        return ""
    }

    private fun responseRequestData(requestBodyData: RequestBodyData, userConfig: UserConfig, requestUrl: String, response: (Int, String) -> Unit) {
        val bytes: ByteArray
        val body = ConvertUtil.convertReDataToByteArray(requestBodyData)

        // A compression failure becomes a ClientException before any connection is opened or any
        // failure is recorded in DataManager.
        bytes = try {
            ConvertUtil.compressContent(body)
        } catch (e: IOException) {
            val errorCompress = "compressContent error " + e.message
            CommonLog.warning(TAG, errorCompress)
            throw ClientException(errorCompress)
        }
        val signRequest: SignRequest
        signRequest = try {
            // The signature is computed over the compressed bytes, which are the same bytes that
            // writeData sends as the body.
            ConfigHelper.getSignRequest(bytes, userConfig)
        } catch (e: ClientException) {
            ErrorLog.signatureError(TAG)
            throw e
        }
        // Any exception from here on, including one thrown by the callback, calls requestFailed
        // and is rethrown as ClientException with the message from handleException.
        try {
            val openConnection = initConnection(requestUrl, signRequest)
            writeData(openConnection, bytes)
            // get server return code and read return data
            var responseCode = -1
            if (openConnection != null) {
                responseCode = try {
                    openConnection.responseCode
                } catch (e: Exception) {
                    val errorCode = "get responseCode Exception: " + e.message
                    CommonLog.warning(TAG, errorCode)
                    throw ClientException(errorCode)
                }
            }
            val string = readResponse(openConnection, responseCode)
            CommonLog.debug(TAG, "RequestData final code: $responseCode  $string")
            // Only 200 counts as success. Any other status, such as 204 or 500, calls
            // requestFailed.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                DataManager.singleInstance.requestFailed()
            } else {
                DataManager.singleInstance.resetFailLocked()
            }
            response(responseCode, string)
        } catch (e: Exception) {
            DataManager.singleInstance.requestFailed()
            throw ClientException(handleException(e, signRequest.headers))
        }
    }

    /**
     * The device info is rebuilt each time this is read, so each connection gets it fresh.
     */
    private val userAgent: String
        get() = DeviceUtil.buildDeviceInfo()

    private fun writeData(openConnection: HttpURLConnection?, compressBody: ByteArray) {
        var outputStream: OutputStream? = null
        var bufferedOutputStream: BufferedOutputStream? = null
        try {
            // An empty compressed body is not written, but the caller still goes on to read the
            // response code.
            if (compressBody.isEmpty()) {
                CommonLog.debug(TAG, "report data is empty")
                return
            }
            outputStream = openConnection?.outputStream
            bufferedOutputStream = BufferedOutputStream(outputStream)
            bufferedOutputStream.write(compressBody)
            bufferedOutputStream.flush()
        } catch (e: IOException) {
            throw ClientException("write compressBody data error " + e.message)
        } finally {
            // The buffered wrapper is closed first, so any buffered bytes reach the connection
            // stream before that stream is closed.
            StreamUtil.closeQuietly(bufferedOutputStream)
            StreamUtil.closeQuietly(outputStream)
        }
    }

    /**
     * upload method
     *
     * @param requestBodyData requestData
     * @param userConfig userConfig
     * @param response callback receiving the response code and body
     */
    fun uploadRequestData(requestBodyData: RequestBodyData, userConfig: UserConfig, response: (Int, String) -> Unit) {
        CommonLog.info(TAG, "report request start")
        val requestUrl = ConfigHelper.createUrl(userConfig)
        CommonLog.debug(TAG, "upload request url is $requestUrl")
        // Only a null or empty URL is rejected here. A malformed but non-empty URL fails later,
        // inside initConnection, and is reported through handleException.
        if (requestUrl.isNullOrEmpty()) {
            val errorMsg = "$requestUrl is not a legal URL"
            CommonLog.warning(TAG, errorMsg)
            throw ClientException(errorMsg)
        }

        // Runs on the calling thread, and the callback is invoked before the end-of-request log
        // line.
        responseRequestData(requestBodyData, userConfig, requestUrl, response)
        CommonLog.info(TAG, "report request end")
    }
}
