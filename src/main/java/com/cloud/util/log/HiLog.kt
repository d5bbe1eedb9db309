/*
 * Holds one lazily created LogAdapter and checks its isLoggable against each call's Android
 * priority before logging. config must run first: until then adapter is null, each isXEnable
 * getter yields false and every call does nothing. Two-argument overloads drop the call when tag
 * or message is null, while three-argument overloads pass nulls on to the adapter.
 */
package com.cloud.util.log

import android.util.Log
import java.util.Locale

object HiLog {

    private var adapter: LogAdapter? = null

    /**
     * Repeated calls reuse the same adapter and re-run init, which turns logging back on.
     * LogLevel.OFF sets the threshold to 1000 and then disables logging outright.
     */
    fun config(level: Int, moduleName: String?) {
        synchronized(this) {
            if (adapter == null) {
                adapter = LogAdapterImpl()
            }
            adapter!!.init(level, moduleName)
            if (level == LogLevel.OFF) {
                adapter!!.disableLog()
            }
        }
    }

    /**
     * adapter is only ever assigned and never cleared, so once this getter is true the !! below
     * holds.
     */
    private val isDebugEnable: Boolean
        get() = adapter?.isLoggable(Log.DEBUG) ?: false

    fun d(tag: String?, message: String?) {
        if (isDebugEnable) {
            if (tag == null || message == null) {
                return
            }
            adapter!!.println(Log.DEBUG, tag, message)
        }
    }

    fun d(tag: String?, message: String?, extra: String?) {
        if (isDebugEnable) {
            adapter!!.println(Log.DEBUG, tag, message, extra)
        }
    }

    private val isErrorEnable: Boolean
        get() = adapter?.isLoggable(Log.ERROR) ?: false

    fun e(tag: String?, message: String?) {
        if (isErrorEnable) {
            if (tag == null || message == null) {
                return
            }
            adapter!!.println(Log.ERROR, tag, message)
        }
    }

    fun e(tag: String?, message: String?, extra: String?) {
        if (isErrorEnable) {
            adapter!!.println(Log.ERROR, tag, message, extra)
        }
    }

    private val isInfoEnable: Boolean
        get() = adapter?.isLoggable(Log.INFO) ?: false

    fun i(tag: String?, message: String?) {
        if (isInfoEnable) {
            if (tag == null || message == null) {
                return
            }
            // The message is printed as is at INFO, without going through String.format.
            adapter!!.println(Log.INFO, tag, message)
        }
    }

    /**
     * With three String arguments, Kotlin picks this overload over the vararg one, so such a call
     * appends extra instead of formatting message.
     */
    fun i(tag: String?, message: String?, extra: String?) {
        if (isInfoEnable) {
            adapter!!.println(Log.INFO, tag, message, extra)
        }
    }

    fun i(tag: String?, message: String?, vararg args: Any?) {
        if (isInfoEnable) {
            if (tag == null || message == null) {
                return
            }
            // Locale.ROOT keeps number formatting independent of the device locale. A pattern that
            // does not match args throws IllegalFormatException.
            val real = String.format(Locale.ROOT, message, *args)
            adapter!!.println(Log.INFO, tag, real)
        }
    }

    private val isWarnEnable: Boolean
        get() = adapter?.isLoggable(Log.WARN) ?: false

    fun w(tag: String?, message: String?) {
        if (isWarnEnable) {
            if (tag == null || message == null) {
                return
            }
            adapter!!.println(Log.WARN, tag, message)
        }
    }

    fun w(tag: String?, message: String?, extra: String?) {
        if (isWarnEnable) {
            adapter!!.println(Log.WARN, tag, message, extra)
        }
    }

}
