/*
 * Contract that HiLog drives: init sets the threshold and name, and isLoggable decides whether
 * each println call is made.
 */
package com.cloud.util.log

interface LogAdapter {
    fun init(priority: Int, modelName: String?)
    fun disableLog()
    fun isLoggable(priority: Int): Boolean
    fun println(priority: Int, tag: String?, msg: String?)
    fun println(priority: Int, tag: String?, msg: String?, extra: String?)
}
