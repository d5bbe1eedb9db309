/*
 * Checks whether a log policy currently allows an action. The String overload returns false only
 * when the check for its type fails, and true for null or any other type. The Long overload
 * returns true only for MAX_STORAGE_SIZE and SEND_INTERVAL when their threshold holds.
 */
package com.cloud.policy

import android.content.Context
import com.cloud.datainit.DataManager
import com.cloud.util.net.NetWorkUtil
import java.io.File

object LogPolicyCheck {
    fun isFitPolicy(type: PolicyType?, value: String = ""): Boolean {
        when (type) {
            PolicyType.STORAGELENGTH -> {
                val context: Context? = DataManager.singleInstance.globalInfo.globalContext
                // Here value is read as a database name and resolved to that database's file path.
                val filePath = context?.getDatabasePath(value)?.path ?: ""
                // database file must exceed 10 MB
                if (File(filePath).length() <= 10485760L) return false
            }
            PolicyType.NETWORK -> if (!NetWorkUtil.isNetWorkValid()) return false
            PolicyType.LOG_REPORT -> {
                // Reporting needs both a valid network and no request lock held in DataManager.
                if (!NetWorkUtil.isNetWorkValid() || DataManager.singleInstance.isRequestLocked()) return false
            }
            else -> {}
        }
        return true
    }

    fun isFitPolicy(type: PolicyType?, value: Long): Boolean {
        return when (type) {
            // Example: 999 gives false and 1000 gives true.
            PolicyType.MAX_STORAGE_SIZE -> value >= 1000L
            PolicyType.SEND_INTERVAL -> {
                val lastTime = DataManager.singleInstance.globalInfo.lastSendTimestamp
                // True when value is at most 1000 past lastSendTimestamp: with a last send of
                // 5000, 5800 passes and 6500 fails; a value earlier than the last send also
                // passes.
                value - lastTime <= 1000L
            }
            else -> false
        }
    }
}
