package com.cloud.policy

import com.cloud.dataConst.Const
import com.cloud.util.log.CommonLog

/**
 * The report policies of this SDK are fixed (LogPolicyCheck applies them); readPolicyDecide logs
 * the ones in force at start.
 */
object ReportPolicyManager {
    private const val TAG = "ReportPolicyManager"

    fun readPolicyDecide() {
        CommonLog.debug(TAG, "report policy: send interval ${Const.POLICY_SEND_INTERVAL} ms, " +
                "max cached records ${Const.POLICY_MAX_CACHE_THRESHOLD}, " +
                "requests locked after ${Const.CONNECT_FAILED_THRESHOLD} failures")
    }
}
