package com.cloud.bean

import androidx.room.ColumnInfo

/**
 * One log entry's content, stored in the content column of the log table.
 */
class Content(@ColumnInfo(name = "content") var content: String)
