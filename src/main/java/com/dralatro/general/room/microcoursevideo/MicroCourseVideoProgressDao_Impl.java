/*
 * Implements the video-progress contract against a RoomDatabase. A reusable adapter binds the six
 * columns of a record for a transactional INSERT OR REPLACE. The single lookup binds vid and
 * videoType and maps at most the first row, or returns null. The batch lookup expands one
 * placeholder per vid and maps every returned row. Both reads close the cursor and release the
 * pooled statement in finally.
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

public final class MicroCourseVideoProgressDao_Impl implements MicroCourseVideoProgressDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MicroCourseVideoProgressData> __insertionAdapterOfMicroCourseVideoProgressData;

  public MicroCourseVideoProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMicroCourseVideoProgressData = new EntityInsertionAdapter<MicroCourseVideoProgressData>(__db) {
      @Override
      public String createQuery() {
        // Because vid alone is the primary key, saving a record replaces any earlier row for that
        // vid, even one stored with a different videoType.
        return "INSERT OR REPLACE INTO `micro_course_video_progress` (`vid`,`videoType`,`duration`,`video_duration`,`complete_times`,`video_title`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicroCourseVideoProgressData value) {
        // vid, videoType and video_title may be bound as SQL NULL. duration is bound as a long,
        // and the two int fields are widened to long.
        if (value.getVid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVid());
        }
        if (value.getVideoType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoType());
        }
        stmt.bindLong(3, value.getDuration());
        stmt.bindLong(4, value.getVideo_duration());
        stmt.bindLong(5, value.getComplete_times());
        if (value.getVideo_title() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVideo_title());
        }
      }
    };
  }

  @Override
  public void insertMicroCourseVideoProgressData(
      final MicroCourseVideoProgressData microCourseVideoProgressData) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, endTransaction in finally runs without setTransactionSuccessful, so the
    // write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMicroCourseVideoProgressData.insert(microCourseVideoProgressData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MicroCourseVideoProgressData getMicroCourseVideoProgressData(final String vid,
      final String videoType) {
    final String _sql = "select * from micro_course_video_progress where vid = ? and videoType = ?";
    // Takes a pooled statement with room for the two placeholders; release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null vid or videoType binds NULL. Because "= NULL" never matches in SQL, such a lookup
    // returns null.
    if (vid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vid);
    }
    _argIndex = 2;
    if (videoType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoType);
    }
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final int _cursorIndexOfCompleteTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_times");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      final MicroCourseVideoProgressData _result;
      // vid is the primary key, so at most one row can match. If the stored row for this vid has
      // another videoType, nothing matches and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new MicroCourseVideoProgressData();
        final String _tmpVid;
        if (_cursor.isNull(_cursorIndexOfVid)) {
          _tmpVid = null;
        } else {
          _tmpVid = _cursor.getString(_cursorIndexOfVid);
        }
        _result.setVid(_tmpVid);
        final String _tmpVideoType;
        if (_cursor.isNull(_cursorIndexOfVideoType)) {
          _tmpVideoType = null;
        } else {
          _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        }
        _result.setVideoType(_tmpVideoType);
        final long _tmpDuration;
        // duration is read as a long, while video_duration and complete_times below are read as
        // ints, matching the record's field types.
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpVideo_duration;
        _tmpVideo_duration = _cursor.getInt(_cursorIndexOfVideoDuration);
        _result.setVideo_duration(_tmpVideo_duration);
        final int _tmpComplete_times;
        _tmpComplete_times = _cursor.getInt(_cursorIndexOfCompleteTimes);
        _result.setComplete_times(_tmpComplete_times);
        final String _tmpVideo_title;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideo_title = null;
        } else {
          _tmpVideo_title = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        _result.setVideo_title(_tmpVideo_title);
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
  public List<MicroCourseVideoProgressData> getMicroCourseVideoProgressDatas(final String[] vids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from micro_course_video_progress where vid in (");
    // A null array throws NullPointerException here, before any SQL is built.
    final int _inputSize = vids.length;
    // Adds one ? per element. For example, vids {"v1", "v2"} produces "vid in (?,?)", and the loop
    // binds "v1" at 1 and "v2" at 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // Sized from the same count, so every placeholder receives exactly one bound value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : vids) {
      // A null element binds NULL, which no row's vid can equal, so it contributes no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfVideoType = CursorUtil.getColumnIndexOrThrow(_cursor, "videoType");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
      final int _cursorIndexOfCompleteTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_times");
      final int _cursorIndexOfVideoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "video_title");
      // Unlike the single lookup, this one does not filter on videoType, so a returned record may
      // carry either type. The row count only sets the initial capacity, and rows keep the
      // database's order.
      final List<MicroCourseVideoProgressData> _result = new ArrayList<MicroCourseVideoProgressData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MicroCourseVideoProgressData _item_1;
        _item_1 = new MicroCourseVideoProgressData();
        final String _tmpVid;
        if (_cursor.isNull(_cursorIndexOfVid)) {
          _tmpVid = null;
        } else {
          _tmpVid = _cursor.getString(_cursorIndexOfVid);
        }
        _item_1.setVid(_tmpVid);
        final String _tmpVideoType;
        if (_cursor.isNull(_cursorIndexOfVideoType)) {
          _tmpVideoType = null;
        } else {
          _tmpVideoType = _cursor.getString(_cursorIndexOfVideoType);
        }
        _item_1.setVideoType(_tmpVideoType);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item_1.setDuration(_tmpDuration);
        final int _tmpVideo_duration;
        _tmpVideo_duration = _cursor.getInt(_cursorIndexOfVideoDuration);
        _item_1.setVideo_duration(_tmpVideo_duration);
        final int _tmpComplete_times;
        _tmpComplete_times = _cursor.getInt(_cursorIndexOfCompleteTimes);
        _item_1.setComplete_times(_tmpComplete_times);
        final String _tmpVideo_title;
        if (_cursor.isNull(_cursorIndexOfVideoTitle)) {
          _tmpVideo_title = null;
        } else {
          _tmpVideo_title = _cursor.getString(_cursorIndexOfVideoTitle);
        }
        _item_1.setVideo_title(_tmpVideo_title);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs on both success and failure, so the cursor is closed and the statement goes back to
      // the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed because every column maps to a String, long or int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
