package com.cloud.datainit

import android.content.Context

/**
 * Process-wide state of the SDK: the application context, app version and request bookkeeping.
 */
class GlobalInfo {
    var globalContext: Context? = null
    var appVer: String = ""
    var lastSendTimestamp: Long = 0L
    var requestFailCount: Int = 0
    var failedLockedCount: Int = 0
}
