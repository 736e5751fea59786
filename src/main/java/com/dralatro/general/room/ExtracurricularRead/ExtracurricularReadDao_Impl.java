/*
 * Implements the article DAO with SQLite statements on the given RoomDatabase. Inserts go through
 * an insertion adapter that binds each Article's nine stored columns, turning the sentence list
 * into text. Reads run a parameterized select, resolve each column index once and build one
 * Article per row, turning the text back into a list. Both paths share one SpeakRecordConverter,
 * and neither touches Article's two record fields.
 */
package com.dralatro.general.room.ExtracurricularRead;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.general.room.TypeConverter.SpeakRecordConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExtracurricularReadDao_Impl implements ExtracurricularReadDao {
  // Every statement runs on this database; both methods first assert they are not inside a
  // suspending transaction.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

  private final SpeakRecordConverter __speakRecordConverter = new SpeakRecordConverter();

  public ExtracurricularReadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes an article with an id that is already stored overwrite that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `ExtracurricularReadArticle` (`id`,`category_id`,`title`,`enable_paragraph`,`enable_sentence`,`sentences`,`sentences_count`,`updateTime`,`category_name`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Article value) {
        // Placeholder indexes 1 to 9 must follow the column list in createQuery; null strings are
        // bound as SQL NULL because a null string cannot be passed to bindString.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategory_id());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        stmt.bindLong(4, value.getEnable_paragraph());
        stmt.bindLong(5, value.getEnable_sentence());
        // The converter turns the sentence list into one string; a null result is stored as NULL.
        final String _tmp = __speakRecordConverter.sentenceToString(value.getSentences());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindLong(7, value.getSentences_count());
        stmt.bindLong(8, value.getUpdateTime());
        if (value.getCategory_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategory_name());
        }
      }
    };
  }

  @Override
  public void insertArticles(final List<Article> articles) {
    // The whole batch runs in one transaction: endTransaction in finally rolls back unless
    // setTransactionSuccessful was reached, so if one insert throws, no article of the batch is
    // kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticle.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Article> getArticleByCategoryId(final int categoryId) {
    final String _sql = "select * from ExtracurricularReadArticle where category_id = ?";
    // acquire hands out a pooled statement sized for one argument; it must be released after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; a missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfEnableParagraph = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_paragraph");
      final int _cursorIndexOfEnableSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_sentence");
      final int _cursorIndexOfSentences = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences");
      final int _cursorIndexOfSentencesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences_count");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      // Sized from the row count; a category with no rows yields an empty list.
      final List<Article> _result = new ArrayList<Article>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Article _item;
        _item = new Article();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategory_id;
        _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final int _tmpEnable_paragraph;
        _tmpEnable_paragraph = _cursor.getInt(_cursorIndexOfEnableParagraph);
        _item.setEnable_paragraph(_tmpEnable_paragraph);
        final int _tmpEnable_sentence;
        _tmpEnable_sentence = _cursor.getInt(_cursorIndexOfEnableSentence);
        _item.setEnable_sentence(_tmpEnable_sentence);
        final ArrayList<Sentence> _tmpSentences;
        final String _tmp;
        // A NULL sentences column goes to the converter as null, and its result is set on the
        // article as it is.
        if (_cursor.isNull(_cursorIndexOfSentences)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSentences);
        }
        _tmpSentences = __speakRecordConverter.stringToSentence(_tmp);
        _item.setSentences(_tmpSentences);
        final int _tmpSentences_count;
        _tmpSentences_count = _cursor.getInt(_cursorIndexOfSentencesCount);
        _item.setSentences_count(_tmpSentences_count);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final String _tmpCategory_name;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategory_name = null;
        } else {
          _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        }
        _item.setCategory_name(_tmpCategory_name);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The database needs no extra converters for this DAO; the one it uses is created as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
