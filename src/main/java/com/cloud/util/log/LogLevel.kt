/*
 * Aliases of Android Log priorities, plus OFF, which is above every real priority.
 */
package com.cloud.util.log

import android.util.Log
import androidx.annotation.Keep

@Keep
object LogLevel {
    const val DEBUG = Log.DEBUG
    const val INFO = Log.INFO
    const val WARNING = Log.WARN
    const val ERROR = Log.ERROR
    const val OFF = 1000
}
