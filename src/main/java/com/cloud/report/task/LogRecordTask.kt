/*
 * Stores the given log strings as database rows, then decides whether the rows cached for this
 * config's log group and stream should be reported now. It counts the cached rows and applies
 * three checks in order: the MAX_STORAGE_SIZE policy, then the cacheThreshold, then the
 * SEND_INTERVAL policy. A report is started when the storage policy fits, or when the count
 * reaches the threshold and the interval check returns false. The report itself is handed to the
 * analytics instance with RECORD_CACHE type.
 */
package com.cloud.report.task

import com.cloud.UserConfig
import com.cloud.bean.DatabaseBean
import com.cloud.database.DatabaseUtil
import com.cloud.database.UserLogDao
import com.cloud.policy.LogPolicyCheck
import com.cloud.policy.PolicyType
import com.cloud.report.HiAnalyticsInstanceManager
import com.cloud.report.LogReportType
import com.cloud.util.log.CommonLog

/**
 * 日志录入任务，将用户缓存的日志写入数据库
 */
class LogRecordTask(private val label: String,
                    private val contents: Array<out String>,
                    private val userConfig: UserConfig) : Runnable {
    override fun run() {
        insertLog()
        // The count is taken after the insert, so it includes the rows just written. A null query
        // result counts as zero cached rows.
        val cachedCount: Long = DatabaseUtil.queryByInfo { dao: UserLogDao ->
            return@queryByInfo dao.getCountByInfo(userConfig.logGroupId, userConfig.logStreamId)
        }?.toLong() ?: 0
        // The storage-size check runs first, so an overfull cache is sent without consulting the
        // threshold or interval. For example, with a threshold of 30, a count of 10 is ignored
        // unless the storage policy fits.
        return if (LogPolicyCheck.isFitPolicy(PolicyType.MAX_STORAGE_SIZE, cachedCount.toLong())) {
            //超过最大缓存数量限制
            CommonLog.debug(TAG, "The cached records is more than $cachedCount, send now.")
            startReport()
        } else if (cachedCount < userConfig.cacheThreshold) {
            // 小于缓存阈值，忽略
            CommonLog.debug(TAG, "The cached records is less than " + userConfig.cacheThreshold)
        } else if (LogPolicyCheck.isFitPolicy(PolicyType.SEND_INTERVAL, System.currentTimeMillis())) {
            // 缓存阈值外，检查发送频率
            CommonLog.debug(TAG, "The request sending interval is less than 1 seconds.")
        } else {
            //满足缓存阈值，发送
            startReport()
        }
    }

    /**
     * 将日志写入数据库
     */
    private fun insertLog() {
        // With no contents nothing is written, but run() still counts the cached rows and may
        // report them.
        if (contents.isEmpty()) {
            return
        }
        val result: MutableList<DatabaseBean> = ArrayList(contents.size)
        for (content in contents) {
            result.add(DatabaseUtil.buildDatabaseBean(label, content, userConfig))
        }
        DatabaseUtil.insertByInfo(*result.toTypedArray())
    }

    /**
     * 上报缓存日志
     */
    private fun startReport() {
        HiAnalyticsInstanceManager.getAnaInstance("_openness_config_tag")
                .reportCachedLogs(userConfig, LogReportType.RECORD_CACHE)
    }

    companion object {
        private const val TAG = "RecordTask"
    }
}
