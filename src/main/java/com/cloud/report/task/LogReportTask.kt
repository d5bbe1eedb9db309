package com.cloud.report.task

import com.cloud.UserConfig
import com.cloud.bean.DatabaseBean
import com.cloud.bean.RequestBodyData
import com.cloud.database.DatabaseUtil
import com.cloud.database.UserLogDao
import com.cloud.datainit.DataManager
import com.cloud.policy.LogPolicyCheck
import com.cloud.policy.PolicyType
import com.cloud.report.LogReporter
import com.cloud.util.ConvertUtil
import com.cloud.util.JsonHelper
import com.cloud.util.StringUtil
import com.cloud.util.log.CommonLog
import com.cloud.util.log.ErrorLog

/**
 * 日志上报任务，按策略上报事件日志
 */
class LogReportTask : Runnable {
    /**
     * Null means the rows are loaded from the database in run(). A non-null list is used as is,
     * even when it is empty.
     */
    private var logEvents: List<DatabaseBean>? = null
    private val userConfig: UserConfig

    constructor(userConfig: UserConfig) {
        this.userConfig = userConfig
    }

    constructor(userConfig: UserConfig, logEvents: List<DatabaseBean>?) {
        this.userConfig = userConfig
        this.logEvents = logEvents
    }

    /**
     * 将请求数据写回数据库
     */
    private fun insertData(data: RequestBodyData, userConfig: UserConfig) {
        // Rebuilds one row per contents map, using the request labels and the map, both serialized
        // to JSON. The row time comes from the "__client_time__" entry, and a missing or non-Long
        // value makes that cast throw.
        val logItems = data.logItems ?: return
        for (item in logItems) {
            val beanList: MutableList<DatabaseBean> = ArrayList()
            for (logMap in item.contents) {
                val eventBean: DatabaseBean = DatabaseUtil.buildDatabaseBean(
                        JsonHelper.toJson(data.labels), JsonHelper.toJson(logMap), userConfig)
                eventBean.time = logMap["__client_time__"] as Long
                beanList.add(eventBean)
            }
            // Items with no contents produce no insert call.
            if (!beanList.isEmpty()) {
                DatabaseUtil.insertByInfo(*beanList.toTypedArray())
            }
        }
    }

    override fun run() {
        CommonLog.info(TAG, "report task start")
        // When reporting is not allowed, only a constructor-supplied list is saved. Nothing is
        // read from or deleted in the database on this path.
        if (!LogPolicyCheck.isFitPolicy(PolicyType.LOG_REPORT)) {
            CommonLog.debug(TAG, "network is Not available or request fail counts out range")
            if (!logEvents.isNullOrEmpty()) {
                DatabaseUtil.insertByInfo(*logEvents!!.toTypedArray())
            }
            CommonLog.info(TAG, "report task end")
            return
        }
        var eventList = logEvents
        if (eventList == null) {
            // The DAO receives cacheThreshold with the group and stream IDs. Whatever it returns
            // is deleted before being handed back for upload.
            eventList = DatabaseUtil.queryByInfo { dao: UserLogDao ->
                val tempList = dao.queryCachedLogsByInfo(
                        userConfig.logGroupId, userConfig.logStreamId, userConfig.cacheThreshold)
                if (!tempList.isNullOrEmpty()) {
                    CommonLog.debug(TAG, "delete " + tempList.size + " records from database.")
                    dao.deleteLog(*tempList.toTypedArray())
                }
                return@queryByInfo tempList
            }
        }
        CommonLog.debug(TAG, "Select " + eventList?.size + " records from database.")
        if (eventList.isNullOrEmpty()) {
            CommonLog.info(TAG, "report task end")
            return
        }
        // Each converted request is uploaded separately. A failure restores only that request's
        // data, and the loop continues with the rest.
        for (data in ConvertUtil.convertDataToRequestList(eventList)) {
            CommonLog.debug(TAG, "reporting: $data")
            // The request time is recorded before every upload attempt, including ones that later
            // fail.
            DataManager.singleInstance.recordRequestTimestamp()
            try {
                LogReporter.uploadRequestData(data, userConfig) { code: Int?, msg: String ->
                    val message = StringUtil.getJsonValueByKey(msg, "errorMessage")
                    val errorCode = StringUtil.getJsonValueByKey(msg, "errorCode")
                    // Success needs all three: a non-null code, a code of exactly 200, and an
                    // errorMessage containing "Report success". A 200 response without that phrase
                    // is still treated as a failure and restored.
                    if (code == null || code != 200 || !message.contains("Report success")) {
                        ErrorLog.networkErrorWithCode(message, errorCode)
                        CommonLog.info(TAG, "Request fail, Restore records to the database.")
                        insertData(data, userConfig)
                    } else {
                        CommonLog.info(TAG, "Request succeeded, response code: $code, msg: $message")
                    }
                }
            } catch (exception: Exception) {
                // An exception from the upload call restores the same request data that a failed
                // response would.
                CommonLog.info(TAG, "receive exception and Restore records to the database.")
                insertData(data, userConfig)
            }
        }
        CommonLog.info(TAG, "report task end")
    }

    companion object {
        private const val TAG = "ReportTask"
    }
}
