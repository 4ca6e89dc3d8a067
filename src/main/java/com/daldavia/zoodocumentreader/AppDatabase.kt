/*
 * Room database of three tables, one per entity (recent files, favourite files, file metadata), at
 * schema version 1 with no schema file exported.
 */
package com.daldavia.zoodocumentreader

import androidx.room.Database
import androidx.room.RoomDatabase
import com.daldavia.zoodocumentreader.entities.FavoriteFile
import com.daldavia.zoodocumentreader.entities.FavoriteFileDao
import com.daldavia.zoodocumentreader.entities.MetadataFile
import com.daldavia.zoodocumentreader.entities.MetadataFileDao
import com.daldavia.zoodocumentreader.entities.RecentFile
import com.daldavia.zoodocumentreader.entities.RecentFileDao

/**
 * Implemented by the shipped AppDatabase_Impl.
 */
@Database(entities = [RecentFile::class, FavoriteFile::class, MetadataFile::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each returns the DAO for its table; DB.get opens the database these are called on.
     */
    abstract fun recentFileDao(): RecentFileDao
    abstract fun favoriteFileDao(): FavoriteFileDao
    abstract fun metadataFileDao(): MetadataFileDao
}
