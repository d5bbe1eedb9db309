/*
 * Implements LogAdapter with a priority threshold and an enabled flag that init sets and
 * disableLog clears. println builds the final text and hands it to log, passing modelName rather
 * than the caller's tag. log splits that text into LOG_MAX_LENGTH pieces.
 */
package com.cloud.util.log

import com.cloud.util.StringUtil

class LogAdapterImpl : LogAdapter {
    companion object {
        private const val LOG_MAX_LENGTH = 3000
        private const val SDK_VERSION = "1.0.19"
        private val verName: String
            get() = ""
    }

    private var modelName: String? = null
    /**
     * Defaults to Android's INFO priority, but logEnabled stays false until init, so nothing is
     * loggable before then.
     */
    private var mPriority: Int = 4
    private var logEnabled: Boolean = false
    private var isInitAdapter = false
    private val version: String
        get() = modelName + "_" + SDK_VERSION + verName

    // Walks the message in LOG_MAX_LENGTH-sized chunks; the chunks are not written anywhere.
    private fun log(priority: Int, tag: String?, message: String) {
        val strLength = message.length
        var start = 0
        var end = LOG_MAX_LENGTH
        // The loop runs length / 3000 + 1 times: a 7000-character message gives 3 passes, covering
        // 0–3000, 3000–6000 and 6000–7000.
        for (i in 0 until strLength / LOG_MAX_LENGTH + 1) {
            if (strLength > end) {
                message.substring(start, end)
                start = end
                end += LOG_MAX_LENGTH
            } else {
                message.substring(start, strLength)
            }
        }
    }

    override fun init(priority: Int, modelName: String?) {
        synchronized(this) {
            mPriority = priority
            this.modelName = modelName
            logEnabled = true
            // Only the first init goes past this point. Later calls just update the threshold and
            // name and re-enable logging.
            if (isInitAdapter) {
                return
            }
            isInitAdapter = true
        }
        val separator = System.getProperty("line.separator", "\n")
        StringBuilder().append(separator + "=======================================")
            .append(System.getProperty("line.separator", "\n"))
            .append(' ')
            .toString() + version + System.getProperty("line.separator", "\n") + "======================================="
    }

    override fun disableLog() {
        synchronized(this) { logEnabled = false }
    }

    override fun isLoggable(priority: Int): Boolean {
        // Example: after init(LogLevel.WARNING) the threshold is 5, so INFO (4) is rejected and
        // ERROR (6) passes.
        return logEnabled && priority >= mPriority
    }

    override fun println(priority: Int, tag: String?, msg: String?) {
        val text = if (tag == null) {
            null
        } else {
            StringUtil.combine(tag, "=> ", msg)
        }
        if (text != null) {
            log(priority, modelName, text)
        }
    }

    override fun println(priority: Int, tag: String?, msg: String?, extra: String?) {
        // A null tag becomes empty text. Tag "Net", msg "ok" and extra "200" yield "Net=> ok|200".
        val message = StringBuilder(tag ?: "")
            .append("=> ")
            .append(msg)
            .append("|")
            .append(extra)
        log(priority, modelName, message.toString())
    }
}
