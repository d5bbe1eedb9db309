/*
 * Keeps analytics instances in a map keyed by tag, which putInstance fills and getAnaInstance and
 * isAnaInstanceExist read. It also hands init tasks to a shared thread pool and attaches an
 * instance to the lifecycle callback.
 */
package com.cloud.report

import android.content.Context

import com.cloud.datainit.BaseInitTask
import com.cloud.lifecycle.LifeCycleCallback
import com.cloud.logrecord.HwAnalyticsInstanceImpl
import com.cloud.logrecord.IBaseInstance
import com.cloud.util.thread.HwAnaThreadPool

import java.util.HashMap

object HiAnalyticsInstanceManager {
    private const val TAG = "HiAnalyticsInstanceManager"

    /**
     * An unknown tag gets a new HwAnalyticsInstanceImpl that is never stored, so each miss returns
     * a separate object.
     */
    fun getAnaInstance(tag: String): IBaseInstance {
        return instanceMap.getOrDefault(tag, HwAnalyticsInstanceImpl())
    }

    fun initInstance(baseInitTask: BaseInitTask) {
        HwAnaThreadPool.activeThread.prepareExecute(baseInitTask)
    }

    fun initLifeCycleCallback(context: Context, baseInstance: IBaseInstance) {
        val lifeCycleCallback = LifeCycleCallback.getInstance(context)
        lifeCycleCallback.setBaseInstance(baseInstance)
    }

    fun isAnaInstanceExist(tag: String): Boolean = instanceMap.containsKey(tag)

    @Synchronized
    fun putInstance(tag: String, baseInstance: IBaseInstance) {
        instanceMap[tag] = baseInstance
    }

    private val instanceMap = HashMap<String, IBaseInstance>()
}
