/*
 * Room implementation of ArticleStudyRecordDao. insert writes one record in its own transaction,
 * and get reads back at most one record for a user and an article. The table's key is the pair
 * (articleId, userId), so INSERT OR REPLACE keeps only the latest record of each pair. Both
 * methods assert they are not inside a suspending transaction.
 */
package com.dralatro.general.room.readexpansion;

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
public final class ArticleStudyRecordDao_Impl implements ArticleStudyRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ArticleStudyRecord> __insertionAdapterOfArticleStudyRecord;

  public ArticleStudyRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleStudyRecord = new EntityInsertionAdapter<ArticleStudyRecord>(__db) {
      @Override
      public String createQuery() {
        // There is no nullif on the key, so articleId is stored as given, including 0. A record
        // whose articleId and userId equal a stored one replaces that row.
        return "INSERT OR REPLACE INTO `ArticleStudyRecord` (`articleId`,`userId`,`startTime`,`endTime`,`duration`,`type`,`topic`,`score`,`status`,`detail`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleStudyRecord value) {
        // The int fields type, score and status are bound through bindLong and widen without loss.
        stmt.bindLong(1, value.articleId);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        stmt.bindLong(3, value.startTime);
        stmt.bindLong(4, value.endTime);
        stmt.bindLong(5, value.duration);
        stmt.bindLong(6, value.type);
        stmt.bindLong(7, value.topic);
        stmt.bindLong(8, value.score);
        stmt.bindLong(9, value.status);
        if (value.detail == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.detail);
        }
      }
    };
  }

  @Override
  public void insert(final ArticleStudyRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or inserting throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the write back.
      __insertionAdapterOfArticleStudyRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ArticleStudyRecord get(final String userId, final long articleId) {
    final String _sql = "select * from ArticleStudyRecord where userId = ? and articleId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds NULL, and "userId = NULL" never matches, so get returns null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, articleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "articleId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "topic");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final ArticleStudyRecord _result;
      // Only the first row is read. The composite key allows at most one row anyway, and with no
      // row the result is null.
      if(_cursor.moveToFirst()) {
        _result = new ArticleStudyRecord();
        _result.articleId = _cursor.getLong(_cursorIndexOfArticleId);
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.userId = null;
        } else {
          _result.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        _result.duration = _cursor.getLong(_cursorIndexOfDuration);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.topic = _cursor.getLong(_cursorIndexOfTopic);
        _result.score = _cursor.getInt(_cursorIndexOfScore);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        // The detail JSON is returned as raw text and is not parsed here.
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _result.detail = null;
        } else {
          _result.detail = _cursor.getString(_cursorIndexOfDetail);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
