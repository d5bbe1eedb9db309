/*
 * Reports whether the device currently has a usable network by turning the active connection into
 * a text label and treating an empty label as offline. isNetWorkValid is the only public entry
 * point: it passes the global context to getNetworkType, which checks the network-state permission
 * through checkPermission, reads the active NetworkInfo and hands it to getTypeByInfo.
 * getTypeByInfo names the connection kind and, for mobile links, asks returnNetType for a
 * generation label. Every failure on that path (null context, refused permission, missing or
 * disconnected network) becomes an empty string, so callers only see true or false.
 */
package com.cloud.util.net

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Process
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.text.TextUtils
import com.cloud.datainit.DataManager
import com.cloud.util.log.CommonLog

/**
 * 网络状态工具类
 */
object NetWorkUtil {
    private const val TAG = "NetWorkUtil"

    /**
     * Returns PERMISSION_GRANTED (0), PERMISSION_DENIED (-1), or -2 when the runtime permission is
     * held but its app op is not allowed; a permission with no app op returns the runtime result
     * unchanged.
     */
    private fun checkPermission(context: Context?, permission: String, pid: Int, uid: Int): Int {
        if(context == null) {
            return PackageManager.PERMISSION_DENIED
        }

        val mode: Int = context.checkPermission(permission, pid, uid)
        if (mode == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED
        }

        val op: String? = permissionToOp(permission)
        if (op == null) {
            return mode
        }

        // If the context has no package name, the first package registered for the uid is used
        // instead; no packages for the uid counts as denied.
        var myPackageName: String? = context.packageName
        if (myPackageName == null) {
            val packageNames: Array<String> = context.packageManager
                    .getPackagesForUid(uid) ?: return PackageManager.PERMISSION_DENIED
            if (packageNames.isEmpty()) {
                return PackageManager.PERMISSION_DENIED
            }
            myPackageName = packageNames[0]
        }

        // -2: denied by app op
        return if (noteProxyOpNoThrow(context, op, myPackageName) != AppOpsManager.MODE_ALLOWED) {
            -2
        } else PackageManager.PERMISSION_GRANTED
    }

    /**
     * 获取当前网络状态
     *
     * @param context context
     * @return 当前网络状态
     */
    private fun getNetworkType(context: Context?): String {
        if (context == null) {
            CommonLog.warning(TAG, "getNetworkType context is $context")
            return ""
        }
        // Any result other than 0 (PERMISSION_GRANTED), including the -2 app-op result, is handled
        // as no network.
        if (checkPermission(context, "android.permission.ACCESS_NETWORK_STATE", Process.myPid(), Process.myUid()) != 0) {
            CommonLog.warning(TAG, "not have network state phone permission!")
            return ""
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active, and getTypeByInfo maps that to an
        // empty string.
        val info = connectivityManager.activeNetworkInfo
        return getTypeByInfo(info)
    }

    /**
     * Maps a TelephonyManager subtype to a generation label, e.g. NETWORK_TYPE_LTE gives "4G"; for
     * unlisted subtypes the subtype name is matched case-insensitively, so "td-scdma" gives "3G",
     * and any other name is returned as it is, meaning an empty name makes a connected mobile link
     * read as unavailable.
     */
    private fun returnNetType(netType: Int, strSubTypeName: String): String {
        when (netType) {
            NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> return "2G"
            NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP -> return "3G"
            NETWORK_TYPE_LTE -> return "4G"
            NETWORK_TYPE_NR -> return "5G"
            else -> {
                if (strSubTypeName.contains("TD-SCDMA", true) || strSubTypeName.contains("WCDMA", true) || strSubTypeName.contains("CDMA2000", true)) {
                    return "3G"
                }
                return strSubTypeName
            }
        }
    }

    /**
     * 获取网络信息
     *
     * @param info 网络信息
     * @return 网络信息
     */
    private fun getTypeByInfo(info: NetworkInfo?): String {
        // A missing or not-connected network yields "", which isNetWorkValid reads as offline.
        if (info == null || !info!!.isConnected) {
            return ""
        }

        val netType: String
        when (info!!.type) {
            ConnectivityManager.TYPE_WIFI -> // TYPE_WIFI 1
                netType = "WIFI"
            ConnectivityManager.TYPE_MOBILE -> { // TYPE_MOBILE 0(2G/3G/4G/5G)
                // Only mobile connections use the subtype; its name is logged and used as the
                // fallback label.
                val strSubTypeName = info!!.subtypeName
                CommonLog.debug(TAG, "Network getSubtypeName : $strSubTypeName")
                netType = returnNetType(info!!.subtype, strSubTypeName)
            }
            ConnectivityManager.TYPE_ETHERNET -> { // TYPE_ETHERNET 9
                netType = "ETHERNET"
                CommonLog.debug(TAG, "type name = $netType")
            }
            ConnectivityManager.TYPE_PROXY -> { // TYPE_PROXY 16
                netType = "COMPANION_PROXY"
                CommonLog.debug(TAG, "type name = $netType")
            }
            else -> {
                netType = "OTHER_NETWORK_TYPE"
                CommonLog.debug(TAG, "type name = " + info!!.type)
            }
        }
        return netType
    }

    /**
     * 验证网络是否联通
     *
     * @return true：网络联通。false：未连网
     */
    fun isNetWorkValid(): Boolean {
        // A null global context makes getNetworkType return "" and this method return false.
        val netWorkType = getNetworkType(DataManager.singleInstance.globalInfo.globalContext)
        val result: Boolean
        if (TextUtils.isEmpty(netWorkType)) {
            CommonLog.warning(TAG, "The network is unavailable.")
            result = false
        } else {
            result = true
        }
        return result
    }

    private fun permissionToOp(permission: String): String? {
        return AppOpsManager.permissionToOp(permission)
    }

    /**
     * Returns -2 when the AppOpsManager service is unavailable, the same code checkPermission uses
     * for an app-op refusal; otherwise returns the mode reported by noteProxyOpNoThrow, which
     * reports refusal instead of throwing.
     */
    private fun noteProxyOpNoThrow(context: Context, op: String, proxiedPackageName: String): Int {
        val appOpsManager = context.getSystemService(AppOpsManager::class.java) ?: return -2
        return appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName)
    }
}
