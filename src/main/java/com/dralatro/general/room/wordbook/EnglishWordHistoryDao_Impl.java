/*
 * Implements EnglishWordHistoryDao on a RoomDatabase. The constructor builds three reusable
 * objects once: an INSERT OR REPLACE adapter binding all four columns, a DELETE adapter binding
 * only word, and a shared statement that empties the table. Each write runs in its own
 * transaction, which commits only if setTransactionSuccessful is reached. Reads bind their
 * argument, walk the cursor and copy each string column into a new EnglishWordHistory. They always
 * close the cursor and release the statement afterward.
 */
package com.dralatro.general.room.wordbook;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.data.EnglishWordHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EnglishWordHistoryDao_Impl implements EnglishWordHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EnglishWordHistory> __insertionAdapterOfEnglishWordHistory;

  // Binds only the word column, so deleteWordHistory removes rows by word alone.
  private final EntityDeletionOrUpdateAdapter<EnglishWordHistory> __deletionAdapterOfEnglishWordHistory;

  // One compiled DELETE reused across calls; each acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EnglishWordHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEnglishWordHistory = new EntityInsertionAdapter<EnglishWordHistory>(__db) {
      @Override
      public String createQuery() {
        // Bind indexes follow this column order: 1 word, 2 usPhonetic, 3 ukPhonetic, 4
        // detailExplain.
        return "INSERT OR REPLACE INTO `english_word_history` (`word`,`usPhonetic`,`ukPhonetic`,`detailExplain`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishWordHistory value) {
        // Null fields are written as SQL NULL instead of being passed to bindString.
        if (value.getWord() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWord());
        }
        if (value.getUsPhonetic() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUsPhonetic());
        }
        if (value.getUkPhonetic() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUkPhonetic());
        }
        if (value.getDetailExplain() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetailExplain());
        }
      }
    };
    this.__deletionAdapterOfEnglishWordHistory = new EntityDeletionOrUpdateAdapter<EnglishWordHistory>(__db) {
      @Override
      public String createQuery() {
        // Deletes the row with the same word. A null word binds NULL, and since NULL = NULL is not
        // true in SQL, that deletes nothing.
        return "DELETE FROM `english_word_history` WHERE `word` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishWordHistory value) {
        if (value.getWord() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWord());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From english_word_history";
        return _query;
      }
    };
  }

  @Override
  public void insertWordHistory(final EnglishWordHistory englishWordHistory) {
    // Throws if called inside a suspending transaction. endTransaction in finally leaves the
    // change uncommitted unless setTransactionSuccessful ran.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEnglishWordHistory.insert(englishWordHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWordHistory(final EnglishWordHistory englishWordHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this entity's word and runs the DELETE; a word with no stored row affects
      // nothing and raises no error.
      __deletionAdapterOfEnglishWordHistory.handle(englishWordHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; running it on an already empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public EnglishWordHistory queryWordHistory(final String word) {
    final String _sql = "Select * from english_word_history where word= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null word matches no row, so a null result follows.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfUsPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "usPhonetic");
      final int _cursorIndexOfUkPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "ukPhonetic");
      final int _cursorIndexOfDetailExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "detailExplain");
      final EnglishWordHistory _result;
      // Only the first row is read, and an empty cursor yields null.
      if(_cursor.moveToFirst()) {
        _result = new EnglishWordHistory();
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        _result.setWord(_tmpWord);
        final String _tmpUsPhonetic;
        if (_cursor.isNull(_cursorIndexOfUsPhonetic)) {
          _tmpUsPhonetic = null;
        } else {
          _tmpUsPhonetic = _cursor.getString(_cursorIndexOfUsPhonetic);
        }
        _result.setUsPhonetic(_tmpUsPhonetic);
        final String _tmpUkPhonetic;
        if (_cursor.isNull(_cursorIndexOfUkPhonetic)) {
          _tmpUkPhonetic = null;
        } else {
          _tmpUkPhonetic = _cursor.getString(_cursorIndexOfUkPhonetic);
        }
        _result.setUkPhonetic(_tmpUkPhonetic);
        final String _tmpDetailExplain;
        if (_cursor.isNull(_cursorIndexOfDetailExplain)) {
          _tmpDetailExplain = null;
        } else {
          _tmpDetailExplain = _cursor.getString(_cursorIndexOfDetailExplain);
        }
        _result.setDetailExplain(_tmpDetailExplain);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EnglishWordHistory> getAllWordHistories() {
    final String _sql = "Select * from english_word_history";
    // Zero bind arguments, because this query has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfUsPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "usPhonetic");
      final int _cursorIndexOfUkPhonetic = CursorUtil.getColumnIndexOrThrow(_cursor, "ukPhonetic");
      final int _cursorIndexOfDetailExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "detailExplain");
      // Sized to the row count up front; an empty table returns an empty list, never null.
      final List<EnglishWordHistory> _result = new ArrayList<EnglishWordHistory>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, in the
      // order SQLite returns.
      while(_cursor.moveToNext()) {
        final EnglishWordHistory _item;
        _item = new EnglishWordHistory();
        final String _tmpWord;
        // Each column is checked for NULL before getString, so missing values become null fields
        // on the item.
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        _item.setWord(_tmpWord);
        final String _tmpUsPhonetic;
        if (_cursor.isNull(_cursorIndexOfUsPhonetic)) {
          _tmpUsPhonetic = null;
        } else {
          _tmpUsPhonetic = _cursor.getString(_cursorIndexOfUsPhonetic);
        }
        _item.setUsPhonetic(_tmpUsPhonetic);
        final String _tmpUkPhonetic;
        if (_cursor.isNull(_cursorIndexOfUkPhonetic)) {
          _tmpUkPhonetic = null;
        } else {
          _tmpUkPhonetic = _cursor.getString(_cursorIndexOfUkPhonetic);
        }
        _item.setUkPhonetic(_tmpUkPhonetic);
        final String _tmpDetailExplain;
        if (_cursor.isNull(_cursorIndexOfDetailExplain)) {
          _tmpDetailExplain = null;
        } else {
          _tmpDetailExplain = _cursor.getString(_cursorIndexOfDetailExplain);
        }
        _item.setDetailExplain(_tmpDetailExplain);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on every path, including a throw from getColumnIndexOrThrow when a column is
      // missing.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because all four columns are strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
