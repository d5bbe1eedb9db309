/*
 * Holds process-wide GlobalInfo and throttles requests after failures. requestFailed counts
 * failures and, on the tenth, locks requests for 2^failedLockedCount minutes. It then raises that
 * count, capped at 5, and schedules a coroutine that clears the failure count. isRequestLocked
 * reports the lock, and resetFailLocked restarts the escalation. It also formats the current time
 * in GMT.
 */
package com.cloud.datainit

import android.annotation.SuppressLint

import com.cloud.util.log.CommonLog

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

data class DataManager constructor(var globalInfo: GlobalInfo) {

    companion object {
        @SuppressLint("SimpleDateFormat")
        private val timeFormatterYmd =
            SimpleDateFormat("yyyyMMdd").apply { timeZone = TimeZone.getTimeZone("GMT") }

        @SuppressLint("SimpleDateFormat")
        private val timeFormatter =
            SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'").apply { timeZone = TimeZone.getTimeZone("GMT") }
        /**
         * Built once on first access under a lock; every caller shares this instance and its
         * GlobalInfo.
         */
        private val instance by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) { DataManager(GlobalInfo()) }

        val singleInstance: DataManager
            get() = instance
    }

    fun recordRequestTimestamp() = synchronized(this) {
        globalInfo.lastSendTimestamp = System.currentTimeMillis()
    }

    /**
     * Minutes to lock: count 0 gives 1, 3 gives 8, and the cap of 5 gives 32.
     */
    private fun lockingTimeInterval() = 1 shl globalInfo.failedLockedCount

    @Synchronized
    private fun requestLocked() {
        globalInfo.apply {
            ++failedLockedCount
            failedLockedCount = min(5, failedLockedCount)
        }
    }

    /**
     * True from the tenth failure until resetRequestFail sets the count back to 0.
     */
    fun isRequestLocked() = globalInfo.requestFailCount >= 10

    fun currentDay(): String = timeFormatterYmd.format(Date())

    fun currentTime(): String = timeFormatter.format(Date())

    @Synchronized
    fun resetRequestFail() {
        CommonLog.debug("DataManager","Request unlock.")
        globalInfo.requestFailCount = 0
    }

    @Synchronized
    fun resetFailLocked() {
        globalInfo.failedLockedCount = 0
    }

    @Synchronized
    fun requestFailed() {
        ++globalInfo.requestFailCount
        // Equality rather than >= means failures while already locked do not schedule further
        // unlock coroutines.
        if (globalInfo.requestFailCount == 10) {
            // Read before requestLocked raises the count, so starting from 0 the first lock lasts
            // 1 minute and the next 2.
            val lockingTimeInterval = lockingTimeInterval()
            CommonLog.debug("DataManager","Request locked $lockingTimeInterval minutes.")
            requestLocked()
            // Unlock requests again once the locking interval (in minutes) has passed
            CoroutineScope(Dispatchers.Default).launch {
                // A 4-minute interval waits 240000 ms.
                delay(lockingTimeInterval * 60 * 1000L)
                resetRequestFail()
            }
        }
    }
}
