/*
 * Room access to FavoriteFile rows: list them newest first by created_at, look one up by path,
 * insert, and delete.
 */
package com.daldavia.zoodocumentreader.entities

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FavoriteFileDao {

    @Query("SELECT * FROM FavoriteFile order by created_at desc")
    fun getAll(): List<FavoriteFile>

    /**
     * REPLACE means adding a path again overwrites its row, including createdAt.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg favorites: FavoriteFile)

    @Query("SELECT * FROM FavoriteFile where path = :path")
    fun getFavorite(path: String): FavoriteFile?

    @Delete
    fun delete(favorite: FavoriteFile)
}
