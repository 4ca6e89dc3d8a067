/*
 * Keeps a recently opened list in the recent_file table as rows of a path plus created_at. Writes
 * go through an insert adapter and a path-keyed delete adapter, each call wrapped in a
 * transaction. getAll reads back at most the 50 newest rows as RecentFile objects.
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
public final class RecentFileDao_Impl implements RecentFileDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<RecentFile> __insertionAdapterOfRecentFile;

  private final EntityDeletionOrUpdateAdapter<RecentFile> __deletionAdapterOfRecentFile;

  public RecentFileDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // OR REPLACE lets an insert that conflicts on a unique key replace the old row. For example,
    // re-adding a path with a newer created_at moves it to the front of getAll, provided path is a
    // unique key.
    this.__insertionAdapterOfRecentFile = new EntityInsertionAdapter<RecentFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `recent_file` (`path`,`created_at`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentFile value) {
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        stmt.bindLong(2, value.getCreatedAt());
      }
    };
    this.__deletionAdapterOfRecentFile = new EntityDeletionOrUpdateAdapter<RecentFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `recent_file` WHERE `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentFile value) {
        // A null path binds NULL, which matches no row under path = ?, so deleting it removes
        // nothing.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
      }
    };
  }

  @Override
  public void insertAll(final RecentFile... recentFiles) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    // If any of the varargs inserts throws, setTransactionSuccessful is skipped and endTransaction
    // rolls back the whole batch.
    try {
      __insertionAdapterOfRecentFile.insert(recentFiles);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final RecentFile recentFile) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfRecentFile.handle(recentFile);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<RecentFile> getAll() {
    // LIMIT 50 caps only what is returned. With 70 rows, the 50 with the largest created_at come
    // back and the other 20 stay in the table, since nothing here deletes them.
    final String _sql = "SELECT * FROM recent_file ORDER BY created_at DESC LIMIT 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final List<RecentFile> _result = new ArrayList<RecentFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentFile _item;
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item = new RecentFile(_tmpPath,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool whether mapping succeeds or
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
