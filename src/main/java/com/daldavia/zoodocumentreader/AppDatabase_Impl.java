/*
 * Implements the app's Room database over three tables, recent_file, favorite and metadata, at
 * schema version 1. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and
 * validates those tables and forwards lifecycle events to the registered callbacks.
 * createInvalidationTracker lists the same three tables for change tracking. Each DAO accessor
 * builds its implementation once on first use and then reuses it. clearAllTables empties all three
 * tables in one transaction.
 */
package com.daldavia.zoodocumentreader;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.daldavia.zoodocumentreader.entities.FavoriteFileDao;
import com.daldavia.zoodocumentreader.entities.FavoriteFileDao_Impl;
import com.daldavia.zoodocumentreader.entities.MetadataFileDao;
import com.daldavia.zoodocumentreader.entities.MetadataFileDao_Impl;
import com.daldavia.zoodocumentreader.entities.RecentFileDao;
import com.daldavia.zoodocumentreader.entities.RecentFileDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked null check in its accessor sees a fully built
   * instance published by another thread.
   */
  private volatile RecentFileDao _recentFileDao;
  private volatile FavoriteFileDao _favoriteFileDao;
  private volatile MetadataFileDao _metadataFileDao;

  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. createAllTables, dropAllTables and
    // onValidateSchema below must all describe the same tables for that version.
    SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_file` (`path` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`path` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        // metadata is keyed by an integer hash rather than by path, so several rows may share one
        // path. The non-unique index created next supports lookups by path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `metadata` (`hash` INTEGER NOT NULL, `path` TEXT NOT NULL, `last_page` INTEGER NOT NULL, `page_count` INTEGER NOT NULL, `read_time` INTEGER NOT NULL, `swipe_horizontal` INTEGER NOT NULL, `night_mode` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`hash`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_metadata_path` ON `metadata` (`path`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity string written here is the same one passed to RoomOpenHelper as its first
        // hash below, and Room compares the two when the database opens. Changing one without the
        // other makes opening fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ea5b1eba7d1b75b97a223e171322b926')");
      }

      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `recent_file`");
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `metadata`");
        // Callbacks hear of the destructive migration only after all three tables have been
        // dropped.
        if(AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();

          for(int _i = 0; _i < _size; ++_i) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }

      }

      protected void onCreate(SupportSQLiteDatabase _db) {
        if(AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();

          for(int _i = 0; _i < _size; ++_i) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }

      }

      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before any callback's onOpen runs, so
        // callbacks see an initialized database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if(AppDatabase_Impl.this.mCallbacks != null) {
          int _size = AppDatabase_Impl.this.mCallbacks.size();

          for(int _i = 0; _i < _size; ++_i) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }

      }

      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration; none of the three tables here
        // is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected tables are compared with the ones read from the file in the order
        // recent_file, favorite, metadata. The first mismatch is returned with both descriptions,
        // and a result of true comes back only when all three match.
        HashMap _columnsRecentFile = new HashMap(2);
        // The Column arguments are name, SQL type, not-null, position in the primary key (1 for
        // the sole key column, 0 for none), default value and source.
        _columnsRecentFile.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentFile.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet _foreignKeysRecentFile = new HashSet(0);
        HashSet _indicesRecentFile = new HashSet(0);
        TableInfo _infoRecentFile = new TableInfo("recent_file", _columnsRecentFile, _foreignKeysRecentFile, _indicesRecentFile);
        TableInfo _existingRecentFile = TableInfo.read(_db, "recent_file");
        if(!_infoRecentFile.equals(_existingRecentFile)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_file(com.daldavia.zoodocumentreader.entities.RecentFile).\n Expected:\n" + _infoRecentFile + "\n Found:\n" + _existingRecentFile);
        } else {
          HashMap _columnsFavorite = new HashMap(2);
          _columnsFavorite.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          _columnsFavorite.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
          HashSet _foreignKeysFavorite = new HashSet(0);
          HashSet _indicesFavorite = new HashSet(0);
          TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
          TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
          if(!_infoFavorite.equals(_existingFavorite)) {
            return new RoomOpenHelper.ValidationResult(false, "favorite(com.daldavia.zoodocumentreader.entities.FavoriteFile).\n Expected:\n" + _infoFavorite + "\n Found:\n" + _existingFavorite);
          } else {
            HashMap _columnsMetadata = new HashMap(8);
            _columnsMetadata.put("hash", new TableInfo.Column("hash", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMetadata.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMetadata.put("last_page", new TableInfo.Column("last_page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMetadata.put("page_count", new TableInfo.Column("page_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMetadata.put("read_time", new TableInfo.Column("read_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMetadata.put("swipe_horizontal", new TableInfo.Column("swipe_horizontal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMetadata.put("night_mode", new TableInfo.Column("night_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsMetadata.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            HashSet _foreignKeysMetadata = new HashSet(0);
            HashSet _indicesMetadata = new HashSet(1);
            // This index must match the one created in createAllTables by name, uniqueness and
            // column list, or validation fails.
            _indicesMetadata.add(new TableInfo.Index("index_metadata_path", false, Arrays.asList("path")));
            TableInfo _infoMetadata = new TableInfo("metadata", _columnsMetadata, _foreignKeysMetadata, _indicesMetadata);
            TableInfo _existingMetadata = TableInfo.read(_db, "metadata");
            return !_infoMetadata.equals(_existingMetadata)?new RoomOpenHelper.ValidationResult(false, "metadata(com.daldavia.zoodocumentreader.entities.MetadataFile).\n Expected:\n" + _infoMetadata + "\n Found:\n" + _existingMetadata):new RoomOpenHelper.ValidationResult(true, null);
          }
        }
      }
    }, "ea5b1eba7d1b75b97a223e171322b926", "b37f0e08aa4ed7592c9af69968ebe8d6");
    // The configured factory creates the helper under the configured database name, with the
    // RoomOpenHelper above as its callback.
    SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name).callback(_openCallback);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
  }

  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified of writes to these three tables; there are no shadow tables or views
    // to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"recent_file", "favorite", "metadata"});
  }

  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed, because the deletes,
    // checkpoint and VACUUM below block.
    super.assertNotMainThread();
    SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

    try {
      super.beginTransaction();
      // The three deletes commit together or not at all.
      _db.execSQL("DELETE FROM `recent_file`");
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `metadata`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws. The full WAL checkpoint then moves the log
      // back into the database file before VACUUM compacts it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer transaction
      // is still open on this connection.
      if(!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }

    }

  }

  public RecentFileDao recentFileDao() {
    // This is double-checked locking. Once the field is set, the fast path returns without taking
    // the lock, and the second check inside the lock stops two threads from each creating a DAO.
    if(this._recentFileDao != null) {
      return this._recentFileDao;
    } else {
      synchronized(this) {
        if(this._recentFileDao == null) {
          this._recentFileDao = new RecentFileDao_Impl(this);
        }

        return this._recentFileDao;
      }
    }
  }

  public FavoriteFileDao favoriteFileDao() {
    // This accessor uses the same lazy, once-only creation as recentFileDao.
    if(this._favoriteFileDao != null) {
      return this._favoriteFileDao;
    } else {
      synchronized(this) {
        if(this._favoriteFileDao == null) {
          this._favoriteFileDao = new FavoriteFileDao_Impl(this);
        }

        return this._favoriteFileDao;
      }
    }
  }

  public MetadataFileDao metadataFileDao() {
    // This accessor uses the same lazy, once-only creation as recentFileDao.
    if(this._metadataFileDao != null) {
      return this._metadataFileDao;
    } else {
      synchronized(this) {
        if(this._metadataFileDao == null) {
          this._metadataFileDao = new MetadataFileDao_Impl(this);
        }

        return this._metadataFileDao;
      }
    }
  }
}
