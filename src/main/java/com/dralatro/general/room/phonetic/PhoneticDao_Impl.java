/*
 * Implements PhoneticDao on a RoomDatabase, turning PhoneticBean objects into rows of the phonetic
 * table and back. Inserts bind eleven columns into one shared INSERT OR REPLACE statement, passing
 * senDetailList through SenDetailTypeConverTer. getAll reverses this: it builds each bean from the
 * constructor, then sets id and senDetail. Each write runs in its own transaction, and pooled
 * statements and cursors are released in finally blocks. The bind indexes must stay in the same
 * order as the SQL column list.
 */
package com.dralatro.general.room.phonetic;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhoneticDao_Impl implements PhoneticDao {
  private final RoomDatabase __db;

  /**
   * One converter instance serves both directions: fromBean when binding and toBean when reading.
   */
  private final SenDetailTypeConverTer __senDetailTypeConverTer = new SenDetailTypeConverTer();

  private final EntityInsertionAdapter<PhoneticBean> __insertionAdapterOfPhoneticBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWord;

  public PhoneticDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneticBean = new EntityInsertionAdapter<PhoneticBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new id; any other id replaces the
        // row that holds it.
        return "INSERT OR REPLACE INTO `phonetic` (`id`,`keyWord`,`text`,`overall`,`accuracy`,`fluency`,`integrity`,`path`,`myAudio`,`senDetail`,`senDetailList`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneticBean value) {
        stmt.bindLong(1, value.getId());
        if (value.getKeyWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKeyWord());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        stmt.bindDouble(4, value.getOverall());
        stmt.bindDouble(5, value.getAccuracy());
        stmt.bindDouble(6, value.getFluency());
        stmt.bindDouble(7, value.getIntegrity());
        // getPath may append ".mp3" to the bean's own field, so binding can change the bean as
        // well as the stored value. Here it is called twice: "abc" is rewritten to "abc.mp3" on
        // the first call, and the second call returns that unchanged.
        if (value.getPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPath());
        }
        if (value.getMyAudio() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMyAudio());
        }
        if (value.getSenDetail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSenDetail());
        }
        final String _tmp;
        // The converter's string is stored as is; a null result binds NULL, and toBean receives
        // that null back on read.
        _tmp = __senDetailTypeConverTer.fromBean(value.getSenDetailList());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteWord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from phonetic where keyWord = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PhoneticBean phoneticBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
      // back.
      __insertionAdapterOfPhoneticBean.insert(phoneticBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<PhoneticBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: either all beans are written or none are.
      __insertionAdapterOfPhoneticBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWord(final String words) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWord.acquire();
    // A null word binds NULL, and keyWord = NULL matches nothing in SQL, so nothing is deleted.
    if (words == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, words);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned to the shared pool after the transaction ends, also when the delete fails.
      __preparedStmtOfDeleteWord.release(_stmt);
    }
  }

  @Override
  public List<PhoneticBean> getAll(final String words) {
    final String _sql = "select * from phonetic where keyWord = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same null rule as deleteWord: a null word returns an empty list.
    if (words == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, words);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once per query; a missing column throws before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeyWord = CursorUtil.getColumnIndexOrThrow(_cursor, "keyWord");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfOverall = CursorUtil.getColumnIndexOrThrow(_cursor, "overall");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfFluency = CursorUtil.getColumnIndexOrThrow(_cursor, "fluency");
      final int _cursorIndexOfIntegrity = CursorUtil.getColumnIndexOrThrow(_cursor, "integrity");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMyAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "myAudio");
      final int _cursorIndexOfSenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "senDetail");
      final int _cursorIndexOfSenDetailList = CursorUtil.getColumnIndexOrThrow(_cursor, "senDetailList");
      final List<PhoneticBean> _result = new ArrayList<PhoneticBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhoneticBean _item;
        final String _tmpKeyWord;
        if (_cursor.isNull(_cursorIndexOfKeyWord)) {
          _tmpKeyWord = null;
        } else {
          _tmpKeyWord = _cursor.getString(_cursorIndexOfKeyWord);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final float _tmpOverall;
        _tmpOverall = _cursor.getFloat(_cursorIndexOfOverall);
        final float _tmpAccuracy;
        _tmpAccuracy = _cursor.getFloat(_cursorIndexOfAccuracy);
        final float _tmpFluency;
        _tmpFluency = _cursor.getFloat(_cursorIndexOfFluency);
        final float _tmpIntegrity;
        _tmpIntegrity = _cursor.getFloat(_cursorIndexOfIntegrity);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final String _tmpMyAudio;
        if (_cursor.isNull(_cursorIndexOfMyAudio)) {
          _tmpMyAudio = null;
        } else {
          _tmpMyAudio = _cursor.getString(_cursorIndexOfMyAudio);
        }
        final String _tmp;
        // The senDetailList column arrives as the stored string and goes through toBean, which may
        // receive null.
        if (_cursor.isNull(_cursorIndexOfSenDetailList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSenDetailList);
        }
        final List<PhoneticBean.SenDetail> _tmpSenDetailList;
        _tmpSenDetailList = __senDetailTypeConverTer.toBean(_tmp);
        // The constructor covers nine columns; id and senDetail are filled in below with setters
        // because the constructor has no parameter for them.
        _item = new PhoneticBean(_tmpKeyWord,_tmpText,_tmpOverall,_tmpAccuracy,_tmpFluency,_tmpIntegrity,_tmpPath,_tmpMyAudio,_tmpSenDetailList);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSenDetail;
        if (_cursor.isNull(_cursorIndexOfSenDetail)) {
          _tmpSenDetail = null;
        } else {
          _tmpSenDetail = _cursor.getString(_cursorIndexOfSenDetail);
        }
        _item.setSenDetail(_tmpSenDetail);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list; this class creates its converter directly instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
