/*
 * Room implementation of PhoneticWordDao, with words grouped by their symbol in keyWord: insert
 * and insertAll store words, getAll reads the words of one symbol, and deleteAll removes them. The
 * constructor builds the insertion adapter and the shared delete statement once, and every call
 * reuses them. Each write runs in its own transaction, and every read maps rows back into
 * PhoneticWordBean by column name. Each method first asserts it is not inside a suspending
 * transaction.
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

public final class PhoneticWordDao_Impl implements PhoneticWordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhoneticWordBean> __insertionAdapterOfPhoneticWordBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PhoneticWordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneticWordBean = new EntityInsertionAdapter<PhoneticWordBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns one. OR REPLACE deletes a row
        // that clashes on id or on the keyWord and word pair before inserting. The column order
        // here must match the bind indexes 1 to 10 below.
        return "INSERT OR REPLACE INTO `phoneticWord` (`id`,`keyWord`,`word`,`explain`,`uk_bs`,`uk_word_sound`,`us_bs`,`us_word_sound`,`sen`,`sen_explain`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneticWordBean value) {
        stmt.bindLong(1, value.getId());
        // Each text field is bound as NULL explicitly, because the Android statement's bindString
        // rejects a null value.
        if (value.getKeyWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyWord());
        }
        if (value.getWord() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWord());
        }
        if (value.getExplain() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExplain());
        }
        if (value.getUk_bs() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUk_bs());
        }
        if (value.getUk_word_sound() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUk_word_sound());
        }
        if (value.getUs_bs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUs_bs());
        }
        if (value.getUs_word_sound() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUs_word_sound());
        }
        if (value.getSen() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSen());
        }
        if (value.getSen_explain() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSen_explain());
        }
      }
    };
    // One statement object serves every deleteAll call; acquire lends it and release hands it
    // back.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the method name, only the rows of the given symbol are deleted, not the whole
        // table.
        final String _query = "delete from phoneticWord where keyWord = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PhoneticWordBean phoneticBean) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, endTransaction in finally runs without setTransactionSuccessful, and
    // the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhoneticWordBean.insert(phoneticBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<PhoneticWordBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list commits or fails as one unit. With five words and a failure on the fourth,
      // none is kept. An empty list commits nothing.
      __insertionAdapterOfPhoneticWordBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String words) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // A null key binds NULL, and "keyWord = NULL" matches no row in SQL, so deleteAll(null)
    // deletes nothing and getAll(null) returns an empty list.
    if (words == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, words);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by executeUpdateDelete but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even on failure, so the next
      // deleteAll can acquire it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PhoneticWordBean> getAll(final String words) {
    final String _sql = "select * from phoneticWord where keyWord = ?";
    // A pooled query with one argument slot, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (words == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, words);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and this throws if the table
      // lacks one of them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "explain");
      final int _cursorIndexOfUkBs = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_bs");
      final int _cursorIndexOfUkWordSound = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_word_sound");
      final int _cursorIndexOfUsBs = CursorUtil.getColumnIndexOrThrow(_cursor, "us_bs");
      final int _cursorIndexOfUsWordSound = CursorUtil.getColumnIndexOrThrow(_cursor, "us_word_sound");
      final int _cursorIndexOfSen = CursorUtil.getColumnIndexOrThrow(_cursor, "sen");
      final int _cursorIndexOfSenExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "sen_explain");
      // The list is sized to the row count so it does not grow while it is filled.
      final List<PhoneticWordBean> _result = new ArrayList<PhoneticWordBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhoneticWordBean _item;
        _item = new PhoneticWordBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpKeyWord;
        // Each text column is checked for NULL before getString, so a stored NULL comes back as a
        // Java null.
        if (_cursor.isNull(_cursorIndexOfKeyWord)) {
          _tmpKeyWord = null;
        } else {
          _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
        }
        _item.setKeyWord(_tmpKeyWord);
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        _item.setWord(_tmpWord);
        final String _tmpExplain;
        if (_cursor.isNull(_cursorIndexOfExplain)) {
          _tmpExplain = null;
        } else {
          _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
        }
        _item.setExplain(_tmpExplain);
        final String _tmpUk_bs;
        if (_cursor.isNull(_cursorIndexOfUkBs)) {
          _tmpUk_bs = null;
        } else {
          _tmpUk_bs = _cursor.getString(_cursorIndexOfUkBs);
        }
        _item.setUk_bs(_tmpUk_bs);
        final String _tmpUk_word_sound;
        if (_cursor.isNull(_cursorIndexOfUkWordSound)) {
          _tmpUk_word_sound = null;
        } else {
          _tmpUk_word_sound = _cursor.getString(_cursorIndexOfUkWordSound);
        }
        _item.setUk_word_sound(_tmpUk_word_sound);
        final String _tmpUs_bs;
        if (_cursor.isNull(_cursorIndexOfUsBs)) {
          _tmpUs_bs = null;
        } else {
          _tmpUs_bs = _cursor.getString(_cursorIndexOfUsBs);
        }
        _item.setUs_bs(_tmpUs_bs);
        final String _tmpUs_word_sound;
        if (_cursor.isNull(_cursorIndexOfUsWordSound)) {
          _tmpUs_word_sound = null;
        } else {
          _tmpUs_word_sound = _cursor.getString(_cursorIndexOfUsWordSound);
        }
        _item.setUs_word_sound(_tmpUs_word_sound);
        final String _tmpSen;
        if (_cursor.isNull(_cursorIndexOfSen)) {
          _tmpSen = null;
        } else {
          _tmpSen = _cursor.getString(_cursorIndexOfSen);
        }
        _item.setSen(_tmpSen);
        final String _tmpSen_explain;
        if (_cursor.isNull(_cursorIndexOfSenExplain)) {
          _tmpSen_explain = null;
        } else {
          _tmpSen_explain = _cursor.getString(_cursorIndexOfSenExplain);
        }
        _item.setSen_explain(_tmpSen_explain);
        _result.add(_item);
      }
      // This is an empty list when no row matches, never null.
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The entity's columns are plain types, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
