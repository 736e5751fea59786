/*
 * Implements LocalFileDao against upload_file_history by turning each UploadFileHistory into bound
 * SQL parameters and each cursor row back into an object. The constructor builds three statement
 * adapters once, for insert, delete and update, and the write methods reuse them inside a
 * transaction. The two reads build a pooled query, walk a cursor and map its six columns by name.
 * Rows are identified by the pair localPath and md5, which the delete and update statements use as
 * their WHERE key. The class holds only the database and these adapters, so it shares no mutable
 * state between calls.
 */
package com.dralatro.general.room.localfile;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LocalFileDao_Impl implements LocalFileDao {
  /**
   * The database that every statement and transaction runs against; it is passed in and never
   * replaced.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UploadFileHistory> __insertionAdapterOfUploadFileHistory;

  private final EntityDeletionOrUpdateAdapter<UploadFileHistory> __deletionAdapterOfUploadFileHistory;

  private final EntityDeletionOrUpdateAdapter<UploadFileHistory> __updateAdapterOfUploadFileHistory;

  public LocalFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Adapter for INSERT OR REPLACE: a row that clashes with an existing key replaces the old row
    // instead of raising a constraint error.
    this.__insertionAdapterOfUploadFileHistory = new EntityInsertionAdapter<UploadFileHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `upload_file_history` (`fileName`,`localPath`,`networkPath`,`md5`,`uploadTime`,`note`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadFileHistory value) {
        // Parameters are 1-based and follow the column list order; each nullable string is bound
        // with bindNull when absent rather than passed to bindString.
        if (value.getFileName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileName());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalPath());
        }
        if (value.getNetworkPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNetworkPath());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMd5());
        }
        // uploadTime is read as a long with no null branch, so it is always bound as a number.
        stmt.bindLong(5, value.getUploadTime());
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
      }
    };
    // Delete binds only localPath and md5, so the other fields of the passed object play no part
    // in which row is removed.
    this.__deletionAdapterOfUploadFileHistory = new EntityDeletionOrUpdateAdapter<UploadFileHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `upload_file_history` WHERE `localPath` = ? AND `md5` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadFileHistory value) {
        if (value.getLocalPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalPath());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMd5());
        }
      }
    };
    // UPDATE OR ABORT fails the statement on a constraint clash instead of replacing the row,
    // unlike the insert.
    this.__updateAdapterOfUploadFileHistory = new EntityDeletionOrUpdateAdapter<UploadFileHistory>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `upload_file_history` SET `fileName` = ?,`localPath` = ?,`networkPath` = ?,`md5` = ?,`uploadTime` = ?,`note` = ? WHERE `localPath` = ? AND `md5` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UploadFileHistory value) {
        if (value.getFileName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFileName());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalPath());
        }
        if (value.getNetworkPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNetworkPath());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMd5());
        }
        stmt.bindLong(5, value.getUploadTime());
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
        // Positions 7 and 8 reuse localPath and md5 from the same object for the WHERE clause, so
        // an update can only find the row whose key the object already holds. For example,
        // changing md5 from a to b on the object and then updating looks for a row with md5 b and
        // leaves the row with md5 a untouched.
        if (value.getLocalPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalPath());
        }
        if (value.getMd5() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMd5());
        }
      }
    };
  }

  @Override
  public void insertUploadFileHistory(final UploadFileHistory uploadFileHistory) {
    // Refuses to run inside a suspending transaction, then wraps the insert so that
    // setTransactionSuccessful is reached only if the adapter returned normally; if the adapter
    // throws, endTransaction in finally rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadFileHistory.insert(uploadFileHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteUploadFileHistory(final UploadFileHistory uploadFileHistory) {
    // handle returns how many rows the statement changed, so the result is 1 when the key matched
    // and 0 when no row had that localPath and md5.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfUploadFileHistory.handle(uploadFileHistory);
      __db.setTransactionSuccessful();
      // The count is returned from inside try, but finally still ends the transaction before the
      // caller receives it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUploadFileHistory(final UploadFileHistory uploadFileHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count from handle is dropped, so callers get no signal when the WHERE key
      // matched nothing.
      __updateAdapterOfUploadFileHistory.handle(uploadFileHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UploadFileHistory> getAllHistory() {
    final String _sql = "Select * from upload_file_history";
    // acquire takes a pooled statement sized for zero arguments, and release in finally hands it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // rather than letting the code read the wrong field.
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfNetworkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "networkPath");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      // The list is presized to the cursor's row count; an empty table yields an empty list, never
      // null.
      final List<UploadFileHistory> _result = new ArrayList<UploadFileHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UploadFileHistory _item;
        _item = new UploadFileHistory();
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setLocalPath(_tmpLocalPath);
        final String _tmpNetworkPath;
        if (_cursor.isNull(_cursorIndexOfNetworkPath)) {
          _tmpNetworkPath = null;
        } else {
          _tmpNetworkPath = _cursor.getString(_cursorIndexOfNetworkPath);
        }
        _item.setNetworkPath(_tmpNetworkPath);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _item.setMd5(_tmpMd5);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.setUploadTime(_tmpUploadTime);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _item.setNote(_tmpNote);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the statement are freed even when mapping throws, in that order.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UploadFileHistory getUploadFileHistoryFromLocalPathAndMd5(final String localPath,
      final String md5) {
    // The comparisons use =, and in SQL NULL = NULL is not true, so passing a null localPath or
    // md5 binds NULL and matches no row.
    final String _sql = "Select * from upload_file_history where localPath= ? AND md5= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (localPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localPath);
    }
    _argIndex = 2;
    if (md5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, md5);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfNetworkPath = CursorUtil.getColumnIndexOrThrow(_cursor, "networkPath");
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final UploadFileHistory _result;
      // Only the first matching row is mapped; any further rows are ignored, and an empty result
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new UploadFileHistory();
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _result.setLocalPath(_tmpLocalPath);
        final String _tmpNetworkPath;
        if (_cursor.isNull(_cursorIndexOfNetworkPath)) {
          _tmpNetworkPath = null;
        } else {
          _tmpNetworkPath = _cursor.getString(_cursorIndexOfNetworkPath);
        }
        _result.setNetworkPath(_tmpNetworkPath);
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        _result.setMd5(_tmpMd5);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _result.setUploadTime(_tmpUploadTime);
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        _result.setNote(_tmpNote);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps to a String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
