/*
 * Implements DubbingDao on a Room database and maps DubbingVideoDownload objects to and from the
 * DubbingVideoDownload table. Both insert methods use one insertion adapter built in the
 * constructor, and each insert runs in its own transaction. The two queries bind their arguments,
 * run through DBUtil and resolve column indexes by name. They copy rows into new objects with the
 * same field mapping: one collects every matching row, the other keeps only the first. Each query
 * closes its cursor and releases its pooled statement in a finally block.
 */
package com.dralatro.general.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.general.room.dubbing.DubbingVideoDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DubbingDao_Impl implements DubbingDao {
  /**
   * Database handle shared by every method, both for transaction control and for running queries.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by both insert methods, so the insert statement is
   * defined in one place.
   */
  private final EntityInsertionAdapter<DubbingVideoDownload> __insertionAdapterOfDubbingVideoDownload;

  public DubbingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDubbingVideoDownload = new EntityInsertionAdapter<DubbingVideoDownload>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with a table constraint overwrite the stored row
        // instead of making the insert fail.
        return "INSERT OR REPLACE INTO `DubbingVideoDownload` (`vid`,`fileType`,`timeLength`,`fileName`,`filepath`,`fileSize`,`downloadTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DubbingVideoDownload value) {
        if (value.vid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vid);
        }
        stmt.bindLong(2, value.fileType);
        stmt.bindLong(3, value.timeLength);
        if (value.fileName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fileName);
        }
        if (value.filepath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.filepath);
        }
        stmt.bindLong(6, value.fileSize);
        stmt.bindLong(7, value.downloadTime);
      }
    };
  }

  @Override
  public void insertVideoDownloadRecord(final DubbingVideoDownload download) {
    // Room guard run before any blocking database work; it throws instead of proceeding when the
    // call is made in a context Room rejects.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDubbingVideoDownload.insert(download);
      // Must be reached before endTransaction commits. If insert throws, this line is skipped and
      // the finally block ends the transaction without committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertVideoDownloadRecordBatch(final List<DubbingVideoDownload> downloads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so either every row commits or, if any insert
      // throws, none do.
      __insertionAdapterOfDubbingVideoDownload.insert(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DubbingVideoDownload> queryVideoDownloadRecord(final String vid) {
    // Zero matching rows produce an empty list, never null.
    final String _sql = "select * from DubbingVideoDownload where vid=?";
    // Pooled statement sized for one argument; it is returned to the pool by release() in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null vid binds SQL NULL, and vid=NULL is never true in SQL, so a null argument yields an
    // empty list.
    if (vid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once, before the loop, and each lookup throws if a column is missing,
      // so a schema mismatch fails before any row is read.
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLength");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
      // Sizing the list from getCount avoids regrowth while rows are added.
      final List<DubbingVideoDownload> _result = new ArrayList<DubbingVideoDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DubbingVideoDownload _item;
        _item = new DubbingVideoDownload();
        if (_cursor.isNull(_cursorIndexOfVid)) {
          _item.vid = null;
        } else {
          _item.vid = _cursor.getString(_cursorIndexOfVid);
        }
        // fileType and fileSize are read as int, while timeLength and downloadTime are read as
        // long.
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _item.timeLength = _cursor.getLong(_cursorIndexOfTimeLength);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfFilepath)) {
          _item.filepath = null;
        } else {
          _item.filepath = _cursor.getString(_cursorIndexOfFilepath);
        }
        _item.fileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.downloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is always closed and the statement always
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DubbingVideoDownload queryVideoDownloadRecord(final String vid, final int type) {
    // Both conditions must match. With vid "a" and type 2, only rows where vid is "a" and fileType
    // is 2 qualify.
    final String _sql = "select * from DubbingVideoDownload where vid=? and fileType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (vid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vid);
    }
    _argIndex = 2;
    // The int type is bound through bindLong.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfTimeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "timeLength");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "filepath");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
      final int _cursorIndexOfDownloadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadTime");
      final DubbingVideoDownload _result;
      // Only the first row is mapped, and any further matches are ignored. With no ORDER BY, which
      // matching row comes first is not fixed. No rows at all gives null.
      if(_cursor.moveToFirst()) {
        _result = new DubbingVideoDownload();
        if (_cursor.isNull(_cursorIndexOfVid)) {
          _result.vid = null;
        } else {
          _result.vid = _cursor.getString(_cursorIndexOfVid);
        }
        _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
        _result.timeLength = _cursor.getLong(_cursorIndexOfTimeLength);
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _result.fileName = null;
        } else {
          _result.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfFilepath)) {
          _result.filepath = null;
        } else {
          _result.filepath = _cursor.getString(_cursorIndexOfFilepath);
        }
        _result.fileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _result.downloadTime = _cursor.getLong(_cursorIndexOfDownloadTime);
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
   * The empty list shows that this DAO's columns need no custom type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
