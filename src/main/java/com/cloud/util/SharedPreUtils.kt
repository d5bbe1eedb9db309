/*
 * Wraps Android SharedPreferences so that callers pass a short spName and get a private
 * preferences file whose real name comes from getSpName. The public getters and putters first
 * check the context, spName and key. When any of these is null or empty, they log through ErrorLog
 * and return the default or do nothing; otherwise they go through getSp. Writes use apply, so they
 * are queued and not written to disk before the method returns. deleteSpFile and getSpFileSize
 * find the same file on disk by building its path from the same getSpName result.
 */
package com.cloud.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.cloud.util.log.ErrorLog
import java.io.File

//不支持多进程访问

object SharedPreUtils {
    private const val TAG = "SharedPreToolsKit"

    /**

     * 批量存储单个数据
     * @param values 可变Any类型，为存储的键值对,key:value格式，可以传入多个key:value
     * @param spName 指定存储的文件名
     * @param context getApplicationContext
     */
    private fun editorPutValue(values: Array<Any>, context: Context?, spName: String) {
        // The context is forced non-null here because putInfos, the only caller, has already
        // returned on a null context.
        val sp = getSp(context!!, spName)
        // One editor collects every pair, so the single apply at the end stores all of them
        // together.
        val editor = sp.edit()
        var i = 0
        // Walks the array as key/value pairs, with the key at an even index and its value at the
        // next one; for example ["a", 1, "b", true] stores a=1 and b=true.
        while (i < values.size) {
            val key = values[i]
            if (key is String) {
                // Moves i onto the value; putInfos rejects odd lengths, so this index exists.
                i++
                val value = values[i]
                // Only String, Int, Long, Boolean and Float values are stored; any other type,
                // such as Double, is dropped, and its key is still consumed.
                when (value) {
                    is String -> {
                        editor.putString(key, value)
                    }
                    is Int -> {
                        editor.putInt(key, value)
                    }
                    is Long -> {
                        editor.putLong(key, value)
                    }
                    is Boolean -> {
                        editor.putBoolean(key, value)
                    }
                    is Float -> {
                        editor.putFloat(key, value)
                    }
                    else -> {}
                }

            } else {
                // 非String的key，跳过其对应的value
                i++
            }
            // Steps past the value to the next key, so each pass advances i by two in total.
            i++
        }
        // apply updates memory at once and writes to disk in the background, so a failed disk
        // write is not reported here.
        editor.apply()
    }

    /**
     * 清除指定键值对
     *
     * @param context 上下文
     * @param spName  preferences文件名
     * @param keys     指定key
     */
    fun clearData(context: Context?, spName: String, vararg keys: String?) {
        // A null context or empty spName logs an error and leaves the file untouched.
        if (context == null || TextUtils.isEmpty(spName)) {
            ErrorLog.invalidError("context or spName", TAG)
            return
        }
        val sharedPreferences = getSp(context, spName)
        val edit = sharedPreferences.edit()
        // Passing no keys wipes every entry in the file.
        if (keys.isEmpty()) {
            edit.clear()
            edit.apply()
        } else {
            // Records whether any given key was present, so apply runs only when something was
            // removed; keys missing from the file are ignored.
            var isCommit = false
            for (key in keys) {
                if (sharedPreferences.contains(key)) {
                    edit.remove(key)
                    isCommit = true
                }
            }
            if (isCommit) {
                edit.apply()
            }
        }
    }

    /**
     * 删除存储文件
     * @param context 上下文
     * @param spName 文件名
     * @return 返回是否删除成功
     */
    fun deleteSpFile(context: Context?, spName: String): Boolean {
        if (context == null || TextUtils.isEmpty(spName)) {
            ErrorLog.invalidError("context or spName or key", TAG)
            return false
        }
        // Resolves to the shared_prefs directory next to filesDir, using the getSpName name plus ".xml".
        val sharedPreferencesFile = File(
            context.filesDir, "../shared_prefs/${getSpName(context, spName)}.xml"
        )
        // Returns false both when the file does not exist and when the deletion fails.
        return sharedPreferencesFile.exists() && sharedPreferencesFile.delete()
    }

    /**
     * Unlike the other accessors, this takes a non-null context and does not check spName.
     */
    fun getAll(context: Context, spName: String): Map<String, *> {
        val p = getSp(context, spName)
        return p.all
    }

    fun getBoolean(
        context: Context?,
        spName: String,
        key: String?,
        defValue: Boolean
    ): Boolean {
        // Returns defValue for invalid input and also when the key is absent from the file.
        return if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            ErrorLog.invalidError("context or spName or key", TAG)
            defValue
        } else getSp(
            context,
            spName
        ).getBoolean(key, defValue)
    }

    fun getInt(context: Context?, spName: String, key: String?, defValue: Int): Int {
        return if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            ErrorLog.invalidError("context or spName or key", TAG)
            defValue
        } else getSp(context, spName).getInt(key, defValue)
    }

    fun getLong(context: Context?, spName: String, key: String?, defValue: Long): Long {
        return if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            ErrorLog.invalidError("context or spName or key", TAG)
            defValue
        } else getSp(context, spName).getLong(key, defValue)
    }

    /**
     * 获取指定文件的大小
     *
     * @param context 上下文
     * @param spName  preferences文件名
     * @return 大小
     */
    fun getSpFileSize(context: Context?, spName: String): Long {
        // -1 signals invalid input, while File.length returns 0 for a missing file, so 0 also
        // covers a file that was never written.
        if (context == null || TextUtils.isEmpty(spName)) {
            ErrorLog.invalidError("context or spName", TAG)
            return -1
        }
        val sharedPreferencesFile = File(
            context.filesDir, "../shared_prefs/${getSpName(context, spName)}.xml"
        )
        return sharedPreferencesFile.length()
    }

    /**
     * Every read and write passes through here, so each spName maps to a private file named by
     * getSpName.
     */
    private fun getSp(context: Context, spName: String): SharedPreferences {
        return context.getSharedPreferences(getSpName(context, spName), Context.MODE_PRIVATE)
    }

    fun getSpName(context: Context, type: String): String {
        // Example: type "config" in package com.demo.app gives "openness_config_com.demo.app".
        return "openness_" + type + "_" + context.packageName
    }

    fun getString(context: Context?, spName: String, key: String?, defValue: String): String {
        return if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            ErrorLog.invalidError("context or spName or key", TAG)
            defValue
        } else getSp(context, spName).getString(key, defValue) ?: defValue
    }

    /**
     * Returns false for invalid input, so putBooleanContainsKey then calls putBoolean, which
     * repeats the check and logs a second time.
     */
    fun isContainsKey(context: Context?, spName: String, key: String?): Boolean {
        return if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            ErrorLog.invalidError("context or spName or key", TAG)
            false
        } else getSp(context, spName).contains(key)
    }

    fun putBoolean(context: Context?, spName: String, key: String?, value: Boolean) {
        if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            ErrorLog.invalidError("context or spName or key", TAG)
            return
        }
        val sharedPreferences =
            getSp(context, spName)
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Writes only when the key is not stored yet, so an existing value of any type is never
     * overwritten.
     */
    fun putBooleanContainsKey(context: Context?, spName: String, key: String?, value: Boolean) {
        if (isContainsKey(context, spName, key)) {
            return
        }
        putBoolean(context, spName, key, value)
    }

    /**
     * 一次性存储多个键值对
     * @param objects 可变Any类型，为存储的键值对,key:value格式，可以传入多个key:value
     * @param context getApplicationContext
     * @param spName 指定存储的文件名
     */
    fun putInfos(context: Context?, spName: String, vararg objects: Any?) {
        if (context == null || TextUtils.isEmpty(spName)) {
            ErrorLog.invalidError("context or spName", TAG)
            return
        }

        // Requires a non-empty, even-length list so that every key has a value; an odd list such
        // as ("a", 1, "b") is rejected whole and nothing is written.
        if (objects.isEmpty() || objects.size % 2 == 1) {
            ErrorLog.invalidError("objects", TAG)
            return
        }
        editorPutValue(objects as Array<Any>, context, spName)
    }

    fun putInt(context: Context?, spName: String, key: String?, value: Int) {
        if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            ErrorLog.invalidError("context or spName or key", TAG)
            return
        }
        val sharedPreferences =
            getSp(context, spName)
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putLong(context: Context?, spName: String, key: String?, value: Long) {
        if (context == null || TextUtils.isEmpty(spName) || TextUtils.isEmpty(key)) {
            ErrorLog.invalidError("context or spName or key", TAG)
            return
        }
        val sharedPreferences =
            getSp(context, spName)
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * Unlike the other putters, key is non-null here and is checked with isEmpty directly.
     */
    fun putString(context: Context?, spName: String, key: String, value: String) {
        if (context == null || spName.isEmpty() || key.isEmpty()) {
            ErrorLog.invalidError("context or spName or key", TAG)
            return
        }
        val sharedPreferences =
            getSp(context, spName)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }
}
