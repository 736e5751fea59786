/*
 * Implements AvgScoreDao on a RoomDatabase. Inserts bind a PhoneticAvgScoreBean's four fields into
 * one shared INSERT OR REPLACE statement, and the delete reuses one pooled prepared statement. The
 * queries bind uid and key_word, then map each cursor row back to a bean. Every write runs in its
 * own transaction, which commits only if the statement completes. Reads close their cursor and
 * release their query in finally blocks. The column order in the SQL fixes the bind indexes used
 * below, so both must change together.
 */
package com.dralatro.general.room.phonetic;

import android.database.Cursor;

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

public final class AvgScoreDao_Impl implements AvgScoreDao {
  private final RoomDatabase __db;

  /**
   * Compiled insert statement plus the binding of one bean into it; insert and insertAll both use
   * it.
   */
  private final EntityInsertionAdapter<PhoneticAvgScoreBean> __insertionAdapterOfPhoneticAvgScoreBean;

  /**
   * One delete statement reused across calls: it is acquired before binding and released when
   * done.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWord;

  public AvgScoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneticAvgScoreBean = new EntityInsertionAdapter<PhoneticAvgScoreBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id; a nonzero id
        // such as 7 replaces the existing row 7.
        return "INSERT OR REPLACE INTO `phoneticAvgScore` (`id`,`uid`,`avg_overall`,`key_word`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneticAvgScoreBean value) {
        // Bind indexes 1 to 4 follow the column list id, uid, avg_overall, key_word in
        // createQuery.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        // The float average is widened to double for binding, and the queries read it back with
        // getFloat.
        stmt.bindDouble(3, value.getAvg_overall());
        if (value.getKey_word() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey_word());
        }
      }
    };
    this.__preparedStmtOfDeleteWord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from phoneticAvgScore where key_word = ? and uid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PhoneticAvgScoreBean avgScoreBean) {
    // Fails fast if called from inside a suspending transaction, since this call blocks.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhoneticAvgScoreBean.insert(avgScoreBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<PhoneticAvgScoreBean> avgScoreBeans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure midway leaves none of it stored.
      __insertionAdapterOfPhoneticAvgScoreBean.insert(avgScoreBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWord(final String keyWord, final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWord.acquire();
    // Placeholder 1 is key_word and 2 is uid, matching the SQL; this is the reverse of
    // getKeyWord's parameter order. A null binds NULL, and key_word = NULL is never true in SQL,
    // so nothing is deleted.
    if (keyWord == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, keyWord);
    }
    if (uid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement goes back to the pool even when the
      // delete throws.
      __preparedStmtOfDeleteWord.release(_stmt);
    }
  }

  @Override
  public List<PhoneticAvgScoreBean> getAll(final String uid) {
    final String _sql = "select * from phoneticAvgScore where uid = ?";
    // Takes a pooled query sized for one bind argument; it is released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, which no uid = comparison matches, so the list comes back empty.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; a column missing from the
      // result throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvgOverall = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_overall");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "key_word");
      // Sized to the row count up front; no matching rows gives an empty list, never null.
      final List<PhoneticAvgScoreBean> _result = new ArrayList<PhoneticAvgScoreBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhoneticAvgScoreBean _item;
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final float _tmpAvg_overall;
        _tmpAvg_overall = _cursor.getFloat(_cursorIndexOfAvgOverall);
        final String _tmpKey_word;
        if (_cursor.isNull(_cursorIndexOfKeyWord)) {
          _tmpKey_word = null;
        } else {
          _tmpKey_word = _cursor.getString(_cursorIndexOfKeyWord);
        }
        // The constructor takes uid, average and key word only, so id is set afterwards from the
        // row.
        _item = new PhoneticAvgScoreBean(_tmpUid,_tmpAvg_overall,_tmpKey_word);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PhoneticAvgScoreBean getKeyWord(final String uid, final String keyWord) {
    final String _sql = "select * from phoneticAvgScore where uid = ? and key_word = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (keyWord == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyWord);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfAvgOverall = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_overall");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "key_word");
      final PhoneticAvgScoreBean _result;
      // Only the first matching row is read. With no match the method returns null, so callers
      // must check.
      if(_cursor.moveToFirst()) {
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final float _tmpAvg_overall;
        _tmpAvg_overall = _cursor.getFloat(_cursorIndexOfAvgOverall);
        final String _tmpKey_word;
        if (_cursor.isNull(_cursorIndexOfKeyWord)) {
          _tmpKey_word = null;
        } else {
          _tmpKey_word = _cursor.getString(_cursorIndexOfKeyWord);
        }
        _result = new PhoneticAvgScoreBean(_tmpUid,_tmpAvg_overall,_tmpKey_word);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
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
   * Returns an empty list because none of this table's columns go through a type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
