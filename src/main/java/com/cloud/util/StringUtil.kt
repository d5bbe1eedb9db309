/*
 * Provides small string helpers: a null-aware empty check, concatenation of any values, reading
 * one key from a JSON string through JsonHelper, a JSONObject put that logs instead of throwing,
 * and parsing of space-separated numbers into bytes.
 */
package com.cloud.util

import com.cloud.util.log.CommonLog
import org.json.JSONException
import org.json.JSONObject

object StringUtil {
    private const val TAG = "StringUtil"

    @JvmStatic
    fun isEmpty(str: String?): Boolean {
        // A null string counts as empty.
        str?.let {
            return str.isEmpty()
        }
        return true
    }

    fun combine(first: String, vararg strings: Any?): String {
        val strBuilder = StringBuilder()
        strBuilder.append(first)
        strings.forEach {
            // Each argument goes through StringBuilder.append, so a null becomes the text "null".
            strBuilder.append(it)
        }
        return strBuilder.toString()
    }

    fun getJsonValueByKey(json: String, key: String): String {
        val resultMap: Map<String, String> = JsonHelper.jsonToMap(json)
        // A missing key yields an empty string.
        return resultMap[key] ?: ""
    }

    fun jsonPut(json: JSONObject, key: String, value: Any) {
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            CommonLog.debug(TAG, "jsonPut json Exception : ${e.message}")
        }
    }

    fun str2ByteArray(str: String): ByteArray {
        val stringArray = str.split(" ")
        val byteList = ArrayList<Byte>()
        for (strByte in stringArray) {
            // Each token is parsed as a decimal Int and cut to its low 8 bits, so "255" becomes
            // -1; a non-numeric token throws NumberFormatException.
            byteList.add(strByte.toInt().toByte())
        }
        return byteList.toByteArray()
    }

}
