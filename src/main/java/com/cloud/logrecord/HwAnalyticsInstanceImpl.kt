/*
 * Implements IBaseInstance by sending string events to the default EventBus and handing log work
 * to HwAnaThreadPool as tasks. Clearing, writing and reporting of specific logs are queued on the
 * active thread, while reporting of cached logs goes to the passive thread. Listeners passed to
 * addListener receive the events that postMessage posts.
 */
package com.cloud.logrecord

import com.cloud.UserConfig
import com.cloud.bean.DatabaseBean
import com.cloud.database.DatabaseUtil
import com.cloud.report.LogReportType
import com.cloud.report.task.LogClearTask
import com.cloud.report.task.LogRecordTask
import com.cloud.report.task.LogReportTask
import com.cloud.util.log.CommonLog
import com.cloud.util.thread.HwAnaThreadPool
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class HwAnalyticsInstanceImpl : IBaseInstance {

    private val eventBus = EventBus.getDefault()

    /**
     * Synchronized on this object, so register and post calls are serialized against each other.
     */
    @Synchronized
    override fun addListener(listener: Any) {
        eventBus.register(listener)
    }

    override fun clearCachedData() {
        val logClearTask = LogClearTask()
        HwAnaThreadPool.getActiveThread().prepareExecute(logClearTask)
    }

    @Synchronized
    override fun postMessage(event: String) {
        CommonLog.debug(TAG, "will send event $event")
        eventBus.post(event)
    }

    /**
     * A null config schedules nothing.
     */
    override fun reportCachedLogs(config: UserConfig?, type: LogReportType) {
        config?.let {
            val logReportTask = LogReportTask(it)
            HwAnaThreadPool.getPassiveThread().prepareExecute(logReportTask)
        }
    }

    /**
     * Builds one DatabaseBean per content string, in order, and passes the whole list to a single
     * LogReportTask on the active thread.
     */
    override fun reportSpecifyLog(label: String, contents: Array<out String>, userConfig: UserConfig) {
        val thread = HwAnaThreadPool.getActiveThread()
        val resultBeans = ArrayList<DatabaseBean>(contents.size)
        contents.forEach {
            resultBeans.add(DatabaseUtil.buildDatabaseBean(label, it, userConfig))
        }
        thread.prepareExecute(LogReportTask(userConfig, resultBeans))
    }

    override fun writeLog(label: String, contents: Array<out String>, userConfig: UserConfig) {
        val logRecordTask = LogRecordTask(label, contents, userConfig)
        HwAnaThreadPool.getActiveThread().prepareExecute(logRecordTask)
    }

    companion object {
        private const val TAG = "HwAnalyticsInstanceImpl"
    }
}
