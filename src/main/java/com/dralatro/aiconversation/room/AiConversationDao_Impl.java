/*
 * Reads and writes four SQLite tables through Room: info rows keyed by an integer id, sentence and
 * word rows that point to an info row through infoId, and per-user record rows looked up by infoId
 * plus userId. The constructor builds one statement adapter per write shape, and the write methods
 * run them inside a transaction on the shared RoomDatabase. Each read method builds a fresh
 * RoomSQLiteQuery, runs it through DBUtil and copies cursor rows into new beans by column name.
 * Record rows keep their chat list as text, converted by one MyTypeConverter on the way in and on
 * the way out. Every interface method blocks until its SQL finishes.
 */
package com.dralatro.aiconversation.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.general.bean.aiconversation.AiConversationInfoData;
import com.dralatro.general.bean.aiconversation.AiConversationRecord;
import com.dralatro.general.bean.aiconversation.AiConversationSentence;
import com.dralatro.general.bean.aiconversation.AiConversationWord;
import com.dralatro.general.bean.aiconversation.MyTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An instance keeps its adapters and its converter for its whole lifetime, so they are shared by
 * every call made on that object. The SQL strings, bind indices and column names below must agree
 * with the table definitions in the database schema.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AiConversationDao_Impl implements AiConversationDao {
  // The database that every adapter, shared statement and query in this class runs against; its
  // beginTransaction and endTransaction calls wrap each write.
  private final RoomDatabase __db;

  // Writes a whole info row with INSERT OR REPLACE, so inserting a bean whose id already exists
  // replaces the stored row instead of failing on the key.
  private final EntityInsertionAdapter<AiConversationInfoData> __insertionAdapterOfAiConversationInfoData;

  // One converter instance serves both directions of the chatDataList column: chatDataToString on
  // insert and stringToChatData on read. The two must stay inverse of each other for a stored
  // record to read back with the same chat list.
  private final MyTypeConverter __myTypeConverter = new MyTypeConverter();

  // Writes sentence rows with INSERT OR REPLACE, so a row that collides with an existing key of
  // ai_conversation_sentence replaces the old row.
  private final EntityInsertionAdapter<AiConversationSentence> __insertionAdapterOfAiConversationSentence;

  // Writes word rows with INSERT OR REPLACE; a collision on a key of ai_conversation_word replaces
  // the stored row instead of raising an error.
  private final EntityInsertionAdapter<AiConversationWord> __insertionAdapterOfAiConversationWord;

  // Writes record rows with INSERT OR REPLACE, so storing progress again for a key that already
  // exists overwrites the earlier scores and chat list.
  private final EntityInsertionAdapter<AiConversationRecord> __insertionAdapterOfAiConversationRecord;

  // Deletes info rows by id alone; every other field of the bean passed in is ignored when picking
  // the row.
  private final EntityDeletionOrUpdateAdapter<AiConversationInfoData> __deletionAdapterOfAiConversationInfoData;

  // Rewrites all nineteen columns of the info row whose id matches the bean. Because it uses
  // UPDATE OR REPLACE, a constraint clash during the update replaces the clashing row instead of
  // aborting.
  private final EntityDeletionOrUpdateAdapter<AiConversationInfoData> __updateAdapterOfAiConversationInfoData;

  // Holds the parameterised delete for one user's record on one info row; each call acquires the
  // statement, binds it, runs it and releases it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordByInfoIdAndUid;

  // Builds every write adapter up front against the given database. The adapters only hold SQL
  // text and bind logic here, so no statement runs until one of the DAO methods is called.
  public AiConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter pairs createQuery with bind; Room prepares the SQL once and calls bind
    // for each bean before executing the statement.
    this.__insertionAdapterOfAiConversationInfoData = new EntityInsertionAdapter<AiConversationInfoData>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the placeholder index that bind uses for each value.
        // For example, `para` is the sixth column, so its value is bound at index 6. Adding or
        // moving a column means changing both this list and the bind indices together.
        return "INSERT OR REPLACE INTO `ai_conversation_info_database` (`id`,`right_answers`,`answer_tips`,`test_point_keys`,`question_and_answer`,`para`,`grade`,`volume`,`theme`,`theme_key_words`,`theme_key_sentences`,`key_word_data_json`,`key_sentence_data_json`,`updateTime`,`machineSpeakFirst`,`book`,`bookName`,`unit`,`tid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one bean's fields in the same order as the column list above. String fields that are
      // null go in as SQL NULL, and primitive fields are bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, AiConversationInfoData value) {
        // The id is a primitive, so it is always bound as a number; an unset id goes in as 0, not
        // NULL.
        stmt.bindLong(1, value.getId());
        // The null test chooses bindNull because bindString needs a non-null value. The same
        // pattern repeats for every nullable text column below.
        if (value.getRight_answers() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRight_answers());
        }
        if (value.getAnswer_tips() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswer_tips());
        }
        if (value.getTest_point_keys() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTest_point_keys());
        }
        if (value.getQuestion_and_answer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuestion_and_answer());
        }
        if (value.getPara() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPara());
        }
        // Grade and volume are bound as integers. The grade/volume queries further down filter on
        // exactly these two columns.
        stmt.bindLong(7, value.getGrade());
        stmt.bindLong(8, value.getVolume());
        if (value.getTheme() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTheme());
        }
        if (value.getTheme_key_words() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTheme_key_words());
        }
        if (value.getTheme_key_sentences() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTheme_key_sentences());
        }
        if (value.getKey_word_data_json() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getKey_word_data_json());
        }
        if (value.getKey_sentence_data_json() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getKey_sentence_data_json());
        }
        // The update time is bound as a long at index 14, and the read methods bring it back with
        // getLong.
        stmt.bindLong(14, value.getUpdateTime());
        // machineSpeakFirst is stored as an integer column, and the read methods restore it with
        // getInt.
        stmt.bindLong(15, value.getMachineSpeakFirst());
        if (value.getBook() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBook());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBookName());
        }
        // Unit and tid fill the last two placeholders, 18 and 19. Tid is read back with getLong,
        // while unit is read back with getInt.
        stmt.bindLong(18, value.getUnit());
        stmt.bindLong(19, value.getTid());
      }
    };
    // The sentence adapter follows the same pattern with six columns. Its string id is last, and
    // the infoId that ties a sentence to an info row comes first.
    this.__insertionAdapterOfAiConversationSentence = new EntityInsertionAdapter<AiConversationSentence>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list: infoId is 1 and id is 6.
        // getSentenceByInfoId later looks rows up by the infoId column written here.
        return "INSERT OR REPLACE INTO `ai_conversation_sentence` (`infoId`,`english`,`englishSpeakUrl`,`chinese`,`chineseSpeakUrl`,`id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AiConversationSentence value) {
        // infoId is a primitive and is always bound. Sentences stored with the same infoId all
        // come back together from getSentenceByInfoId.
        stmt.bindLong(1, value.getInfoId());
        if (value.getEnglish() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEnglish());
        }
        if (value.getEnglishSpeakUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEnglishSpeakUrl());
        }
        if (value.getChinese() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChinese());
        }
        if (value.getChineseSpeakUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChineseSpeakUrl());
        }
        // The sentence id is a String that may be null; in that case it is stored as SQL NULL and
        // read back as null.
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getId());
        }
      }
    };
    // The word adapter writes fourteen columns. Its nullable string id comes first and the integer
    // infoId second.
    this.__insertionAdapterOfAiConversationWord = new EntityInsertionAdapter<AiConversationWord>(__db) {
      @Override
      public String createQuery() {
        // `explain` is quoted in backticks like every other column name, so the name is always
        // read as an identifier in this statement.
        return "INSERT OR REPLACE INTO `ai_conversation_word` (`id`,`infoId`,`word`,`us_word_sound`,`uk_word_sound`,`explain`,`simple_explain`,`uk_bs`,`us_bs`,`wordSentence`,`wordSentenceExplain`,`wordSentenceSoundUrl`,`subtitlesSpelling`,`subtitlesSpellingUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AiConversationWord value) {
        // The string id goes in at index 1 and may be NULL. A null id therefore cannot be used to
        // find a word later; words are fetched by infoId instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // infoId links the word to an info row; getWordByInfoId filters on this column.
        stmt.bindLong(2, value.getInfoId());
        if (value.getWord() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWord());
        }
        if (value.getUs_word_sound() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUs_word_sound());
        }
        if (value.getUk_word_sound() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUk_word_sound());
        }
        if (value.getExplain() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExplain());
        }
        if (value.getSimple_explain() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSimple_explain());
        }
        if (value.getUk_bs() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUk_bs());
        }
        if (value.getUs_bs() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUs_bs());
        }
        if (value.getWordSentence() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWordSentence());
        }
        if (value.getWordSentenceExplain() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWordSentenceExplain());
        }
        if (value.getWordSentenceSoundUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWordSentenceSoundUrl());
        }
        if (value.getSubtitlesSpelling() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubtitlesSpelling());
        }
        if (value.getSubtitlesSpellingUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSubtitlesSpellingUrl());
        }
      }
    };
    // The record adapter writes ten columns for one user's result on one info row. The scores are
    // bound as integers, and the chat list is stored as text made by the converter.
    this.__insertionAdapterOfAiConversationRecord = new EntityInsertionAdapter<AiConversationRecord>(__db) {
      @Override
      public String createQuery() {
        // infoId and userId lead the column list; getRecordByInfoIdAndUid and
        // deleteRecordByInfoIdAndUid both match on this same pair.
        return "INSERT OR REPLACE INTO `ai_conversation_record` (`infoId`,`userId`,`progress`,`avgOverAll`,`avgFluency`,`avgPron`,`avgRhythm`,`avgIntegrity`,`chatDataList`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AiConversationRecord value) {
        stmt.bindLong(1, value.getInfoId());
        // A null user id is stored as NULL. Lookups compare with `userId = ?`, and in SQL that
        // comparison is never true for NULL, so such a row cannot be found or deleted by user id.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        // Progress and the five average scores fill placeholders 3 through 8 in order: overall,
        // fluency, pronunciation, rhythm, integrity.
        stmt.bindLong(3, value.getProgress());
        stmt.bindLong(4, value.getAvgOverAll());
        stmt.bindLong(5, value.getAvgFluency());
        stmt.bindLong(6, value.getAvgPron());
        stmt.bindLong(7, value.getAvgRhythm());
        stmt.bindLong(8, value.getAvgIntegrity());
        // The chat list becomes one string before binding. If the converter returns null, the
        // column is stored as NULL, and the read methods pass that NULL back into
        // stringToChatData.
        final String _tmp = __myTypeConverter.chatDataToString(value.getChatDataList());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // The record's update time is the last placeholder, index 10.
        stmt.bindLong(10, value.getUpdateTime());
      }
    };
    // The delete adapter uses only the id column. It is driven through handleMultiple in
    // deleteConversationInfoData.
    this.__deletionAdapterOfAiConversationInfoData = new EntityDeletionOrUpdateAdapter<AiConversationInfoData>(__db) {
      @Override
      public String createQuery() {
        // Only the primary id chooses the row. Deleting a bean whose id is not stored changes
        // nothing and raises no error.
        return "DELETE FROM `ai_conversation_info_database` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AiConversationInfoData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter has twenty placeholders: nineteen for the SET list and one for the WHERE
    // id.
    this.__updateAdapterOfAiConversationInfoData = new EntityDeletionOrUpdateAdapter<AiConversationInfoData>(__db) {
      @Override
      public String createQuery() {
        // SET includes `id` itself. Because index 1 and index 20 are given the same id, the key
        // stays unchanged and every other column is overwritten from the bean, including nulls.
        return "UPDATE OR REPLACE `ai_conversation_info_database` SET `id` = ?,`right_answers` = ?,`answer_tips` = ?,`test_point_keys` = ?,`question_and_answer` = ?,`para` = ?,`grade` = ?,`volume` = ?,`theme` = ?,`theme_key_words` = ?,`theme_key_sentences` = ?,`key_word_data_json` = ?,`key_sentence_data_json` = ?,`updateTime` = ?,`machineSpeakFirst` = ?,`book` = ?,`bookName` = ?,`unit` = ?,`tid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AiConversationInfoData value) {
        // The SET values are bound in the same order and with the same null handling as the insert
        // adapter for this table.
        stmt.bindLong(1, value.getId());
        if (value.getRight_answers() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRight_answers());
        }
        if (value.getAnswer_tips() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswer_tips());
        }
        if (value.getTest_point_keys() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTest_point_keys());
        }
        if (value.getQuestion_and_answer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuestion_and_answer());
        }
        if (value.getPara() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPara());
        }
        stmt.bindLong(7, value.getGrade());
        stmt.bindLong(8, value.getVolume());
        if (value.getTheme() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTheme());
        }
        if (value.getTheme_key_words() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTheme_key_words());
        }
        if (value.getTheme_key_sentences() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTheme_key_sentences());
        }
        if (value.getKey_word_data_json() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getKey_word_data_json());
        }
        if (value.getKey_sentence_data_json() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getKey_sentence_data_json());
        }
        stmt.bindLong(14, value.getUpdateTime());
        stmt.bindLong(15, value.getMachineSpeakFirst());
        if (value.getBook() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBook());
        }
        if (value.getBookName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBookName());
        }
        stmt.bindLong(18, value.getUnit());
        stmt.bindLong(19, value.getTid());
        // Index 20 is the WHERE clause and takes the same id as index 1. If no stored row has that
        // id, the update touches nothing and does not insert a row.
        stmt.bindLong(20, value.getId());
      }
    };
    // A shared statement is reused between calls. acquire hands out the cached compiled statement
    // when it is free, and release must be called so later calls can take it again.
    this.__preparedStmtOfDeleteRecordByInfoIdAndUid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so only records for this info row and this user are removed.
        final String _query = "delete from ai_conversation_record WHERE infoId=? AND userId = ?";
        return _query;
      }
    };
  }

  // The whole list is written in one transaction. If any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row already written in this call. An empty list
  // commits without writing anything.
  @Override
  public void insertAll(final List<AiConversationInfoData> infoDataList) {
    // Each DAO method begins with this check. It fails if the caller is already inside a
    // suspending (coroutine) transaction, where blocking calls like these must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAiConversationInfoData.insert(infoDataList);
      // Marking success as the last step of the try block means any exception from insert skips
      // it, so endTransaction rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally runs on success and on failure, so the transaction is never left
      // open.
      __db.endTransaction();
    }
  }

  // Single-bean form of insertAll; a bean with an id that is already stored replaces that row.
  @Override
  public void insert(final AiConversationInfoData infoData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAiConversationInfoData.insert(infoData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one sentence in its own transaction; a key clash replaces the old row, as the adapter's
  // OR REPLACE dictates.
  @Override
  public void insertSentence(final AiConversationSentence sentence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAiConversationSentence.insert(sentence);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List overload: all sentences commit together or none do. Sentences sharing an infoId all come
  // back from getSentenceByInfoId.
  @Override
  public void insertSentence(final List<AiConversationSentence> sentenceList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAiConversationSentence.insert(sentenceList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one word in its own transaction under the word adapter's OR REPLACE rule.
  @Override
  public void insertWord(final AiConversationWord word) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAiConversationWord.insert(word);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole word list as one transaction, so a failure part way leaves none of this
  // call's words stored.
  @Override
  public void insertWord(final List<AiConversationWord> wordList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAiConversationWord.insert(wordList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores one user's record; a record that clashes on the table's key replaces the stored one.
  @Override
  public void insertRecord(final AiConversationRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAiConversationRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes several records in one transaction; all are committed together or rolled back together.
  @Override
  public void insertRecord(final List<AiConversationRecord> recordList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAiConversationRecord.insert(recordList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the id-based delete once for each bean inside one transaction. Ids that are not in the
  // table simply match nothing. The count of deleted rows that handleMultiple returns is not
  // passed back to the caller.
  @Override
  public void deleteConversationInfoData(final ArrayList<AiConversationInfoData> infoDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAiConversationInfoData.handleMultiple(infoDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each bean's row by id in one transaction. Beans whose id is absent are skipped by the
  // WHERE clause; no new rows are inserted.
  @Override
  public void updateAllConversationInfo(final List<AiConversationInfoData> infoDataList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAiConversationInfoData.handleMultiple(infoDataList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-bean update. The stored row with the bean's id is overwritten column by column; if
  // there is no such row, nothing changes.
  @Override
  public void updateConversationInfo(final AiConversationInfoData infoData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAiConversationInfoData.handle(infoData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike the adapter-based writes, this binds its arguments before opening the transaction. It
  // then runs the delete and finally both ends the transaction and releases the shared statement.
  @Override
  public void deleteRecordByInfoIdAndUid(final int infoId, final String uid) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement. The release in the finally block below
    // returns it, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordByInfoIdAndUid.acquire();
    int _argIndex = 1;
    // Index 1 takes infoId and index 2 takes the user id, matching the order of the placeholders
    // in the delete SQL.
    _stmt.bindLong(_argIndex, infoId);
    _argIndex = 2;
    // A null uid is bound as NULL. `userId = NULL` is never true in SQL, so the call then deletes
    // nothing.
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the DELETE; its affected-row count is discarded, so callers
      // cannot tell whether a row was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, so it cannot be handed to
      // another caller while this delete is still open.
      __preparedStmtOfDeleteRecordByInfoIdAndUid.release(_stmt);
    }
  }

  // Reads every info row with no filter and no transaction. Each row becomes a fresh bean, and an
  // empty table gives an empty list, not null.
  @Override
  public List<AiConversationInfoData> getAllConversationInfoData() {
    final String _sql = "SELECT * FROM ai_conversation_info_database";
    // acquire takes the SQL and the number of arguments it will bind; zero here because the query
    // has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement without copying the cursor and without a cancellation
    // signal; the cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name rather than assumed from SELECT *, so a change in
      // column order does not break the mapping. A missing column throws instead of silently
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRightAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "right_answers");
      final int _cursorIndexOfAnswerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_tips");
      final int _cursorIndexOfTestPointKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "test_point_keys");
      final int _cursorIndexOfQuestionAndAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "question_and_answer");
      final int _cursorIndexOfPara = CursorUtil.getColumnIndexOrThrow(_cursor, "para");
      final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfThemeKeyWords = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_key_words");
      final int _cursorIndexOfThemeKeySentences = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_key_sentences");
      final int _cursorIndexOfKeyWordDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "key_word_data_json");
      final int _cursorIndexOfKeySentenceDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "key_sentence_data_json");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfMachineSpeakFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "machineSpeakFirst");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      // Sizing the list from getCount avoids regrowing it while the loop adds rows.
      final List<AiConversationInfoData> _result = new ArrayList<AiConversationInfoData>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once and stops
      // straight away on an empty result.
      while (_cursor.moveToNext()) {
        final AiConversationInfoData _item;
        _item = new AiConversationInfoData();
        final int _tmpId;
        // The id is read with getInt, matching the integer id bound on insert.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRight_answers;
        // Each nullable text column is tested with isNull first, so a NULL in the table becomes a
        // null field on the bean. The same test repeats for every text column below.
        if (_cursor.isNull(_cursorIndexOfRightAnswers)) {
          _tmpRight_answers = null;
        } else {
          _tmpRight_answers = _cursor.getString(_cursorIndexOfRightAnswers);
        }
        _item.setRight_answers(_tmpRight_answers);
        final String _tmpAnswer_tips;
        if (_cursor.isNull(_cursorIndexOfAnswerTips)) {
          _tmpAnswer_tips = null;
        } else {
          _tmpAnswer_tips = _cursor.getString(_cursorIndexOfAnswerTips);
        }
        _item.setAnswer_tips(_tmpAnswer_tips);
        final String _tmpTest_point_keys;
        if (_cursor.isNull(_cursorIndexOfTestPointKeys)) {
          _tmpTest_point_keys = null;
        } else {
          _tmpTest_point_keys = _cursor.getString(_cursorIndexOfTestPointKeys);
        }
        _item.setTest_point_keys(_tmpTest_point_keys);
        final String _tmpQuestion_and_answer;
        if (_cursor.isNull(_cursorIndexOfQuestionAndAnswer)) {
          _tmpQuestion_and_answer = null;
        } else {
          _tmpQuestion_and_answer = _cursor.getString(_cursorIndexOfQuestionAndAnswer);
        }
        _item.setQuestion_and_answer(_tmpQuestion_and_answer);
        final String _tmpPara;
        if (_cursor.isNull(_cursorIndexOfPara)) {
          _tmpPara = null;
        } else {
          _tmpPara = _cursor.getString(_cursorIndexOfPara);
        }
        _item.setPara(_tmpPara);
        final int _tmpGrade;
        // Integer columns are read without a null test and passed straight to the primitive
        // setters.
        _tmpGrade = _cursor.getInt(_cursorIndexOfGrade);
        _item.setGrade(_tmpGrade);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        _item.setTheme(_tmpTheme);
        final String _tmpTheme_key_words;
        if (_cursor.isNull(_cursorIndexOfThemeKeyWords)) {
          _tmpTheme_key_words = null;
        } else {
          _tmpTheme_key_words = _cursor.getString(_cursorIndexOfThemeKeyWords);
        }
        _item.setTheme_key_words(_tmpTheme_key_words);
        final String _tmpTheme_key_sentences;
        if (_cursor.isNull(_cursorIndexOfThemeKeySentences)) {
          _tmpTheme_key_sentences = null;
        } else {
          _tmpTheme_key_sentences = _cursor.getString(_cursorIndexOfThemeKeySentences);
        }
        _item.setTheme_key_sentences(_tmpTheme_key_sentences);
        final String _tmpKey_word_data_json;
        if (_cursor.isNull(_cursorIndexOfKeyWordDataJson)) {
          _tmpKey_word_data_json = null;
        } else {
          _tmpKey_word_data_json = _cursor.getString(_cursorIndexOfKeyWordDataJson);
        }
        _item.setKey_word_data_json(_tmpKey_word_data_json);
        final String _tmpKey_sentence_data_json;
        if (_cursor.isNull(_cursorIndexOfKeySentenceDataJson)) {
          _tmpKey_sentence_data_json = null;
        } else {
          _tmpKey_sentence_data_json = _cursor.getString(_cursorIndexOfKeySentenceDataJson);
        }
        _item.setKey_sentence_data_json(_tmpKey_sentence_data_json);
        final long _tmpUpdateTime;
        // updateTime is read with getLong to keep the full range it was written with.
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpMachineSpeakFirst;
        _tmpMachineSpeakFirst = _cursor.getInt(_cursorIndexOfMachineSpeakFirst);
        _item.setMachineSpeakFirst(_tmpMachineSpeakFirst);
        final String _tmpBook;
        if (_cursor.isNull(_cursorIndexOfBook)) {
          _tmpBook = null;
        } else {
          _tmpBook = _cursor.getString(_cursorIndexOfBook);
        }
        _item.setBook(_tmpBook);
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.setBookName(_tmpBookName);
        final int _tmpUnit;
        _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final long _tmpTid;
        // tid is read as a long, matching bindLong on the write side.
        _tmpTid = _cursor.getLong(_cursorIndexOfTid);
        _item.setTid(_tmpTid);
        _result.add(_item);
      }
      // The list holds the rows in the order SQLite returned them; the query has no ORDER BY, so
      // that order is not fixed.
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if a column lookup
      // or a setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as getAllConversationInfoData, limited to rows whose grade and volume both
  // match. For example, grade 3 and volume 1 bind 3 at index 1 and 1 at index 2.
  @Override
  public List<AiConversationInfoData> getAllConversationInfoDataByGradeAndVolume(final int grade,
      final int volume) {
    final String _sql = "SELECT * FROM ai_conversation_info_database WHERE grade = ? AND volume = ?";
    // Two placeholders, so the query is acquired with an argument count of 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, grade);
    _argIndex = 2;
    _statement.bindLong(_argIndex, volume);
    __db.assertNotSuspendingTransaction();
    // This runs outside any transaction, so each call sees the table as it stands at that moment.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRightAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "right_answers");
      final int _cursorIndexOfAnswerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_tips");
      final int _cursorIndexOfTestPointKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "test_point_keys");
      final int _cursorIndexOfQuestionAndAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "question_and_answer");
      final int _cursorIndexOfPara = CursorUtil.getColumnIndexOrThrow(_cursor, "para");
      final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfThemeKeyWords = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_key_words");
      final int _cursorIndexOfThemeKeySentences = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_key_sentences");
      final int _cursorIndexOfKeyWordDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "key_word_data_json");
      final int _cursorIndexOfKeySentenceDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "key_sentence_data_json");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfMachineSpeakFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "machineSpeakFirst");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      // A filter that matches no rows leaves the cursor empty and returns an empty list.
      final List<AiConversationInfoData> _result = new ArrayList<AiConversationInfoData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AiConversationInfoData _item;
        _item = new AiConversationInfoData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRight_answers;
        if (_cursor.isNull(_cursorIndexOfRightAnswers)) {
          _tmpRight_answers = null;
        } else {
          _tmpRight_answers = _cursor.getString(_cursorIndexOfRightAnswers);
        }
        _item.setRight_answers(_tmpRight_answers);
        final String _tmpAnswer_tips;
        if (_cursor.isNull(_cursorIndexOfAnswerTips)) {
          _tmpAnswer_tips = null;
        } else {
          _tmpAnswer_tips = _cursor.getString(_cursorIndexOfAnswerTips);
        }
        _item.setAnswer_tips(_tmpAnswer_tips);
        final String _tmpTest_point_keys;
        if (_cursor.isNull(_cursorIndexOfTestPointKeys)) {
          _tmpTest_point_keys = null;
        } else {
          _tmpTest_point_keys = _cursor.getString(_cursorIndexOfTestPointKeys);
        }
        _item.setTest_point_keys(_tmpTest_point_keys);
        final String _tmpQuestion_and_answer;
        if (_cursor.isNull(_cursorIndexOfQuestionAndAnswer)) {
          _tmpQuestion_and_answer = null;
        } else {
          _tmpQuestion_and_answer = _cursor.getString(_cursorIndexOfQuestionAndAnswer);
        }
        _item.setQuestion_and_answer(_tmpQuestion_and_answer);
        final String _tmpPara;
        if (_cursor.isNull(_cursorIndexOfPara)) {
          _tmpPara = null;
        } else {
          _tmpPara = _cursor.getString(_cursorIndexOfPara);
        }
        _item.setPara(_tmpPara);
        final int _tmpGrade;
        _tmpGrade = _cursor.getInt(_cursorIndexOfGrade);
        _item.setGrade(_tmpGrade);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        _item.setTheme(_tmpTheme);
        final String _tmpTheme_key_words;
        if (_cursor.isNull(_cursorIndexOfThemeKeyWords)) {
          _tmpTheme_key_words = null;
        } else {
          _tmpTheme_key_words = _cursor.getString(_cursorIndexOfThemeKeyWords);
        }
        _item.setTheme_key_words(_tmpTheme_key_words);
        final String _tmpTheme_key_sentences;
        if (_cursor.isNull(_cursorIndexOfThemeKeySentences)) {
          _tmpTheme_key_sentences = null;
        } else {
          _tmpTheme_key_sentences = _cursor.getString(_cursorIndexOfThemeKeySentences);
        }
        _item.setTheme_key_sentences(_tmpTheme_key_sentences);
        final String _tmpKey_word_data_json;
        if (_cursor.isNull(_cursorIndexOfKeyWordDataJson)) {
          _tmpKey_word_data_json = null;
        } else {
          _tmpKey_word_data_json = _cursor.getString(_cursorIndexOfKeyWordDataJson);
        }
        _item.setKey_word_data_json(_tmpKey_word_data_json);
        final String _tmpKey_sentence_data_json;
        if (_cursor.isNull(_cursorIndexOfKeySentenceDataJson)) {
          _tmpKey_sentence_data_json = null;
        } else {
          _tmpKey_sentence_data_json = _cursor.getString(_cursorIndexOfKeySentenceDataJson);
        }
        _item.setKey_sentence_data_json(_tmpKey_sentence_data_json);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpMachineSpeakFirst;
        _tmpMachineSpeakFirst = _cursor.getInt(_cursorIndexOfMachineSpeakFirst);
        _item.setMachineSpeakFirst(_tmpMachineSpeakFirst);
        final String _tmpBook;
        if (_cursor.isNull(_cursorIndexOfBook)) {
          _tmpBook = null;
        } else {
          _tmpBook = _cursor.getString(_cursorIndexOfBook);
        }
        _item.setBook(_tmpBook);
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.setBookName(_tmpBookName);
        final int _tmpUnit;
        _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final long _tmpTid;
        _tmpTid = _cursor.getLong(_cursorIndexOfTid);
        _item.setTid(_tmpTid);
        _result.add(_item);
      }
      // The list holds only rows that passed both filters, in the order SQLite returned them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Adds an exact, case-sensitive bookName match to the grade and volume filter, using SQLite's
  // default text comparison. The row mapping is the same as in the other info queries.
  @Override
  public List<AiConversationInfoData> getAllConversationInfoDataByGradeAndVolumeAndBookName(
      final int grade, final int volume, final String bookName) {
    final String _sql = "SELECT * FROM ai_conversation_info_database WHERE grade = ? AND volume = ? AND bookName = ?";
    // Three placeholders are acquired: grade, volume and bookName, in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, grade);
    _argIndex = 2;
    _statement.bindLong(_argIndex, volume);
    _argIndex = 3;
    // A null bookName is bound as NULL; `bookName = NULL` matches nothing, so rows with a NULL
    // book name cannot be found through this method.
    if (bookName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookName);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is opened only after all three arguments are bound, since the query runs as soon
    // as DBUtil.query is called.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRightAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "right_answers");
      final int _cursorIndexOfAnswerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_tips");
      final int _cursorIndexOfTestPointKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "test_point_keys");
      final int _cursorIndexOfQuestionAndAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "question_and_answer");
      final int _cursorIndexOfPara = CursorUtil.getColumnIndexOrThrow(_cursor, "para");
      final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfThemeKeyWords = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_key_words");
      final int _cursorIndexOfThemeKeySentences = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_key_sentences");
      final int _cursorIndexOfKeyWordDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "key_word_data_json");
      final int _cursorIndexOfKeySentenceDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "key_sentence_data_json");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfMachineSpeakFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "machineSpeakFirst");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final List<AiConversationInfoData> _result = new ArrayList<AiConversationInfoData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AiConversationInfoData _item;
        _item = new AiConversationInfoData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpRight_answers;
        if (_cursor.isNull(_cursorIndexOfRightAnswers)) {
          _tmpRight_answers = null;
        } else {
          _tmpRight_answers = _cursor.getString(_cursorIndexOfRightAnswers);
        }
        _item.setRight_answers(_tmpRight_answers);
        final String _tmpAnswer_tips;
        if (_cursor.isNull(_cursorIndexOfAnswerTips)) {
          _tmpAnswer_tips = null;
        } else {
          _tmpAnswer_tips = _cursor.getString(_cursorIndexOfAnswerTips);
        }
        _item.setAnswer_tips(_tmpAnswer_tips);
        final String _tmpTest_point_keys;
        if (_cursor.isNull(_cursorIndexOfTestPointKeys)) {
          _tmpTest_point_keys = null;
        } else {
          _tmpTest_point_keys = _cursor.getString(_cursorIndexOfTestPointKeys);
        }
        _item.setTest_point_keys(_tmpTest_point_keys);
        final String _tmpQuestion_and_answer;
        if (_cursor.isNull(_cursorIndexOfQuestionAndAnswer)) {
          _tmpQuestion_and_answer = null;
        } else {
          _tmpQuestion_and_answer = _cursor.getString(_cursorIndexOfQuestionAndAnswer);
        }
        _item.setQuestion_and_answer(_tmpQuestion_and_answer);
        final String _tmpPara;
        if (_cursor.isNull(_cursorIndexOfPara)) {
          _tmpPara = null;
        } else {
          _tmpPara = _cursor.getString(_cursorIndexOfPara);
        }
        _item.setPara(_tmpPara);
        final int _tmpGrade;
        _tmpGrade = _cursor.getInt(_cursorIndexOfGrade);
        _item.setGrade(_tmpGrade);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _item.setVolume(_tmpVolume);
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        _item.setTheme(_tmpTheme);
        final String _tmpTheme_key_words;
        if (_cursor.isNull(_cursorIndexOfThemeKeyWords)) {
          _tmpTheme_key_words = null;
        } else {
          _tmpTheme_key_words = _cursor.getString(_cursorIndexOfThemeKeyWords);
        }
        _item.setTheme_key_words(_tmpTheme_key_words);
        final String _tmpTheme_key_sentences;
        if (_cursor.isNull(_cursorIndexOfThemeKeySentences)) {
          _tmpTheme_key_sentences = null;
        } else {
          _tmpTheme_key_sentences = _cursor.getString(_cursorIndexOfThemeKeySentences);
        }
        _item.setTheme_key_sentences(_tmpTheme_key_sentences);
        final String _tmpKey_word_data_json;
        if (_cursor.isNull(_cursorIndexOfKeyWordDataJson)) {
          _tmpKey_word_data_json = null;
        } else {
          _tmpKey_word_data_json = _cursor.getString(_cursorIndexOfKeyWordDataJson);
        }
        _item.setKey_word_data_json(_tmpKey_word_data_json);
        final String _tmpKey_sentence_data_json;
        if (_cursor.isNull(_cursorIndexOfKeySentenceDataJson)) {
          _tmpKey_sentence_data_json = null;
        } else {
          _tmpKey_sentence_data_json = _cursor.getString(_cursorIndexOfKeySentenceDataJson);
        }
        _item.setKey_sentence_data_json(_tmpKey_sentence_data_json);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpMachineSpeakFirst;
        _tmpMachineSpeakFirst = _cursor.getInt(_cursorIndexOfMachineSpeakFirst);
        _item.setMachineSpeakFirst(_tmpMachineSpeakFirst);
        final String _tmpBook;
        if (_cursor.isNull(_cursorIndexOfBook)) {
          _tmpBook = null;
        } else {
          _tmpBook = _cursor.getString(_cursorIndexOfBook);
        }
        _item.setBook(_tmpBook);
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.setBookName(_tmpBookName);
        final int _tmpUnit;
        _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final long _tmpTid;
        _tmpTid = _cursor.getLong(_cursorIndexOfTid);
        _item.setTid(_tmpTid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one info row by id. It returns a filled bean when the row exists and null when it
  // does not, so callers must handle null.
  @Override
  public AiConversationInfoData getConversationInfoDataById(final int id) {
    final String _sql = "SELECT * FROM ai_conversation_info_database WHERE id = ?";
    // One argument, the id, bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRightAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "right_answers");
      final int _cursorIndexOfAnswerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_tips");
      final int _cursorIndexOfTestPointKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "test_point_keys");
      final int _cursorIndexOfQuestionAndAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "question_and_answer");
      final int _cursorIndexOfPara = CursorUtil.getColumnIndexOrThrow(_cursor, "para");
      final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "grade");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfThemeKeyWords = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_key_words");
      final int _cursorIndexOfThemeKeySentences = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_key_sentences");
      final int _cursorIndexOfKeyWordDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "key_word_data_json");
      final int _cursorIndexOfKeySentenceDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "key_sentence_data_json");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfMachineSpeakFirst = CursorUtil.getColumnIndexOrThrow(_cursor, "machineSpeakFirst");
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final AiConversationInfoData _result;
      // moveToFirst is false on an empty cursor, which leads to the null result below. Only the
      // first row is read.
      if (_cursor.moveToFirst()) {
        _result = new AiConversationInfoData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpRight_answers;
        if (_cursor.isNull(_cursorIndexOfRightAnswers)) {
          _tmpRight_answers = null;
        } else {
          _tmpRight_answers = _cursor.getString(_cursorIndexOfRightAnswers);
        }
        _result.setRight_answers(_tmpRight_answers);
        final String _tmpAnswer_tips;
        if (_cursor.isNull(_cursorIndexOfAnswerTips)) {
          _tmpAnswer_tips = null;
        } else {
          _tmpAnswer_tips = _cursor.getString(_cursorIndexOfAnswerTips);
        }
        _result.setAnswer_tips(_tmpAnswer_tips);
        final String _tmpTest_point_keys;
        if (_cursor.isNull(_cursorIndexOfTestPointKeys)) {
          _tmpTest_point_keys = null;
        } else {
          _tmpTest_point_keys = _cursor.getString(_cursorIndexOfTestPointKeys);
        }
        _result.setTest_point_keys(_tmpTest_point_keys);
        final String _tmpQuestion_and_answer;
        if (_cursor.isNull(_cursorIndexOfQuestionAndAnswer)) {
          _tmpQuestion_and_answer = null;
        } else {
          _tmpQuestion_and_answer = _cursor.getString(_cursorIndexOfQuestionAndAnswer);
        }
        _result.setQuestion_and_answer(_tmpQuestion_and_answer);
        final String _tmpPara;
        if (_cursor.isNull(_cursorIndexOfPara)) {
          _tmpPara = null;
        } else {
          _tmpPara = _cursor.getString(_cursorIndexOfPara);
        }
        _result.setPara(_tmpPara);
        final int _tmpGrade;
        _tmpGrade = _cursor.getInt(_cursorIndexOfGrade);
        _result.setGrade(_tmpGrade);
        final int _tmpVolume;
        _tmpVolume = _cursor.getInt(_cursorIndexOfVolume);
        _result.setVolume(_tmpVolume);
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        _result.setTheme(_tmpTheme);
        final String _tmpTheme_key_words;
        if (_cursor.isNull(_cursorIndexOfThemeKeyWords)) {
          _tmpTheme_key_words = null;
        } else {
          _tmpTheme_key_words = _cursor.getString(_cursorIndexOfThemeKeyWords);
        }
        _result.setTheme_key_words(_tmpTheme_key_words);
        final String _tmpTheme_key_sentences;
        if (_cursor.isNull(_cursorIndexOfThemeKeySentences)) {
          _tmpTheme_key_sentences = null;
        } else {
          _tmpTheme_key_sentences = _cursor.getString(_cursorIndexOfThemeKeySentences);
        }
        _result.setTheme_key_sentences(_tmpTheme_key_sentences);
        final String _tmpKey_word_data_json;
        if (_cursor.isNull(_cursorIndexOfKeyWordDataJson)) {
          _tmpKey_word_data_json = null;
        } else {
          _tmpKey_word_data_json = _cursor.getString(_cursorIndexOfKeyWordDataJson);
        }
        _result.setKey_word_data_json(_tmpKey_word_data_json);
        final String _tmpKey_sentence_data_json;
        if (_cursor.isNull(_cursorIndexOfKeySentenceDataJson)) {
          _tmpKey_sentence_data_json = null;
        } else {
          _tmpKey_sentence_data_json = _cursor.getString(_cursorIndexOfKeySentenceDataJson);
        }
        _result.setKey_sentence_data_json(_tmpKey_sentence_data_json);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
        final int _tmpMachineSpeakFirst;
        _tmpMachineSpeakFirst = _cursor.getInt(_cursorIndexOfMachineSpeakFirst);
        _result.setMachineSpeakFirst(_tmpMachineSpeakFirst);
        final String _tmpBook;
        if (_cursor.isNull(_cursorIndexOfBook)) {
          _tmpBook = null;
        } else {
          _tmpBook = _cursor.getString(_cursorIndexOfBook);
        }
        _result.setBook(_tmpBook);
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _result.setBookName(_tmpBookName);
        final int _tmpUnit;
        _tmpUnit = _cursor.getInt(_cursorIndexOfUnit);
        _result.setUnit(_tmpUnit);
        final long _tmpTid;
        _tmpTid = _cursor.getLong(_cursorIndexOfTid);
        _result.setTid(_tmpTid);
      } else {
        // No row with this id exists, so the method returns null rather than an empty bean.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every sentence stored with this infoId, or an empty list if there are none. Sentences
  // are matched only through the infoId bound when they were inserted.
  @Override
  public List<AiConversationSentence> getSentenceByInfoId(final int infoId) {
    final String _sql = "SELECT * FROM ai_conversation_sentence WHERE infoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, infoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infoId");
      final int _cursorIndexOfEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "english");
      final int _cursorIndexOfEnglishSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "englishSpeakUrl");
      final int _cursorIndexOfChinese = CursorUtil.getColumnIndexOrThrow(_cursor, "chinese");
      final int _cursorIndexOfChineseSpeakUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "chineseSpeakUrl");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The list is sized from the cursor's row count before the loop fills it.
      final List<AiConversationSentence> _result = new ArrayList<AiConversationSentence>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AiConversationSentence _item;
        _item = new AiConversationSentence();
        final int _tmpInfoId;
        // infoId comes back as an int, the same integer that selected the row.
        _tmpInfoId = _cursor.getInt(_cursorIndexOfInfoId);
        _item.setInfoId(_tmpInfoId);
        final String _tmpEnglish;
        if (_cursor.isNull(_cursorIndexOfEnglish)) {
          _tmpEnglish = null;
        } else {
          _tmpEnglish = _cursor.getString(_cursorIndexOfEnglish);
        }
        _item.setEnglish(_tmpEnglish);
        final String _tmpEnglishSpeakUrl;
        if (_cursor.isNull(_cursorIndexOfEnglishSpeakUrl)) {
          _tmpEnglishSpeakUrl = null;
        } else {
          _tmpEnglishSpeakUrl = _cursor.getString(_cursorIndexOfEnglishSpeakUrl);
        }
        _item.setEnglishSpeakUrl(_tmpEnglishSpeakUrl);
        final String _tmpChinese;
        if (_cursor.isNull(_cursorIndexOfChinese)) {
          _tmpChinese = null;
        } else {
          _tmpChinese = _cursor.getString(_cursorIndexOfChinese);
        }
        _item.setChinese(_tmpChinese);
        final String _tmpChineseSpeakUrl;
        if (_cursor.isNull(_cursorIndexOfChineseSpeakUrl)) {
          _tmpChineseSpeakUrl = null;
        } else {
          _tmpChineseSpeakUrl = _cursor.getString(_cursorIndexOfChineseSpeakUrl);
        }
        _item.setChineseSpeakUrl(_tmpChineseSpeakUrl);
        // The sentence id is a string column and may be NULL, which becomes null on the bean.
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      // Sentence order follows SQLite's output; the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every word whose infoId matches, each mapped column by column into a new bean; no
  // match gives an empty list.
  @Override
  public List<AiConversationWord> getWordByInfoId(final int infoId) {
    final String _sql = "SELECT * FROM ai_conversation_word WHERE infoId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, infoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The fourteen column indices are looked up once before the loop instead of once per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infoId");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfUsWordSound = CursorUtil.getColumnIndexOrThrow(_cursor, "us_word_sound");
      final int _cursorIndexOfUkWordSound = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_word_sound");
      final int _cursorIndexOfExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "explain");
      final int _cursorIndexOfSimpleExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "simple_explain");
      final int _cursorIndexOfUkBs = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_bs");
      final int _cursorIndexOfUsBs = CursorUtil.getColumnIndexOrThrow(_cursor, "us_bs");
      final int _cursorIndexOfWordSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "wordSentence");
      final int _cursorIndexOfWordSentenceExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "wordSentenceExplain");
      final int _cursorIndexOfWordSentenceSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "wordSentenceSoundUrl");
      final int _cursorIndexOfSubtitlesSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitlesSpelling");
      final int _cursorIndexOfSubtitlesSpellingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitlesSpellingUrl");
      final List<AiConversationWord> _result = new ArrayList<AiConversationWord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AiConversationWord _item;
        _item = new AiConversationWord();
        // The word id is nullable text, in contrast to the integer id of info rows.
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final int _tmpInfoId;
        _tmpInfoId = _cursor.getInt(_cursorIndexOfInfoId);
        _item.setInfoId(_tmpInfoId);
        final String _tmpWord;
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        _item.setWord(_tmpWord);
        final String _tmpUs_word_sound;
        if (_cursor.isNull(_cursorIndexOfUsWordSound)) {
          _tmpUs_word_sound = null;
        } else {
          _tmpUs_word_sound = _cursor.getString(_cursorIndexOfUsWordSound);
        }
        _item.setUs_word_sound(_tmpUs_word_sound);
        final String _tmpUk_word_sound;
        if (_cursor.isNull(_cursorIndexOfUkWordSound)) {
          _tmpUk_word_sound = null;
        } else {
          _tmpUk_word_sound = _cursor.getString(_cursorIndexOfUkWordSound);
        }
        _item.setUk_word_sound(_tmpUk_word_sound);
        final String _tmpExplain;
        if (_cursor.isNull(_cursorIndexOfExplain)) {
          _tmpExplain = null;
        } else {
          _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
        }
        _item.setExplain(_tmpExplain);
        final String _tmpSimple_explain;
        if (_cursor.isNull(_cursorIndexOfSimpleExplain)) {
          _tmpSimple_explain = null;
        } else {
          _tmpSimple_explain = _cursor.getString(_cursorIndexOfSimpleExplain);
        }
        _item.setSimple_explain(_tmpSimple_explain);
        final String _tmpUk_bs;
        if (_cursor.isNull(_cursorIndexOfUkBs)) {
          _tmpUk_bs = null;
        } else {
          _tmpUk_bs = _cursor.getString(_cursorIndexOfUkBs);
        }
        _item.setUk_bs(_tmpUk_bs);
        final String _tmpUs_bs;
        if (_cursor.isNull(_cursorIndexOfUsBs)) {
          _tmpUs_bs = null;
        } else {
          _tmpUs_bs = _cursor.getString(_cursorIndexOfUsBs);
        }
        _item.setUs_bs(_tmpUs_bs);
        final String _tmpWordSentence;
        if (_cursor.isNull(_cursorIndexOfWordSentence)) {
          _tmpWordSentence = null;
        } else {
          _tmpWordSentence = _cursor.getString(_cursorIndexOfWordSentence);
        }
        _item.setWordSentence(_tmpWordSentence);
        final String _tmpWordSentenceExplain;
        if (_cursor.isNull(_cursorIndexOfWordSentenceExplain)) {
          _tmpWordSentenceExplain = null;
        } else {
          _tmpWordSentenceExplain = _cursor.getString(_cursorIndexOfWordSentenceExplain);
        }
        _item.setWordSentenceExplain(_tmpWordSentenceExplain);
        final String _tmpWordSentenceSoundUrl;
        if (_cursor.isNull(_cursorIndexOfWordSentenceSoundUrl)) {
          _tmpWordSentenceSoundUrl = null;
        } else {
          _tmpWordSentenceSoundUrl = _cursor.getString(_cursorIndexOfWordSentenceSoundUrl);
        }
        _item.setWordSentenceSoundUrl(_tmpWordSentenceSoundUrl);
        final String _tmpSubtitlesSpelling;
        if (_cursor.isNull(_cursorIndexOfSubtitlesSpelling)) {
          _tmpSubtitlesSpelling = null;
        } else {
          _tmpSubtitlesSpelling = _cursor.getString(_cursorIndexOfSubtitlesSpelling);
        }
        _item.setSubtitlesSpelling(_tmpSubtitlesSpelling);
        final String _tmpSubtitlesSpellingUrl;
        if (_cursor.isNull(_cursorIndexOfSubtitlesSpellingUrl)) {
          _tmpSubtitlesSpellingUrl = null;
        } else {
          _tmpSubtitlesSpellingUrl = _cursor.getString(_cursorIndexOfSubtitlesSpellingUrl);
        }
        _item.setSubtitlesSpellingUrl(_tmpSubtitlesSpellingUrl);
        _result.add(_item);
      }
      // The cursor is closed and the query released in the finally block below, after the list is
      // built.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first record matching this info row and user, or null when none matches. The chat
  // list is rebuilt from its stored text by the converter.
  @Override
  public AiConversationRecord getRecordByInfoIdAndUid(final int infoId, final String uid) {
    final String _sql = "SELECT * FROM ai_conversation_record WHERE infoId = ? AND userId = ?";
    // Two arguments: infoId at index 1 and the user id at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, infoId);
    _argIndex = 2;
    // A null uid is bound as NULL, and `userId = NULL` never matches, so the result is null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infoId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfAvgOverAll = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOverAll");
      final int _cursorIndexOfAvgFluency = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFluency");
      final int _cursorIndexOfAvgPron = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPron");
      final int _cursorIndexOfAvgRhythm = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRhythm");
      final int _cursorIndexOfAvgIntegrity = CursorUtil.getColumnIndexOrThrow(_cursor, "avgIntegrity");
      final int _cursorIndexOfChatDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "chatDataList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final AiConversationRecord _result;
      // Only the first row is read. If several rows match the pair, which one comes first is up to
      // SQLite, because there is no ORDER BY.
      if (_cursor.moveToFirst()) {
        _result = new AiConversationRecord();
        final int _tmpInfoId;
        _tmpInfoId = _cursor.getInt(_cursorIndexOfInfoId);
        _result.setInfoId(_tmpInfoId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final int _tmpAvgOverAll;
        _tmpAvgOverAll = _cursor.getInt(_cursorIndexOfAvgOverAll);
        _result.setAvgOverAll(_tmpAvgOverAll);
        final int _tmpAvgFluency;
        _tmpAvgFluency = _cursor.getInt(_cursorIndexOfAvgFluency);
        _result.setAvgFluency(_tmpAvgFluency);
        final int _tmpAvgPron;
        _tmpAvgPron = _cursor.getInt(_cursorIndexOfAvgPron);
        _result.setAvgPron(_tmpAvgPron);
        final int _tmpAvgRhythm;
        _tmpAvgRhythm = _cursor.getInt(_cursorIndexOfAvgRhythm);
        _result.setAvgRhythm(_tmpAvgRhythm);
        final int _tmpAvgIntegrity;
        _tmpAvgIntegrity = _cursor.getInt(_cursorIndexOfAvgIntegrity);
        _result.setAvgIntegrity(_tmpAvgIntegrity);
        // The stored chat text is read as nullable, like the other text columns.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChatDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChatDataList);
        }
        // The converter receives null when the column is NULL, so what the bean's chat list holds
        // in that case depends on stringToChatData.
        _result.setChatDataList(__myTypeConverter.stringToChatData(_tmp));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.setUpdateTime(_tmpUpdateTime);
      } else {
        // No matching record exists, so callers get null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds an IN clause with one placeholder per id, then binds the user id after them. For ids
  // [4, 7, 9] the SQL ends in `infoId in (?,?,?) AND userId = ?` with four arguments: 4, 7 and 9
  // at indices 1 to 3 and the uid at index 4.
  @Override
  public List<AiConversationRecord> getRecordByInfoIdsAndUid(final List<Integer> ids,
      final String uid) {
    // The SQL is assembled at run time because the number of placeholders depends on how many ids
    // are passed in.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ai_conversation_record WHERE infoId in (");
    // ids.size() is called directly, so a null list throws a NullPointerException before any query
    // runs.
    final int _inputSize = ids.size();
    // appendPlaceholders writes one comma-separated `?` per id; for a size of 3 it appends
    // `?,?,?`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND userId = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The argument count is every id plus one for the user id; it must equal the number of `?` in
    // the SQL.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1. A null element is bound as NULL and matches
    // no infoId, and duplicate ids do not produce duplicate rows.
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // After the loop the index already equals 1 plus the list size; setting it again pins the user
    // id to the last placeholder.
    _argIndex = 1 + _inputSize;
    // A null uid is bound as NULL and makes the whole query match nothing.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "infoId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfAvgOverAll = CursorUtil.getColumnIndexOrThrow(_cursor, "avgOverAll");
      final int _cursorIndexOfAvgFluency = CursorUtil.getColumnIndexOrThrow(_cursor, "avgFluency");
      final int _cursorIndexOfAvgPron = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPron");
      final int _cursorIndexOfAvgRhythm = CursorUtil.getColumnIndexOrThrow(_cursor, "avgRhythm");
      final int _cursorIndexOfAvgIntegrity = CursorUtil.getColumnIndexOrThrow(_cursor, "avgIntegrity");
      final int _cursorIndexOfChatDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "chatDataList");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // The result can hold fewer records than there are ids, because an id with no stored record
      // for this user adds no row.
      final List<AiConversationRecord> _result = new ArrayList<AiConversationRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AiConversationRecord _item_1;
        _item_1 = new AiConversationRecord();
        final int _tmpInfoId;
        _tmpInfoId = _cursor.getInt(_cursorIndexOfInfoId);
        _item_1.setInfoId(_tmpInfoId);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.setUserId(_tmpUserId);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item_1.setProgress(_tmpProgress);
        final int _tmpAvgOverAll;
        _tmpAvgOverAll = _cursor.getInt(_cursorIndexOfAvgOverAll);
        _item_1.setAvgOverAll(_tmpAvgOverAll);
        final int _tmpAvgFluency;
        _tmpAvgFluency = _cursor.getInt(_cursorIndexOfAvgFluency);
        _item_1.setAvgFluency(_tmpAvgFluency);
        final int _tmpAvgPron;
        _tmpAvgPron = _cursor.getInt(_cursorIndexOfAvgPron);
        _item_1.setAvgPron(_tmpAvgPron);
        final int _tmpAvgRhythm;
        _tmpAvgRhythm = _cursor.getInt(_cursorIndexOfAvgRhythm);
        _item_1.setAvgRhythm(_tmpAvgRhythm);
        final int _tmpAvgIntegrity;
        _tmpAvgIntegrity = _cursor.getInt(_cursorIndexOfAvgIntegrity);
        _item_1.setAvgIntegrity(_tmpAvgIntegrity);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChatDataList)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChatDataList);
        }
        // Each record's chat list is rebuilt from its own stored text, with NULL handed to the
        // converter as null.
        _item_1.setChatDataList(__myTypeConverter.stringToChatData(_tmp));
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.setUpdateTime(_tmpUpdateTime);
        _result.add(_item_1);
      }
      // Records come back in SQLite's order, not in the order of the ids list.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no converters must be supplied from outside; the MyTypeConverter this class uses
  // is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
