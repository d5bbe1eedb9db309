/*
 * Signs a SignRequest by writing an Authorization header onto it. The signing key comes from
 * SignCache under a key built from the request's access key, secret key, the current day and a
 * credential scope of the form day/region/lts. buildDerivationKey turns an access key, secret key
 * and scope into a hex key through an HMAC extract-then-expand scheme, but sign only reads the
 * cache, so that key must already be cached for the current day. sign builds a canonical request
 * from the method, the encoded path, the sorted query, two fixed headers and a body hash, then
 * hashes it into a four-line string to sign, and HMACs that with the cached key.
 */
package com.cloud.util.sign

import com.cloud.bean.SignRequest
import com.cloud.datainit.DataManager
import com.cloud.exception.ClientException
import com.cloud.util.ConvertUtil
import com.cloud.util.StringUtil
import com.cloud.util.log.CommonLog
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.SortedMap
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SignUtil {
    private val utf8 = Charset.forName("UTF-8")
    private const val HMAC_SHA256 = "hmacsha256"
    private const val HMAC_ALGORITHM = HMAC_SHA256
    private const val HMAC_SHA1 = "hmacsha1"
    private const val DERIVATION_KEY_LENGTH = 32

    /**
     * Evaluated once, when the object is first used: 32 for hmacsha256.
     */
    private val algorithmHashLength = getHashLen(HMAC_ALGORITHM)
    /**
     * Number of HMAC blocks needed to reach 32 bytes: ceil(32/32) = 1 here, so expand takes its
     * single-block path; with hmacsha1 it would be ceil(32/20) = 2.
     */
    private val expandCell = Math.ceil(DERIVATION_KEY_LENGTH.toDouble() / algorithmHashLength).toInt()

    /**
     * Any name other than hmacsha1 falls back to 32.
     */
    private fun getHashLen(hashAlgorithm: String): Int {
        return when (hashAlgorithm) {
            HMAC_SHA256 -> 32
            HMAC_SHA1 -> 20
            else -> 32
        }
    }

    /**
     * Empty keys fail at once; a null scope returns an empty string. Otherwise the result is 32
     * derived bytes as hex, that is 64 characters.
     */
    fun buildDerivationKey(
        accessKey: String?,
        secretKey: String?,
        credentialScope: String?
    ): String {
        if (StringUtil.isEmpty(accessKey) || StringUtil.isEmpty(secretKey)) {
            throw ClientException("access Key or secret key should not be empty")
        }
        if (credentialScope == null) {
            return ""
        }

        // Any failure from the Mac setup or hashing below is rethrown as a ClientException.
        return try {
            val ikm = secretKey!!.toByteArray(utf8)
            val salt = accessKey!!.toByteArray(utf8)

            val extractKey = extract(ikm, salt, HMAC_ALGORITHM)
            val info = credentialScope.toByteArray(utf8)
            // The credential scope is the expand info, so each day or region gives a different key
            // from the same secret.
            val okm = expand(extractKey, info, HMAC_ALGORITHM, DERIVATION_KEY_LENGTH, expandCell)
            ConvertUtil.toHex(okm)
        } catch (e: Exception) {
            throw ClientException(e)
        }
    }

    /**
     * Pseudo-random key step: HMAC over the secret bytes, keyed by the access-key bytes. A null or
     * empty salt becomes an all-zero key of hash length.
     */
    private fun extract(ikm: ByteArray, salt: ByteArray?, hmacAlgorithm: String): ByteArray {
        val hmacSalt = if (salt == null || salt.isEmpty()) {
            ByteArray(getHashLen(hmacAlgorithm))
        } else {
            salt
        }
        val mac = Mac.getInstance(hmacAlgorithm)
        mac.init(SecretKeySpec(hmacSalt, hmacAlgorithm))
        return mac.doFinal(ikm)
    }

    /**
     * Produces okmLength bytes by chaining HMAC blocks under prk; each block after the first is
     * keyed on the one before.
     */
    private fun expand(
        prk: ByteArray,
        info: ByteArray,
        hmacAlgorithm: String,
        okmLength: Int,
        expandCell: Int
    ): ByteArray {
        val mac = Mac.getInstance(hmacAlgorithm)
        mac.init(SecretKeySpec(prk, hmacAlgorithm))

        var outputStream = ByteArray(0)
        if (expandCell == 1) {
            outputStream = expandFirst(info, mac)
        } else {
            var t = ByteArray(0)
            // Block j hashes the previous block, the info and the counter j, and is appended to
            // the output; with hmacsha1 this makes 20 + 20 = 40 bytes.
            for (j in 1..expandCell) {
                t = expandOnce(info, mac, t, j)
                val outputStream1 = ByteArrayOutputStream()
                outputStream1.write(outputStream)
                outputStream1.write(t)
                outputStream = outputStream1.toByteArray()
            }
        }

        // return the first okmLength bytes of output
        if (okmLength != outputStream.size) {
            // Longer output is cut down, so the 40 bytes from the example above become 32; with
            // hmacsha256 the single block is already 32 bytes and is kept as it is.
            outputStream =
                if (okmLength < outputStream.size) outputStream.copyOf(okmLength) else throw NullPointerException()
        }
        return outputStream
    }

    /**
     * Same result as expandOnce with an empty previous block and counter 1: info followed by the
     * byte 0x01.
     */
    private fun expandFirst(info: ByteArray, mac: Mac): ByteArray {
        val t1 = ByteArray(1 + info.size)
        info.copyInto(t1)
        t1[t1.size - 1] = 0x1
        return mac.doFinal(t1)
    }

    private fun expandOnce(
        info: ByteArray,
        mac: Mac,
        preTemp: ByteArray,
        expandCellOrder: Int
    ): ByteArray {
        val toDigest = ByteArrayOutputStream()
        toDigest.write(preTemp)
        toDigest.write(info)
        // ByteArrayOutputStream.write(Int) keeps only the low byte, so the counter is written as
        // one byte.
        toDigest.write(expandCellOrder)
        return mac.doFinal(toDigest.toByteArray())
    }

    /**
     * Appends the string, collapsing each run of whitespace into a single space.
     *
     * @param sb   Receives the compacted string
     * @param path The string to compact
     */
    private fun appendCompactedString(sb: StringBuilder, path: String) {
        // Leading and trailing runs also become one space rather than being trimmed, for example
        // "a \t\n b" gives "a b".
        var prevIsWhiteSpace = false
        path.forEach { c ->
            if (isWhiteSpace(c)) {
                if (!prevIsWhiteSpace) {
                    sb.append(' ')
                    prevIsWhiteSpace = true
                }
            } else {
                sb.append(c)
                prevIsWhiteSpace = false
            }
        }
    }

    private fun isWhiteSpace(ch: Char): Boolean {
        // Space, tab, newline, vertical tab, carriage return and form feed.
        return (ch == ' ' || ch == '\t' || ch == '\n' || ch == 0x0B.toChar() || ch == '\r' || ch == 0x0C.toChar())
    }

    /**
     * Builds the canonical path by normalizing and applying URL encoding to each path element.
     *
     * @param path The original path as string starting from the root and including each element in the path hierarchy
     * @return The canonical path generated from the original path specified as parameter
     */
    private fun buildCanonicalUri(path: String): String {

        if (StringUtil.isEmpty(path)) {
            return "/"
        }

        val encodedPath = StringBuilder()
        // Trailing empty segments are dropped but a leading one is kept, so "/v2/logs" splits into
        // "", "v2" and "logs", and each part is followed by "/".
        val uriParts = path.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
        for (uriPart in uriParts) {
            encodedPath.append(UrlEncodeUtil.encode(uriPart, true)).append("/")
        }

        var encodedPathString = encodedPath.toString()
        // Reached without a trailing slash only when every segment was empty, as for "///", which
        // then becomes "/".
        if (!encodedPathString.endsWith("/")) {
            encodedPathString = "/$encodedPathString"
        }
        return encodedPathString
    }


    /**
     * Generate the canonical query with the specified URL parameters.
     *
     * @param queryParams The query parameters
     * @return The generated canonical query
     */
    private fun buildCanonicalQueryString(queryParams: Map<String, List<String>>): String {
        // Sort by name, then by value
        val sorted: MutableMap<String?, List<String?>?> = TreeMap()

        // The TreeMap sorts on the encoded name. Two names that encode alike keep only the later
        // list, because put replaces the earlier entry.
        for ((key1, values) in queryParams) {
            val key = UrlEncodeUtil.encode(key1, false)
            val encodedValues = mutableListOf<String>()
            values.forEach {
                encodedValues.add(UrlEncodeUtil.encode(it, false))
            }
            // Values are sorted after encoding, so for a=2&a=1 the output is a=1&a=2.
            encodedValues.sort()
            sorted.put(key, encodedValues)
        }
        // No parameters gives an empty string, not null.
        return flattenQueryParameters(sorted) ?: ""
    }

    private fun flattenQueryParameters(toFlatten: Map<String?, List<String?>?>): String? {
        if (toFlatten.isEmpty()) {
            return null
        }
        val builder = StringBuilder()
        // Each value gives one name=value pair, joined by "&". A name with an empty list adds
        // nothing.
        toFlatten.forEach { (key, value) ->
            value?.forEach {
                if (builder.isNotEmpty()) {
                    builder.append("&")
                }
                builder.append(key).append("=").append(it)
            }
        }
        return builder.toString()
    }

    /**
     * Returns the headers to include in the signature computation: x-sdk-date and content-type.
     *
     * @param request The request being signed
     * @return The sorted map of all the headers that should be included in the signature calculation
     */
    private fun getAllSortedHeaders(request: SignRequest): SortedMap<String, List<String>> {
        // Only these two headers are signed. Sorting puts content-type before x-sdk-date.
        val xSdkDate = getXSdkDate()
        val headerInfo = HashMap<String, List<String>>()

        headerInfo["X-Sdk-Date".lowercase()] = listOf(xSdkDate)
        headerInfo["content-type"] = listOf("application/json")

        return TreeMap(headerInfo)
    }

    /**
     * @param sortedHeaders The sorted headers information
     * @return The compacted canonical headers
     */
    private fun buildCanonicalHeaders(sortedHeaders: Map<String, List<String>>): String {
        // One "name:value" line per value, for example "content-type:application/json\n". An empty
        // value leaves "name:" on its line.
        val sb = StringBuilder()
        sortedHeaders.forEach { (key, values) ->
            values.forEach { value ->
                val lowerCaseKey = key.lowercase()
                appendCompactedString(sb, lowerCaseKey)
                sb.append(":")
                if (!StringUtil.isEmpty(value)) {
                    appendCompactedString(sb, value)
                }
                sb.append("\n")
            }
        }
        return sb.toString()
    }

    /**
     * @param body The request body
     * @return The hex encoded SHA256 hash computed on the input body data
     */
    private fun buildPayloadHash(body: ByteArray): String {
        // Empty bodies are rejected; sign turns this into a ClientException with code LTS.0201.
        if (body.isEmpty()) {
            CommonLog.error("SignUtil", "requestBody is empty $body")
            throw IllegalStateException("requestBody is empty")
        }
        return ConvertUtil.toHex(ConvertUtil.sha256(body)).lowercase()
    }

    /**
     * Canonical headers already end in "\n", so joining adds a blank line before the signed-header
     * list.
     */
    private fun formatRequest(vararg requestElements: String?): String {
        return requestElements.joinToString("\n")
    }

    private fun getStringToSign(vararg requestElements: String): String {
        return requestElements.joinToString("\n")
    }

    /**
     * @param stringToSign          The string to sign
     * @param derivationSecretKey   The derivationSecretKey used to generate the signature
     * @return The hex-encoded HMAC-SHA256 signature of the given data
     */
    private fun signature(stringToSign: String, derivationSecretKey: String?): String {
        // The key is the UTF-8 bytes of the hex string, not the raw derived bytes.
        val derivationSecretKeyByte = derivationSecretKey?.toByteArray(utf8)
        val hmacMessageByte = ConvertUtil.hmac(
            derivationSecretKeyByte, stringToSign
        )
        return ConvertUtil.toHex(hmacMessageByte)
    }

    /**
     * Returns the current time used as the X-Sdk-Date header value.
     */
    fun getXSdkDate(): String {
        return DataManager.singleInstance.currentTime()
    }

    private fun buildCredentialScope(currentDay: String, region: String): String {
        // For region r this gives "<day>/r/lts".
        return currentDay + "/" + region + "/" + "lts"
    }

    fun sign(request: SignRequest) {
        // The same day value goes into the scope, the cache key and the string to sign, so all
        // three agree.
        var uTCTimestamp = DataManager.singleInstance.currentDay()
        val credentialScope = buildCredentialScope(uTCTimestamp, request.region)

        val cacheKey = buildSignCacheKey(request, uTCTimestamp, credentialScope)
        // The derivation key is only looked up here; if none is cached for this day and scope,
        // signing fails with LTS.0201.
        val derivationKey = SignCache.getInstance().getValue(cacheKey)
        if (StringUtil.isEmpty(derivationKey)) {
            throw ClientException("sign CredentialScope derivation key error", "LTS.0201", "Unknown")
        }

        val httpMethod = request.getMethod().name

        // Each step's IllegalStateException is rethrown as a ClientException with code LTS.0201
        // and kind Unknown.
        val canonicalResourcePath = try {
            buildCanonicalUri(request.urlPath)
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, "LTS.0201", "Unknown")
        }

        val canonicalQueryString = try {
            buildCanonicalQueryString(request.getQueryString())
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, "LTS.0201", "Unknown")
        }

        val allSortedHeaders = try {
            getAllSortedHeaders(request)
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, "LTS.0201", "Unknown")
        }

        val canonicalHeaders = buildCanonicalHeaders(allSortedHeaders)

        // Fixed at "content-type;x-sdk-date", in the same order as the canonical headers.
        val signedHeaders = allSortedHeaders.keys.joinToString(";").lowercase()

        val hashedRequestPayload = try {
            buildPayloadHash(request.body)
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, "LTS.0201", "Unknown")
        }

        val canonicalRequest: String = formatRequest(
            httpMethod,
            canonicalResourcePath,
            canonicalQueryString,
            canonicalHeaders,
            signedHeaders,
            hashedRequestPayload
        )

        // Four lines: the algorithm label, the day, the scope and the hex SHA-256 of the canonical
        // request.
        val stringToSign = getStringToSign(
            "V11-HMAC-SHA256",
            uTCTimestamp,
            credentialScope,
            ConvertUtil.toHex(ConvertUtil.sha256(canonicalRequest))
        )
        val signature = try {
            signature(stringToSign, derivationKey)
        } catch (e: IllegalStateException) {
            throw ClientException(e.message, "LTS.0201", "Unknown")
        }

        val authorizationHeader = buildAuthorizationHeader(
            credentialScope,
            signature = signature,
            request.accessKey,
            signedHeaders
        )
        // Replaces any Authorization header already on the request.
        request.headers["Authorization"] = authorizationHeader
    }

    private fun buildAuthorizationHeader(
        credentialScope: String,
        signature: String,
        accessKeyId: String,
        signedHeaders: String,
    ): String {
        // Gives the label V11-HMAC-SHA256, a space, then the Credential, SignedHeaders and
        // Signature parts from StringUtil.combine, separated by ", ".
        val result = ("V11" + '-'.toString() + "HMAC" + '-'.toString() + "SHA256" + " "
                + StringUtil.combine(
            "Credential=", accessKeyId, "/", credentialScope
        ) + ", "
                + StringUtil.combine("SignedHeaders=", signedHeaders) + ", "
                + StringUtil.combine("Signature=", signature))
        return result
    }

    private fun buildSignCacheKey(
        request: SignRequest,
        urDay: String,
        credentialScope: String
    ): SignCacheKey {
        // The secret key and the day are both part of the cache key, so a new day or a changed
        // secret leads to a different cache entry.
        val key = SignCacheKey()
        key.accessKey = request.accessKey
        key.secretKey = request.secretKey
        key.time = urDay
        key.credentialScope = credentialScope

        return key
    }
}
