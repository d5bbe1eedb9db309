package com.cloud.report.task

import com.cloud.UserConfig
import com.cloud.logrecord.IBaseInstance
import com.cloud.report.LogReportType
import com.cloud.util.log.CommonLog
import java.util.Timer
import java.util.TimerTask

/**
 * 日志上报定时任务，满足一定时间间隔后触发上报
 */
class LogReportTimerTask(private val baseInstance: IBaseInstance?, private var userConfig: UserConfig) : TimerTask() {
    private var timer: Timer? = Timer()
    /**
     * 检测定时器时间
     *
     * @param interval 检测策略中定时器时间
     * @return 是否变化
     */
    fun isNeedRefresh(interval: Long): Boolean {
        // A stored interval of -1 never counts as changed. Any other value that differs reports
        // true, for example 30 against 60.
        return userConfig.timeInterval != -1L && userConfig.timeInterval != interval
    }

    override fun run() {
        CommonLog.info(TAG, "report timer is triggering" )
        baseInstance?.reportCachedLogs(userConfig, LogReportType.SCHEDULED_TIMER)
    }

    /**
     * 启动定时器
     */
    fun start() {
        // Seconds become milliseconds, used as both delay and period; for example, 30 becomes
        // 30000. A zero or negative result makes Timer.schedule throw, as does starting the same
        // task twice.
        val timeInterval: Long = userConfig.timeInterval * 1000L
        timer?.schedule(this, timeInterval, timeInterval)
        CommonLog.info(TAG, "report timer did schedule a time")
    }

    /**
     * 关闭定时器
     */
    fun stop() {
        timer?.cancel()
        timer?.purge()
        timer = null
        CommonLog.info(TAG, "timer was already stop")
    }

    @Synchronized
    fun updateConfig(userConfig: UserConfig) {
        this.userConfig = userConfig
    }

    companion object {
        private const val TAG = "LogReportTimerTask"
    }
}
