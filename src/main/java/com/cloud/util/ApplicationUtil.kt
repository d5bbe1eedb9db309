/*
 * Reports fixed SDK identity strings and reads the host app's version name and package name from
 * an Android Context, falling back to placeholder labels when no context or version name is
 * available. The context parameters default to the globally stored context, and that default is
 * read again on each call, so callers may pass nothing. getApplication reaches the running
 * Application by reflection on the framework's ActivityThread, and it returns null on any failure
 * after logging a warning instead of throwing.
 */
package com.cloud.util

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

import com.cloud.datainit.DataManager
import com.cloud.util.log.CommonLog

import java.lang.reflect.InvocationTargetException

object ApplicationUtil {
    private const val TAG = "ApplicationUtil"
    fun getSdkVersion(): String {
        return "1.0.19"
    }

    fun getSdkName(): String {
        return "LTSSDK"
    }

    fun getSdkPackage(): String {
        return "com.cloud.lts"
    }

    /**
     * Because the default argument is evaluated per call, a context stored later is picked up; a
     * null context yields an empty package name and a null PackageInfo, so the label stays
     * "unknown".
     */
    fun getAppVer(context: Context? = DataManager.singleInstance.globalInfo.globalContext): String {
        var label = "unknown"
        try {
            val packageName = context?.packageName ?: ""
            val pi = context?.packageManager?.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
            if (pi != null) {
                val versionName = pi.versionName
                if (versionName != null) {
                    label = versionName
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            CommonLog.warning(TAG, "get app version Exception, NameNotFoundException: $e")
        }
        return label
    }

    /**
     * With a null context the let block is skipped and the label stays "android app".
     */
    fun getPackageName(context: Context? = DataManager.singleInstance.globalInfo.globalContext): String {
        var label = "android app"
        try {
            context?.let {
                label = it.packageName ?: label
            }
        } catch (e: PackageManager.NameNotFoundException) {
            CommonLog.warning(TAG, "get app Package Name, NameNotFoundException: $e")
        }
        return label
    }

    fun getApplication(): Application? {
        var application: Application? = null
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val method = activityThreadClass.getMethod("currentApplication")
            // The receiver is null because currentApplication is static; a null result fails the
            // non-null cast and lands in the generic Exception catch, returning null.
            application = method.invoke(null) as Application
        } catch (e: IllegalAccessException) {
            CommonLog.warning(TAG, "get Application Exception: IllegalAccessException: $e")
        } catch (e: IllegalArgumentException) {
            CommonLog.warning(TAG, "get Application Exception: IllegalArgumentException: $e")
        } catch (e: InvocationTargetException) {
            CommonLog.warning(TAG, "get Application Exception: InvocationTargetException: $e")
        } catch (e: ClassNotFoundException) {
            CommonLog.warning(TAG, "get Application Exception: ClassNotFoundException: $e")
        } catch (e: NoSuchMethodException) {
            CommonLog.warning(TAG, "get Application Exception: NoSuchMethodException: $e")
        } catch (e: Exception) {
            CommonLog.warning(TAG, "get Application Exception: other Exception: $e")
        }
        return application
    }
}
