/*
 * Turns cached log rows into report bodies and gives the byte and digest helpers used around
 * sending them. convertDataToRequestList builds RequestBodyData objects, convertReDataToByteArray
 * writes one as UTF-8 JSON with Gson, and compressContent gzips those bytes; sha256 and hmac
 * return raw digests, which toHex renders as lowercase hex.
 */
package com.cloud.util

import com.cloud.bean.DatabaseBean
import com.cloud.bean.RequestBodyData
import com.cloud.dataConst.Const
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.zip.GZIPOutputStream
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object ConvertUtil {
    /**
     * Groups cached rows by their labels; each group gives requests of at most
     * LOG_NUMBER_PER_UPLOAD logs, in row order.
     */
    fun convertDataToRequestList(beans: List<DatabaseBean>): List<RequestBodyData> {
        val requests = ArrayList<RequestBodyData>()
        // groupBy keeps label strings in first-seen order and rows in list order. Labels match
        // only as exact JSON text, so the same pairs written in a different key order form
        // separate groups.
        for ((labels, group) in beans.groupBy { it.labels }) {
            @Suppress("UNCHECKED_CAST")
            val labelMap = JsonHelper.fromJson(labels, Map::class.java) as Map<String, Any?>
            // If LOG_NUMBER_PER_UPLOAD were 100, a group of 250 rows would give three requests of
            // 100, 100 and 50 logs.
            for (chunk in group.chunked(Const.LOG_NUMBER_PER_UPLOAD)) {
                val contents = chunk.map { bean ->
                    @Suppress("UNCHECKED_CAST")
                    val logMap = HashMap(JsonHelper.fromJson(bean.content.content, Map::class.java) as Map<String, Any>)
                    // This overwrites any __client_time__ key the stored content already has.
                    logMap["__client_time__"] = bean.time
                    logMap
                }
                requests.add(RequestBodyData(labelMap, listOf(RequestBodyData.LogItem(contents))))
            }
        }
        return requests
    }

    fun convertReDataToByteArray(requestBodyData: RequestBodyData): ByteArray =
        JsonHelper.toJson(requestBodyData).toByteArray(Charsets.UTF_8)

    @Throws(IOException::class)
    fun compressContent(content: ByteArray): ByteArray {
        val outputStream = ByteArrayOutputStream()
        // use closes the gzip stream first, which writes the gzip trailer; reading the buffer
        // before that would give incomplete data.
        GZIPOutputStream(outputStream).use { it.write(content) }
        return outputStream.toByteArray()
    }

    fun toHex(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // Masking with 0xff maps negative bytes into 0..255, so byte -1 becomes "ff" rather
            // than a sign-extended value.
            builder.append(String.format("%02x", b.toInt() and 0xff))
        }
        return builder.toString()
    }

    fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance(Const.SHA_256).digest(data)

    fun sha256(text: String): ByteArray = sha256(text.toByteArray(Charsets.UTF_8))

    fun hmac(key: ByteArray?, data: String): ByteArray {
        val mac = Mac.getInstance(Const.HMAC_SHA256)
        mac.init(SecretKeySpec(key, Const.HMAC_SHA256))
        return mac.doFinal(data.toByteArray(Charsets.UTF_8))
    }
}
