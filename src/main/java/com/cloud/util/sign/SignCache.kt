/*
 * Caches derivation keys for request signing, one set per day, both in memory and in a
 * SharedPreferences file named after the current day string. On creation, initLastDay compares the
 * day stored under "LastDayString" in the ltsSignCache file with DataManager's current day,
 * deletes the previous day's file when they differ and records today's day; initCacheMap then
 * loads today's file into cacheMap. getValue goes through getCurrentMap, which reloads both fields
 * once the day changes, and then returns a cached key or builds one with
 * SignUtil.buildDerivationKey and stores it in memory and on disk.
 */
package com.cloud.util.sign

import com.cloud.datainit.DataManager
import com.cloud.util.SharedPreUtils
import com.cloud.util.log.CommonLog

class SignCache {
    private val spName = "ltsSignCache"
    /**
     * Both fields are replaced under the lock in getCurrentMap but read without it on its fast
     * path; volatile makes the new references visible to other threads.
     */
    @Volatile
    private var currentLastDay: String
    @Volatile
    private var cacheMap: HashMap<String, String>

    companion object {
        const val TAG = "SignCache"

        // The synchronized lazy creates exactly one instance; creating it reads SharedPreferences
        // and can delete the previous day's file.
        private val signCacheInstance: SignCache by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SignCache() }

        fun getInstance(): SignCache {
            return signCacheInstance
        }
    }

    /**
     * Order matters: currentLastDay must be set first because initCacheMap loads the file named by
     * it.
     */
    init {
        currentLastDay = initLastDay()
        cacheMap = initCacheMap()
    }

    /**
     * Always returns the current day; e.g. if the stored day is "A" and today is "B", file "A" is
     * deleted, "B" is recorded and "B" is returned.
     */
    private fun initLastDay(): String {
        //移除过期的sp文件, 只留下当前的sp文件
        var lastDay = getSharedPreValue(spName, "LastDayString")
        val currentDay = DataManager.singleInstance.currentDay()
        if (lastDay.isNullOrEmpty()) {
            //首次启动，记录当前时间
            saveSharedPreMap(spName, "LastDayString", currentDay)
        } else if (lastDay != currentDay) {
            //删除过期的sp文件
            delSharedPreMap(lastDay)
            //记录新时间
            saveSharedPreMap(spName, "LastDayString", currentDay)
        }
        return currentDay
    }

    private fun initCacheMap(): HashMap<String, String> {
        return getSharedPreMap(currentLastDay)
    }

    /**
     * 通过Key获取派生密钥
     */
    fun getValue(signCacheKey: SignCacheKey): String? {
        try {
            val value: String?
            val map = getCurrentMap()
            // The cache key is the decimal string of signCacheKey.hashCode(), so SignCacheKey
            // instances with equal hash codes share one entry.
            val hexKey = signCacheKey.hashCode().toString()
            var cached = synchronized(this) { map[hexKey] }
            if (cached.isNullOrEmpty()) {
                CommonLog.debug(TAG, "build a new derivation key " + signCacheKey.time)
                val newKey = SignUtil.buildDerivationKey(
                        signCacheKey.accessKey, signCacheKey.secretKey, signCacheKey.credentialScope
                )
                cached = newKey
                // The in-memory write and the disk write happen under the same lock as the read
                // above.
                synchronized(this) {
                    map[hexKey] = newKey
                    saveSharedPreMap(currentLastDay, hexKey, newKey)
                }
            }
            value = cached
            return value
        } catch (e: Exception) {
            CommonLog.warning(TAG, "build derivation key failed " + signCacheKey.time + ", " + e.message)
            return null
        }
    }

    /**
     * 保存或修改缓存
     */
    private fun saveSharedPreMap(sharedPreFileName: String, key: String, value: String): Boolean {
        SharedPreUtils.putString(DataManager.singleInstance.globalInfo.globalContext, sharedPreFileName, key, value)
        return true
    }

    /**
     * 获取缓存
     */
    private fun getSharedPreMap(sharedPreFileName: String): HashMap<String, String> {
        val context = DataManager.singleInstance.globalInfo.globalContext
        if (context != null) {
            val tempMap = SharedPreUtils.getAll(context, sharedPreFileName)
            // The cast assumes every stored value is a String.
            return HashMap<String, String>(tempMap as Map<String, String>)
        } else {
            return HashMap<String, String>()
        }
    }

    private fun getSharedPreValue(sharedPreFileName: String, key: String): String? {
        val tempMap = getSharedPreMap(sharedPreFileName)
        // An empty file or a missing key gives null, which initLastDay handles as a first start.
        if (tempMap.isEmpty()) return null
        if (!tempMap.containsKey(key)) return null
        return tempMap[key]
    }

    /**
     * 清除不需要的sp文件
     */
    private fun delSharedPreMap(sharedPreFileName: String): Boolean {
        return SharedPreUtils.deleteSpFile(DataManager.singleInstance.globalInfo.globalContext, sharedPreFileName)
    }

    private fun getCurrentMap(): HashMap<String, String> {
        //判断今天是否变化
        if (DataManager.singleInstance.currentDay() == currentLastDay) return cacheMap
        val map: HashMap<String, String>
        synchronized(this) {
            if (DataManager.singleInstance.currentDay() != currentLastDay) {
                currentLastDay = initLastDay()
                cacheMap = initCacheMap()
            }
            map = cacheMap
        }
        return map
    }
}
