/*
 * Room access to MetadataFile rows: list them newest first by created_at, look one up by hash,
 * insert, update and delete.
 */
package com.daldavia.zoodocumentreader.entities

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface MetadataFileDao {

    @Query("SELECT * FROM MetadataFile order by created_at desc")
    fun getAll(): List<MetadataFile>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg metadataFiles: MetadataFile)

    /**
     * update changes only a row whose hash already exists. insertAll with REPLACE is the call that
     * creates rows.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(metadataFile: MetadataFile)

    @Query("SELECT * FROM MetadataFile where hash = :hash")
    fun getMetadata(hash: Long): MetadataFile?

    @Delete
    fun delete(metadataFile: MetadataFile)
}
