/*
 * Counts the activities that have been started but not yet stopped, across the whole app, and
 * turns the changes in that count into string events. getInstance builds the single instance once
 * and registers it with the Application. onActivityStarted and onActivityStopped change the count
 * while holding the instance lock, then call checkLifeCycle. When the count rises to 1,
 * checkLifeCycle posts a launch event (first time only) and then a become-active event; when it
 * falls to 0, it posts an enter-background event. Events go out through the IBaseInstance given to
 * setBaseInstance and are dropped until one is set.
 */
package com.cloud.lifecycle

import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import com.cloud.logrecord.IBaseInstance
import com.cloud.util.ApplicationUtil
import com.cloud.util.log.CommonLog
import org.greenrobot.eventbus.EventBusException

class LifeCycleCallback : ActivityLifecycleCallbacks {

    /**
     * Activities started but not yet stopped; 0 means no activity of the app is visible.
     */
    private var foregroundActivityCount = 0
    /**
     * Number of foreground transitions so far; while it is 0 the launch event has not fired yet.
     */
    private var becomeActiveCount = 0
    /**
     * Stays null until setBaseInstance is called, and postMessage does nothing while it is null.
     */
    private var instanceBase: IBaseInstance? = null

    init {
        postMessage("LTSSDK_event_bus_tag")
    }

    companion object {
        private const val TAG = "LifeCycleCallback"

        private lateinit var instance: LifeCycleCallback

        /**
         * Uses the context itself when it is an Application, otherwise falls back to
         * ApplicationUtil; if neither yields one, nothing is registered even though the instance
         * is kept.
         */
        private fun registerCallback(context: Context) {
            val app = context as? Application ?: ApplicationUtil.getApplication()
            app?.registerActivityLifecycleCallbacks(instance)
        }

        /**
         * Synchronized on the companion so that concurrent first calls create and register only
         * one callback; the context passed on later calls is ignored.
         */
        @Synchronized
        fun getInstance(context: Context): LifeCycleCallback {
            if (!this::instance.isInitialized) {
                this.instance = LifeCycleCallback()
                registerCallback(context)
            }

            return instance
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        CommonLog.debug(TAG, "onActivityCreated invoke activity: $activity")
    }

    override fun onActivityDestroyed(activity: Activity) {
        CommonLog.debug(TAG, "onActivityDestroyed invoke activity: $activity")
    }

    override fun onActivityPaused(activity: Activity) {
        CommonLog.debug(TAG, "onActivityPaused invoke activity: $activity")
    }

    override fun onActivityResumed(activity: Activity) {
        CommonLog.debug(TAG, "onActivityResumed invoke activity: $activity")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        CommonLog.debug(TAG, "onActivitySaveInstanceState invoke activity: $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        CommonLog.debug(TAG, "onActivityStarted invoke activity: $activity")

        // Holding the lock keeps the increment and the check together, so only one caller can see
        // the count at exactly 1.
        synchronized(this) {
            foregroundActivityCount ++
            checkLifeCycle(LifeCycleType.BECOME_ACTIVE)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        CommonLog.debug(TAG, "onActivityStopped invoke activity: $activity")

        synchronized(this) {
            foregroundActivityCount --
            checkLifeCycle(LifeCycleType.ENTER_BACKGROUND)
        }
    }

    private fun checkLifeCycle(type: LifeCycleType) {
        when (type) {
            LifeCycleType.APP_LAUNCH -> {
                if (0 == becomeActiveCount) {
                    CommonLog.info(TAG, "app did launch")
                    postMessage("LTSSDK_event_bus_tag_APP_Did_Launch")
                }
            }
            LifeCycleType.BECOME_ACTIVE -> {
                // Only the 0 to 1 step counts: moving from activity A to B starts B (count 2)
                // before A stops (back to 1), so neither event fires.
                if (1 == foregroundActivityCount) {
                    // Runs before the counter is raised, so APP_LAUNCH sees 0 only on the first
                    // transition and fires just once.
                    checkLifeCycle(LifeCycleType.APP_LAUNCH)
                    setBecomeActiveCount(becomeActiveCount + 1)
                    CommonLog.info(TAG, "app did become active")
                    postMessage("LTSSDK_event_bus_tag_APP_Did_BecomeActive")
                }
            }
            LifeCycleType.ENTER_BACKGROUND -> {
                // Fires only when the last started activity stops, for example 1 to 0 after the
                // app is sent home.
                if (0 == foregroundActivityCount) {
                    CommonLog.info(TAG, "app did enter background")
                    postMessage("LTSSDK_event_bus_tag_APP_Did_EnterBackground")
                }
            }
            else -> {
            }
        }
    }

    private fun setBecomeActiveCount(becomeActiveCount: Int) {
        if (becomeActiveCount < 0) {
            throw IllegalArgumentException("Invalid becomeActiveCount:$becomeActiveCount")
        }

        this.becomeActiveCount = becomeActiveCount
    }

     /**
      * Exceptions are logged and swallowed, so a failing post cannot crash the lifecycle callback
      * that triggered it.
      */
     private fun postMessage(event: String) {
        try {
            instanceBase?.postMessage(event)
        } catch (e: Exception) {
            when (e) {
                is EventBusException -> CommonLog.warning(TAG, "postMessage EventBusException: ${e.localizedMessage}")
                else -> CommonLog.warning(TAG, "postMessage Exception: ${e.localizedMessage}")
            }
        }
    }

    fun setBaseInstance(instanceBase: IBaseInstance) {
        this.instanceBase = instanceBase
    }

}
