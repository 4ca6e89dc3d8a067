package com.daldavia.zoodocumentreader.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row for one recent file path, keyed by path, with createdAt defaulting to build time.
 */
@Entity
data class RecentFile(

    @PrimaryKey
    val path: String,

    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis()
)
