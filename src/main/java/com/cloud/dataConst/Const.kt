/*
 * Gathers the SDK's fixed values: timing and size limits, HTTP header names and values, validation
 * regexes, signing algorithm names, event keys and a database file name, plus a runtime set of
 * allowed regions. Every member except regions is a const val, so its value is copied into each
 * place that uses it, while regions is filled in the init block.
 */
package com.cloud.dataConst

import java.util.HashSet

object Const {
    const val SDK_SUPPORT_VERSION = 24

    const val CACHE_THRESHOLD_MIN = 30L
    const val SCHEDULED_TIME_MIN = 60L
    const val POLICY_SCHEDULED_TIME = 3L
    /**
     * Equals Int.MAX_VALUE, 2,147,483,647.
     */
    const val MAX_TASK_SIZE = 0x7fffffff
    const val POLICY_SEND_INTERVAL = 1000L
    const val POLICY_CACHE_THRESHOLD = 200L
    const val POLICY_MAX_CACHE_THRESHOLD = 1000L
    const val LOG_NUMBER_PER_UPLOAD = 300
    /**
     * Evaluates to the Int 15000, while KEEP_ALIVE_TIME below is the Long 10000 because of its L
     * suffix.
     */
    const val CONNECT_TIMEOUT_POST = 15 * 1000
    const val KEEP_ALIVE_TIME = 10 * 1000L


    const val MODULE_NAME = "LTSSDK"
    const val LINE_SEPARATOR = "\n"
    const val EMPTY = ""
    const val UNKNOWN = "Unknown"
    const val SECOND_GENERATION = "2G"
    const val THIRD_GENERATION = "3G"
    const val FOURTH_GENERATION = "4G"
    const val FIFTH_GENERATION = "5G"
    const val WIFI = "WIFI"

    const val CHARSET_NAME_UTF8 = "UTF-8"

    const val POST_KEY_CONTENT_TYPE = "Content-type"
    const val POST_VALUE_PROPERTY = "application/json; charset=UTF-8"
    const val POST_KEY_CHARSET = "charset"
    const val POST_KEY_USER_AGENT = "User-Agent"
    const val KEY_AUTHORIZATION = "Authorization"
    const val KEY_X_ACCESS_TYPE = "X-Access-Type"
    const val KEY_X_SDK_DATE = "X-Sdk-Date"
    const val KEY_LTS_REQUEST_ID = "Lts-Sdk-Request-Id"
    const val CONST_SLS_JSON = "application/json"

    const val SP_APPVER = "app_ver"
    const val FIRST_RUN_TIME = "firstRunTime"
    const val TYPE_GLOBAL_INFO_V2 = "global_v2"

    const val URL_MODEL =
        "^https?://(www.)?[-a-zA-Z0-9@:%._\\+~#=/]+$"
    /**
     * Requires a leading letter and then only letters, digits or underscores, so "user_1" passes
     * while "1user" and "user-id" fail.
     */
    const val USERPROFILE_PARAMS_MODEL = "^[a-zA-Z][a-zA-Z0-9_]*$"
    const val REPORT_SUCCESS_VALUE = "Report success"

    const val AND_SEPARATOR = "&"
    const val EQUAL_SEPARATOR = "="
    const val SEMICOLON_SEPARATOR = ";"
    const val SLASH_SEPARATOR = "/"

    const val ERROR_MESSAGE_KEY = "errorMessage"
    const val ERROR_CODE_KEY = "errorCode"

    /**
     * 24 × 3600 × 1000 = 86,400,000, the number of milliseconds in a day, and the L makes the
     * product a Long.
     */
    private const val DAY = 24 * 3600 * 1000L
    const val POLICY_MAX_CACHE_NUMBERS = 65536L

    const val HOST_LTS = "https://lts-access."
    const val MY_HUAWEI_CLOUD = ".myhuaweicloud.com"

    const val LOG_SERVICE = "lts"

    //日志最大写入本地日志文件大小，目前是10M
    const val LIMIT_DB_FILE_SIZE = 10 * 1024 * 1024

    const val CONNECT_LOCK_INTERVAL = 60 * 1000L

    const val NAME_LOG_DATABASE = "huawei_user_log.db"

    //事件管理的EventBus TAG
    const val EVENT_BUS_TAG = "LTSSDK_event_bus_tag"
    const val EVENT_MESSAGE_KEY_APP_DID_LAUNCH = "LTSSDK_event_bus_tag_APP_Did_Launch"
    const val EVENT_MESSAGE_KEY_APP_DID_BECOME_ACTIVE =
        "LTSSDK_event_bus_tag_APP_Did_BecomeActive"
    const val EVENT_MESSAGE_KEY_APP_DID_ENTER_BACKGROUND =
        "LTSSDK_event_bus_tag_APP_Did_EnterBackground"
    const val LABEL_KEY_LENGTH_64 = 64
    const val STRING_LENGTH_256 = 256

    const val MAX_LENGTH_ENTRY_CONTENT = 300
    const val MAX_LENGTH_ENTRY_LABEL = 50
    const val MAX_LENGTH_REPORT_CONTENT = 30 * 1024
    const val MAX_LENGTH_REPORT_LABEL = 30 * 1024
    const val MAX_CONFIG_PROPERTY_LENGTH = 128

    /**
     * Evaluates to 1,048,576, against 30,720 for each of the two report limits above.
     */
    const val MAX_BATCH_CONTENT_BODY_SIZE = 1024 * 1024

    const val OPENNESS_TAG = "_openness_config_tag"
    const val POST = "POST"
    const val PREFIX = "openness"

    const val MODE_ALLOWED = 0

    const val CONNECT_FAILED_THRESHOLD = 10

    const val PERMISSION_GRANTED = 0
    const val PERMISSION_DENIED = -1
    const val PERMISSION_DENIED_APP_OP = -2


    const val V11_HMAC_SHA256 = "V11-HMAC-SHA256"
    /**
     * Standard Java algorithm names, HmacSHA256 for javax.crypto.Mac and SHA-256 for
     * java.security.MessageDigest.
     */
    const val HMAC_SHA256 = "HmacSHA256"
    const val SHA_256 = "SHA-256"


    const val TYPE_PROXY = 16


    //系统可用的区域
    val regions = HashSet<String>()

    /**
     * Runs when the object is first initialized and adds five region names. Reading a const val
     * does not trigger it, because those values are inlined. Since regions is a public mutable
     * HashSet, other code can still change its contents.
     */
    init {
        regions.add("cn-north-7")
        regions.add("cn-north-4")
        regions.add("cn-north-5")
        regions.add("cn-north-6")
        regions.add("cn-north-9")
    }
}
