/*
 * Keeps unit content and per-user practice records in a Room-managed SQLite database, implementing
 * SpeakRecordDao. The constructor builds one insert adapter per table plus a set of reusable
 * delete statements. Each adapter maps an object's fields onto the numbered parameters of an
 * INSERT OR REPLACE, turning list and nested fields into text through the shared
 * SpeakRecordConverter. Insert and delete methods run their one statement inside a transaction
 * that rolls back if it throws. Query methods bind their filters, walk the cursor once and build a
 * new entity per row, sending the same text columns back through the matching converter method.
 */
package com.dralatro.general.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dralatro.general.room.TypeConverter.SpeakRecordConverter;
import com.dralatro.general.room.bookspeak.LocalUnitInfo;
import com.dralatro.general.room.bookspeak.LocalUnitPhase;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.general.room.bookspeak.LocalUnitVideoInfo;
import com.dralatro.general.room.bookspeak.LocalUnitWord;
import com.dralatro.general.room.bookspeak.RepeatListenUnitSettings;
import com.dralatro.general.room.bookspeak.UnitPhaseSpeakRecord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord;
import com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord2;
import com.dralatro.general.room.bookspeak.UnitWordListenWriteRecord;
import com.dralatro.general.room.bookspeak.UnitWordPracticeRecord;
import com.dralatro.general.room.bookspeak.UnitWordSpeakRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every public method here is a blocking call that returns only after SQLite has finished, so
 * callers get plain objects and lists back rather than observable results. Room itself rejects
 * these calls on the main thread unless the database was built to allow main-thread queries. The
 * class keeps no per-call state of its own; the only things it reuses between calls are the
 * adapters, prepared statements and the converter built in the constructor.
 */
public final class SpeakRecordDao_Impl implements SpeakRecordDao {

    /**
     * The database handle behind every adapter, statement and query in this class. The same object
     * is passed into each adapter so that their compiled statements belong to this database. The
     * begin, mark-success and end transaction calls in every write method also go through it, so
     * an insert and its transaction always use the same connection.
     */
    private final RoomDatabase __db;

    /**
     * One insertion adapter per entity table, each created once in the constructor and reused for
     * every insert of that type. An adapter keeps its compiled INSERT statement between calls and
     * only rebinds the fields of the next object, instead of compiling the SQL text again for each
     * row.
     */
    private final EntityInsertionAdapter<LocalUnitInfo> __insertionAdapterOfLocalUnitInfo;
    private final EntityInsertionAdapter<LocalUnitSentence> __insertionAdapterOfLocalUnitSentence;
    private final EntityInsertionAdapter<LocalUnitSentence2> __insertionAdapterOfLocalUnitSentence2;
    private final EntityInsertionAdapter<LocalUnitWord> __insertionAdapterOfLocalUnitWord;
    private final EntityInsertionAdapter<LocalUnitPhase> __insertionAdapterOfLocalUnitPhase;
    /**
     * The first of the record adapters, which write per-user results; unlike the content adapters
     * above, these tables carry a user_id column that the query methods filter on.
     */
    private final EntityInsertionAdapter<UnitPhaseSpeakRecord> __insertionAdapterOfUnitPhaseSpeakRecord;
    private final EntityInsertionAdapter<UnitSentenceSpeakRecord> __insertionAdapterOfUnitSentenceSpeakRecord;
    private final EntityInsertionAdapter<UnitSentenceSpeakRecord2> __insertionAdapterOfUnitSentenceSpeakRecord2;
    private final EntityInsertionAdapter<UnitWordSpeakRecord> __insertionAdapterOfUnitWordSpeakRecord;
    /**
     * Together with the practice-record adapter below, this is one of the two adapters whose SQL
     * wraps the id parameter in nullif(?, 0), so an id of 0 is written as NULL instead of 0.
     */
    private final EntityInsertionAdapter<UnitWordListenWriteRecord> __insertionAdapterOfUnitWordListenWriteRecord;
    private final EntityInsertionAdapter<UnitWordPracticeRecord> __insertionAdapterOfUnitWordPracticeRecord;
    private final EntityInsertionAdapter<LocalUnitVideoInfo> __insertionAdapterOfLocalUnitVideoInfo;
    /**
     * Settings adapter; its rows are read back by queryUnitRepeatListenSettings, which filters on
     * user_id and unit_id, the first two columns this adapter binds.
     */
    private final EntityInsertionAdapter<RepeatListenUnitSettings> __insertionAdapterOfRepeatListenUnitSettings;

    /**
     * One converter instance shared by every adapter and query. It is the only route by which list
     * and nested fields reach or leave the database: each field is written with one of its
     * ToString methods and read back with the matching stringTo method. Any change to the text
     * format a converter method produces therefore has to be made in both directions at once, or
     * rows already stored will be decoded with the wrong rules.
     */
    private final SpeakRecordConverter __speakRecordConverter = new SpeakRecordConverter();
    /**
     * Reusable compiled statements for the fixed DELETE queries. Each is acquired for one call,
     * bound, executed and released. If a second thread asks for a statement that is still in use,
     * acquire hands it a separate new statement, so two callers never share bound values.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearUnitInfo;
    /**
     * The sentence, word and phase delete statements below all take a single unit id parameter and
     * are bound once per call by the matching delete method.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUnitSentences;
    private final SharedSQLiteStatement __preparedStmtOfDeleteUnitSentences2;
    private final SharedSQLiteStatement __preparedStmtOfDeleteUnitWords;
    private final SharedSQLiteStatement __preparedStmtOfDeleteUnitPhases;
    /**
     * The only delete statement with more than one parameter; it needs user id, unit id and type
     * together, so it removes a narrower set of rows than the unit-wide deletes.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUnitWordPracticeRecord;
    /**
     * Filters video rows by the unitId column rather than unit_id, because LocalUnitVideoInfo
     * names its columns in camel case.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUnitVideoInfos;

    /**
     * Only wires objects together: each adapter and statement stores a way to produce its SQL
     * text, and the text is compiled the first time that adapter or statement is acquired.
     * Constructing the DAO therefore runs no SQL; a typo in any statement would only surface on
     * the first call that uses it.
     */
    public SpeakRecordDao_Impl(RoomDatabase db) {
        this.__db = db;
        // Writes LocalUnitInfo rows with seven columns. The bind method must fill parameters 1 to
        // 7 in exactly the order of the column list in createQuery, because SQLite matches values
        // to columns by position, not by field name.
        this.__insertionAdapterOfLocalUnitInfo = new EntityInsertionAdapter<LocalUnitInfo>(db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that collides with an existing one on the table's
                // primary or unique key deletes that row and stores the new one. Calling
                // insertUnitInfo again with the same key therefore updates the unit instead of
                // failing with a constraint error.
                return "INSERT OR REPLACE INTO `LocalUnitInfo` (`id`,`book_id`,`name`,`update_time`,`relation`,`words`,`videos`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUnitInfo value) {
                // Nullable String fields are checked before binding because a parameter only
                // becomes SQL NULL through bindNull; bindString with a null value throws on
                // Android. The same null-or-string branch repeats for every reference field in
                // every adapter in this class.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.book_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.book_id);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                // update_time is bound with bindLong and has no null branch, so this column always
                // receives a number when a unit is written through this adapter; queryUnitInfo
                // reads it back with getLong.
                stmt.bindLong(4, value.update_time);
                if (value.relation == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.relation);
                }
                // The words list is not stored as rows of its own: stringListToString flattens it
                // into one text value in column 6. If the converter returns null, the column is
                // left NULL. queryUnitInfo reverses this with stringToStringList.
                final String _tmp = __speakRecordConverter.stringListToString(value.words);
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                // videos takes the same list-to-text route as words, into its own column 7, and is
                // decoded in queryUnitInfo through stringToStringList into its own field, so the
                // two lists never mix.
                final String _tmp_1 = __speakRecordConverter.stringListToString(value.videos);
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }
            }
        };
        // Writes LocalUnitSentence rows with 16 columns: seven nullable strings for ids and text,
        // two numbers, three more strings, and finally four list columns that each go through the
        // converter.
        this.__insertionAdapterOfLocalUnitSentence = new EntityInsertionAdapter<LocalUnitSentence>(db) {
            @Override
            public String createQuery() {
                // The index column is quoted in backticks because INDEX is an SQL keyword; without
                // the quotes SQLite could not parse the statement. The column order written here
                // fixes the parameter numbers used in bind below.
                return "INSERT OR REPLACE INTO `LocalUnitSentence` (`id`,`book_id`,`unit_id`,`eng_text`,`essay_id`,`phase_id`,`page_id`,`index`,`styleType`,`chn_text`,`role_eng`,`role_chn`,`eng_sound_url`,`eng_sound_path`,`chn_sound_url`,`chn_sound_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUnitSentence value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.book_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.unit_id);
                }
                if (value.eng_text == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.eng_text);
                }
                if (value.essay_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.essay_id);
                }
                if (value.phase_id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.phase_id);
                }
                if (value.page_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.page_id);
                }
                // index and styleType are bound with bindLong and no null branch, so these two
                // columns are never NULL when written through this adapter; queryUnitSentences
                // reads them back with getInt.
                stmt.bindLong(8, value.index);
                stmt.bindLong(9, value.styleType);
                if (value.chn_text == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.chn_text);
                }
                if (value.role_eng == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.role_eng);
                }
                if (value.role_chn == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.role_chn);
                }
                // eng_sound_url, eng_sound_path, chn_sound_url and chn_sound_path are each
                // flattened by stringListToString into parameters 13 to 16. A null result leaves
                // that one column NULL without affecting the others; each is decoded on its own in
                // queryUnitSentences.
                final String _tmp = __speakRecordConverter.stringListToString(value.eng_sound_url);
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
                final String _tmp_1 = __speakRecordConverter.stringListToString(value.eng_sound_path);
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                final String _tmp_2 = __speakRecordConverter.stringListToString(value.chn_sound_url);
                if (_tmp_2 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_2);
                }
                final String _tmp_3 = __speakRecordConverter.stringListToString(value.chn_sound_path);
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_3);
                }
            }
        };
        // Same 16 columns and the same bind order as the LocalUnitSentence adapter, but writing to
        // the separate LocalUnitSentence2 table, so rows of the two kinds never replace each other
        // even when they share a key. A column added to one of these tables needs its own change
        // in this adapter as well.
        this.__insertionAdapterOfLocalUnitSentence2 = new EntityInsertionAdapter<LocalUnitSentence2>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LocalUnitSentence2` (`id`,`book_id`,`unit_id`,`eng_text`,`essay_id`,`phase_id`,`page_id`,`index`,`styleType`,`chn_text`,`role_eng`,`role_chn`,`eng_sound_url`,`eng_sound_path`,`chn_sound_url`,`chn_sound_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUnitSentence2 value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.book_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.unit_id);
                }
                if (value.eng_text == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.eng_text);
                }
                if (value.essay_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.essay_id);
                }
                if (value.phase_id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.phase_id);
                }
                if (value.page_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.page_id);
                }
                stmt.bindLong(8, value.index);
                stmt.bindLong(9, value.styleType);
                if (value.chn_text == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.chn_text);
                }
                if (value.role_eng == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.role_eng);
                }
                if (value.role_chn == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.role_chn);
                }
                // The four list columns use the same stringListToString calls as the
                // LocalUnitSentence adapter, so both sentence tables hold these lists in one
                // common text format.
                final String _tmp = __speakRecordConverter.stringListToString(value.eng_sound_url);
                if (_tmp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp);
                }
                final String _tmp_1 = __speakRecordConverter.stringListToString(value.eng_sound_path);
                if (_tmp_1 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_1);
                }
                final String _tmp_2 = __speakRecordConverter.stringListToString(value.chn_sound_url);
                if (_tmp_2 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_2);
                }
                final String _tmp_3 = __speakRecordConverter.stringListToString(value.chn_sound_path);
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_3);
                }
            }
        };
        // Writes LocalUnitWord rows with 24 columns: 23 nullable strings bound one by one, then
        // common_phrases, the only field here that goes through the converter. word_key comes
        // first in the column list and so takes parameter 1.
        this.__insertionAdapterOfLocalUnitWord = new EntityInsertionAdapter<LocalUnitWord>(db) {
            @Override
            public String createQuery() {
                // explain is quoted for the same reason as index, since EXPLAIN is an SQL keyword.
                // Parameters below run from 1 to 24 in this column order; putting a new column in
                // the middle of the list would shift every later bind index by one.
                return "INSERT OR REPLACE INTO `LocalUnitWord` (`word_key`,`word`,`book_id`,`unit_id`,`page_id`,`explain`,`syncSectionExplain`,`syncSectionExplainSound`,`uk_word_sound`,`uk_word_sound_path`,`uk_bs`,`us_word_sound`,`us_word_sound_path`,`us_bs`,`phonetic_spelling`,`phonetic_spelling_path`,`subtitles_spelling`,`sentence`,`sentence_explain`,`sentence_sound`,`sentence_sound_path`,`vid`,`video_path`,`common_phrases`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUnitWord value) {
                if (value.word_key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.word_key);
                }
                if (value.word == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.word);
                }
                if (value.book_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.unit_id);
                }
                if (value.page_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.page_id);
                }
                if (value.explain == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.explain);
                }
                if (value.syncSectionExplain == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.syncSectionExplain);
                }
                if (value.syncSectionExplainSound == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.syncSectionExplainSound);
                }
                if (value.uk_word_sound == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.uk_word_sound);
                }
                if (value.uk_word_sound_path == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.uk_word_sound_path);
                }
                if (value.uk_bs == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.uk_bs);
                }
                if (value.us_word_sound == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.us_word_sound);
                }
                if (value.us_word_sound_path == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.us_word_sound_path);
                }
                if (value.us_bs == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.us_bs);
                }
                if (value.phonetic_spelling == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.phonetic_spelling);
                }
                if (value.phonetic_spelling_path == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.phonetic_spelling_path);
                }
                if (value.subtitles_spelling == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.subtitles_spelling);
                }
                if (value.sentence == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.sentence);
                }
                if (value.sentence_explain == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.sentence_explain);
                }
                if (value.sentence_sound == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.sentence_sound);
                }
                if (value.sentence_sound_path == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.sentence_sound_path);
                }
                if (value.vid == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.vid);
                }
                if (value.video_path == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.video_path);
                }
                // common_phrases is flattened with wordPhrasesToString and rebuilt in
                // queryUnitWords with stringToWordPhrases; a null converter result leaves column
                // 24 NULL.
                final String _tmp = __speakRecordConverter.wordPhrasesToString(value.common_phrases);
                if (_tmp == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp);
                }
            }
        };
        // Writes LocalUnitPhase rows with 10 columns, three of which hold nested sentence data
        // stored as text rather than as links to the sentence tables.
        this.__insertionAdapterOfLocalUnitPhase = new EntityInsertionAdapter<LocalUnitPhase>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LocalUnitPhase` (`id`,`index`,`book_id`,`unit_id`,`essay_id`,`record_result`,`type`,`title`,`sentences`,`sentences2`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUnitPhase value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                // index is second in this table's column list, while in the sentence tables it is
                // eighth, so here it binds at parameter 2. The position always follows this
                // adapter's own createQuery, never another table's.
                stmt.bindLong(2, value.index);
                if (value.book_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.unit_id);
                }
                if (value.essay_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.essay_id);
                }
                if (value.record_result == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.record_result);
                }
                // type is bound as a number with no null branch; queryUnitPhases reads it back
                // with getInt.
                stmt.bindLong(7, value.type);
                // title is encoded with the same unitSentencesToString as sentences, and
                // queryUnitPhases decodes both with stringToUnitSentence, so title holds the same
                // kind of value as sentences.
                final String _tmp = __speakRecordConverter.unitSentencesToString(value.title);
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
                final String _tmp_1 = __speakRecordConverter.unitSentencesToString(value.sentences);
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                // sentences2 has its own converter pair, unitSentences2ToString here and
                // stringToUnitSentence2 in queryUnitPhases, separate from the pair used for title
                // and sentences.
                final String _tmp_2 = __speakRecordConverter.unitSentences2ToString(value.sentences2);
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_2);
                }
            }
        };
        // Writes UnitPhaseSpeakRecord rows with 14 columns: five string keys, then index and four
        // scores as numbers, three more strings, and the sentences field as converter text.
        this.__insertionAdapterOfUnitPhaseSpeakRecord = new EntityInsertionAdapter<UnitPhaseSpeakRecord>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UnitPhaseSpeakRecord` (`phase_id`,`user_id`,`book_id`,`unit_id`,`essay_id`,`index`,`score`,`fluency_score`,`complete_score`,`accuracy_score`,`my_sound_url`,`my_sound_path`,`record_result`,`sentences`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UnitPhaseSpeakRecord value) {
                if (value.phase_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.phase_id);
                }
                if (value.user_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.user_id);
                }
                if (value.book_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.unit_id);
                }
                if (value.essay_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.essay_id);
                }
                stmt.bindLong(6, value.index);
                // The four scores are bound with bindLong and no null branch, so every score
                // column is written as a number; queryUnitPhaseRecord reads them back with getInt.
                stmt.bindLong(7, value.score);
                stmt.bindLong(8, value.fluency_score);
                stmt.bindLong(9, value.complete_score);
                stmt.bindLong(10, value.accuracy_score);
                if (value.my_sound_url == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.my_sound_url);
                }
                if (value.my_sound_path == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.my_sound_path);
                }
                if (value.record_result == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.record_result);
                }
                // sentences is flattened by sentenceRecordToString and rebuilt in
                // queryUnitPhaseRecord by stringToSentenceRecord, a different converter pair from
                // the unitSentences pair that LocalUnitPhase uses for its own sentences column.
                final String _tmp = __speakRecordConverter.sentenceRecordToString(value.sentences);
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp);
                }
            }
        };
        // Writes UnitSentenceSpeakRecord rows with 18 columns: seven string keys, index, the
        // sentence texts, the user's sound URL and path, four scores, score_word and
        // record_result.
        this.__insertionAdapterOfUnitSentenceSpeakRecord = new EntityInsertionAdapter<UnitSentenceSpeakRecord>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UnitSentenceSpeakRecord` (`sentence_id`,`user_id`,`book_id`,`unit_id`,`page_id`,`essay_id`,`phase_id`,`index`,`eng_text`,`chn_text`,`my_sound_url`,`my_sound_path`,`score`,`fluency_score`,`complete_score`,`accuracy_score`,`score_word`,`record_result`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UnitSentenceSpeakRecord value) {
                if (value.sentence_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.sentence_id);
                }
                if (value.user_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.user_id);
                }
                if (value.book_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.unit_id);
                }
                if (value.page_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.page_id);
                }
                if (value.essay_id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.essay_id);
                }
                if (value.phase_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.phase_id);
                }
                // index is bound as the eighth parameter with no null branch, between the seven
                // string keys and the two text fields.
                stmt.bindLong(8, value.index);
                if (value.eng_text == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.eng_text);
                }
                if (value.chn_text == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.chn_text);
                }
                if (value.my_sound_url == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.my_sound_url);
                }
                if (value.my_sound_path == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.my_sound_path);
                }
                stmt.bindLong(13, value.score);
                stmt.bindLong(14, value.fluency_score);
                stmt.bindLong(15, value.complete_score);
                stmt.bindLong(16, value.accuracy_score);
                // score_word goes through scoreWordsToString into parameter 17, and record_result
                // follows at 18 even though it is a plain string: bind positions track the column
                // list order, not the kind of field.
                final String _tmp = __speakRecordConverter.scoreWordsToString(value.score_word);
                if (_tmp == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp);
                }
                if (value.record_result == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.record_result);
                }
            }
        };
        // Same 18 columns and bind order as the UnitSentenceSpeakRecord adapter, written to the
        // separate UnitSentenceSpeakRecord2 table; queryAllUnitSentence2Record reads these rows
        // back with the same converter calls.
        this.__insertionAdapterOfUnitSentenceSpeakRecord2 = new EntityInsertionAdapter<UnitSentenceSpeakRecord2>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UnitSentenceSpeakRecord2` (`sentence_id`,`user_id`,`book_id`,`unit_id`,`page_id`,`essay_id`,`phase_id`,`index`,`eng_text`,`chn_text`,`my_sound_url`,`my_sound_path`,`score`,`fluency_score`,`complete_score`,`accuracy_score`,`score_word`,`record_result`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UnitSentenceSpeakRecord2 value) {
                if (value.sentence_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.sentence_id);
                }
                if (value.user_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.user_id);
                }
                if (value.book_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.unit_id);
                }
                if (value.page_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.page_id);
                }
                if (value.essay_id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.essay_id);
                }
                if (value.phase_id == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.phase_id);
                }
                stmt.bindLong(8, value.index);
                if (value.eng_text == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.eng_text);
                }
                if (value.chn_text == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.chn_text);
                }
                if (value.my_sound_url == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.my_sound_url);
                }
                if (value.my_sound_path == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.my_sound_path);
                }
                stmt.bindLong(13, value.score);
                stmt.bindLong(14, value.fluency_score);
                stmt.bindLong(15, value.complete_score);
                stmt.bindLong(16, value.accuracy_score);
                final String _tmp = __speakRecordConverter.scoreWordsToString(value.score_word);
                if (_tmp == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, _tmp);
                }
                if (value.record_result == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.record_result);
                }
            }
        };
        // Writes UnitWordSpeakRecord rows with 34 columns: the word columns of LocalUnitWord up to
        // video_path, with user_id inserted at position 3, followed by the user's voice URL and
        // path, four scores, phonetic_score, common_phrases, grasp and record_result.
        this.__insertionAdapterOfUnitWordSpeakRecord = new EntityInsertionAdapter<UnitWordSpeakRecord>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UnitWordSpeakRecord` (`word_key`,`word`,`user_id`,`book_id`,`unit_id`,`page_id`,`explain`,`syncSectionExplain`,`syncSectionExplainSound`,`uk_word_sound`,`uk_word_sound_path`,`uk_bs`,`us_word_sound`,`us_word_sound_path`,`us_bs`,`phonetic_spelling`,`phonetic_spelling_path`,`subtitles_spelling`,`sentence`,`sentence_explain`,`sentence_sound`,`sentence_sound_path`,`vid`,`video_path`,`my_voice_url`,`my_voice_path`,`score`,`fluency_score`,`complete_score`,`accuracy_score`,`phonetic_score`,`common_phrases`,`grasp`,`record_result`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UnitWordSpeakRecord value) {
                if (value.word_key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.word_key);
                }
                if (value.word == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.word);
                }
                // Because user_id sits at position 3, every column from book_id to video_path
                // binds one number higher than in the LocalUnitWord adapter; for example book_id
                // is parameter 3 there and 4 here.
                if (value.user_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.user_id);
                }
                if (value.book_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.unit_id);
                }
                if (value.page_id == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.page_id);
                }
                if (value.explain == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.explain);
                }
                if (value.syncSectionExplain == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.syncSectionExplain);
                }
                if (value.syncSectionExplainSound == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.syncSectionExplainSound);
                }
                if (value.uk_word_sound == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.uk_word_sound);
                }
                if (value.uk_word_sound_path == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.uk_word_sound_path);
                }
                if (value.uk_bs == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.uk_bs);
                }
                if (value.us_word_sound == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.us_word_sound);
                }
                if (value.us_word_sound_path == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.us_word_sound_path);
                }
                if (value.us_bs == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.us_bs);
                }
                if (value.phonetic_spelling == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.phonetic_spelling);
                }
                if (value.phonetic_spelling_path == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.phonetic_spelling_path);
                }
                if (value.subtitles_spelling == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.subtitles_spelling);
                }
                if (value.sentence == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.sentence);
                }
                if (value.sentence_explain == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.sentence_explain);
                }
                if (value.sentence_sound == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.sentence_sound);
                }
                if (value.sentence_sound_path == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.sentence_sound_path);
                }
                if (value.vid == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.vid);
                }
                if (value.video_path == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.video_path);
                }
                if (value.my_voice_url == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.my_voice_url);
                }
                if (value.my_voice_path == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.my_voice_path);
                }
                // The four scores take parameters 27 to 30 and are bound as numbers with no null
                // branch.
                stmt.bindLong(27, value.score);
                stmt.bindLong(28, value.fluency_score);
                stmt.bindLong(29, value.complete_score);
                stmt.bindLong(30, value.accuracy_score);
                // phonetic_score and common_phrases both pass through the converter, by
                // scorePhoneticListToString and wordPhrasesToString, landing at parameters 31 and
                // 32; each becomes NULL only when its own converter returns null.
                final String _tmp = __speakRecordConverter.scorePhoneticListToString(value.phonetic_score);
                if (_tmp == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, _tmp);
                }
                final String _tmp_1 = __speakRecordConverter.wordPhrasesToString(value.common_phrases);
                if (_tmp_1 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmp_1);
                }
                // grasp is bound with bindLong and no null branch, between the two converter
                // columns and record_result; queryAllUnitWordRecord reads it with getInt.
                stmt.bindLong(33, value.grasp);
                if (value.record_result == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.record_result);
                }
            }
        };
        // Writes UnitWordListenWriteRecord rows with nine columns; the id parameter passes through
        // nullif in the SQL before it reaches the table.
        this.__insertionAdapterOfUnitWordListenWriteRecord = new EntityInsertionAdapter<UnitWordListenWriteRecord>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL before the insert. Example: a
                // record with id 0 is stored with NULL in id, which SQLite replaces with a fresh
                // rowid when id is an INTEGER PRIMARY KEY; a record with id 7 keeps 7, and OR
                // REPLACE then overwrites an existing row 7 when id is the key.
                return "INSERT OR REPLACE INTO `UnitWordListenWriteRecord` (`id`,`user_id`,`book_id`,`unit_id`,`content`,`start_time`,`end_time`,`total`,`right`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UnitWordListenWriteRecord value) {
                // id is bound as a plain number; it is the nullif in the SQL text, not a Java
                // check, that decides whether 0 is written as 0 or as NULL.
                stmt.bindLong(1, value.id);
                if (value.user_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.user_id);
                }
                if (value.book_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.unit_id);
                }
                if (value.content == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.content);
                }
                // start_time and end_time are bound as long values and total and right as numbers,
                // none with a null branch; queryUnitWordListenWriteRecord sorts these rows on
                // start_time.
                stmt.bindLong(6, value.start_time);
                stmt.bindLong(7, value.end_time);
                stmt.bindLong(8, value.total);
                stmt.bindLong(9, value.right);
            }
        };
        // Writes UnitWordPracticeRecord rows with 11 columns, with the same nullif(?, 0) treatment
        // of id as the listen-write adapter, so an id of 0 is written as NULL.
        this.__insertionAdapterOfUnitWordPracticeRecord = new EntityInsertionAdapter<UnitWordPracticeRecord>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UnitWordPracticeRecord` (`id`,`user_id`,`book_id`,`unit_id`,`start_time`,`end_time`,`total`,`right`,`type`,`detail`,`isFinish`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UnitWordPracticeRecord value) {
                stmt.bindLong(1, value.id);
                if (value.user_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.user_id);
                }
                if (value.book_id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.book_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.unit_id);
                }
                stmt.bindLong(5, value.start_time);
                stmt.bindLong(6, value.end_time);
                stmt.bindLong(7, value.total);
                stmt.bindLong(8, value.right);
                // type is bound with bindLong; deleteUnitWordPracticeRecord later matches on it
                // together with user_id and unit_id.
                stmt.bindLong(9, value.type);
                if (value.detail == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.detail);
                }
                // SQLite has no boolean type, so isFinish is stored as 1 for true and 0 for false;
                // the query methods turn it back into a boolean by comparing the stored number
                // with 0.
                final int _tmp = value.isFinish ? 1 : 0;
                stmt.bindLong(11, _tmp);
            }
        };
        // Writes LocalUnitVideoInfo rows with 11 columns, mixing whole numbers, a floating-point
        // duration, strings, and vod_platform_weight as converter text.
        this.__insertionAdapterOfLocalUnitVideoInfo = new EntityInsertionAdapter<LocalUnitVideoInfo>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `LocalUnitVideoInfo` (`id`,`bookId`,`unitId`,`fileSize`,`duration`,`name`,`version`,`vid`,`vidVolc`,`videoUri`,`vod_platform_weight`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalUnitVideoInfo value) {
                // Unlike the two record adapters, id goes straight into the statement without
                // nullif, so an id of 0 is stored as 0 rather than NULL.
                stmt.bindLong(1, value.id);
                if (value.bookId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.bookId);
                }
                if (value.unitId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.unitId);
                }
                stmt.bindLong(4, value.fileSize);
                // duration is the only value in this class bound with bindDouble, so the column
                // keeps its fractional part; queryUnitVideoInfos reads it with getDouble.
                stmt.bindDouble(5, value.duration);
                if (value.name == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.name);
                }
                stmt.bindLong(7, value.version);
                if (value.vid == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.vid);
                }
                if (value.vidVolc == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.vidVolc);
                }
                if (value.videoUri == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.videoUri);
                }
                // vod_platform_weight is flattened by platformWeightToString and rebuilt by
                // stringToPlatformWeight in queryUnitVideoInfos; a null converter result leaves
                // column 11 NULL.
                final String _tmp = __speakRecordConverter.platformWeightToString(value.vod_platform_weight);
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp);
                }
            }
        };
        // Writes RepeatListenUnitSettings rows with eight columns: user and unit ids, four numeric
        // settings and two string lists. queryUnitRepeatListenSettings filters on the same user_id
        // and unit_id pair.
        this.__insertionAdapterOfRepeatListenUnitSettings = new EntityInsertionAdapter<RepeatListenUnitSettings>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RepeatListenUnitSettings` (`user_id`,`unit_id`,`type`,`mode`,`count`,`time`,`phases`,`words`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RepeatListenUnitSettings value) {
                if (value.user_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.user_id);
                }
                if (value.unit_id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.unit_id);
                }
                // type, mode, count and time are bound with bindLong and no null branch; they are
                // read back with getInt.
                stmt.bindLong(3, value.type);
                stmt.bindLong(4, value.mode);
                stmt.bindLong(5, value.count);
                stmt.bindLong(6, value.time);
                // phases and words use the same stringListToString as the LocalUnitInfo and
                // sentence list columns, so all of these columns hold text produced by one method.
                final String _tmp = __speakRecordConverter.stringListToString(value.phases);
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp);
                }
                final String _tmp_1 = __speakRecordConverter.stringListToString(value.words);
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp_1);
                }
            }
        };
        // Deletes every row of LocalUnitInfo with no filter, so after clearUnitInfo no unit info
        // remains at all; this statement has no parameters to bind.
        this.__preparedStmtOfClearUnitInfo = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "delete from LocalUnitInfo";
                return _query;
            }
        };
        // Deletes all LocalUnitSentence rows of one unit; the single ? is bound to the unit id in
        // deleteUnitSentences before each run.
        this.__preparedStmtOfDeleteUnitSentences = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "delete from LocalUnitSentence where unit_id=?";
                return _query;
            }
        };
        // Same delete as above but against LocalUnitSentence2; the two sentence tables are cleared
        // separately and neither delete touches the other table.
        this.__preparedStmtOfDeleteUnitSentences2 = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "delete from LocalUnitSentence2 where unit_id=?";
                return _query;
            }
        };
        // Removes every LocalUnitWord row of one unit; it leaves UnitWordSpeakRecord alone, since
        // that table has its own rows with its own word columns.
        this.__preparedStmtOfDeleteUnitWords = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "delete from LocalUnitWord where unit_id=?";
                return _query;
            }
        };
        // Removes every LocalUnitPhase row of one unit; nested sentence data stored as text inside
        // those rows goes with them, while rows in the sentence tables stay.
        this.__preparedStmtOfDeleteUnitPhases = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "delete from LocalUnitPhase where unit_id=?";
                return _query;
            }
        };
        // Deletes practice records matching all three of user_id, unit_id and type; the three
        // placeholders are bound in that order as parameters 1, 2 and 3.
        this.__preparedStmtOfDeleteUnitWordPracticeRecord = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM UnitWordPracticeRecord WHERE user_id = ? AND unit_id = ? AND type = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteUnitVideoInfos = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Uses unitId, the camel-case column name of LocalUnitVideoInfo; writing unit_id
                // here would make the statement fail to compile, because the video table has no
                // column by that name.
                final String _query = "delete from LocalUnitVideoInfo where unitId=?";
                return _query;
            }
        };
    }

    /**
     * Wraps a single insert in a transaction: if the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the work back, so a failed write leaves the table as it
     * was. Every insert and delete method below keeps the same begin, mark-success, end order.
     */
    @Override
    public void insertUnitInfo(final LocalUnitInfo unitInfo) {
        // Throws if called from inside a suspending (coroutine) Room transaction, where blocking
        // DAO calls like this one are not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitInfo.insert(unitInfo);
            // Marking success has to be the last step in the try block; any exception thrown
            // before it means endTransaction discards the insert.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so the transaction is closed even when the insert
            // throws and the connection stays usable for the next call.
            __db.endTransaction();
        }
    }

    /**
     * Inserts one LocalUnitSentence; an existing row with the same key is replaced because of the
     * OR REPLACE in the adapter's SQL.
     */
    @Override
    public void insertUnitSentence(final LocalUnitSentence sentences) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitSentence.insert(sentences);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Passing the whole list to the adapter inserts each element in turn with one compiled
     * statement, all inside one transaction: either every row is stored or, if any insert throws,
     * none are. Example: with five sentences and a failure on the fourth, the first three are
     * rolled back too.
     */
    @Override
    public void insertUnitSentenceBatch(final List<LocalUnitSentence> sentence) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitSentence.insert(sentence);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts a single LocalUnitSentence2 through its own adapter, so the row lands only in the
     * LocalUnitSentence2 table.
     */
    @Override
    public void insertUnitSentence2(final LocalUnitSentence2 sentence2) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitSentence2.insert(sentence2);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Batch version for LocalUnitSentence2, with the same all-or-nothing transaction as
     * insertUnitSentenceBatch.
     */
    @Override
    public void insertUnitSentence2Batch(final List<LocalUnitSentence2> sentence) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitSentence2.insert(sentence);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Takes a single LocalUnitWord and writes one row; the list version is insertUnitWordBatch.
     */
    @Override
    public void insertUnitWords(final LocalUnitWord words) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitWord.insert(words);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes a list of words in one transaction; an empty list still begins and commits a
     * transaction, but no row is written.
     */
    @Override
    public void insertUnitWordBatch(final List<LocalUnitWord> word) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitWord.insert(word);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts one LocalUnitPhase; its title, sentences and sentences2 are encoded by the converter
     * inside the adapter's bind, within this transaction.
     */
    @Override
    public void insertUnitPhase(final LocalUnitPhase content) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitPhase.insert(content);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts all phases of the list in one transaction, so a unit's phases are stored together or
     * not at all.
     */
    @Override
    public void insertUnitPhaseBatch(final List<LocalUnitPhase> content) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitPhase.insert(content);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores one phase speak result; a second call with the same key replaces the earlier record,
     * so only the latest result for that key remains.
     */
    @Override
    public void insertPhaseSpeakRecord(final UnitPhaseSpeakRecord phase) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitPhaseSpeakRecord.insert(phase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Batch of phase speak results, committed together in one transaction.
     */
    @Override
    public void insertPhaseSpeakRecordBatch(final List<UnitPhaseSpeakRecord> phase) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitPhaseSpeakRecord.insert(phase);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores one sentence speak result in UnitSentenceSpeakRecord, the table that
     * queryAllUnitSentenceRecord and queryPhaseSentenceRecord read.
     */
    @Override
    public void insertSentenceRecord(final UnitSentenceSpeakRecord sentence) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitSentenceSpeakRecord.insert(sentence);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * List version in one transaction. If two elements share a key, the later one wins, because
     * each insert runs in list order with OR REPLACE and replaces the row written just before it.
     */
    @Override
    public void insertSentenceRecordBatch(final List<UnitSentenceSpeakRecord> sentence) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitSentenceSpeakRecord.insert(sentence);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores into UnitSentenceSpeakRecord2; rows here are read by queryAllUnitSentence2Record and
     * not by queryPhaseSentenceRecord, which reads only UnitSentenceSpeakRecord.
     */
    @Override
    public void insertSentence2Record(final UnitSentenceSpeakRecord2 record2) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitSentenceSpeakRecord2.insert(record2);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Batch version for UnitSentenceSpeakRecord2, all in one transaction.
     */
    @Override
    public void insertSentence2RecordBatch(final List<UnitSentenceSpeakRecord2> record2) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitSentenceSpeakRecord2.insert(record2);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores one word speak result with all 34 columns, including the word's own content fields
     * next to the user's voice and scores.
     */
    @Override
    public void insertWordRecord(final UnitWordSpeakRecord word) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitWordSpeakRecord.insert(word);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes a list of word speak results in one transaction; duplicate keys within the list
     * resolve to the last element.
     */
    @Override
    public void insertWordRecordBatch(final List<UnitWordSpeakRecord> word) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitWordSpeakRecord.insert(word);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The adapter's nullif(?, 0) decides how this record's id is written: 0 becomes NULL, any
     * other value is kept as is.
     */
    @Override
    public void insertUnitWordListenWriteRecord(final UnitWordListenWriteRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitWordListenWriteRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores one practice record; queryUnitWordPracticeRecord(long) can fetch it again by id, and
     * deleteUnitWordPracticeRecord removes it together with others of the same user, unit and
     * type.
     */
    @Override
    public void insertUnitWordPracticeRecord(final UnitWordPracticeRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUnitWordPracticeRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes a whole list of video infos in one transaction; deleteUnitVideoInfos clears a unit's
     * rows again by unitId.
     */
    @Override
    public void insertUnitVideoInfoBatch(final List<LocalUnitVideoInfo> info) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocalUnitVideoInfo.insert(info);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Stores one settings row; with OR REPLACE a later save for the same key overwrites the
     * earlier settings.
     */
    @Override
    public void insertRepeatListenUnitSettings(final RepeatListenUnitSettings record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRepeatListenUnitSettings.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes without binding anything, since the statement has no parameters.
     */
    @Override
    public void clearUnitInfo() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released after
        // endTransaction in the finally block, so it goes back for reuse whether the delete
        // succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnitInfo.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, but this method returns
            // nothing, so callers cannot tell whether any unit info existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearUnitInfo.release(_stmt);
        }
    }

    /**
     * Binding happens before beginTransaction. A null unitId is bound as SQL NULL, and since
     * unit_id = NULL is never true in SQL, the call then deletes nothing, not even rows whose
     * unit_id is NULL.
     */
    @Override
    public void deleteUnitSentences(final String unitId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnitSentences.acquire();
        int _argIndex = 1;
        if (unitId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, unitId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUnitSentences.release(_stmt);
        }
    }

    /**
     * Same steps as deleteUnitSentences but on LocalUnitSentence2; both tables need their own call
     * to clear a unit completely.
     */
    @Override
    public void deleteUnitSentences2(final String unitId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnitSentences2.acquire();
        int _argIndex = 1;
        if (unitId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, unitId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUnitSentences2.release(_stmt);
        }
    }

    /**
     * Deletes a unit's LocalUnitWord rows; a null unitId matches no rows, for the same reason as
     * in deleteUnitSentences.
     */
    @Override
    public void deleteUnitWords(final String unitId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnitWords.acquire();
        int _argIndex = 1;
        if (unitId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, unitId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUnitWords.release(_stmt);
        }
    }

    /**
     * Deletes a unit's LocalUnitPhase rows within one transaction, releasing the shared statement
     * afterwards.
     */
    @Override
    public void deleteUnitPhases(final String unitId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnitPhases.acquire();
        int _argIndex = 1;
        if (unitId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, unitId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUnitPhases.release(_stmt);
        }
    }

    /**
     * Parameters are bound by position in the SQL's order: userId at 1, unitId at 2, type at 3.
     * Example: ("u1", "unit3", 2) deletes only rows where all three match; a null userId or unitId
     * makes the filter match nothing.
     */
    @Override
    public void deleteUnitWordPracticeRecord(final String userId, final String unitId,
                                             final int type) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnitWordPracticeRecord.acquire();
        int _argIndex = 1;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (unitId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, unitId);
        }
        _argIndex = 3;
        // type is a Java int, widened to long by bindLong; it cannot be null, so it needs no null
        // branch.
        _stmt.bindLong(_argIndex, type);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUnitWordPracticeRecord.release(_stmt);
        }
    }

    /**
     * Deletes a unit's video rows by the unitId column; a null unitId deletes nothing.
     */
    @Override
    public void deleteUnitVideoInfos(final String unitId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnitVideoInfos.acquire();
        int _argIndex = 1;
        if (unitId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, unitId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteUnitVideoInfos.release(_stmt);
        }
    }

    /**
     * Returns the LocalUnitInfo rows whose id equals the argument, as a list; an unknown or null
     * id gives an empty list, not null.
     */
    @Override
    public List<LocalUnitInfo> queryUnitInfo(final String id) {
        final String _sql = "select * from LocalUnitInfo lui where lui.id=?";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument; it has to be
        // released after use, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The suspending-transaction check comes after binding and before the query runs, so a
        // call from inside a coroutine transaction fails before touching the database.
        __db.assertNotSuspendingTransaction();
        // DBUtil.query runs the statement on this database; false asks for no copy of the cursor,
        // and null gives no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, because select * returns
            // columns in table order. getColumnIndexOrThrow throws if a column is missing, for
            // example after the table changes without this code being updated.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final int _cursorIndexOfVideos = CursorUtil.getColumnIndexOrThrow(_cursor, "videos");
            // The list is sized from the cursor's row count, so for three matching rows it is
            // created with capacity 3 and never has to grow.
            final List<LocalUnitInfo> _result = new ArrayList<LocalUnitInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalUnitInfo _item;
                _item = new LocalUnitInfo();
                // Each nullable text column is tested with isNull first, so SQL NULL comes back as
                // Java null, matching how the adapter wrote null fields.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                // update_time is read with getLong and no null test; on Android's SQLite cursor a
                // NULL here would read as 0.
                _item.update_time = _cursor.getLong(_cursorIndexOfUpdateTime);
                if (_cursor.isNull(_cursorIndexOfRelation)) {
                    _item.relation = null;
                } else {
                    _item.relation = _cursor.getString(_cursorIndexOfRelation);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfWords)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfWords);
                }
                // The words text is turned back into a list by stringToStringList, the inverse of
                // the stringListToString call in the adapter; a NULL column passes null into the
                // converter.
                _item.words = __speakRecordConverter.stringToStringList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfVideos)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfVideos);
                }
                _item.videos = __speakRecordConverter.stringToStringList(_tmp_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released, both in finally, so they
            // are freed even if a column lookup or converter throws partway through the rows.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every LocalUnitSentence of one unit in whatever order SQLite yields them, since the
     * query has no ORDER BY; callers that need sentence order have to sort by index themselves.
     */
    @Override
    public List<LocalUnitSentence> queryUnitSentences(final String unitId) {
        // The alias ls only shortens the column reference; the filter is the same as a plain
        // unit_id=?.
        final String _sql = "select * from LocalUnitSentence ls where ls.unit_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfEngText = CursorUtil.getColumnIndexOrThrow(_cursor, "eng_text");
            final int _cursorIndexOfEssayId = CursorUtil.getColumnIndexOrThrow(_cursor, "essay_id");
            final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phase_id");
            final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "styleType");
            final int _cursorIndexOfChnText = CursorUtil.getColumnIndexOrThrow(_cursor, "chn_text");
            final int _cursorIndexOfRoleEng = CursorUtil.getColumnIndexOrThrow(_cursor, "role_eng");
            final int _cursorIndexOfRoleChn = CursorUtil.getColumnIndexOrThrow(_cursor, "role_chn");
            final int _cursorIndexOfEngSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eng_sound_url");
            final int _cursorIndexOfEngSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "eng_sound_path");
            final int _cursorIndexOfChnSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "chn_sound_url");
            final int _cursorIndexOfChnSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "chn_sound_path");
            final List<LocalUnitSentence> _result = new ArrayList<LocalUnitSentence>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalUnitSentence _item;
                _item = new LocalUnitSentence();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfEngText)) {
                    _item.eng_text = null;
                } else {
                    _item.eng_text = _cursor.getString(_cursorIndexOfEngText);
                }
                if (_cursor.isNull(_cursorIndexOfEssayId)) {
                    _item.essay_id = null;
                } else {
                    _item.essay_id = _cursor.getString(_cursorIndexOfEssayId);
                }
                if (_cursor.isNull(_cursorIndexOfPhaseId)) {
                    _item.phase_id = null;
                } else {
                    _item.phase_id = _cursor.getString(_cursorIndexOfPhaseId);
                }
                if (_cursor.isNull(_cursorIndexOfPageId)) {
                    _item.page_id = null;
                } else {
                    _item.page_id = _cursor.getString(_cursorIndexOfPageId);
                }
                // index and styleType are read with getInt and no isNull test, the counterparts of
                // the bindLong calls in the adapter.
                _item.index = _cursor.getInt(_cursorIndexOfIndex);
                _item.styleType = _cursor.getInt(_cursorIndexOfStyleType);
                if (_cursor.isNull(_cursorIndexOfChnText)) {
                    _item.chn_text = null;
                } else {
                    _item.chn_text = _cursor.getString(_cursorIndexOfChnText);
                }
                if (_cursor.isNull(_cursorIndexOfRoleEng)) {
                    _item.role_eng = null;
                } else {
                    _item.role_eng = _cursor.getString(_cursorIndexOfRoleEng);
                }
                if (_cursor.isNull(_cursorIndexOfRoleChn)) {
                    _item.role_chn = null;
                } else {
                    _item.role_chn = _cursor.getString(_cursorIndexOfRoleChn);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfEngSoundUrl)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfEngSoundUrl);
                }
                // Each of the four list columns is decoded on its own with stringToStringList, so
                // a NULL in one column leaves the other three lists unaffected.
                _item.eng_sound_url = __speakRecordConverter.stringToStringList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEngSoundPath)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfEngSoundPath);
                }
                _item.eng_sound_path = __speakRecordConverter.stringToStringList(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfChnSoundUrl)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfChnSoundUrl);
                }
                _item.chn_sound_url = __speakRecordConverter.stringToStringList(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfChnSoundPath)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfChnSoundPath);
                }
                _item.chn_sound_path = __speakRecordConverter.stringToStringList(_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same mapping as queryUnitSentences, but against LocalUnitSentence2 and building
     * LocalUnitSentence2 objects, so rows from the two sentence tables never appear in each
     * other's results.
     */
    @Override
    public List<LocalUnitSentence2> queryUnitSentences2(final String unitId) {
        final String _sql = "select * from LocalUnitSentence2 ls where ls.unit_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfEngText = CursorUtil.getColumnIndexOrThrow(_cursor, "eng_text");
            final int _cursorIndexOfEssayId = CursorUtil.getColumnIndexOrThrow(_cursor, "essay_id");
            final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phase_id");
            final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "styleType");
            final int _cursorIndexOfChnText = CursorUtil.getColumnIndexOrThrow(_cursor, "chn_text");
            final int _cursorIndexOfRoleEng = CursorUtil.getColumnIndexOrThrow(_cursor, "role_eng");
            final int _cursorIndexOfRoleChn = CursorUtil.getColumnIndexOrThrow(_cursor, "role_chn");
            final int _cursorIndexOfEngSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "eng_sound_url");
            final int _cursorIndexOfEngSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "eng_sound_path");
            final int _cursorIndexOfChnSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "chn_sound_url");
            final int _cursorIndexOfChnSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "chn_sound_path");
            final List<LocalUnitSentence2> _result = new ArrayList<LocalUnitSentence2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalUnitSentence2 _item;
                _item = new LocalUnitSentence2();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfEngText)) {
                    _item.eng_text = null;
                } else {
                    _item.eng_text = _cursor.getString(_cursorIndexOfEngText);
                }
                if (_cursor.isNull(_cursorIndexOfEssayId)) {
                    _item.essay_id = null;
                } else {
                    _item.essay_id = _cursor.getString(_cursorIndexOfEssayId);
                }
                if (_cursor.isNull(_cursorIndexOfPhaseId)) {
                    _item.phase_id = null;
                } else {
                    _item.phase_id = _cursor.getString(_cursorIndexOfPhaseId);
                }
                if (_cursor.isNull(_cursorIndexOfPageId)) {
                    _item.page_id = null;
                } else {
                    _item.page_id = _cursor.getString(_cursorIndexOfPageId);
                }
                _item.index = _cursor.getInt(_cursorIndexOfIndex);
                _item.styleType = _cursor.getInt(_cursorIndexOfStyleType);
                if (_cursor.isNull(_cursorIndexOfChnText)) {
                    _item.chn_text = null;
                } else {
                    _item.chn_text = _cursor.getString(_cursorIndexOfChnText);
                }
                if (_cursor.isNull(_cursorIndexOfRoleEng)) {
                    _item.role_eng = null;
                } else {
                    _item.role_eng = _cursor.getString(_cursorIndexOfRoleEng);
                }
                if (_cursor.isNull(_cursorIndexOfRoleChn)) {
                    _item.role_chn = null;
                } else {
                    _item.role_chn = _cursor.getString(_cursorIndexOfRoleChn);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfEngSoundUrl)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfEngSoundUrl);
                }
                _item.eng_sound_url = __speakRecordConverter.stringToStringList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEngSoundPath)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfEngSoundPath);
                }
                _item.eng_sound_path = __speakRecordConverter.stringToStringList(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfChnSoundUrl)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfChnSoundUrl);
                }
                _item.chn_sound_url = __speakRecordConverter.stringToStringList(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfChnSoundPath)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfChnSoundPath);
                }
                _item.chn_sound_path = __speakRecordConverter.stringToStringList(_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all LocalUnitWord rows for one unit, without ordering; 23 string fields are copied
     * directly and common_phrases is decoded.
     */
    @Override
    public List<LocalUnitWord> queryUnitWords(final String unitId) {
        final String _sql = "select * from LocalUnitWord lw where lw.unit_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfWordKey = CursorUtil.getColumnIndexOrThrow(_cursor, "word_key");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
            // explain is passed here unquoted because getColumnIndexOrThrow looks up a cursor
            // column name, not SQL text, so the keyword needs no backticks.
            final int _cursorIndexOfExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "explain");
            final int _cursorIndexOfSyncSectionExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "syncSectionExplain");
            final int _cursorIndexOfSyncSectionExplainSound = CursorUtil.getColumnIndexOrThrow(_cursor, "syncSectionExplainSound");
            final int _cursorIndexOfUkWordSound = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_word_sound");
            final int _cursorIndexOfUkWordSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_word_sound_path");
            final int _cursorIndexOfUkBs = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_bs");
            final int _cursorIndexOfUsWordSound = CursorUtil.getColumnIndexOrThrow(_cursor, "us_word_sound");
            final int _cursorIndexOfUsWordSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "us_word_sound_path");
            final int _cursorIndexOfUsBs = CursorUtil.getColumnIndexOrThrow(_cursor, "us_bs");
            final int _cursorIndexOfPhoneticSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic_spelling");
            final int _cursorIndexOfPhoneticSpellingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic_spelling_path");
            final int _cursorIndexOfSubtitlesSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_spelling");
            final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
            final int _cursorIndexOfSentenceExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_explain");
            final int _cursorIndexOfSentenceSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_sound");
            final int _cursorIndexOfSentenceSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_sound_path");
            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
            final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
            final int _cursorIndexOfCommonPhrases = CursorUtil.getColumnIndexOrThrow(_cursor, "common_phrases");
            final List<LocalUnitWord> _result = new ArrayList<LocalUnitWord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalUnitWord _item;
                _item = new LocalUnitWord();
                if (_cursor.isNull(_cursorIndexOfWordKey)) {
                    _item.word_key = null;
                } else {
                    _item.word_key = _cursor.getString(_cursorIndexOfWordKey);
                }
                if (_cursor.isNull(_cursorIndexOfWord)) {
                    _item.word = null;
                } else {
                    _item.word = _cursor.getString(_cursorIndexOfWord);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfPageId)) {
                    _item.page_id = null;
                } else {
                    _item.page_id = _cursor.getString(_cursorIndexOfPageId);
                }
                if (_cursor.isNull(_cursorIndexOfExplain)) {
                    _item.explain = null;
                } else {
                    _item.explain = _cursor.getString(_cursorIndexOfExplain);
                }
                if (_cursor.isNull(_cursorIndexOfSyncSectionExplain)) {
                    _item.syncSectionExplain = null;
                } else {
                    _item.syncSectionExplain = _cursor.getString(_cursorIndexOfSyncSectionExplain);
                }
                if (_cursor.isNull(_cursorIndexOfSyncSectionExplainSound)) {
                    _item.syncSectionExplainSound = null;
                } else {
                    _item.syncSectionExplainSound = _cursor.getString(_cursorIndexOfSyncSectionExplainSound);
                }
                if (_cursor.isNull(_cursorIndexOfUkWordSound)) {
                    _item.uk_word_sound = null;
                } else {
                    _item.uk_word_sound = _cursor.getString(_cursorIndexOfUkWordSound);
                }
                if (_cursor.isNull(_cursorIndexOfUkWordSoundPath)) {
                    _item.uk_word_sound_path = null;
                } else {
                    _item.uk_word_sound_path = _cursor.getString(_cursorIndexOfUkWordSoundPath);
                }
                if (_cursor.isNull(_cursorIndexOfUkBs)) {
                    _item.uk_bs = null;
                } else {
                    _item.uk_bs = _cursor.getString(_cursorIndexOfUkBs);
                }
                if (_cursor.isNull(_cursorIndexOfUsWordSound)) {
                    _item.us_word_sound = null;
                } else {
                    _item.us_word_sound = _cursor.getString(_cursorIndexOfUsWordSound);
                }
                if (_cursor.isNull(_cursorIndexOfUsWordSoundPath)) {
                    _item.us_word_sound_path = null;
                } else {
                    _item.us_word_sound_path = _cursor.getString(_cursorIndexOfUsWordSoundPath);
                }
                if (_cursor.isNull(_cursorIndexOfUsBs)) {
                    _item.us_bs = null;
                } else {
                    _item.us_bs = _cursor.getString(_cursorIndexOfUsBs);
                }
                if (_cursor.isNull(_cursorIndexOfPhoneticSpelling)) {
                    _item.phonetic_spelling = null;
                } else {
                    _item.phonetic_spelling = _cursor.getString(_cursorIndexOfPhoneticSpelling);
                }
                if (_cursor.isNull(_cursorIndexOfPhoneticSpellingPath)) {
                    _item.phonetic_spelling_path = null;
                } else {
                    _item.phonetic_spelling_path = _cursor.getString(_cursorIndexOfPhoneticSpellingPath);
                }
                if (_cursor.isNull(_cursorIndexOfSubtitlesSpelling)) {
                    _item.subtitles_spelling = null;
                } else {
                    _item.subtitles_spelling = _cursor.getString(_cursorIndexOfSubtitlesSpelling);
                }
                if (_cursor.isNull(_cursorIndexOfSentence)) {
                    _item.sentence = null;
                } else {
                    _item.sentence = _cursor.getString(_cursorIndexOfSentence);
                }
                if (_cursor.isNull(_cursorIndexOfSentenceExplain)) {
                    _item.sentence_explain = null;
                } else {
                    _item.sentence_explain = _cursor.getString(_cursorIndexOfSentenceExplain);
                }
                if (_cursor.isNull(_cursorIndexOfSentenceSound)) {
                    _item.sentence_sound = null;
                } else {
                    _item.sentence_sound = _cursor.getString(_cursorIndexOfSentenceSound);
                }
                if (_cursor.isNull(_cursorIndexOfSentenceSoundPath)) {
                    _item.sentence_sound_path = null;
                } else {
                    _item.sentence_sound_path = _cursor.getString(_cursorIndexOfSentenceSoundPath);
                }
                if (_cursor.isNull(_cursorIndexOfVid)) {
                    _item.vid = null;
                } else {
                    _item.vid = _cursor.getString(_cursorIndexOfVid);
                }
                if (_cursor.isNull(_cursorIndexOfVideoPath)) {
                    _item.video_path = null;
                } else {
                    _item.video_path = _cursor.getString(_cursorIndexOfVideoPath);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCommonPhrases)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCommonPhrases);
                }
                // common_phrases is the one column rebuilt through the converter, by
                // stringToWordPhrases.
                _item.common_phrases = __speakRecordConverter.stringToWordPhrases(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all phases of one unit without ordering, with three columns decoded back into nested
     * sentence data.
     */
    @Override
    public List<LocalUnitPhase> queryUnitPhases(final String unitId) {
        final String _sql = "select * from LocalUnitPhase lup where lup.unit_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfEssayId = CursorUtil.getColumnIndexOrThrow(_cursor, "essay_id");
            final int _cursorIndexOfRecordResult = CursorUtil.getColumnIndexOrThrow(_cursor, "record_result");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSentences = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences");
            final int _cursorIndexOfSentences2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences2");
            final List<LocalUnitPhase> _result = new ArrayList<LocalUnitPhase>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalUnitPhase _item;
                _item = new LocalUnitPhase();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                // index and type are read with getInt without null checks, matching the numeric
                // binds in the adapter.
                _item.index = _cursor.getInt(_cursorIndexOfIndex);
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfEssayId)) {
                    _item.essay_id = null;
                } else {
                    _item.essay_id = _cursor.getString(_cursorIndexOfEssayId);
                }
                if (_cursor.isNull(_cursorIndexOfRecordResult)) {
                    _item.record_result = null;
                } else {
                    _item.record_result = _cursor.getString(_cursorIndexOfRecordResult);
                }
                _item.type = _cursor.getInt(_cursorIndexOfType);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTitle);
                }
                // title and sentences both decode through stringToUnitSentence and sentences2
                // through stringToUnitSentence2, mirroring the three converter calls in the
                // adapter's bind.
                _item.title = __speakRecordConverter.stringToUnitSentence(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSentences)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSentences);
                }
                _item.sentences = __speakRecordConverter.stringToUnitSentence(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSentences2)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSentences2);
                }
                _item.sentences2 = __speakRecordConverter.stringToUnitSentence2(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Both filters must match: user_id and unit_id are bound at positions 1 and 2. If either
     * argument is null the result is empty, since a comparison with NULL is never true.
     */
    @Override
    public List<UnitPhaseSpeakRecord> queryUnitPhaseRecord(final String userId,
                                                           final String unitId) {
        final String _sql = "select * from UnitPhaseSpeakRecord where user_id=? and unit_id=?";
        // The pooled query object is sized for two arguments here, one for each placeholder in the
        // SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phase_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfEssayId = CursorUtil.getColumnIndexOrThrow(_cursor, "essay_id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfFluencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fluency_score");
            final int _cursorIndexOfCompleteScore = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_score");
            final int _cursorIndexOfAccuracyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy_score");
            final int _cursorIndexOfMySoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "my_sound_url");
            final int _cursorIndexOfMySoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "my_sound_path");
            final int _cursorIndexOfRecordResult = CursorUtil.getColumnIndexOrThrow(_cursor, "record_result");
            final int _cursorIndexOfSentences = CursorUtil.getColumnIndexOrThrow(_cursor, "sentences");
            final List<UnitPhaseSpeakRecord> _result = new ArrayList<UnitPhaseSpeakRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UnitPhaseSpeakRecord _item;
                _item = new UnitPhaseSpeakRecord();
                if (_cursor.isNull(_cursorIndexOfPhaseId)) {
                    _item.phase_id = null;
                } else {
                    _item.phase_id = _cursor.getString(_cursorIndexOfPhaseId);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfEssayId)) {
                    _item.essay_id = null;
                } else {
                    _item.essay_id = _cursor.getString(_cursorIndexOfEssayId);
                }
                // index and the four scores are read with getInt; they are the values the adapter
                // wrote with bindLong.
                _item.index = _cursor.getInt(_cursorIndexOfIndex);
                _item.score = _cursor.getInt(_cursorIndexOfScore);
                _item.fluency_score = _cursor.getInt(_cursorIndexOfFluencyScore);
                _item.complete_score = _cursor.getInt(_cursorIndexOfCompleteScore);
                _item.accuracy_score = _cursor.getInt(_cursorIndexOfAccuracyScore);
                if (_cursor.isNull(_cursorIndexOfMySoundUrl)) {
                    _item.my_sound_url = null;
                } else {
                    _item.my_sound_url = _cursor.getString(_cursorIndexOfMySoundUrl);
                }
                if (_cursor.isNull(_cursorIndexOfMySoundPath)) {
                    _item.my_sound_path = null;
                } else {
                    _item.my_sound_path = _cursor.getString(_cursorIndexOfMySoundPath);
                }
                if (_cursor.isNull(_cursorIndexOfRecordResult)) {
                    _item.record_result = null;
                } else {
                    _item.record_result = _cursor.getString(_cursorIndexOfRecordResult);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSentences)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSentences);
                }
                // sentences is rebuilt by stringToSentenceRecord, the inverse of
                // sentenceRecordToString in this table's adapter.
                _item.sentences = __speakRecordConverter.stringToSentenceRecord(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one user's sentence speak results for a unit from UnitSentenceSpeakRecord; each row
     * also carries its phase_id and index, read back below.
     */
    @Override
    public List<UnitSentenceSpeakRecord> queryAllUnitSentenceRecord(final String userId,
                                                                    final String unitId) {
        final String _sql = "select * from UnitSentenceSpeakRecord ls where ls.user_id=? and ls.unit_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSentenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
            final int _cursorIndexOfEssayId = CursorUtil.getColumnIndexOrThrow(_cursor, "essay_id");
            final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phase_id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfEngText = CursorUtil.getColumnIndexOrThrow(_cursor, "eng_text");
            final int _cursorIndexOfChnText = CursorUtil.getColumnIndexOrThrow(_cursor, "chn_text");
            final int _cursorIndexOfMySoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "my_sound_url");
            final int _cursorIndexOfMySoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "my_sound_path");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfFluencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fluency_score");
            final int _cursorIndexOfCompleteScore = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_score");
            final int _cursorIndexOfAccuracyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy_score");
            final int _cursorIndexOfScoreWord = CursorUtil.getColumnIndexOrThrow(_cursor, "score_word");
            final int _cursorIndexOfRecordResult = CursorUtil.getColumnIndexOrThrow(_cursor, "record_result");
            final List<UnitSentenceSpeakRecord> _result = new ArrayList<UnitSentenceSpeakRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UnitSentenceSpeakRecord _item;
                _item = new UnitSentenceSpeakRecord();
                if (_cursor.isNull(_cursorIndexOfSentenceId)) {
                    _item.sentence_id = null;
                } else {
                    _item.sentence_id = _cursor.getString(_cursorIndexOfSentenceId);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfPageId)) {
                    _item.page_id = null;
                } else {
                    _item.page_id = _cursor.getString(_cursorIndexOfPageId);
                }
                if (_cursor.isNull(_cursorIndexOfEssayId)) {
                    _item.essay_id = null;
                } else {
                    _item.essay_id = _cursor.getString(_cursorIndexOfEssayId);
                }
                if (_cursor.isNull(_cursorIndexOfPhaseId)) {
                    _item.phase_id = null;
                } else {
                    _item.phase_id = _cursor.getString(_cursorIndexOfPhaseId);
                }
                _item.index = _cursor.getInt(_cursorIndexOfIndex);
                if (_cursor.isNull(_cursorIndexOfEngText)) {
                    _item.eng_text = null;
                } else {
                    _item.eng_text = _cursor.getString(_cursorIndexOfEngText);
                }
                if (_cursor.isNull(_cursorIndexOfChnText)) {
                    _item.chn_text = null;
                } else {
                    _item.chn_text = _cursor.getString(_cursorIndexOfChnText);
                }
                if (_cursor.isNull(_cursorIndexOfMySoundUrl)) {
                    _item.my_sound_url = null;
                } else {
                    _item.my_sound_url = _cursor.getString(_cursorIndexOfMySoundUrl);
                }
                if (_cursor.isNull(_cursorIndexOfMySoundPath)) {
                    _item.my_sound_path = null;
                } else {
                    _item.my_sound_path = _cursor.getString(_cursorIndexOfMySoundPath);
                }
                _item.score = _cursor.getInt(_cursorIndexOfScore);
                _item.fluency_score = _cursor.getInt(_cursorIndexOfFluencyScore);
                _item.complete_score = _cursor.getInt(_cursorIndexOfCompleteScore);
                _item.accuracy_score = _cursor.getInt(_cursorIndexOfAccuracyScore);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfScoreWord)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfScoreWord);
                }
                // score_word is decoded by stringToScoreWords, the inverse of scoreWordsToString
                // in the adapter.
                _item.score_word = __speakRecordConverter.stringToScoreWords(_tmp);
                if (_cursor.isNull(_cursorIndexOfRecordResult)) {
                    _item.record_result = null;
                } else {
                    _item.record_result = _cursor.getString(_cursorIndexOfRecordResult);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as queryAllUnitSentenceRecord but reading UnitSentenceSpeakRecord2, with the same
     * columns and converter calls.
     */
    @Override
    public List<UnitSentenceSpeakRecord2> queryAllUnitSentence2Record(final String userId,
                                                                      final String unitId) {
        final String _sql = "select * from UnitSentenceSpeakRecord2 ls where ls.user_id=? and ls.unit_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSentenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
            final int _cursorIndexOfEssayId = CursorUtil.getColumnIndexOrThrow(_cursor, "essay_id");
            final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phase_id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfEngText = CursorUtil.getColumnIndexOrThrow(_cursor, "eng_text");
            final int _cursorIndexOfChnText = CursorUtil.getColumnIndexOrThrow(_cursor, "chn_text");
            final int _cursorIndexOfMySoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "my_sound_url");
            final int _cursorIndexOfMySoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "my_sound_path");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfFluencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fluency_score");
            final int _cursorIndexOfCompleteScore = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_score");
            final int _cursorIndexOfAccuracyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy_score");
            final int _cursorIndexOfScoreWord = CursorUtil.getColumnIndexOrThrow(_cursor, "score_word");
            final int _cursorIndexOfRecordResult = CursorUtil.getColumnIndexOrThrow(_cursor, "record_result");
            final List<UnitSentenceSpeakRecord2> _result = new ArrayList<UnitSentenceSpeakRecord2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UnitSentenceSpeakRecord2 _item;
                _item = new UnitSentenceSpeakRecord2();
                if (_cursor.isNull(_cursorIndexOfSentenceId)) {
                    _item.sentence_id = null;
                } else {
                    _item.sentence_id = _cursor.getString(_cursorIndexOfSentenceId);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfPageId)) {
                    _item.page_id = null;
                } else {
                    _item.page_id = _cursor.getString(_cursorIndexOfPageId);
                }
                if (_cursor.isNull(_cursorIndexOfEssayId)) {
                    _item.essay_id = null;
                } else {
                    _item.essay_id = _cursor.getString(_cursorIndexOfEssayId);
                }
                if (_cursor.isNull(_cursorIndexOfPhaseId)) {
                    _item.phase_id = null;
                } else {
                    _item.phase_id = _cursor.getString(_cursorIndexOfPhaseId);
                }
                _item.index = _cursor.getInt(_cursorIndexOfIndex);
                if (_cursor.isNull(_cursorIndexOfEngText)) {
                    _item.eng_text = null;
                } else {
                    _item.eng_text = _cursor.getString(_cursorIndexOfEngText);
                }
                if (_cursor.isNull(_cursorIndexOfChnText)) {
                    _item.chn_text = null;
                } else {
                    _item.chn_text = _cursor.getString(_cursorIndexOfChnText);
                }
                if (_cursor.isNull(_cursorIndexOfMySoundUrl)) {
                    _item.my_sound_url = null;
                } else {
                    _item.my_sound_url = _cursor.getString(_cursorIndexOfMySoundUrl);
                }
                if (_cursor.isNull(_cursorIndexOfMySoundPath)) {
                    _item.my_sound_path = null;
                } else {
                    _item.my_sound_path = _cursor.getString(_cursorIndexOfMySoundPath);
                }
                _item.score = _cursor.getInt(_cursorIndexOfScore);
                _item.fluency_score = _cursor.getInt(_cursorIndexOfFluencyScore);
                _item.complete_score = _cursor.getInt(_cursorIndexOfCompleteScore);
                _item.accuracy_score = _cursor.getInt(_cursorIndexOfAccuracyScore);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfScoreWord)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfScoreWord);
                }
                _item.score_word = __speakRecordConverter.stringToScoreWords(_tmp);
                if (_cursor.isNull(_cursorIndexOfRecordResult)) {
                    _item.record_result = null;
                } else {
                    _item.record_result = _cursor.getString(_cursorIndexOfRecordResult);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one user's word speak results in a unit; each row already holds the word content
     * fields next to the scores, so the result needs no lookup in LocalUnitWord.
     */
    @Override
    public List<UnitWordSpeakRecord> queryAllUnitWordRecord(final String userId,
                                                            final String unitId) {
        final String _sql = "select * from UnitWordSpeakRecord lw where lw.user_id=? and lw.unit_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfWordKey = CursorUtil.getColumnIndexOrThrow(_cursor, "word_key");
            final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
            final int _cursorIndexOfExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "explain");
            final int _cursorIndexOfSyncSectionExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "syncSectionExplain");
            final int _cursorIndexOfSyncSectionExplainSound = CursorUtil.getColumnIndexOrThrow(_cursor, "syncSectionExplainSound");
            final int _cursorIndexOfUkWordSound = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_word_sound");
            final int _cursorIndexOfUkWordSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_word_sound_path");
            final int _cursorIndexOfUkBs = CursorUtil.getColumnIndexOrThrow(_cursor, "uk_bs");
            final int _cursorIndexOfUsWordSound = CursorUtil.getColumnIndexOrThrow(_cursor, "us_word_sound");
            final int _cursorIndexOfUsWordSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "us_word_sound_path");
            final int _cursorIndexOfUsBs = CursorUtil.getColumnIndexOrThrow(_cursor, "us_bs");
            final int _cursorIndexOfPhoneticSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic_spelling");
            final int _cursorIndexOfPhoneticSpellingPath = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic_spelling_path");
            final int _cursorIndexOfSubtitlesSpelling = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitles_spelling");
            final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
            final int _cursorIndexOfSentenceExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_explain");
            final int _cursorIndexOfSentenceSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_sound");
            final int _cursorIndexOfSentenceSoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_sound_path");
            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
            final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "video_path");
            final int _cursorIndexOfMyVoiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "my_voice_url");
            final int _cursorIndexOfMyVoicePath = CursorUtil.getColumnIndexOrThrow(_cursor, "my_voice_path");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfFluencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fluency_score");
            final int _cursorIndexOfCompleteScore = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_score");
            final int _cursorIndexOfAccuracyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy_score");
            final int _cursorIndexOfPhoneticScore = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetic_score");
            final int _cursorIndexOfCommonPhrases = CursorUtil.getColumnIndexOrThrow(_cursor, "common_phrases");
            final int _cursorIndexOfGrasp = CursorUtil.getColumnIndexOrThrow(_cursor, "grasp");
            final int _cursorIndexOfRecordResult = CursorUtil.getColumnIndexOrThrow(_cursor, "record_result");
            // All 34 column indexes above are resolved once, so the loop below only reads values
            // by index for each row.
            final List<UnitWordSpeakRecord> _result = new ArrayList<UnitWordSpeakRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UnitWordSpeakRecord _item;
                _item = new UnitWordSpeakRecord();
                if (_cursor.isNull(_cursorIndexOfWordKey)) {
                    _item.word_key = null;
                } else {
                    _item.word_key = _cursor.getString(_cursorIndexOfWordKey);
                }
                if (_cursor.isNull(_cursorIndexOfWord)) {
                    _item.word = null;
                } else {
                    _item.word = _cursor.getString(_cursorIndexOfWord);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfPageId)) {
                    _item.page_id = null;
                } else {
                    _item.page_id = _cursor.getString(_cursorIndexOfPageId);
                }
                if (_cursor.isNull(_cursorIndexOfExplain)) {
                    _item.explain = null;
                } else {
                    _item.explain = _cursor.getString(_cursorIndexOfExplain);
                }
                if (_cursor.isNull(_cursorIndexOfSyncSectionExplain)) {
                    _item.syncSectionExplain = null;
                } else {
                    _item.syncSectionExplain = _cursor.getString(_cursorIndexOfSyncSectionExplain);
                }
                if (_cursor.isNull(_cursorIndexOfSyncSectionExplainSound)) {
                    _item.syncSectionExplainSound = null;
                } else {
                    _item.syncSectionExplainSound = _cursor.getString(_cursorIndexOfSyncSectionExplainSound);
                }
                if (_cursor.isNull(_cursorIndexOfUkWordSound)) {
                    _item.uk_word_sound = null;
                } else {
                    _item.uk_word_sound = _cursor.getString(_cursorIndexOfUkWordSound);
                }
                if (_cursor.isNull(_cursorIndexOfUkWordSoundPath)) {
                    _item.uk_word_sound_path = null;
                } else {
                    _item.uk_word_sound_path = _cursor.getString(_cursorIndexOfUkWordSoundPath);
                }
                if (_cursor.isNull(_cursorIndexOfUkBs)) {
                    _item.uk_bs = null;
                } else {
                    _item.uk_bs = _cursor.getString(_cursorIndexOfUkBs);
                }
                if (_cursor.isNull(_cursorIndexOfUsWordSound)) {
                    _item.us_word_sound = null;
                } else {
                    _item.us_word_sound = _cursor.getString(_cursorIndexOfUsWordSound);
                }
                if (_cursor.isNull(_cursorIndexOfUsWordSoundPath)) {
                    _item.us_word_sound_path = null;
                } else {
                    _item.us_word_sound_path = _cursor.getString(_cursorIndexOfUsWordSoundPath);
                }
                if (_cursor.isNull(_cursorIndexOfUsBs)) {
                    _item.us_bs = null;
                } else {
                    _item.us_bs = _cursor.getString(_cursorIndexOfUsBs);
                }
                if (_cursor.isNull(_cursorIndexOfPhoneticSpelling)) {
                    _item.phonetic_spelling = null;
                } else {
                    _item.phonetic_spelling = _cursor.getString(_cursorIndexOfPhoneticSpelling);
                }
                if (_cursor.isNull(_cursorIndexOfPhoneticSpellingPath)) {
                    _item.phonetic_spelling_path = null;
                } else {
                    _item.phonetic_spelling_path = _cursor.getString(_cursorIndexOfPhoneticSpellingPath);
                }
                if (_cursor.isNull(_cursorIndexOfSubtitlesSpelling)) {
                    _item.subtitles_spelling = null;
                } else {
                    _item.subtitles_spelling = _cursor.getString(_cursorIndexOfSubtitlesSpelling);
                }
                if (_cursor.isNull(_cursorIndexOfSentence)) {
                    _item.sentence = null;
                } else {
                    _item.sentence = _cursor.getString(_cursorIndexOfSentence);
                }
                if (_cursor.isNull(_cursorIndexOfSentenceExplain)) {
                    _item.sentence_explain = null;
                } else {
                    _item.sentence_explain = _cursor.getString(_cursorIndexOfSentenceExplain);
                }
                if (_cursor.isNull(_cursorIndexOfSentenceSound)) {
                    _item.sentence_sound = null;
                } else {
                    _item.sentence_sound = _cursor.getString(_cursorIndexOfSentenceSound);
                }
                if (_cursor.isNull(_cursorIndexOfSentenceSoundPath)) {
                    _item.sentence_sound_path = null;
                } else {
                    _item.sentence_sound_path = _cursor.getString(_cursorIndexOfSentenceSoundPath);
                }
                if (_cursor.isNull(_cursorIndexOfVid)) {
                    _item.vid = null;
                } else {
                    _item.vid = _cursor.getString(_cursorIndexOfVid);
                }
                if (_cursor.isNull(_cursorIndexOfVideoPath)) {
                    _item.video_path = null;
                } else {
                    _item.video_path = _cursor.getString(_cursorIndexOfVideoPath);
                }
                if (_cursor.isNull(_cursorIndexOfMyVoiceUrl)) {
                    _item.my_voice_url = null;
                } else {
                    _item.my_voice_url = _cursor.getString(_cursorIndexOfMyVoiceUrl);
                }
                if (_cursor.isNull(_cursorIndexOfMyVoicePath)) {
                    _item.my_voice_path = null;
                } else {
                    _item.my_voice_path = _cursor.getString(_cursorIndexOfMyVoicePath);
                }
                _item.score = _cursor.getInt(_cursorIndexOfScore);
                _item.fluency_score = _cursor.getInt(_cursorIndexOfFluencyScore);
                _item.complete_score = _cursor.getInt(_cursorIndexOfCompleteScore);
                _item.accuracy_score = _cursor.getInt(_cursorIndexOfAccuracyScore);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPhoneticScore)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPhoneticScore);
                }
                // phonetic_score and common_phrases are decoded by stringToScorePhoneticList and
                // stringToWordPhrases, the inverses of the two converter calls in the adapter.
                _item.phonetic_score = __speakRecordConverter.stringToScorePhoneticList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCommonPhrases)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCommonPhrases);
                }
                _item.common_phrases = __speakRecordConverter.stringToWordPhrases(_tmp_1);
                // grasp is read with getInt and no null check, the counterpart of its bindLong in
                // the adapter.
                _item.grasp = _cursor.getInt(_cursorIndexOfGrasp);
                if (_cursor.isNull(_cursorIndexOfRecordResult)) {
                    _item.record_result = null;
                } else {
                    _item.record_result = _cursor.getString(_cursorIndexOfRecordResult);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a user's listen-write results for a unit, newest start time first.
     */
    @Override
    public List<UnitWordListenWriteRecord> queryUnitWordListenWriteRecord(final String userId,
                                                                          final String unitId) {
        // The two string parts join into one statement ending in order by r.start_time desc.
        // Example: rows with start times 100, 300 and 200 come back as 300, 200, 100.
        final String _sql = "select * from UnitWordListenWriteRecord r where r.user_id=? and r.unit_id=? "
                + " order by r.start_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "right");
            final List<UnitWordListenWriteRecord> _result = new ArrayList<UnitWordListenWriteRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UnitWordListenWriteRecord _item;
                _item = new UnitWordListenWriteRecord();
                // id is read with getInt; on Android's SQLite cursor a NULL id would read as 0.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _item.content = null;
                } else {
                    _item.content = _cursor.getString(_cursorIndexOfContent);
                }
                // start_time and end_time are read as long and total and right as int, matching
                // the numeric binds in the adapter.
                _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
                _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
                _item.total = _cursor.getInt(_cursorIndexOfTotal);
                _item.right = _cursor.getInt(_cursorIndexOfRight);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up practice records by id; the long id is bound with bindLong, and the result is still
     * a list that is empty when no row has that id.
     */
    @Override
    public List<UnitWordPracticeRecord> queryUnitWordPracticeRecord(final long id) {
        final String _sql = "select * from UnitWordPracticeRecord r where r.id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "right");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
            final List<UnitWordPracticeRecord> _result = new ArrayList<UnitWordPracticeRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UnitWordPracticeRecord _item;
                _item = new UnitWordPracticeRecord();
                // id is read with getInt, the same as in the other two practice-record queries.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
                _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
                _item.total = _cursor.getInt(_cursorIndexOfTotal);
                _item.right = _cursor.getInt(_cursorIndexOfRight);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfDetail)) {
                    _item.detail = null;
                } else {
                    _item.detail = _cursor.getString(_cursorIndexOfDetail);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFinish);
                // Any nonzero isFinish value reads as true: a stored 1 gives true, 0 gives false,
                // and a 2 would also give true.
                _item.isFinish = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a user's practice records in a unit, latest end_time first; records with equal
     * end_time come back in an order SQLite does not define.
     */
    @Override
    public List<UnitWordPracticeRecord> queryUnitWordPracticeRecord(final String userId,
                                                                    final String unitId) {
        final String _sql = "select * from UnitWordPracticeRecord r where r.user_id=? and r.unit_id=? order by r.end_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "right");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
            final List<UnitWordPracticeRecord> _result = new ArrayList<UnitWordPracticeRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UnitWordPracticeRecord _item;
                _item = new UnitWordPracticeRecord();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
                _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
                _item.total = _cursor.getInt(_cursorIndexOfTotal);
                _item.right = _cursor.getInt(_cursorIndexOfRight);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfDetail)) {
                    _item.detail = null;
                } else {
                    _item.detail = _cursor.getString(_cursorIndexOfDetail);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFinish);
                _item.isFinish = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Narrows the previous query to one exact start_time: a record matches only when its stored
     * start_time equals the argument, so 1700 matches 1700 but not 1701.
     */
    @Override
    public List<UnitWordPracticeRecord> queryUnitWordPracticeRecord(final String userId,
                                                                    final String unitId,
                                                                    final long startTime) {
        final String _sql = "SELECT * FROM UnitWordPracticeRecord r WHERE r.user_id = ? AND r.unit_id = ? AND r.start_time = ? ORDER BY r.end_time DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        _argIndex = 3;
        // startTime is a primitive long, so it is bound without a null branch, after the two
        // string parameters.
        _statement.bindLong(_argIndex, startTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
            final int _cursorIndexOfRight = CursorUtil.getColumnIndexOrThrow(_cursor, "right");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            final int _cursorIndexOfIsFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "isFinish");
            final List<UnitWordPracticeRecord> _result = new ArrayList<UnitWordPracticeRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UnitWordPracticeRecord _item;
                _item = new UnitWordPracticeRecord();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                _item.start_time = _cursor.getLong(_cursorIndexOfStartTime);
                _item.end_time = _cursor.getLong(_cursorIndexOfEndTime);
                _item.total = _cursor.getInt(_cursorIndexOfTotal);
                _item.right = _cursor.getInt(_cursorIndexOfRight);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfDetail)) {
                    _item.detail = null;
                } else {
                    _item.detail = _cursor.getString(_cursorIndexOfDetail);
                }
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFinish);
                _item.isFinish = _tmp != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the video rows of one unit, matched on the unitId column; a null unitId gives an
     * empty list.
     */
    @Override
    public List<LocalUnitVideoInfo> queryUnitVideoInfos(final String unitId) {
        final String _sql = "select * from LocalUnitVideoInfo luvi where luvi.unitId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
            final int _cursorIndexOfVidVolc = CursorUtil.getColumnIndexOrThrow(_cursor, "vidVolc");
            final int _cursorIndexOfVideoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "videoUri");
            final int _cursorIndexOfVodPlatformWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_platform_weight");
            final List<LocalUnitVideoInfo> _result = new ArrayList<LocalUnitVideoInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LocalUnitVideoInfo _item;
                _item = new LocalUnitVideoInfo();
                // id is read with getInt, fileSize with getLong and, further down, duration with
                // getDouble, keeping each column's numeric type.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.bookId = null;
                } else {
                    _item.bookId = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unitId = null;
                } else {
                    _item.unitId = _cursor.getString(_cursorIndexOfUnitId);
                }
                _item.fileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _item.duration = _cursor.getDouble(_cursorIndexOfDuration);
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                _item.version = _cursor.getInt(_cursorIndexOfVersion);
                if (_cursor.isNull(_cursorIndexOfVid)) {
                    _item.vid = null;
                } else {
                    _item.vid = _cursor.getString(_cursorIndexOfVid);
                }
                if (_cursor.isNull(_cursorIndexOfVidVolc)) {
                    _item.vidVolc = null;
                } else {
                    _item.vidVolc = _cursor.getString(_cursorIndexOfVidVolc);
                }
                if (_cursor.isNull(_cursorIndexOfVideoUri)) {
                    _item.videoUri = null;
                } else {
                    _item.videoUri = _cursor.getString(_cursorIndexOfVideoUri);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfVodPlatformWeight)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfVodPlatformWeight);
                }
                // vod_platform_weight is rebuilt by stringToPlatformWeight, the inverse of
                // platformWeightToString in the adapter.
                _item.vod_platform_weight = __speakRecordConverter.stringToPlatformWeight(_tmp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters by phase_id instead of unit_id, so it collects one user's sentence results for a
     * phase regardless of unit; it reads UnitSentenceSpeakRecord only, not the second sentence
     * record table.
     */
    @Override
    public List<UnitSentenceSpeakRecord> queryPhaseSentenceRecord(final String userId,
                                                                  final String phaseId) {
        final String _sql = "select * from UnitSentenceSpeakRecord where user_id=? and phase_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (phaseId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phaseId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSentenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
            final int _cursorIndexOfEssayId = CursorUtil.getColumnIndexOrThrow(_cursor, "essay_id");
            final int _cursorIndexOfPhaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "phase_id");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfEngText = CursorUtil.getColumnIndexOrThrow(_cursor, "eng_text");
            final int _cursorIndexOfChnText = CursorUtil.getColumnIndexOrThrow(_cursor, "chn_text");
            final int _cursorIndexOfMySoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "my_sound_url");
            final int _cursorIndexOfMySoundPath = CursorUtil.getColumnIndexOrThrow(_cursor, "my_sound_path");
            final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            final int _cursorIndexOfFluencyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "fluency_score");
            final int _cursorIndexOfCompleteScore = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_score");
            final int _cursorIndexOfAccuracyScore = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy_score");
            final int _cursorIndexOfScoreWord = CursorUtil.getColumnIndexOrThrow(_cursor, "score_word");
            final int _cursorIndexOfRecordResult = CursorUtil.getColumnIndexOrThrow(_cursor, "record_result");
            final List<UnitSentenceSpeakRecord> _result = new ArrayList<UnitSentenceSpeakRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UnitSentenceSpeakRecord _item;
                _item = new UnitSentenceSpeakRecord();
                if (_cursor.isNull(_cursorIndexOfSentenceId)) {
                    _item.sentence_id = null;
                } else {
                    _item.sentence_id = _cursor.getString(_cursorIndexOfSentenceId);
                }
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.book_id = null;
                } else {
                    _item.book_id = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                if (_cursor.isNull(_cursorIndexOfPageId)) {
                    _item.page_id = null;
                } else {
                    _item.page_id = _cursor.getString(_cursorIndexOfPageId);
                }
                if (_cursor.isNull(_cursorIndexOfEssayId)) {
                    _item.essay_id = null;
                } else {
                    _item.essay_id = _cursor.getString(_cursorIndexOfEssayId);
                }
                if (_cursor.isNull(_cursorIndexOfPhaseId)) {
                    _item.phase_id = null;
                } else {
                    _item.phase_id = _cursor.getString(_cursorIndexOfPhaseId);
                }
                _item.index = _cursor.getInt(_cursorIndexOfIndex);
                if (_cursor.isNull(_cursorIndexOfEngText)) {
                    _item.eng_text = null;
                } else {
                    _item.eng_text = _cursor.getString(_cursorIndexOfEngText);
                }
                if (_cursor.isNull(_cursorIndexOfChnText)) {
                    _item.chn_text = null;
                } else {
                    _item.chn_text = _cursor.getString(_cursorIndexOfChnText);
                }
                if (_cursor.isNull(_cursorIndexOfMySoundUrl)) {
                    _item.my_sound_url = null;
                } else {
                    _item.my_sound_url = _cursor.getString(_cursorIndexOfMySoundUrl);
                }
                if (_cursor.isNull(_cursorIndexOfMySoundPath)) {
                    _item.my_sound_path = null;
                } else {
                    _item.my_sound_path = _cursor.getString(_cursorIndexOfMySoundPath);
                }
                _item.score = _cursor.getInt(_cursorIndexOfScore);
                _item.fluency_score = _cursor.getInt(_cursorIndexOfFluencyScore);
                _item.complete_score = _cursor.getInt(_cursorIndexOfCompleteScore);
                _item.accuracy_score = _cursor.getInt(_cursorIndexOfAccuracyScore);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfScoreWord)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfScoreWord);
                }
                _item.score_word = __speakRecordConverter.stringToScoreWords(_tmp);
                if (_cursor.isNull(_cursorIndexOfRecordResult)) {
                    _item.record_result = null;
                } else {
                    _item.record_result = _cursor.getString(_cursorIndexOfRecordResult);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a user's repeat-listen settings for a unit as a list, empty when nothing has been
     * saved for that pair.
     */
    @Override
    public List<RepeatListenUnitSettings> queryUnitRepeatListenSettings(final String userId,
                                                                        final String unitId) {
        final String _sql = "select * from RepeatListenUnitSettings where user_id=? and unit_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        if (unitId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, unitId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfPhases = CursorUtil.getColumnIndexOrThrow(_cursor, "phases");
            final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
            final List<RepeatListenUnitSettings> _result = new ArrayList<RepeatListenUnitSettings>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RepeatListenUnitSettings _item;
                _item = new RepeatListenUnitSettings();
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _item.user_id = null;
                } else {
                    _item.user_id = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfUnitId)) {
                    _item.unit_id = null;
                } else {
                    _item.unit_id = _cursor.getString(_cursorIndexOfUnitId);
                }
                // type, mode, count and time are read with getInt, the counterparts of the four
                // bindLong calls in the adapter.
                _item.type = _cursor.getInt(_cursorIndexOfType);
                _item.mode = _cursor.getInt(_cursorIndexOfMode);
                _item.count = _cursor.getInt(_cursorIndexOfCount);
                _item.time = _cursor.getInt(_cursorIndexOfTime);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPhases)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPhases);
                }
                // phases and words are decoded by stringToStringList, the inverse of the
                // stringListToString calls in the adapter.
                _item.phases = __speakRecordConverter.stringToStringList(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfWords)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfWords);
                }
                _item.words = __speakRecordConverter.stringToStringList(_tmp_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Room calls this to learn which converter classes the database has to supply from outside;
     * the empty list means none, because the SpeakRecordConverter used here is created by the DAO
     * itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
