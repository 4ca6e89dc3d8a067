package com.daldavia.zoodocumentreader

import android.content.Context
import androidx.room.Room

/**
 * The application's one database, opened on first use: DB.get(context) or DB[context]. Queries may
 * run on the main thread, where list rows bind.
 */
object DB {
    private var database: AppDatabase? = null
    private var application: Context? = null

    @Synchronized
    operator fun get(context: Context): AppDatabase {
        val app = context.applicationContext
        if (database == null || application !== app) {
            database = Room.databaseBuilder(app, AppDatabase::class.java, "doc_reader.db")
                .allowMainThreadQueries()
                .build()
            application = app
        }
        return database!!
    }
}
