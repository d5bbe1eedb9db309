/*
 * Wraps a Room-backed log store in one shared object: initDatabase gets the DAO from LogDatabase
 * and registers it in daoMap under DaoType.LTS_DAO's name. The insert, query and delete helpers
 * each lock on this object and reach that DAO. They pass IllegalArgumentException, SQLException
 * and any other Exception to ErrorLog instead of throwing. initDatabase must succeed before the
 * other helpers are called; otherwise reading the lateinit fields throws, and the catch-all branch
 * only logs it. buildDatabaseBean stamps a record with the current time and the ids from
 * UserConfig.
 */
package com.cloud.database

import android.content.Context

import com.cloud.UserConfig
import com.cloud.bean.Content
import com.cloud.bean.DatabaseBean
import com.cloud.util.StringUtil
import com.cloud.util.log.CommonLog
import com.cloud.util.log.ErrorLog

import java.sql.SQLException

object DatabaseUtil {
    private const val TAG = "DatabaseUtil"
    /**
     * Set to true only after both fields below are assigned, inside the same lock; nothing in this
     * object reads it.
     */
    var isInitDatabaseComplete = false
    lateinit var dataDao: UserLogDao
    /**
     * Keyed by DaoType name; queryByInfo and deleteByInfo cast the value to whatever type the
     * caller names.
     */
    lateinit var daoMap: HashMap<String, Any>

    fun buildDatabaseBean(label: String, content: String, userConfig: UserConfig): DatabaseBean {
        CommonLog.debug(TAG, StringUtil.combine("buildDatabaseBean label: ", label, "content: ", content))
        // Epoch milliseconds at build time, stored as the record's timestamp.
        val time = System.currentTimeMillis()
        val cont = Content(content)
        val logGroupId = userConfig.logGroupId
        val logStreamId = userConfig.logStreamId
        val projectId = userConfig.projectId
        return DatabaseBean(label, projectId, logGroupId, logStreamId, cont, time)
    }

    fun initDatabase(context: Context) {
        try {
            // Opening runs outside the lock, so failures here leave isInitDatabaseComplete false
            // and the lateinit fields unassigned.
            val database = LogDatabase.getInstance(context)
            synchronized(this) {
                dataDao = database.userLogDao
                daoMap = HashMap()
                daoMap[DaoType.LTS_DAO.name] = dataDao
                CommonLog.info(TAG, "initDatabase was Complete")
                isInitDatabaseComplete = true
            }
        } catch (e: IllegalArgumentException) {
            ErrorLog.openDBError(e.message ?: "openDB Error")
        } catch (se: SQLException) {
            ErrorLog.createTableDBError(
                se.message ?: "create Table Error", se.errorCode
            )
        } catch (e: Exception) {
            ErrorLog.openDBError(e.message ?: "openDB Error")
        }
    }

    @JvmOverloads
    fun insertByInfo(
        vararg bean: DatabaseBean,
        type: DaoType = DaoType.LTS_DAO
    ) {
        CommonLog.debug(TAG, "Insert ${bean.size} records into database.")
        try {
            // Row cap: with 65530 rows stored and 10 new beans, 65540 exceeds 65536, so 4 rows are
            // deleted before the insert and the table ends at 65536.
            val maxAmount = 65536L
            // Any DaoType other than LTS_DAO is accepted and does nothing.
            when (type) {
                DaoType.LTS_DAO -> {
                    // The lock keeps count, trim and insert together so concurrent calls through
                    // this object cannot both pass the cap check.
                    synchronized(this) {
                        val allLogAmount = dataDao.getAllCount()
                        if (allLogAmount + bean.size > maxAmount) {
                            ErrorLog.lengthExceededDBError(maxAmount, bean.size.toLong(), "DatabaseUtil")
                            // Drop the oldest rows so the table stays within maxAmount
                            dataDao.deleteByAscending(allLogAmount + bean.size - maxAmount)
                        }
                        dataDao.insertLog(*bean)
                    }
                }
                else -> {}
            }
        } catch (e: IllegalArgumentException) {
            ErrorLog.insertDBError(e.message ?: "insert DB Error")
        } catch (se: SQLException) {
            ErrorLog.insertDBError(se.message ?: "insert DB Error", se.errorCode)
        } catch (e: Exception) {
            ErrorLog.insertDBError(e.message ?: "insert DB Error")
        }
    }

    @JvmOverloads
    fun <S, T> queryByInfo(
        type: DaoType = DaoType.LTS_DAO,
        block: (S) -> T?
    ): T? {
        try {
            synchronized(this) {
                // The cast is unchecked, so a wrong type argument fails only when block uses the
                // DAO, inside the try, and ends as a logged Exception.
                return block(daoMap[type.name] as S)
            }
        } catch (e: IllegalArgumentException) {
            ErrorLog.selectDBError(e.message ?: "select DB Error")
        } catch (se: SQLException) {
            ErrorLog.selectDBError(se.message ?: "select DB Error", se.errorCode)
        } catch (e: Exception) {
            ErrorLog.selectDBError(e.message ?: "select DB Error")
        }
        // Reached only after an exception, so callers cannot tell a failed query from a block that
        // returned null.
        return null
    }

    @JvmOverloads
    fun <S> deleteByInfo(block: S.() -> Unit, type: DaoType = DaoType.LTS_DAO) {
        try {
            synchronized(this) {
                (daoMap[type.name] as S).block()
            }
        } catch (e: IllegalArgumentException) {
            ErrorLog.deleteDBError(e.message ?: "delete DB Error")
        } catch (se: SQLException) {
            ErrorLog.deleteDBError(se.message ?: "delete DB Error", se.errorCode)
        } catch (e: Exception) {
            ErrorLog.deleteDBError(e.message ?: "delete DB Error")
        }
    }
}
