/*
 * Stores, removes and reads favorite entries in the favorite table, where each row holds a path
 * and a created_at long. The constructor builds one insert adapter and one delete adapter over the
 * shared RoomDatabase. insertAll and delete each run their adapter inside a transaction. The reads
 * acquire a pooled statement, map Cursor rows into FavoriteFile objects, and then close the cursor
 * and release the statement.
 */
package com.daldavia.zoodocumentreader.entities;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteFileDao_Impl implements FavoriteFileDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<FavoriteFile> __insertionAdapterOfFavoriteFile;

  private final EntityDeletionOrUpdateAdapter<FavoriteFile> __deletionAdapterOfFavoriteFile;

  public FavoriteFileDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // OR REPLACE turns a uniqueness conflict into an overwrite of the old row instead of an error,
    // so adding a path that is already stored does not throw when path is a unique key.
    this.__insertionAdapterOfFavoriteFile = new EntityInsertionAdapter<FavoriteFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorite` (`path`,`created_at`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteFile value) {
        // A null path is bound as SQL NULL, and bind indexes 1 and 2 follow the column order in
        // the INSERT text.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        stmt.bindLong(2, value.getCreatedAt());
      }
    };
    // Deletion matches on path alone, so the created_at of the passed object is ignored. A null
    // path binds NULL, and because NULL = NULL is not true in SQL, nothing is deleted.
    this.__deletionAdapterOfFavoriteFile = new EntityDeletionOrUpdateAdapter<FavoriteFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favorite` WHERE `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteFile value) {
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
      }
    };
  }

  @Override
  public void insertAll(final FavoriteFile... favorites) {
    db.assertNotSuspendingTransaction();
    // All rows of one varargs call commit together. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the call.
    db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteFile.insert(favorites);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteFile favorite) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteFile.handle(favorite);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<FavoriteFile> getAll() {
    // Rows come back newest first by created_at, and an empty table yields an empty list, not
    // null.
    final String _sql = "SELECT * FROM favorite ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final List<FavoriteFile> _result = new ArrayList<FavoriteFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteFile _item;
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item = new FavoriteFile(_tmpPath,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FavoriteFile getFavorite(final String path) {
    final String _sql = "SELECT * FROM favorite WHERE path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // getFavorite(null) binds NULL, and path = NULL never matches, so it returns null.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final FavoriteFile _result;
      // Only the first matching row is read, and with no match the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result = new FavoriteFile(_tmpPath,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs even when a column lookup throws, so the cursor is closed and the statement goes
      // back to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
