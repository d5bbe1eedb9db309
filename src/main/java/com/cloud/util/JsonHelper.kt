package com.cloud.util

import com.cloud.util.log.CommonLog
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

object JsonHelper {
    private const val TAG = "JsonHelper"
    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

    /**
     * The top-level values of a JSON object as strings; text that is not a JSON object gives an
     * empty map.
     */
    fun jsonToMap(json: String): Map<String, String> {
        val result = HashMap<String, String>()
        try {
            val jsonObject = JSONObject(json)
            for (key in jsonObject.keys()) {
                result[key] = jsonObject.optString(key)
            }
        } catch (e: JSONException) {
            CommonLog.debug(TAG, "jsonToMap json Exception : ${e.message}")
        }
        return result
    }
}
