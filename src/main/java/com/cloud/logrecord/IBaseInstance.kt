/*
 * Contract for the SDK's backing instance: posting events and registering listeners, plus
 * scheduling the writing, reporting and clearing of logs.
 */
package com.cloud.logrecord

import com.cloud.UserConfig
import com.cloud.report.LogReportType

interface IBaseInstance {
    fun addListener(listener: Any)

    fun clearCachedData()

    fun postMessage(event: String)

    fun reportCachedLogs(config: UserConfig?, type: LogReportType)

    fun reportSpecifyLog(label: String, contents: Array<out String>, userConfig: UserConfig)

    fun writeLog(label: String, contents: Array<out String>, userConfig: UserConfig)
}
