/*
 * Room database holding the cached log rows. getInstance builds one process-wide instance on the
 * application context, and callers reach the rows through userLogDao.
 */
package com.cloud.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cloud.bean.DatabaseBean
import com.cloud.dataConst.Const

/**
 * The log cache database (one table, userLog).
 */
@Database(entities = [DatabaseBean::class], version = 1, exportSchema = false)
abstract class LogDatabase : RoomDatabase() {
    abstract val userLogDao: UserLogDao

    companion object {
        @Volatile
        private var instance: LogDatabase? = null

        fun getInstance(context: Context): LogDatabase {
            return instance ?: synchronized(this) {
                // The second null check runs under the lock, so two threads that both saw null on
                // the volatile read cannot each build a database.
                instance ?: Room.databaseBuilder(context.applicationContext, LogDatabase::class.java, Const.NAME_LOG_DATABASE)
                    .build().also { instance = it }
            }
        }
    }
}
