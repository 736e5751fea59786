/*
 * Builds and checks the SQLite schema behind ConversationInfoDatabase using Room. The schema has
 * four tables: conversation info, sentences, words and per-user records. createOpenHelper wires a
 * RoomOpenHelper delegate whose callbacks create, drop and validate those tables and pass
 * lifecycle events to registered callbacks. The helper it returns is how the base class reaches
 * the database file. createInvalidationTracker names the same four tables so observers hear of
 * changes, clearAllTables empties them in one transaction, and aiConversationDao hands every
 * caller one lazily built DAO. The four table names must stay identical across the create, drop,
 * validate, tracker and delete steps.
 */
package com.dralatro.aiconversation.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationInfoDatabase_Impl extends ConversationInfoDatabase {
    // Cached DAO instance. It is volatile so the unlocked null check in aiConversationDao sees an
    // instance that another thread fully published inside the synchronized block.
    private volatile AiConversationDao _aiConversationDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 4 is the schema version. RoomOpenHelper compares it with the file's stored
        // version to choose between fresh creation, registered migrations, or a destructive reset
        // through dropAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names, types, NOT NULL flags and primary key positions here must match
                // the maps in onValidateSchema. For example, dropping NOT NULL from theme without
                // changing its validation entry makes every later open fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ai_conversation_info_database` (`id` INTEGER NOT NULL, `right_answers` TEXT NOT NULL, `answer_tips` TEXT NOT NULL, `test_point_keys` TEXT NOT NULL, `question_and_answer` TEXT NOT NULL, `para` TEXT NOT NULL, `grade` INTEGER NOT NULL, `volume` INTEGER NOT NULL, `theme` TEXT NOT NULL, `theme_key_words` TEXT NOT NULL, `theme_key_sentences` TEXT NOT NULL, `key_word_data_json` TEXT NOT NULL, `key_sentence_data_json` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `machineSpeakFirst` INTEGER NOT NULL, `book` TEXT NOT NULL, `bookName` TEXT NOT NULL, `unit` INTEGER NOT NULL, `tid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Sentences and words key on a TEXT id and carry infoId as a plain column. No
                // foreign key links them to the info table, so deleting an info row leaves its
                // sentences and words in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ai_conversation_sentence` (`infoId` INTEGER NOT NULL, `english` TEXT NOT NULL, `englishSpeakUrl` TEXT NOT NULL, `chinese` TEXT NOT NULL, `chineseSpeakUrl` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ai_conversation_word` (`id` TEXT NOT NULL, `infoId` INTEGER NOT NULL, `word` TEXT NOT NULL, `us_word_sound` TEXT NOT NULL, `uk_word_sound` TEXT NOT NULL, `explain` TEXT NOT NULL, `simple_explain` TEXT NOT NULL, `uk_bs` TEXT NOT NULL, `us_bs` TEXT NOT NULL, `wordSentence` TEXT NOT NULL, `wordSentenceExplain` TEXT NOT NULL, `wordSentenceSoundUrl` TEXT NOT NULL, `subtitlesSpelling` TEXT NOT NULL, `subtitlesSpellingUrl` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // The composite primary key (infoId, userId) allows one row per conversation per
                // user. chatDataList is the only nullable column in all four tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ai_conversation_record` (`infoId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `progress` INTEGER NOT NULL, `avgOverAll` INTEGER NOT NULL, `avgFluency` INTEGER NOT NULL, `avgPron` INTEGER NOT NULL, `avgRhythm` INTEGER NOT NULL, `avgIntegrity` INTEGER NOT NULL, `chatDataList` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`infoId`, `userId`))");
                // room_master_table holds the schema identity hash in a single row with the fixed
                // id 42.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row at id 42. The stored value must equal
                // the first hash passed to RoomOpenHelper below, or later opens treat the file as
                // a mismatched schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f479b4e5fc8989f8b7d090b336961e17')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops all four tables during a destructive reset, so every stored row is lost.
                // Afterwards RoomOpenHelper recreates the tables through createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `ai_conversation_info_database`");
                _db.execSQL("DROP TABLE IF EXISTS `ai_conversation_sentence`");
                _db.execSQL("DROP TABLE IF EXISTS `ai_conversation_word`");
                _db.execSQL("DROP TABLE IF EXISTS `ai_conversation_record`");
                // mCallbacks is inherited from RoomDatabase and is null when no callbacks were
                // added. The indexed loop notifies each callback in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open connection is stored in the inherited mDatabase and change tracking is
                // started before callbacks run. Callbacks therefore already see a database whose
                // invalidation tracking is active.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS content sync triggers before a migration runs. None of the
                // four tables here is an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Capacity 19 equals the info table's column count. A wrong capacity would only
                // cause map resizing, not change the comparison.
                final HashMap<String, TableInfo.Column> _columnsAiConversationInfoDatabase = new HashMap<String, TableInfo.Column>(19);
                // In each TableInfo.Column the boolean is notNull, the int is the 1-based primary
                // key position (0 means not in the key), and null means no default value. Here id
                // is the only key column.
                _columnsAiConversationInfoDatabase.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("right_answers", new TableInfo.Column("right_answers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("answer_tips", new TableInfo.Column("answer_tips", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("test_point_keys", new TableInfo.Column("test_point_keys", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("question_and_answer", new TableInfo.Column("question_and_answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("para", new TableInfo.Column("para", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("grade", new TableInfo.Column("grade", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("theme_key_words", new TableInfo.Column("theme_key_words", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("theme_key_sentences", new TableInfo.Column("theme_key_sentences", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("key_word_data_json", new TableInfo.Column("key_word_data_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("key_sentence_data_json", new TableInfo.Column("key_sentence_data_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("machineSpeakFirst", new TableInfo.Column("machineSpeakFirst", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("book", new TableInfo.Column("book", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("unit", new TableInfo.Column("unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationInfoDatabase.put("tid", new TableInfo.Column("tid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The table declares no foreign keys or indices, so both expected sets are empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAiConversationInfoDatabase = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAiConversationInfoDatabase = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAiConversationInfoDatabase = new TableInfo("ai_conversation_info_database", _columnsAiConversationInfoDatabase, _foreignKeysAiConversationInfoDatabase, _indicesAiConversationInfoDatabase);
                // TableInfo.read inspects the table as it exists in the file. equals then compares
                // it with the expected description, so an extra column or a changed type fails
                // here.
                final TableInfo _existingAiConversationInfoDatabase = TableInfo.read(_db, "ai_conversation_info_database");
                if (!_infoAiConversationInfoDatabase.equals(_existingAiConversationInfoDatabase)) {
                    // RoomOpenHelper turns a false result into an exception carrying this message.
                    // The open then fails instead of running against a mismatched table.
                    return new RoomOpenHelper.ValidationResult(false, "ai_conversation_info_database(com.dralatro.general.bean.aiconversation.AiConversationInfoData).\n"
                            + " Expected:\n" + _infoAiConversationInfoDatabase + "\n"
                            + " Found:\n" + _existingAiConversationInfoDatabase);
                }
                // Capacity 6 matches the sentence table's six columns.
                final HashMap<String, TableInfo.Column> _columnsAiConversationSentence = new HashMap<String, TableInfo.Column>(6);
                _columnsAiConversationSentence.put("infoId", new TableInfo.Column("infoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationSentence.put("english", new TableInfo.Column("english", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationSentence.put("englishSpeakUrl", new TableInfo.Column("englishSpeakUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationSentence.put("chinese", new TableInfo.Column("chinese", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationSentence.put("chineseSpeakUrl", new TableInfo.Column("chineseSpeakUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // id is TEXT and is the sole primary key column, even though it is listed last.
                _columnsAiConversationSentence.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAiConversationSentence = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAiConversationSentence = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAiConversationSentence = new TableInfo("ai_conversation_sentence", _columnsAiConversationSentence, _foreignKeysAiConversationSentence, _indicesAiConversationSentence);
                final TableInfo _existingAiConversationSentence = TableInfo.read(_db, "ai_conversation_sentence");
                if (!_infoAiConversationSentence.equals(_existingAiConversationSentence)) {
                    return new RoomOpenHelper.ValidationResult(false, "ai_conversation_sentence(com.dralatro.general.bean.aiconversation.AiConversationSentence).\n"
                            + " Expected:\n" + _infoAiConversationSentence + "\n"
                            + " Found:\n" + _existingAiConversationSentence);
                }
                // Capacity 14 matches the word table's fourteen columns. id, at position 1, is the
                // only key column.
                final HashMap<String, TableInfo.Column> _columnsAiConversationWord = new HashMap<String, TableInfo.Column>(14);
                _columnsAiConversationWord.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("infoId", new TableInfo.Column("infoId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("us_word_sound", new TableInfo.Column("us_word_sound", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("uk_word_sound", new TableInfo.Column("uk_word_sound", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("explain", new TableInfo.Column("explain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("simple_explain", new TableInfo.Column("simple_explain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("uk_bs", new TableInfo.Column("uk_bs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("us_bs", new TableInfo.Column("us_bs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("wordSentence", new TableInfo.Column("wordSentence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("wordSentenceExplain", new TableInfo.Column("wordSentenceExplain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("wordSentenceSoundUrl", new TableInfo.Column("wordSentenceSoundUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("subtitlesSpelling", new TableInfo.Column("subtitlesSpelling", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationWord.put("subtitlesSpellingUrl", new TableInfo.Column("subtitlesSpellingUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAiConversationWord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAiConversationWord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAiConversationWord = new TableInfo("ai_conversation_word", _columnsAiConversationWord, _foreignKeysAiConversationWord, _indicesAiConversationWord);
                final TableInfo _existingAiConversationWord = TableInfo.read(_db, "ai_conversation_word");
                if (!_infoAiConversationWord.equals(_existingAiConversationWord)) {
                    return new RoomOpenHelper.ValidationResult(false, "ai_conversation_word(com.dralatro.general.bean.aiconversation.AiConversationWord).\n"
                            + " Expected:\n" + _infoAiConversationWord + "\n"
                            + " Found:\n" + _existingAiConversationWord);
                }
                final HashMap<String, TableInfo.Column> _columnsAiConversationRecord = new HashMap<String, TableInfo.Column>(10);
                // Positions 1 and 2 encode the key order (infoId, userId). This must match PRIMARY
                // KEY(`infoId`, `userId`) in createAllTables, or validation fails.
                _columnsAiConversationRecord.put("infoId", new TableInfo.Column("infoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationRecord.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationRecord.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationRecord.put("avgOverAll", new TableInfo.Column("avgOverAll", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationRecord.put("avgFluency", new TableInfo.Column("avgFluency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationRecord.put("avgPron", new TableInfo.Column("avgPron", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationRecord.put("avgRhythm", new TableInfo.Column("avgRhythm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationRecord.put("avgIntegrity", new TableInfo.Column("avgIntegrity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull is false here, matching the nullable chatDataList column created above.
                _columnsAiConversationRecord.put("chatDataList", new TableInfo.Column("chatDataList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAiConversationRecord.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAiConversationRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAiConversationRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAiConversationRecord = new TableInfo("ai_conversation_record", _columnsAiConversationRecord, _foreignKeysAiConversationRecord, _indicesAiConversationRecord);
                final TableInfo _existingAiConversationRecord = TableInfo.read(_db, "ai_conversation_record");
                if (!_infoAiConversationRecord.equals(_existingAiConversationRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "ai_conversation_record(com.dralatro.general.bean.aiconversation.AiConversationRecord).\n"
                            + " Expected:\n" + _infoAiConversationRecord + "\n"
                            + " Found:\n" + _existingAiConversationRecord);
                }
                // Reached only when all four tables matched their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {}
        }, "f479b4e5fc8989f8b7d090b336961e17", "7a9917a71ba1964dde19da4b5806c8b6");
        // The configuration's name selects the database file, and a null name gives an in-memory
        // database. Attaching _openCallback is what routes create, open and upgrade events to the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the Room configuration chooses the SQLite implementation behind the
        // helper.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty. The four table
        // names listed must match the tables created above for observers to be notified of
        // changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ai_conversation_info_database","ai_conversation_sentence","ai_conversation_word","ai_conversation_record");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built. The DELETEs and VACUUM below block while they run.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four DELETEs run in one transaction, so either every table is emptied or, if one
            // fails, none are.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ai_conversation_info_database`");
            _db.execSQL("DELETE FROM `ai_conversation_sentence`");
            _db.execSQL("DELETE FROM `ai_conversation_word`");
            _db.execSQL("DELETE FROM `ai_conversation_record`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. If a DELETE
            // fails it rolls back, and the checkpoint and VACUUM steps below still run.
            super.endTransaction();
            // A full WAL checkpoint writes logged changes into the main database file. The cursor
            // is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the connection is
            // still in one, for example when this is called inside an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the type converter classes it needs. Room checks this against the
        // converters supplied when the database is built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AiConversationDao.class, AiConversationDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are declared, so this spec set is empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list because the schema has no auto-migrations. Any version changes
        // rely on migrations supplied at build time or on a destructive reset.
        return Arrays.asList();
    }

    @Override
    public AiConversationDao aiConversationDao() {
        // Double-checked locking: once the DAO is set, the fast path skips the lock. The second
        // null check inside the lock stops two racing threads from each building a DAO, so both
        // return the same instance.
        if (_aiConversationDao != null) {
            return _aiConversationDao;
        } else {
            synchronized(this) {
                if(_aiConversationDao == null) {
                    _aiConversationDao = new AiConversationDao_Impl(this);
                }
                return _aiConversationDao;
            }
        }
    }
}
