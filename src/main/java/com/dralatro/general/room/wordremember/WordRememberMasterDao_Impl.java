/*
 * Implements the master-table DAO directly on a RoomDatabase. Two statement adapters, built once
 * in the constructor, hold the SQL for upsert and delete, and each write method wraps its adapter
 * call in a transaction. The read builds a one-shot query, walks the cursor once and maps each row
 * into a new WordRememberMasterData, then closes the cursor and releases the statement. The column
 * order in the INSERT text must match bind indexes 1 to 4 in the adapter.
 */
package com.dralatro.general.room.wordremember;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class WordRememberMasterDao_Impl implements WordRememberMasterDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement that both the single and the batch insert methods use.
  private final EntityInsertionAdapter<WordRememberMasterData> __insertionAdapterOfWordRememberMasterData;

  private final EntityDeletionOrUpdateAdapter<WordRememberMasterData> __deletionAdapterOfWordRememberMasterData;

  public WordRememberMasterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordRememberMasterData = new EntityInsertionAdapter<WordRememberMasterData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `word_remember_master` (`moduleId`,`moduleName`,`exerciseCount`,`wordMasterDegree`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordRememberMasterData value) {
        // A null string is bound as SQL NULL through bindNull, because bindString does not accept
        // null.
        if (value.moduleId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.moduleId);
        }
        if (value.moduleName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.moduleName);
        }
        // exerciseCount is a primitive int, so it is always bound as an integer and never as NULL.
        stmt.bindLong(3, value.exerciseCount);
        if (value.wordMasterDegree == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.wordMasterDegree);
        }
      }
    };
    // The delete matches only on moduleId. If the id is null it is bound as NULL, and moduleId =
    // NULL is never true in SQL, so no row is removed.
    this.__deletionAdapterOfWordRememberMasterData = new EntityDeletionOrUpdateAdapter<WordRememberMasterData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `word_remember_master` WHERE `moduleId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordRememberMasterData value) {
        if (value.moduleId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.moduleId);
        }
      }
    };
  }

  @Override
  public void insertWordRememberMasterData(final WordRememberMasterData wordRememberMasterData) {
    // Fails fast if a coroutine-suspending transaction is open, because this blocking write must
    // not run inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordRememberMasterData.insert(wordRememberMasterData);
      // This line is reached only if the insert did not throw. endTransaction then commits, or
      // rolls back if the success flag was never set.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertWordRememberMasterDatas(final ArrayList<WordRememberMasterData> wordRememberMasterDatas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction, so a failure on any row rolls back the whole batch. An
      // empty list commits nothing.
      __insertionAdapterOfWordRememberMasterData.insert(wordRememberMasterDatas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWordRememberMasterData(final WordRememberMasterData wordRememberMasterData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's moduleId and runs the DELETE. If no row has that id, nothing is
      // removed and no error occurs.
      __deletionAdapterOfWordRememberMasterData.handle(wordRememberMasterData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WordRememberMasterData> getAllWordRememberMasterDatas() {
    final String _sql = "Select * from word_remember_master";
    // Takes a pooled statement with zero arguments. It must be released in the finally block so it
    // can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. If a column is missing, this
      // throws rather than reading the wrong data.
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleId");
      final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
      final int _cursorIndexOfExerciseCount = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseCount");
      final int _cursorIndexOfWordMasterDegree = CursorUtil.getColumnIndexOrThrow(_cursor, "wordMasterDegree");
      // The list is presized to the row count. An empty table gives an empty list, not null.
      final List<WordRememberMasterData> _result = new ArrayList<WordRememberMasterData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WordRememberMasterData _item;
        // masterWords and notMasterWords are not columns. They keep the empty lists from their
        // field initialisers until splitWords runs.
        _item = new WordRememberMasterData();
        if (_cursor.isNull(_cursorIndexOfModuleId)) {
          _item.moduleId = null;
        } else {
          _item.moduleId = _cursor.getString(_cursorIndexOfModuleId);
        }
        if (_cursor.isNull(_cursorIndexOfModuleName)) {
          _item.moduleName = null;
        } else {
          _item.moduleName = _cursor.getString(_cursorIndexOfModuleName);
        }
        // No null check is made here because the field is a primitive int.
        _item.exerciseCount = _cursor.getInt(_cursorIndexOfExerciseCount);
        if (_cursor.isNull(_cursorIndexOfWordMasterDegree)) {
          _item.wordMasterDegree = null;
        } else {
          _item.wordMasterDegree = _cursor.getString(_cursorIndexOfWordMasterDegree);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed in finally, so they are returned even when row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every mapped column is a String or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
