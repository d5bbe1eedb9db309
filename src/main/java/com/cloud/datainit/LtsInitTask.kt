/*
 * Startup task that stores the app version in the "global_v2" preferences and in DataManager's
 * GlobalInfo, then has ReportPolicyManager read its policy, then records the first-run time. The
 * steps run in that order on whatever thread runs the task.
 */
package com.cloud.datainit

import android.content.Context
import android.text.TextUtils

import com.cloud.policy.ReportPolicyManager
import com.cloud.util.ApplicationUtil
import com.cloud.util.SharedPreUtils

class LtsInitTask(private val context: Context) : BaseInitTask() {

    companion object {
        private const val TAG = "AnaInitTask"
    }

    override fun init() {
        iniSpInfo()
        ReportPolicyManager.readPolicyDecide()
        recordFirstOpenTimestamp()
    }

    private fun iniSpInfo() {
        val appVer = ApplicationUtil.getAppVer(context)
        SharedPreUtils.putString(context, "global_v2", "app_ver", appVer)
        synchronized(this) {
            DataManager.singleInstance.globalInfo.appVer = appVer
        }
    }

    private fun recordFirstOpenTimestamp() {
        // Writes only when the stored value is missing or empty, so later launches keep the first
        // run's epoch-millisecond time.
        if (TextUtils.isEmpty(
                SharedPreUtils.getString(
                    context,
                    "global_v2",
                    "firstRunTime",
                    ""
                )
            )
        ) {
            val timestamp = System.currentTimeMillis().toString()
            SharedPreUtils.putString(
                context, "global_v2", "firstRunTime", timestamp
            )
        }
    }
}
