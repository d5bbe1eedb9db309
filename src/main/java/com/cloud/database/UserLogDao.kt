/*
 * Room DAO for the userLog table, whose rows map to DatabaseBean; queries address the columns _id,
 * labels, group_id and stream_id. The annotated insert, delete and update methods take any number
 * of beans, and Room matches delete and update by primary key. DatabaseUtil uses getAllCount,
 * deleteByAscending and insertLog to keep the table under its row cap.
 */
package com.cloud.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.cloud.bean.DatabaseBean

@Dao
interface UserLogDao {
    @Insert
    fun insertLog(vararg data: DatabaseBean)

    @Delete
    fun deleteLog(vararg data: DatabaseBean)

    @Update
    fun updateLog(vararg data: DatabaseBean)

    @Query("DELETE FROM userLog")
    fun deleteAllData()

    @Query("DELETE FROM userLog WHERE labels=:label AND group_id=:groupId AND stream_id=:streamId")
    fun deleteByLabel(label: String, groupId:String,streamId:String)

    /**
     * Removes up to limit rows picked by the subquery; a limit larger than the row count empties
     * the table.
     */
    @Query("DELETE FROM userLog WHERE _id IN (SELECT _id FROM userLog LIMIT :limit OFFSET 0)")
    fun deleteByAscending(limit: Long)
    @Query("SELECT * FROM  userLog")
    fun queryAllLog(): List<DatabaseBean>?

    @Query("SELECT * FROM  userLog WHERE _id=:id LIMIT :limit")
    fun queryLogById(id: Int, limit: Long): DatabaseBean

    @Query("SELECT * FROM  userLog WHERE labels=:label LIMIT :limit ")
    fun queryLogByLabel(label: String, limit: Long): DatabaseBean?


    @Query("SELECT * FROM  userLog WHERE group_id=:groupId AND stream_id=:streamId LIMIT :limit")
    fun queryCachedLogsByInfo(groupId:String,streamId:String,limit: Long): List<DatabaseBean>?

    @Query("SELECT COUNT(_id) FROM userLog LIMIT :limit")
    fun getCount(limit: Long): Long

    /**
     * Counts only rows of one log group and stream pair.
     */
    @Query("SELECT COUNT(_id) FROM userLog WHERE group_id=:groupId AND stream_id=:streamId")
    fun getCountByInfo(groupId:String,streamId: String): Long

    @Query("SELECT COUNT(_id) FROM userLog")
    fun getAllCount(): Long
}
