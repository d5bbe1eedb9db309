/*
 * Runnable that logs a message and then has DatabaseUtil run deleteAllData on the log DAO, on
 * whatever thread executes it.
 */
package com.cloud.report.task

import com.cloud.database.DatabaseUtil
import com.cloud.database.UserLogDao
import com.cloud.util.log.CommonLog

/**
 * 清除任务，删除数据库中缓存的全部日志
 */
class LogClearTask : Runnable {
    override fun run() {
        CommonLog.info(TAG, "clear cached logs")
        DatabaseUtil.deleteByInfo<UserLogDao>({ deleteAllData() })
    }

    companion object {
        private const val TAG = "ClearTask"
    }
}
