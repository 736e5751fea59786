/*
 * Implements the book-progress contract against a RoomDatabase. The constructor builds one
 * reusable insertion adapter, and the insert runs that adapter inside a transaction. The lookup
 * binds both key values and reads at most the first matching row into a new record. Its finally
 * block closes the cursor and releases the pooled statement whether reading succeeds or throws.
 */
package com.dralatro.general.room.microcoursevideo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class MicroCourseBookProgressDao_Impl implements MicroCourseBookProgressDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MicroCourseBookProgressData> __insertionAdapterOfMicroCourseBookProgressData;

  public MicroCourseBookProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMicroCourseBookProgressData = new EntityInsertionAdapter<MicroCourseBookProgressData>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind positions below: 1 is book_type, 2 is book_id and 3 is
        // section_id. OR REPLACE deletes any row that shares the primary key (book_type, book_id)
        // before the new row is inserted.
        return "INSERT OR REPLACE INTO `micro_course_book_progress` (`book_type`,`book_id`,`section_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicroCourseBookProgressData value) {
        // A null book_type is bound as SQL NULL rather than passed to bindString.
        if (value.getBook_type() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook_type());
        }
        stmt.bindLong(2, value.getBook_id());
        stmt.bindLong(3, value.getSection_id());
      }
    };
  }

  @Override
  public void insertMicroCourseBookProgressData(final MicroCourseBookProgressData microCourseBookProgressData) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMicroCourseBookProgressData.insert(microCourseBookProgressData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MicroCourseBookProgressData getMicroCourseBookProgressData(final String book_type,
      final long book_id) {
    final String _sql = "select * from micro_course_book_progress where book_type = ? and book_id = ?";
    // Takes a pooled statement sized for the two placeholders; release in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null book_type binds NULL. Because book_type = NULL is never true in SQL, the lookup then
    // returns null.
    if (book_type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, book_type);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, book_id);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so a table that lacks any of these columns throws
      // before any row is read.
      final int _cursorIndexOfBookType = CursorUtil.getColumnIndexOrThrow(_cursor, "book_type");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final MicroCourseBookProgressData _result;
      // With (book_type, book_id) as the primary key, at most one row can match. No match gives
      // null, not an empty record.
      if(_cursor.moveToFirst()) {
        _result = new MicroCourseBookProgressData();
        final String _tmpBook_type;
        if (_cursor.isNull(_cursorIndexOfBookType)) {
          _tmpBook_type = null;
        } else {
          _tmpBook_type = _cursor.getString(_cursorIndexOfBookType);
        }
        _result.setBook_type(_tmpBook_type);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        _result.setBook_id(_tmpBook_id);
        final long _tmpSection_id;
        _tmpSection_id = _cursor.getLong(_cursorIndexOfSectionId);
        _result.setSection_id(_tmpSection_id);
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
