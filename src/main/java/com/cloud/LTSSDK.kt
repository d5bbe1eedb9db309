/*
 * Accepts a caller's UserConfig and sends log records through one shared analytics instance,
 * either cached for later or reported at once. setConfig checks the API level and the config. It
 * then points the global context at this Application, initialises the database once, and starts or
 * refreshes a LogReportTimerTask. Every report overload funnels into reportMessages. That method
 * refuses to work before a config is accepted, sanitises labels and contents through PolicyUtil,
 * then calls writeLog or reportSpecifyLog. App lifecycle changes arrive as event-bus strings in
 * onMessage, which start the timer, stop it, or flush cached logs depending on the config flags.
 */
package com.cloud

import android.app.Application
import android.content.Context

import androidx.annotation.Keep

import com.cloud.database.DatabaseUtil
import com.cloud.datainit.BaseInitTask
import com.cloud.datainit.DataManager
import com.cloud.datainit.LtsInitTask
import com.cloud.logrecord.HwAnalyticsInstanceImpl
import com.cloud.logrecord.IBaseInstance
import com.cloud.report.HiAnalyticsInstanceManager
import com.cloud.report.LogReportType
import com.cloud.report.task.LogReportTimerTask
import com.cloud.util.DeviceUtil
import com.cloud.util.PolicyUtil
import com.cloud.util.log.CommonLog
import com.cloud.util.log.ErrorLog

import java.util.HashMap

import org.greenrobot.eventbus.Subscribe

/**
 * LTSSDK Class.
 *
 * LTSSDK is a client software. With configuration policy, it records the events specified by developers
 * and reports them immediately or based on the scheduled reporting policy.
 */
class LTSSDK
/*
    * Constructor of LTSSDK.
    */
constructor (private val context: Application, private var userConfig: UserConfig? = null)
{

    /**
     * Returns true because LTSSDK has been initialised
     *
     * @return true, if LTSSDK has been initialised.
     */
    var isInitialized = false
        // Only a successful setConfig sets this to true, and a config rejected by PolicyUtil sets
        // it back to false. Because both paths update userConfig alongside it, a true value means
        // userConfig is non-null, which the `!!` uses rely on.
        private set
    // Null means no timer is running. stopScheduledTimer resets it to null, so the next
    // updateScheduledTime creates a new timer instead of updating an old one.
    private var reportTimer: LogReportTimerTask? = null

    // The listener is registered before the config is applied. If setConfig returns false here,
    // the object stays uninitialised and every report call is dropped until a later setConfig
    // succeeds.
    init
    {
        initEventBug()
        setConfig(userConfig)
    }

    private fun applicationDidBecomeActive()
    {
        if (!legalSDKInit())
        {
            return
        }
        // Goes through updateScheduledTime, so an app returning to the foreground either builds a
        // fresh timer or refreshes the existing one with the current userConfig.
        startScheduledTimer()
    }

    private fun applicationDidEnterBackground()
    {
        if (!legalSDKInit())
        {
            return
        }
        // The timer is stopped before any background flush, and reportTimer becomes null. The next
        // activation therefore always creates a new timer.
        stopScheduledTimer()
        if (userConfig != null && userConfig!!.isReportBackground)
        {
            CommonLog.info(TAG, "APP enter background report is triggering.")
            instanceImpl.reportCachedLogs(userConfig, LogReportType.LIFE_CYCLE)
        }
    }

    private fun applicationDidLaunch()
    {
        if (!legalSDKInit())
        {
            return
        }

        // The launch flush depends only on isReportLaunch, and it uses the APP_ON_LAUNCH report
        // type rather than LIFE_CYCLE.
        if (userConfig != null && userConfig!!.isReportLaunch)
        {
            CommonLog.info(TAG, "APP did Launch report is triggering.")
            instanceImpl.reportCachedLogs(userConfig, LogReportType.APP_ON_LAUNCH)
        }
    }

    private fun getInitTask(context: Context): BaseInitTask = LtsInitTask(context)

    // Looks up the instance stored under a fixed tag. On the first access it creates one,
    // registers it, initialises it with an LtsInitTask, and attaches the Application lifecycle
    // callbacks. Every later call returns the registered instance.
    private val instanceImpl: IBaseInstance
        private get() {
            if (!HiAnalyticsInstanceManager.isAnaInstanceExist("_openness_config_tag"))
            {
                synchronized(this) {
                    val instance = HwAnalyticsInstanceImpl()
                    val initTask = getInitTask(context)
                    HiAnalyticsInstanceManager.putInstance(
                        "_openness_config_tag",
                        instance
                    )
                    HiAnalyticsInstanceManager.initInstance(initTask)
                    HiAnalyticsInstanceManager.initLifeCycleCallback(context, instance)
                }
            }
            return HiAnalyticsInstanceManager.getAnaInstance("_openness_config_tag")
        }

    // The first call here creates the shared instance through instanceImpl. Adding this object as
    // a listener lets the @Subscribe onMessage method receive lifecycle strings.
    private fun initEventBug()
    {
        instanceImpl.addListener(this)
    }

    // Every lifecycle handler and every report call passes through this gate before doing any
    // work.
    private fun legalSDKInit(): Boolean
    {
        // The error is logged on every call made while no accepted config is set.
        if (!isInitialized)
        {
            ErrorLog.sdkUninitError(TAG)
        }
        return isInitialized
    }

    // For example, report("text") arrives with an empty label map, String contents and
    // isImmediately false. After both PolicyUtil checks pass, it ends in writeLog. If either check
    // returns null, the message is silently dropped.
    private fun <T, S : Any?> reportMessages(labels: HashMap<String, T>, contents: S, isImmediately: Boolean)
    {
        if (!legalSDKInit())
        {
            return
        }
        CommonLog.debug(TAG, "label: $labels")
        CommonLog.debug(TAG, "content: $contents")
        val ensureLabel = PolicyUtil.ensureLabelLegal(labels) ?: return
        val ensureContent = PolicyUtil.ensureContentsLegal(contents as Any) ?: return
        CommonLog.debug(TAG, "ensure labels:  $ensureLabel")
        CommonLog.debug(TAG, "ensure contents:  $ensureContent")
        // Immediate reports bypass the cache; the other path stores the log for the timer or
        // lifecycle flushes to send later.
        if (isImmediately)
        {
            instanceImpl.reportSpecifyLog(ensureLabel, ensureContent, userConfig!!)
        } else
        {
            instanceImpl.writeLog(ensureLabel, ensureContent, userConfig!!)
        }
    }

    // A repeated setConfig with an equal config while a timer exists only logs "Reuse config
    // params." A changed config, or a missing timer, stores the new config and updates the
    // schedule.
    private fun setReportPolicies(userConfig: UserConfig)
    {
        if (this.userConfig != null && this.userConfig == userConfig && reportTimer != null)
        {
            CommonLog.info(TAG, "Reuse config params.")
            return
        }
        this.userConfig = userConfig
        updateScheduledTime(userConfig)
    }

    private fun startScheduledTimer()
    {
        updateScheduledTime(userConfig!!)
    }

    private fun stopScheduledTimer()
    {
        if (reportTimer != null)
        {
            reportTimer!!.stop()
        }
        reportTimer = null
    }

    // Handles three cases. With no timer, it creates and starts one. If the timer reports that the
    // new timeInterval needs a refresh, it stops that timer and starts a new one. Otherwise it
    // passes the config to the running timer in place.
    private fun updateScheduledTime(config: UserConfig)
    {
        val function = {
            reportTimer = LogReportTimerTask(instanceImpl, config)
            if (reportTimer != null)
            {
                reportTimer!!.start()
            }
        }

        if (reportTimer == null)
        {
            function()
        } else
        {
            if (reportTimer!!.isNeedRefresh(config.timeInterval))
            {
                stopScheduledTimer()
                function()
            } else
            {
                if (reportTimer != null)
                {
                    reportTimer!!.updateConfig(config)
                }
            }
        }
    }

    // Strings other than the three lifecycle tags are only logged at debug level and ignored.
    @Subscribe
    fun onMessage(event: String)
    {
        when (event)
        {
            "LTSSDK_event_bus_tag_APP_Did_BecomeActive" ->
            {
                applicationDidBecomeActive()
                return
            }

            "LTSSDK_event_bus_tag_APP_Did_EnterBackground" ->
            {
                applicationDidEnterBackground()
                return
            }

            "LTSSDK_event_bus_tag_APP_Did_Launch" ->
            {
                applicationDidLaunch()
                return
            }

            else ->
            {
                CommonLog.debug(TAG, "receive message $event not handle")
            }
        }
    }

    companion object
    {
        // Used both as the log tag and as the default module name for setLogLevel.
        private const val TAG = "LTSSDK"

        /**
         * Sets the logcats printing level and module name.
         */
        @JvmStatic
        @Keep
        @JvmOverloads
        fun setLogLevel(level: Int = 1000, moduleName: String = TAG)
        {
            // With @JvmOverloads, Java callers can omit either argument and get level 1000 or the
            // "LTSSDK" module name.
            CommonLog.config(level, moduleName)
        }
    }

    /**
     * Reports logcats.
     *
     * @param content Actual logcats element. Report text only.
     * @param labels  Logs classifications.
     */
    @Keep
    @JvmOverloads
    fun <T> report(content: String, labels: HashMap<String, T> = HashMap())
    {
        // Queues plain text through writeLog. Labels default to an empty map.
        reportMessages(labels, content, false)
    }
    /**
     * Reports logcats immediately.
     *
     * @param content Actual logcats element. Report text only.
     * @param labels  Logs classifications.
     */
    @Keep
    @JvmOverloads
    fun <T> reportImmediately(content: String, labels: HashMap<String, T> = HashMap())
    {
        // Same checks as report, but the text is sent straight away with reportSpecifyLog.
        reportMessages(labels, content, true)
    }

    /**
     * set terminal configuration to LTSSDK
     * @param userConfig configuration information from caller.
     * @return if the configuration is set successfully
     */
    @Keep
    @Synchronized
    fun setConfig(userConfig: UserConfig?): Boolean
    {
        // An API level below 24 returns false without touching userConfig or isInitialized, so any
        // previously accepted config stays active.
        if (DeviceUtil.getSystemAPIVersion() < 24)
        {
            ErrorLog.systemVersionError(TAG)
            return false
        }
        // A rejected config clears both the stored config and the initialised flag, which disables
        // reporting.
        if (!PolicyUtil.isUserConfigLegal(userConfig))
        {
            ErrorLog.configError(TAG)
            this.userConfig = null
            this.isInitialized = false
            return false
        }
        // The global context is shared through DataManager, so the most recent successful
        // setConfig decides which Application it holds.
        if (DataManager.singleInstance.globalInfo.globalContext != context)
        {
            DataManager.singleInstance.globalInfo.globalContext = context
        }
        if (!DatabaseUtil.isInitDatabaseComplete)
        {
            DatabaseUtil.initDatabase(context)
        }
        // The timer is created or updated with the new config before isInitialized becomes true.
        setReportPolicies(userConfig!!)
        this.isInitialized = true
        CommonLog.info(TAG, "Set configuration succeeded")
        CommonLog.debug(TAG, "${this.userConfig}.")
        return true
    }
    /**
     * Reports logcats.
     *
     * @param contentMap Actual log elements.
     * @param labels     Logs classifications.
     */
    @Keep
    @JvmOverloads
    fun <T, S> report(contentMap: HashMap<String, S>, labels: HashMap<String, T> = HashMap())
    {
        // Queues a map of log elements instead of a single text.
        reportMessages(labels, contentMap, false)
    }
    /**
     * Reports logcats immediately.
     *
     * @param contentMap Actual log elements.
     * @param labels     Logs classifications.
     */
    @Keep
    @JvmOverloads
    fun <T, S> reportImmediately(contentMap: HashMap<String, S>, labels: HashMap<String, T> = HashMap())
    {
        // Sends a map of log elements straight away.
        reportMessages(labels, contentMap, true)
    }

    /**
     * Reports logcats.
     *
     * @param contentArray Array of actual log elements.
     * @param labels       Map of the log classification labels.
     */
    @Keep
    @JvmOverloads
    @SuppressWarnings("all")
    fun <T, S> report(contentArray: Array<HashMap<String, S>>, labels: HashMap<String, T> = HashMap())
    {
        // Queues an array of element maps. PolicyUtil.ensureContentsLegal receives the whole array
        // as its content.
        reportMessages(labels, contentArray, false)
    }
    /**
     * Reports logcats immediately.
     *
     * @param contentArray Array of actual log elements.
     * @param labels       Map of the log classification labels.
     */
    @Keep
    @JvmOverloads
    @SuppressWarnings("all")
    fun <T, S> reportImmediately(contentArray: Array<HashMap<String, S>>, labels: HashMap<String, T> = HashMap())
    {
        // Sends the whole array of element maps straight away through reportSpecifyLog.
        reportMessages(labels, contentArray, true)
    }
}
