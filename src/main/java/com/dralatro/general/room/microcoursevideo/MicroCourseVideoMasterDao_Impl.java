/*
 * Implements the master-record contract. The insert runs one record through a reusable adapter
 * inside a transaction. The lookup builds its IN clause with one placeholder per requested sid,
 * binds each value in order and maps every returned row to a new record. On both success and
 * failure, the cursor is closed and the pooled statement released in finally.
 */
package com.dralatro.general.room.microcoursevideo;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MicroCourseVideoMasterDao_Impl implements MicroCourseVideoMasterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MicroCourseVideoMasterData> __insertionAdapterOfMicroCourseVideoMasterData;

  public MicroCourseVideoMasterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMicroCourseVideoMasterData = new EntityInsertionAdapter<MicroCourseVideoMasterData>(__db) {
      @Override
      public String createQuery() {
        // Bind positions follow this column list: 1 sid, 2 name, 3 grade, 4 semester, 5 subject, 6
        // correctPercent. OR REPLACE removes any existing row that conflicts on a key before
        // inserting.
        return "INSERT OR REPLACE INTO `micro_course_video_master` (`sid`,`name`,`grade`,`semester`,`subject`,`correctPercent`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicroCourseVideoMasterData value) {
        stmt.bindLong(1, value.getSid());
        // Only name can be bound as NULL. The other five values are bound as longs.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getGrade());
        stmt.bindLong(4, value.getSemester());
        stmt.bindLong(5, value.getSubject());
        stmt.bindLong(6, value.getCorrectPercent());
      }
    };
  }

  @Override
  public void insertMicroCourseVideoMasterData(final MicroCourseVideoMasterData microCourseVideoMasterData) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, the transaction is never marked successful, so endTransaction in finally
    // rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMicroCourseVideoMasterData.insert(microCourseVideoMasterData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MicroCourseVideoMasterData> getMicroCourseVideoMasterDatasBySids(final int[] sids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from micro_course_video_master where sid in (");
    // A null array throws NullPointerException here, before any SQL is built.
    final int _inputSize = sids.length;
    // Adds one comma-separated ? per element. For example, sids {4, 7, 9} produces "sid in
    // (?,?,?)", and the loop below binds 4, 7 and 9 to positions 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The statement is sized from the same count, so every placeholder receives a bound value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : sids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, so a missing column throws before any row is read.
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
      final int _cursorIndexOfSemester = CursorUtil.getColumnIndexOrThrow(_cursor, "semester");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfCorrectPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "correctPercent");
      // The row count only sets the initial capacity. Rows come back in whatever order the
      // database returns them, since the query has no ORDER BY. A sid with no row is simply absent
      // from the list, and a sid repeated in the input does not duplicate its rows.
      final List<MicroCourseVideoMasterData> _result = new ArrayList<MicroCourseVideoMasterData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MicroCourseVideoMasterData _item_1;
        _item_1 = new MicroCourseVideoMasterData();
        final int _tmpSid;
        _tmpSid = _cursor.getInt(_cursorIndexOfSid);
        _item_1.setSid(_tmpSid);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item_1.setName(_tmpName);
        final int _tmpGrade;
        _tmpGrade = _cursor.getInt(_cursorIndexOfGrade);
        _item_1.setGrade(_tmpGrade);
        final int _tmpSemester;
        _tmpSemester = _cursor.getInt(_cursorIndexOfSemester);
        _item_1.setSemester(_tmpSemester);
        final int _tmpSubject;
        _tmpSubject = _cursor.getInt(_cursorIndexOfSubject);
        _item_1.setSubject(_tmpSubject);
        final int _tmpCorrectPercent;
        _tmpCorrectPercent = _cursor.getInt(_cursorIndexOfCorrectPercent);
        _item_1.setCorrectPercent(_tmpCorrectPercent);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or throws, so the cursor never stays open and the statement
      // goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
