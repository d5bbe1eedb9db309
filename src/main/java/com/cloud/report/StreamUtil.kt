package com.cloud.report

import com.cloud.util.log.CommonLog

import java.io.Closeable
import java.io.IOException

object StreamUtil {
    private const val TAG = "StreamToolsKit"

    /**
     * Closes the given closeable, logging instead of throwing when closing fails.
     *
     * @param closeable  closeable
     */
    fun closeQuietly(closeable: Closeable?) {
        if (closeable == null) {
            return
        }
        try {
            closeable.close()
        } catch (e: IOException) {
            CommonLog.debug(TAG, "closeQuietly(): Exception when closing the closeable!")
        }
    }
}
