/*
 * Implements ActivatedTextBookDao on a RoomDatabase. Insertion binds the entity's three fields
 * into an INSERT OR REPLACE statement and runs it inside a transaction. The query binds the user
 * id, reads at most the first cursor row and maps its columns into a new ActivatedTextBook. The
 * textbook list crosses the database boundary as a string, through one TextBookConverter instance
 * that both directions share.
 */
package com.dralatro.general.room.textbook;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.general.room.TypeConverter.TextBookConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivatedTextBookDao_Impl implements ActivatedTextBookDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ActivatedTextBook> __insertionAdapterOfActivatedTextBook;

  // One converter per DAO, used by both the insertion binder and the query mapper.
  private final TextBookConverter __textBookConverter = new TextBookConverter();

  public ActivatedTextBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivatedTextBook = new EntityInsertionAdapter<ActivatedTextBook>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind indexes below: 1 userId, 2 textBookList, 3 updateTime.
        return "INSERT OR REPLACE INTO `ActivatedTextBook` (`userId`,`textBookList`,`updateTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivatedTextBook value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        final String _tmp;
        // The list is stored as whatever string the converter returns, and a null return is
        // written as SQL NULL.
        _tmp = __textBookConverter.textBookListToString(value.getTextBookList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // updateTime is a primitive long, so it is bound with no null check.
        stmt.bindLong(3, value.getUpdateTime());
      }
    };
  }

  @Override
  public void insert(final ActivatedTextBook activatedTextBook) {
    // Fails fast inside a suspending transaction. Because endTransaction sits in finally, the
    // transaction is always closed, and it commits only if setTransactionSuccessful was reached.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivatedTextBook.insert(activatedTextBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ActivatedTextBook query(final String uid) {
    final String _sql = "select * from ActivatedTextBook where userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds NULL, and in SQL the test userId = NULL matches no row, so the method then
    // returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfTextBookList = CursorUtil.getColumnIndexOrThrow(_cursor, "textBookList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final ActivatedTextBook _result;
      // Only the first row is read, which is enough because userId is the primary key; an empty
      // cursor gives null.
      if(_cursor.moveToFirst()) {
        _result = new ActivatedTextBook();
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTextBookList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTextBookList);
        }
        _result.setTextBookList(__textBookConverter.stringToTextBookList(_tmp));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released on every path, including when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converters that must be supplied from outside; the one used here is built directly
  // as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
