/*
 * Forwards each logging call unchanged to the matching HiLog method, so config must run before any
 * of these produce output.
 */
package com.cloud.util.log

object CommonLog {

    fun config(level: Int, name: String) {
        HiLog.config(level, name)
    }

    fun info(tag: String, message: String) {
        HiLog.i(tag, message)
    }

    fun warning(tag: String, message: String) {
        HiLog.w(tag, message)
    }

    fun debug(tag: String, message: String) {
        HiLog.d(tag, message)
    }

    fun error(tag: String, message: String) {
        HiLog.e(tag, message)
    }
}
