package com.daldavia.zoodocumentreader

import android.content.Context
import androidx.room.Room

/**
 * The app's one database, opened on first use: DB.get(context) or DB[context]. Queries may run on
 * the main thread, where list rows bind.
 */
object DB {
    @Volatile
    private var database: AppDatabase? = null

    operator fun get(context: Context): AppDatabase =
        database ?: synchronized(this) {
            database ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "doc_reader.db")
                .allowMainThreadQueries()
                .build()
                .also { database = it }
        }
}
