/*
 * Implements the progress DAO on a RoomDatabase. A cached INSERT OR REPLACE adapter writes one row
 * per call inside a transaction. The lookup binds the id, reads at most the first cursor row and
 * maps it into a WordRememberProgressData, then closes the cursor and releases the statement. Bind
 * indexes 1 to 3 follow the column order in the INSERT text.
 */
package com.dralatro.general.room.wordremember;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WordRememberProgressDao_Impl implements WordRememberProgressDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WordRememberProgressData> __insertionAdapterOfWordRememberProgressData;

  public WordRememberProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordRememberProgressData = new EntityInsertionAdapter<WordRememberProgressData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `word_remember_progress` (`moduleId`,`last_master_read_word`,`last_notmaster_read_word`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordRememberProgressData value) {
        // Each string field is bound as NULL when it is null, because bindString does not accept
        // null.
        if (value.moduleId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.moduleId);
        }
        if (value.last_master_read_word == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.last_master_read_word);
        }
        if (value.last_notmaster_read_word == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_notmaster_read_word);
        }
      }
    };
  }

  @Override
  public void insertWordRememberProgress(final WordRememberProgressData wordRememberProgressData) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If it throws, setTransactionSuccessful is skipped
    // and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordRememberProgressData.insert(wordRememberProgressData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WordRememberProgressData queryWordRememberProgress(final String listId) {
    final String _sql = "Select * from word_remember_progress where moduleId= ?";
    // Takes a pooled statement sized for one argument. It is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null listId is bound as NULL, and moduleId = NULL matches no row, so the method returns
    // null.
    if (listId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, listId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name; a missing column throws here rather than reading the wrong
      // value.
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
      final int _cursorIndexOfLastMasterReadWord = CursorUtil.getColumnIndexOrThrow(_cursor, "last_master_read_word");
      final int _cursorIndexOfLastNotmasterReadWord = CursorUtil.getColumnIndexOrThrow(_cursor, "last_notmaster_read_word");
      final WordRememberProgressData _result;
      // moduleId is the primary key, so at most one row can match. With no match the result is
      // null, not an exception.
      if(_cursor.moveToFirst()) {
        _result = new WordRememberProgressData();
        if (_cursor.isNull(_cursorIndexOfModuleId)) {
          _result.moduleId = null;
        } else {
          _result.moduleId = _cursor.getString(_cursorIndexOfModuleId);
        }
        if (_cursor.isNull(_cursorIndexOfLastMasterReadWord)) {
          _result.last_master_read_word = null;
        } else {
          _result.last_master_read_word = _cursor.getString(_cursorIndexOfLastMasterReadWord);
        }
        if (_cursor.isNull(_cursorIndexOfLastNotmasterReadWord)) {
          _result.last_notmaster_read_word = null;
        } else {
          _result.last_notmaster_read_word = _cursor.getString(_cursorIndexOfLastNotmasterReadWord);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because all three columns are Strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
