package com.cloud.bean

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cached log row of the userLog table: its labels (JSON), target project/group/stream, content
 * and client time in milliseconds.
 */
@Entity(tableName = "userLog")
class DatabaseBean(
    @ColumnInfo(name = "labels") var labels: String,
    @ColumnInfo(name = "project_id") var projectId: String,
    @ColumnInfo(name = "group_id") var logGroupId: String,
    @ColumnInfo(name = "stream_id") var logStreamId: String,
    @Embedded var content: Content,
    @ColumnInfo(name = "time") var time: Long
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int = 0
}
