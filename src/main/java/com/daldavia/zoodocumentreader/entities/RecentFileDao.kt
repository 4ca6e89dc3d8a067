/*
 * Room access to RecentFile rows: list them newest first by created_at, insert, and delete.
 */
package com.daldavia.zoodocumentreader.entities

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentFileDao {

    @Query("SELECT * FROM RecentFile order by created_at desc")
    fun getAll(): List<RecentFile>

    /**
     * Inserting a path again replaces its row, so a fresh createdAt puts it first in getAll.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg recentFiles: RecentFile)

    @Delete
    fun delete(recentFile: RecentFile)
}
