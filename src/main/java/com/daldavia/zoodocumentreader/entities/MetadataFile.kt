package com.daldavia.zoodocumentreader.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row holding the reading state of one document, keyed by a numeric hash rather than the
 * path: last page, page count, time read, swipe direction and night mode, with createdAt
 * defaulting to build time.
 */
@Entity
data class MetadataFile(

    @PrimaryKey
    val hash: Long,

    @ColumnInfo(name = "file_path")
    val path: String,

    @ColumnInfo(name = "last_page")
    val lastPage: Int,

    @ColumnInfo(name = "page_count")
    val pageCount: Int,

    @ColumnInfo(name = "time_read")
    val timeRead: Long,

    @ColumnInfo(name = "swipe_horizontal")
    val swipeHorizontal: Boolean = false,

    @ColumnInfo(name = "night_mode")
    val nightMode: Boolean = false,

    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis()
)
