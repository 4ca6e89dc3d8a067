/*
 * Persists per-document reading state in the metadata table, keyed by a long hash. Each row holds
 * the path, last page, page count, read time, horizontal-swipe and night-mode flags, and creation
 * time. The constructor builds insert, delete and update adapters over the shared RoomDatabase,
 * and insertAll, delete and update each run one adapter inside a transaction. getAll and
 * getMetadata map cursor rows back to MetadataFile through the same eight-column read sequence.
 * Booleans are written as 1 or 0 and read back with any nonzero value meaning true.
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
public final class MetadataFileDao_Impl implements MetadataFileDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<MetadataFile> __insertionAdapterOfMetadataFile;

  private final EntityDeletionOrUpdateAdapter<MetadataFile> __deletionAdapterOfMetadataFile;

  private final EntityDeletionOrUpdateAdapter<MetadataFile> __updateAdapterOfMetadataFile;

  public MetadataFileDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Parameters 1 to 8 are bound in the order of the column list in the INSERT text. Changing one
    // order without the other would store values in the wrong columns.
    this.__insertionAdapterOfMetadataFile = new EntityInsertionAdapter<MetadataFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `metadata` (`hash`,`path`,`last_page`,`page_count`,`read_time`,`swipe_horizontal`,`night_mode`,`created_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetadataFile value) {
        stmt.bindLong(1, value.getHash());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        stmt.bindLong(3, value.getLastPage());
        stmt.bindLong(4, value.getPageCount());
        stmt.bindLong(5, value.getTimeRead());
        final int _tmp;
        // True is stored as the integer 1 and false as 0.
        _tmp = value.getSwipeHorizontal() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getNightMode() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getCreatedAt());
      }
    };
    // Only the hash identifies the row to delete, and every other field of the passed object is
    // ignored.
    this.__deletionAdapterOfMetadataFile = new EntityDeletionOrUpdateAdapter<MetadataFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `metadata` WHERE `hash` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetadataFile value) {
        stmt.bindLong(1, value.getHash());
      }
    };
    // UPDATE OR ABORT makes a constraint violation abort just this statement and throw. That skips
    // setTransactionSuccessful in update, so the call is rolled back.
    this.__updateAdapterOfMetadataFile = new EntityDeletionOrUpdateAdapter<MetadataFile>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `metadata` SET `hash` = ?,`path` = ?,`last_page` = ?,`page_count` = ?,`read_time` = ?,`swipe_horizontal` = ?,`night_mode` = ?,`created_at` = ? WHERE `hash` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MetadataFile value) {
        stmt.bindLong(1, value.getHash());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        stmt.bindLong(3, value.getLastPage());
        stmt.bindLong(4, value.getPageCount());
        stmt.bindLong(5, value.getTimeRead());
        final int _tmp;
        _tmp = value.getSwipeHorizontal() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getNightMode() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getCreatedAt());
        // Parameter 9 feeds the WHERE clause from the same getHash value as parameter 1, so the
        // hash column is rewritten with its own value. An object whose hash has no row updates
        // nothing and raises no error.
        stmt.bindLong(9, value.getHash());
      }
    };
  }

  @Override
  public void insertAll(final MetadataFile... metadataFiles) {
    // Every row of the varargs call commits or rolls back together. The assert is Room's guard
    // against running this blocking call inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfMetadataFile.insert(metadataFiles);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final MetadataFile metadataFile) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfMetadataFile.handle(metadataFile);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final MetadataFile metadataFile) {
    // The update adapter changes the row whose hash equals the object's hash, and the affected-row
    // count returned by handle is discarded.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfMetadataFile.handle(metadataFile);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<MetadataFile> getAll() {
    // There is no ORDER BY, so row order is whatever SQLite returns and is not guaranteed.
    final String _sql = "SELECT * FROM metadata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_page");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfSwipeHorizontal = CursorUtil.getColumnIndexOrThrow(_cursor, "swipe_horizontal");
      final int _cursorIndexOfNightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "night_mode");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      // The list is presized to the row count, and an empty table yields an empty list.
      final List<MetadataFile> _result = new ArrayList<MetadataFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MetadataFile _item;
        final long _tmpHash;
        _tmpHash = _cursor.getLong(_cursorIndexOfHash);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final int _tmpLastPage;
        _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        final long _tmpTimeRead;
        _tmpTimeRead = _cursor.getLong(_cursorIndexOfReadTime);
        final boolean _tmpSwipeHorizontal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSwipeHorizontal);
        // Any nonzero stored integer reads as true, so 2 becomes true and 0 becomes false.
        _tmpSwipeHorizontal = _tmp != 0;
        final boolean _tmpNightMode;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNightMode);
        _tmpNightMode = _tmp_1 != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item = new MetadataFile(_tmpHash,_tmpPath,_tmpLastPage,_tmpPageCount,_tmpTimeRead,_tmpSwipeHorizontal,_tmpNightMode,_tmpCreatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MetadataFile getMetadata(final long hash) {
    final String _sql = "SELECT * FROM metadata WHERE hash = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The hash is bound as a long, so the lookup compares against the exact 64-bit value written
    // by insertAll or update.
    _statement.bindLong(_argIndex, hash);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfLastPage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_page");
      final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfSwipeHorizontal = CursorUtil.getColumnIndexOrThrow(_cursor, "swipe_horizontal");
      final int _cursorIndexOfNightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "night_mode");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final MetadataFile _result;
      // Only the first row is mapped, and when no row has this hash the method returns null
      // instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpHash;
        _tmpHash = _cursor.getLong(_cursorIndexOfHash);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final int _tmpLastPage;
        _tmpLastPage = _cursor.getInt(_cursorIndexOfLastPage);
        final int _tmpPageCount;
        _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
        final long _tmpTimeRead;
        _tmpTimeRead = _cursor.getLong(_cursorIndexOfReadTime);
        final boolean _tmpSwipeHorizontal;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSwipeHorizontal);
        _tmpSwipeHorizontal = _tmp != 0;
        final boolean _tmpNightMode;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNightMode);
        _tmpNightMode = _tmp_1 != 0;
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result = new MetadataFile(_tmpHash,_tmpPath,_tmpLastPage,_tmpPageCount,_tmpTimeRead,_tmpSwipeHorizontal,_tmpNightMode,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs on success and on exceptions from column lookups, so the cursor is closed and
      // the pooled statement released.
      _cursor.close();
      _statement.release();
    }
  }
}
