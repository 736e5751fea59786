/*
 * Carries out the SyncPracticeProgressDao methods against a RoomDatabase. Writes go through one
 * insertion adapter, which binds every persisted field of a SyncPracticeProgress into an INSERT OR
 * REPLACE statement. Reads bind their arguments into a pooled RoomSQLiteQuery, run it, and map
 * each cursor row back through the setters. The score and detail objects pass through the shared
 * SyncPracticeConverter in both directions: as strings on the way in and back to objects on the
 * way out. Every read closes its cursor and releases its statement in a finally block, even when
 * mapping throws.
 */
package com.dralatro.general.room.syncpractice;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.general.DataPaperCell.AnsResultDetailData;
import com.dralatro.general.DataPaperCell.AnsResultScoreData;
import com.dralatro.general.room.TypeConverter.SyncPracticeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncPracticeProgressDao_Impl implements SyncPracticeProgressDao {
  // The database every call runs on; it supplies transactions and query execution.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert methods, so the INSERT text and the
  // binding are defined in one place.
  private final EntityInsertionAdapter<SyncPracticeProgress> __insertionAdapterOfSyncPracticeProgress;

  // One converter instance serves all reads and writes of score_data and detail_data.
  private final SyncPracticeConverter __syncPracticeConverter = new SyncPracticeConverter();

  public SyncPracticeProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncPracticeProgress = new EntityInsertionAdapter<SyncPracticeProgress>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: uid is 1, paper_id is 6, score_data
        // is 7, detail_data is 8 and best_score is 14. id and file_url are not columns and are
        // never written.
        return "INSERT OR REPLACE INTO `sync_practice_progress` (`uid`,`book_id`,`section_id`,`exex_id`,`resource_id`,`paper_id`,`score_data`,`detail_data`,`exam_time`,`exam_duration`,`unfinished`,`last_qid`,`progress`,`best_score`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncPracticeProgress value) {
        // Binds NULL rather than calling bindString with null, and does the same for the two
        // converted strings below.
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        stmt.bindLong(2, value.getBook_id());
        stmt.bindLong(3, value.getSection_id());
        stmt.bindLong(4, value.getExex_id());
        stmt.bindLong(5, value.getResource_id());
        stmt.bindLong(6, value.getPaper_id());
        final String _tmp;
        // The converter's string result is stored; if it returns null the column gets NULL.
        _tmp = __syncPracticeConverter.scoreDataToString(value.getScore_data());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __syncPracticeConverter.detailDataToString(value.getDetail_data());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, value.getExam_time());
        stmt.bindLong(10, value.getExam_duration());
        stmt.bindLong(11, value.getUnfinished());
        stmt.bindLong(12, value.getLast_qid());
        // progress and best_score are floats, widened to double for binding; getFloat narrows them
        // again on read.
        stmt.bindDouble(13, value.getProgress());
        stmt.bindDouble(14, value.getBest_score());
      }
    };
  }

  // Wraps the single insert in a transaction; without setTransactionSuccessful, endTransaction
  // rolls the write back, which is what happens if insert throws.
  @Override
  public void insert(final SyncPracticeProgress syncPracticeProgress) {
    // Room's check that this blocking call is not made from inside a coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncPracticeProgress.insert(syncPracticeProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows go in under one transaction, so if any row fails the whole list is rolled back. A
  // list holding two entries with the same paper_id and uid keeps only the later one, because of
  // REPLACE.
  @Override
  public void insertAll(final List<SyncPracticeProgress> syncPracticeProgressList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyncPracticeProgress.insert(syncPracticeProgressList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the row for this user and paper, or null when there is none.
  @Override
  public SyncPracticeProgress get(final String uid, final long paper_id) {
    final String _sql = "select * from sync_practice_progress where uid = ? AND paper_id = ?";
    // Takes a statement with 2 argument slots from Room's pool; the finally block must give it
    // back with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null uid binds NULL, and in SQL uid = NULL is never true, so the query then finds nothing
    // and the method returns null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, paper_id);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name; getColumnIndexOrThrow throws if the table
      // lacks a column the mapping expects.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfExexId = CursorUtil.getColumnIndexOrThrow(_cursor, "exex_id");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_id");
      final int _cursorIndexOfScoreData = CursorUtil.getColumnIndexOrThrow(_cursor, "score_data");
      final int _cursorIndexOfDetailData = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_data");
      final int _cursorIndexOfExamTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_time");
      final int _cursorIndexOfExamDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_duration");
      final int _cursorIndexOfUnfinished = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished");
      final int _cursorIndexOfLastQid = CursorUtil.getColumnIndexOrThrow(_cursor, "last_qid");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfBestScore = CursorUtil.getColumnIndexOrThrow(_cursor, "best_score");
      final SyncPracticeProgress _result;
      // Only the first row is mapped. With (paper_id, uid) as the primary key there is at most one
      // match anyway.
      if(_cursor.moveToFirst()) {
        _result = new SyncPracticeProgress();
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _result.setUid(_tmpUid);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        _result.setBook_id(_tmpBook_id);
        final long _tmpSection_id;
        _tmpSection_id = _cursor.getLong(_cursorIndexOfSectionId);
        _result.setSection_id(_tmpSection_id);
        final long _tmpExex_id;
        _tmpExex_id = _cursor.getLong(_cursorIndexOfExexId);
        _result.setExex_id(_tmpExex_id);
        final long _tmpResource_id;
        _tmpResource_id = _cursor.getLong(_cursorIndexOfResourceId);
        _result.setResource_id(_tmpResource_id);
        final long _tmpPaper_id;
        _tmpPaper_id = _cursor.getLong(_cursorIndexOfPaperId);
        _result.setPaper_id(_tmpPaper_id);
        final String _tmp;
        // A NULL column reaches the converter as null, and the converter's result, null or not,
        // goes straight into setScore_data.
        if (_cursor.isNull(_cursorIndexOfScoreData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfScoreData);
        }
        final AnsResultScoreData _tmpScore_data;
        _tmpScore_data = __syncPracticeConverter.stringToScoreData(_tmp);
        _result.setScore_data(_tmpScore_data);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDetailData)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDetailData);
        }
        final List<AnsResultDetailData> _tmpDetail_data;
        _tmpDetail_data = __syncPracticeConverter.stringToDetailData(_tmp_1);
        _result.setDetail_data(_tmpDetail_data);
        final long _tmpExam_time;
        _tmpExam_time = _cursor.getLong(_cursorIndexOfExamTime);
        _result.setExam_time(_tmpExam_time);
        final long _tmpExam_duration;
        _tmpExam_duration = _cursor.getLong(_cursorIndexOfExamDuration);
        _result.setExam_duration(_tmpExam_duration);
        final int _tmpUnfinished;
        _tmpUnfinished = _cursor.getInt(_cursorIndexOfUnfinished);
        _result.setUnfinished(_tmpUnfinished);
        final long _tmpLast_qid;
        _tmpLast_qid = _cursor.getLong(_cursorIndexOfLastQid);
        _result.setLast_qid(_tmpLast_qid);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final float _tmpBest_score;
        _tmpBest_score = _cursor.getFloat(_cursorIndexOfBestScore);
        _result.setBest_score(_tmpBest_score);
      } else {
        // No matching row gives null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on success and on error, so the cursor is always closed and the pooled statement
      // always returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every stored row for this user whose paper_id is in the list, in whatever order SQLite
  // yields them; ids with no row are simply absent.
  @Override
  public List<SyncPracticeProgress> getAllByPaperIds(final String uid, final ArrayList<Long> paper_ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from sync_practice_progress where uid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND paper_id IN (");
    // The IN list is built at call time because its length depends on the input; a null paper_ids
    // throws NullPointerException here, before any query runs.
    final int _inputSize = paper_ids.size();
    // For three ids this appends "?,?,?", which gives ... paper_id IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for uid plus one per id; for three ids the count is 4, with uid bound at 1 and the
    // ids at 2, 3 and 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // Binds ids in list order from index 2 on. A null element binds NULL, which no IN comparison
    // matches, and a repeated id yields its row only once.
    for (Long _item : paper_ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "section_id");
      final int _cursorIndexOfExexId = CursorUtil.getColumnIndexOrThrow(_cursor, "exex_id");
      final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resource_id");
      final int _cursorIndexOfPaperId = CursorUtil.getColumnIndexOrThrow(_cursor, "paper_id");
      final int _cursorIndexOfScoreData = CursorUtil.getColumnIndexOrThrow(_cursor, "score_data");
      final int _cursorIndexOfDetailData = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_data");
      final int _cursorIndexOfExamTime = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_time");
      final int _cursorIndexOfExamDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "exam_duration");
      final int _cursorIndexOfUnfinished = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished");
      final int _cursorIndexOfLastQid = CursorUtil.getColumnIndexOrThrow(_cursor, "last_qid");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfBestScore = CursorUtil.getColumnIndexOrThrow(_cursor, "best_score");
      // Sized to the cursor's row count so the list does not grow while filling.
      final List<SyncPracticeProgress> _result = new ArrayList<SyncPracticeProgress>(_cursor.getCount());
      // Each row becomes a new object mapped the same way as in get, including the converter calls
      // for score_data and detail_data.
      while(_cursor.moveToNext()) {
        final SyncPracticeProgress _item_1;
        _item_1 = new SyncPracticeProgress();
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        _item_1.setUid(_tmpUid);
        final long _tmpBook_id;
        _tmpBook_id = _cursor.getLong(_cursorIndexOfBookId);
        _item_1.setBook_id(_tmpBook_id);
        final long _tmpSection_id;
        _tmpSection_id = _cursor.getLong(_cursorIndexOfSectionId);
        _item_1.setSection_id(_tmpSection_id);
        final long _tmpExex_id;
        _tmpExex_id = _cursor.getLong(_cursorIndexOfExexId);
        _item_1.setExex_id(_tmpExex_id);
        final long _tmpResource_id;
        _tmpResource_id = _cursor.getLong(_cursorIndexOfResourceId);
        _item_1.setResource_id(_tmpResource_id);
        final long _tmpPaper_id;
        _tmpPaper_id = _cursor.getLong(_cursorIndexOfPaperId);
        _item_1.setPaper_id(_tmpPaper_id);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfScoreData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfScoreData);
        }
        final AnsResultScoreData _tmpScore_data;
        _tmpScore_data = __syncPracticeConverter.stringToScoreData(_tmp);
        _item_1.setScore_data(_tmpScore_data);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDetailData)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDetailData);
        }
        final List<AnsResultDetailData> _tmpDetail_data;
        _tmpDetail_data = __syncPracticeConverter.stringToDetailData(_tmp_1);
        _item_1.setDetail_data(_tmpDetail_data);
        final long _tmpExam_time;
        _tmpExam_time = _cursor.getLong(_cursorIndexOfExamTime);
        _item_1.setExam_time(_tmpExam_time);
        final long _tmpExam_duration;
        _tmpExam_duration = _cursor.getLong(_cursorIndexOfExamDuration);
        _item_1.setExam_duration(_tmpExam_duration);
        final int _tmpUnfinished;
        _tmpUnfinished = _cursor.getInt(_cursorIndexOfUnfinished);
        _item_1.setUnfinished(_tmpUnfinished);
        final long _tmpLast_qid;
        _tmpLast_qid = _cursor.getLong(_cursorIndexOfLastQid);
        _item_1.setLast_qid(_tmpLast_qid);
        final float _tmpProgress;
        _tmpProgress = _cursor.getFloat(_cursorIndexOfProgress);
        _item_1.setProgress(_tmpProgress);
        final float _tmpBest_score;
        _tmpBest_score = _cursor.getFloat(_cursorIndexOfBestScore);
        _item_1.setBest_score(_tmpBest_score);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converters that must be supplied from outside; the SyncPracticeConverter used above
  // is created by this class itself.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
