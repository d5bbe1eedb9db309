/*
 * Validates the caller's configuration, labels and log contents. isUserConfigLegal checks fields
 * in a fixed order and returns at the first failure, so only one error is logged per call.
 * ensureLabelLegal and ensureContentsLegal share namesLegal for key checks and serialize whatever
 * passes to JSON with JsonHelper, which is the text they return.
 */
package com.cloud.util

import com.cloud.UserConfig
import com.cloud.dataConst.Const
import com.cloud.util.log.ErrorLog

/**
 * Checks of the caller's configuration, labels and contents against the SDK's limits. A failed
 * check logs why and gives false or null.
 */
object PolicyUtil {
    private const val TAG = "PolicyUtil"
    /**
     * Compiled once and reused for every name check; the url pattern below is compiled anew on
     * each call.
     */
    private val namePattern = Regex(Const.USERPROFILE_PARAMS_MODEL)

    fun isUserConfigLegal(userConfig: UserConfig?): Boolean {
        if (userConfig == null) {
            ErrorLog.nullError("userConfig", TAG)
            return false
        }
        // This order decides which error is reported when several fields are bad: an empty
        // projectId is reported before any problem with region.
        val properties = listOf(
            "projectId" to userConfig.projectId,
            "logGroupId" to userConfig.logGroupId,
            "logStreamId" to userConfig.logStreamId,
            "accessKey" to userConfig.accessKey,
            "accessKeySecret" to userConfig.accessKeySecret,
            "region" to userConfig.region
        )
        for ((name, value) in properties) {
            // Emptiness is checked before length, so an empty value reports a null error, not a
            // length error.
            if (value.isEmpty()) {
                ErrorLog.nullError(name, TAG)
                return false
            }
            if (value.length > Const.MAX_CONFIG_PROPERTY_LENGTH) {
                ErrorLog.lengthExceededError(name, Const.MAX_CONFIG_PROPERTY_LENGTH, TAG)
                return false
            }
        }
        // region must exactly match an entry of Const.regions, and it is checked even when a url
        // is given.
        if (!Const.regions.contains(userConfig.region)) {
            ErrorLog.regionError(TAG)
            return false
        }
        // url is optional: an empty url skips the pattern check, and realUrlHost then falls back
        // to the region host.
        if (userConfig.url.isNotEmpty() && !userConfig.url.matches(Regex(Const.URL_MODEL))) {
            ErrorLog.patternMatchError("url", TAG)
            return false
        }
        // Only a lower bound applies to timeInterval here; large values pass.
        if (userConfig.timeInterval < Const.SCHEDULED_TIME_MIN) {
            ErrorLog.invalidError("timeInterval", TAG)
            return false
        }
        // Both bounds are inclusive: a value equal to CACHE_THRESHOLD_MIN or to
        // POLICY_MAX_CACHE_THRESHOLD passes.
        if (userConfig.cacheThreshold < Const.CACHE_THRESHOLD_MIN || userConfig.cacheThreshold > Const.POLICY_MAX_CACHE_THRESHOLD) {
            ErrorLog.valueRangeError("cacheThreshold", Const.CACHE_THRESHOLD_MIN, Const.POLICY_MAX_CACHE_THRESHOLD, TAG)
            return false
        }
        return true
    }

    /**
     * The labels as one JSON object, or null when there are too many, a name is not legal or the
     * whole is too long.
     */
    fun <T> ensureLabelLegal(labels: HashMap<String, T>): String? {
        // The count is checked before names and serialization. An empty map passes this check,
        // skips the name loop and is serialized as "{}".
        if (labels.size > Const.MAX_LENGTH_ENTRY_LABEL) {
            ErrorLog.lengthExceededError("labels", Const.MAX_LENGTH_ENTRY_LABEL, TAG)
            return null
        }
        if (!namesLegal(labels.keys, "label")) {
            return null
        }
        val json = JsonHelper.toJson(labels)
        // The length is counted in UTF-16 characters of the whole JSON text, including braces and
        // quotes, not in bytes.
        if (json.length > Const.MAX_LENGTH_REPORT_LABEL) {
            ErrorLog.lengthExceededError("labels", Const.MAX_LENGTH_REPORT_LABEL, TAG)
            return null
        }
        return json
    }

    /**
     * One JSON object per log entry: a text becomes {"content": text}, a map is taken as it is and
     * an array of maps gives one entry per map. Null when an entry breaks a limit.
     */
    fun ensureContentsLegal(contents: Any): Array<String>? {
        val entries: List<Map<*, *>> = when (contents) {
            is String -> listOf(mapOf("content" to contents))
            is Map<*, *> -> listOf(contents)
            is Array<*> -> contents.map { it as? Map<*, *> ?: return null.also { ErrorLog.invalidError("contents", TAG) } }
            else -> {
                ErrorLog.invalidError("contents", TAG)
                return null
            }
        }
        // Only an empty array reaches here with no entries. An empty string or an empty map still
        // gives one entry.
        if (entries.isEmpty()) {
            ErrorLog.nullError("contents", TAG)
            return null
        }
        val result = ArrayList<String>(entries.size)
        for (entry in entries) {
            // entry.size counts keys, not characters; text length is checked later on the JSON.
            if (entry.size > Const.MAX_LENGTH_ENTRY_CONTENT) {
                ErrorLog.lengthExceededError("content", Const.MAX_LENGTH_ENTRY_CONTENT, TAG)
                return null
            }
            // Keys are turned into text with toString, so non-string keys such as numbers are
            // checked as their text.
            if (!namesLegal(entry.keys.map { it.toString() }, "content")) {
                return null
            }
            val json = JsonHelper.toJson(entry)
            // The limit applies to each entry's JSON on its own, not to all entries together.
            if (json.length > Const.MAX_LENGTH_REPORT_CONTENT) {
                ErrorLog.lengthExceededError("content", Const.MAX_LENGTH_REPORT_CONTENT, TAG)
                return null
            }
            result.add(json)
        }
        return result.toTypedArray()
    }

    private fun namesLegal(names: Collection<String>, param: String): Boolean {
        for (name in names) {
            // Length is checked before the pattern, so an overlong name reports a length error
            // even if it would also fail the pattern.
            if (name.length > Const.LABEL_KEY_LENGTH_64) {
                ErrorLog.lengthExceededError(param, Const.LABEL_KEY_LENGTH_64, TAG)
                return false
            }
            if (!namePattern.matches(name)) {
                ErrorLog.patternMatchError(param, TAG)
                return false
            }
        }
        return true
    }
}
