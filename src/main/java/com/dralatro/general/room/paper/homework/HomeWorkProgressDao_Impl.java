/*
 * Implements the progress DAO on a RoomDatabase. The constructor builds four reusable statement
 * objects: a REPLACE insert, an ABORT insert, a key-based delete and a delete-all. Each write
 * method wraps its statement in begin, mark successful and end transaction calls, so a throw rolls
 * the write back. The three read methods acquire a pooled query, bind arguments in placeholder
 * order, map each cursor row column by column into a fresh MyHomeWorkProgress, and close the
 * cursor and release the query in finally.
 */
package com.dralatro.general.room.paper.homework;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeWorkProgressDao_Impl implements HomeWorkProgressDao {
  // Database that owns every statement and transaction used here; all adapters below are created
  // against it.
  private final RoomDatabase __db;

  // REPLACE insert adapter, shared by insertUserInfo and both updateUserInfo overloads.
  private final EntityInsertionAdapter<MyHomeWorkProgress> __insertionAdapterOfMyHomeWorkProgress;

  // ABORT insert adapter, used only by the varargs insertUserINfo.
  private final EntityInsertionAdapter<MyHomeWorkProgress> __insertionAdapterOfMyHomeWorkProgress_1;

  // Deletes one row matched by the (resourceId, userId) pair taken from the passed object.
  private final EntityDeletionOrUpdateAdapter<MyHomeWorkProgress> __deletionAdapterOfMyHomeWorkProgress;

  // Reused statement for deleteAll; it has to be acquired before and released after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeWorkProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyHomeWorkProgress = new EntityInsertionAdapter<MyHomeWorkProgress>(__db) {
      @Override
      public String createQuery() {
        // The column list order fixes the placeholder numbers that bind fills, from 1 for
        // resourceId through 8 for upload_count.
        return "INSERT OR REPLACE INTO `MyHomeWorkProgress` (`resourceId`,`userId`,`progress`,`isUpload`,`isFinish`,`detail_data`,`updateTime`,`upload_count`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyHomeWorkProgress value) {
        // A null string is bound as SQL NULL with bindNull, because Android's bindString rejects
        // null.
        if (value.getResourceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResourceId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        // Progress is widened from float to double for binding, and getFloat narrows it again on
        // read, so a value like 0.75f round-trips unchanged.
        stmt.bindDouble(3, value.getProgress());
        final int _tmp;
        // Booleans are stored as the integers 1 or 0; the readers below treat any non-zero value
        // as true.
        _tmp = value.isUpload() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFinish() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getDetail_data() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDetail_data());
        }
        // updateTime and upload_count are primitives, so they have no null branch.
        stmt.bindLong(7, value.getUpdateTime());
        stmt.bindLong(8, value.getUpload_count());
      }
    };
    // Binds exactly like the REPLACE adapter and differs only in its conflict clause. An existing
    // (resourceId, userId) pair makes this insert fail instead of overwriting the row.
    this.__insertionAdapterOfMyHomeWorkProgress_1 = new EntityInsertionAdapter<MyHomeWorkProgress>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `MyHomeWorkProgress` (`resourceId`,`userId`,`progress`,`isUpload`,`isFinish`,`detail_data`,`updateTime`,`upload_count`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyHomeWorkProgress value) {
        if (value.getResourceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResourceId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        stmt.bindDouble(3, value.getProgress());
        final int _tmp;
        _tmp = value.isUpload() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFinish() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.getDetail_data() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDetail_data());
        }
        stmt.bindLong(7, value.getUpdateTime());
        stmt.bindLong(8, value.getUpload_count());
      }
    };
    this.__deletionAdapterOfMyHomeWorkProgress = new EntityDeletionOrUpdateAdapter<MyHomeWorkProgress>(__db) {
      @Override
      public String createQuery() {
        // Only the two key columns are bound; the other fields of the passed object play no part
        // in matching.
        return "DELETE FROM `MyHomeWorkProgress` WHERE `resourceId` = ? AND `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyHomeWorkProgress value) {
        if (value.getResourceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getResourceId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in one statement, with no WHERE clause.
        final String _query = "Delete From MyHomeWorkProgress";
        return _query;
      }
    };
  }

  @Override
  public long insertUserInfo(final MyHomeWorkProgress userInfo) {
    // Fails fast when called from inside a Room suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns SQLite's row id for the new row. With REPLACE, a clashing row is removed first, so
      // the id belongs to the replacement row.
      long _result = __insertionAdapterOfMyHomeWorkProgress.insertAndReturnId(userInfo);
      // Without this mark endTransaction rolls back, so a throw from the insert leaves the table
      // unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUserINfo(final MyHomeWorkProgress... userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction. If any element clashes on its key, ABORT throws, the
      // success mark is skipped and none of the batch is kept.
      __insertionAdapterOfMyHomeWorkProgress_1.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserInfo(final MyHomeWorkProgress userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Although named update, this runs the REPLACE insert, so a row that does not exist yet is
      // created rather than skipped.
      __insertionAdapterOfMyHomeWorkProgress.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserInfo(final MyHomeWorkProgress... userInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is inserted in turn with REPLACE inside the one transaction, so if two
      // elements share a key the later one wins.
      __insertionAdapterOfMyHomeWorkProgress.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteHomeWorkProgress(final MyHomeWorkProgress myUserInfo) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted: 1 when the key pair exists and 0 otherwise,
      // since the primary key allows at most one match.
      _total +=__deletionAdapterOfMyHomeWorkProgress.handle(myUserInfo);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally after it
    // ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<MyHomeWorkProgress> getAllHomeWorkProgress() {
    final String _sql = "Select * from MyHomeWorkProgress";
    // Pooled query holder with zero arguments; it is released in finally after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in the table does not matter, and a missing
      // column throws instead of reading the wrong data.
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
      final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
      final int _cursorIndexOfDetailData = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_data");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
      // Presized to the cursor's row count; an empty table gives an empty list, never null.
      final List<MyHomeWorkProgress> _result = new ArrayList<MyHomeWorkProgress>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MyHomeWorkProgress _item;
        _item = new MyHomeWorkProgress();
        final String _tmpResourceId;
        // Checking isNull first keeps a NULL column as a Java null rather than relying on
        // getString's implementation-defined handling of NULL.
        if (_cursor.isNull(_cursorIndexOfResourceId)) {
          _tmpResourceId = null;
        } else {
          _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
        }
        _item.setResourceId(_tmpResourceId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        // Any non-zero integer maps to true: a stored 1 gives true and a stored 0 gives false.
        _tmpUpload = _tmp != 0;
        _item.setUpload(_tmpUpload);
        final boolean _tmpFinish;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFinish);
        _tmpFinish = _tmp_1 != 0;
        _item.setFinish(_tmpFinish);
        final String _tmpDetail_data;
        if (_cursor.isNull(_cursorIndexOfDetailData)) {
          _tmpDetail_data = null;
        } else {
          _tmpDetail_data = _cursor.getString(_cursorIndexOfDetailData);
        }
        _item.setDetail_data(_tmpDetail_data);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpUpload_count;
        _tmpUpload_count = _cursor.getInt(_cursorIndexOfUploadCount);
        _item.setUpload_count(_tmpUpload_count);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MyHomeWorkProgress getHomeWorkProgressByResourceIdAndUserId(final String resourceId,
      final String userId) {
    final String _sql = "Select * from MyHomeWorkProgress where resourceId= ? AND userId= ?";
    // Two placeholders: resourceId binds to 1 and userId to 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL. Because NULL = NULL is not true in SQL, the query then
    // matches no row and the method returns null.
    if (resourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resourceId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
      final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
      final int _cursorIndexOfDetailData = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_data");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
      final MyHomeWorkProgress _result;
      // Only the first row is read; the (resourceId, userId) primary key means there is at most
      // one.
      if(_cursor.moveToFirst()) {
        _result = new MyHomeWorkProgress();
        final String _tmpResourceId;
        if (_cursor.isNull(_cursorIndexOfResourceId)) {
          _tmpResourceId = null;
        } else {
          _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
        }
        _result.setResourceId(_tmpResourceId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _result.setUpload(_tmpUpload);
        final boolean _tmpFinish;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFinish);
        _tmpFinish = _tmp_1 != 0;
        _result.setFinish(_tmpFinish);
        final String _tmpDetail_data;
        if (_cursor.isNull(_cursorIndexOfDetailData)) {
          _tmpDetail_data = null;
        } else {
          _tmpDetail_data = _cursor.getString(_cursorIndexOfDetailData);
        }
        _result.setDetail_data(_tmpDetail_data);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final int _tmpUpload_count;
        _tmpUpload_count = _cursor.getInt(_cursorIndexOfUploadCount);
        _result.setUpload_count(_tmpUpload_count);
      } else {
        // No matching row yields null, so callers must check the result before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MyHomeWorkProgress getHomeWorkProgress(final String resourceId, final String userId,
      final int upload_count) {
    // Same lookup as the two-key query plus an exact match on upload_count. For example, a stored
    // row with upload_count 2 queried with 1 yields null.
    final String _sql = "Select * from MyHomeWorkProgress where resourceId= ? AND userId= ? AND upload_count= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (resourceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, resourceId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    // The int count is bound through bindLong, SQLite's integer binding call.
    _statement.bindLong(_argIndex, upload_count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpload");
      final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
      final int _cursorIndexOfDetailData = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_data");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUploadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_count");
      final MyHomeWorkProgress _result;
      // At most one row can match, because the first two conditions already pin the primary key.
      if(_cursor.moveToFirst()) {
        _result = new MyHomeWorkProgress();
        final String _tmpResourceId;
        if (_cursor.isNull(_cursorIndexOfResourceId)) {
          _tmpResourceId = null;
        } else {
          _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
        }
        _result.setResourceId(_tmpResourceId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final boolean _tmpUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUpload);
        _tmpUpload = _tmp != 0;
        _result.setUpload(_tmpUpload);
        final boolean _tmpFinish;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFinish);
        _tmpFinish = _tmp_1 != 0;
        _result.setFinish(_tmpFinish);
        final String _tmpDetail_data;
        if (_cursor.isNull(_cursorIndexOfDetailData)) {
          _tmpDetail_data = null;
        } else {
          _tmpDetail_data = _cursor.getString(_cursorIndexOfDetailData);
        }
        _result.setDetail_data(_tmpDetail_data);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final int _tmpUpload_count;
        _tmpUpload_count = _cursor.getInt(_cursorIndexOfUploadCount);
        _result.setUpload_count(_tmpUpload_count);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no type converters, since every column is a String or a primitive that binds directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
