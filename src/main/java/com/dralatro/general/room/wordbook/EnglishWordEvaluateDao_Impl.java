/*
 * Implements EnglishWordEvaluateDao on a RoomDatabase. Insertion binds word, evaluateResult and
 * audioPath into an INSERT OR REPLACE statement and runs it in a transaction. The query binds the
 * word, takes at most the first matching row and copies its three string columns into a new
 * WordEvaluateInfo. It returns null if nothing matched. Every column is a string, so no type
 * conversion is involved.
 */
package com.dralatro.general.room.wordbook;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.data.WordEvaluateInfo;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EnglishWordEvaluateDao_Impl implements EnglishWordEvaluateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WordEvaluateInfo> __insertionAdapterOfWordEvaluateInfo;

  public EnglishWordEvaluateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordEvaluateInfo = new EntityInsertionAdapter<WordEvaluateInfo>(__db) {
      @Override
      public String createQuery() {
        // Bind positions follow this column list: 1 word, 2 evaluateResult, 3 audioPath.
        return "INSERT OR REPLACE INTO `word_evluate_info` (`word`,`evaluateResult`,`audioPath`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordEvaluateInfo value) {
        // Each null field is written as SQL NULL rather than being passed to bindString.
        if (value.getWord() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getWord());
        }
        if (value.getEvaluateResult() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEvaluateResult());
        }
        if (value.getAudioPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAudioPath());
        }
      }
    };
  }

  @Override
  public void insertEvaluateResult(final WordEvaluateInfo wordEvaluateInfo) {
    // Commits only if setTransactionSuccessful runs; if the insert throws, endTransaction in
    // finally closes the transaction without committing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordEvaluateInfo.insert(wordEvaluateInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WordEvaluateInfo queryEvaluateResult(final String word) {
    final String _sql = "Select * from word_evluate_info where word= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null word, the WHERE clause compares against NULL, which matches nothing, so the
    // result is null.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so a missing column throws before any row is read.
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfEvaluateResult = CursorUtil.getColumnIndexOrThrow(_cursor, "evaluateResult");
      final int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPath");
      final WordEvaluateInfo _result;
      // Only the first row is used, and an empty cursor yields a null result.
      if(_cursor.moveToFirst()) {
        _result = new WordEvaluateInfo();
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        _result.setWord(_tmpWord);
        final String _tmpEvaluateResult;
        if (_cursor.isNull(_cursorIndexOfEvaluateResult)) {
          _tmpEvaluateResult = null;
        } else {
          _tmpEvaluateResult = _cursor.getString(_cursorIndexOfEvaluateResult);
        }
        _result.setEvaluateResult(_tmpEvaluateResult);
        final String _tmpAudioPath;
        if (_cursor.isNull(_cursorIndexOfAudioPath)) {
          _tmpAudioPath = null;
        } else {
          _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
        }
        _result.setAudioPath(_tmpAudioPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released on every path, including
      // exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no converters, because all three columns are strings.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
