package com.cloud.util.thread

import com.cloud.dataConst.Const
import com.cloud.util.log.CommonLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Two task queues: the active one takes writes, init and clear tasks, the passive one takes
 * reports of cached logs. Each runs its tasks one by one on its own thread.
 */
object HwAnaThreadPool {
    @JvmField
    val activeThread = HwAnaThread("LTSSDK-active")

    @JvmField
    val passiveThread = HwAnaThread("LTSSDK-passive")

    fun getActiveThread(): HwAnaThread = activeThread

    fun getPassiveThread(): HwAnaThread = passiveThread

    class HwAnaThread(name: String) {
        private val executor = ThreadPoolExecutor(
            1, 1, Const.KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
            LinkedBlockingQueue(Const.MAX_TASK_SIZE)
        ) { runnable -> Thread(runnable, name) }.apply { allowCoreThreadTimeOut(true) }

        fun prepareExecute(task: Runnable) {
            try {
                executor.execute(task)
            } catch (e: RejectedExecutionException) {
                CommonLog.warning("HwAnaThread", "task rejected: ${e.message}")
            }
        }
    }
}
