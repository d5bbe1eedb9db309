/*
 * Device and app details: the platform API level, a User-Agent built from SDK, OS, model and app
 * values, and random hex ids.
 */
package com.cloud.util

import android.os.Build
import java.util.UUID

object DeviceUtil {
    fun getSystemAPIVersion(): Int = Build.VERSION.SDK_INT

    /**
     * The User-Agent of report requests, e.g. "LTSSDK/1.0.19 (Android 14; Pixel 7) com.example/2.1".
     */
    fun buildDeviceInfo(): String {
        return "${ApplicationUtil.getSdkName()}/${ApplicationUtil.getSdkVersion()} " +
                "(Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) " +
                "${ApplicationUtil.getPackageName()}/${ApplicationUtil.getAppVer()}"
    }

    /**
     * A UUID string has 36 characters, four of them hyphens; removing them leaves 32 hex
     * characters.
     */
    fun generateUUIDNoDelimeter(): String = UUID.randomUUID().toString().replace("-", "")
}
