/*
 * Upgrades the app's Room database schema from version 1 through 23, with one Migration subclass
 * per version step. Each step's constructor passes its start and end versions to Migration, and
 * Room finds the chain of steps by those numbers and calls migrate on each one with the open
 * database. The steps only issue SQL through execSQL. Most of them create tables or append
 * columns, a few drop tables or an index, and one is empty. Several steps wrap ALTER TABLE in
 * try/catch, so a column that already exists is logged and skipped instead of stopping the
 * upgrade.
 */
package com.dralatro.general.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Each nested class moves the schema one version forward, and Room runs them in order. A database
 * at version 3 upgraded to 23 goes through from_3_to_4 up to from_22_to_23, and later steps rely
 * on tables that earlier steps create. Room checks the tables against the entities after migrating
 * and throws if a column type, nullability or primary key differs, so the SQL here has to match
 * the entities exactly.
 */
public class MyMigration {

    /**
     * Both new userInfo columns are nullable TEXT, so existing rows read NULL for them and no
     * default is needed.
     */
    public static class from_1_to_2 extends Migration {
        public from_1_to_2() {
            // Room selects migrations by this version pair, not by the class name, so a wrong pair
            // leaves a gap or a clash in the upgrade path.
            super(1, 2);
        }

        /**
         * Room calls migrate from the open helper's upgrade callback, which runs inside a
         * transaction. An uncaught exception in any step therefore rolls back the whole upgrade,
         * and the database stays at its old version.
         */
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite's ADD COLUMN appends the column at the end of the table. Room's check
            // compares columns by name, so their position does not matter.
            database.execSQL("ALTER TABLE userInfo ADD COLUMN userSchoolDistrict TEXT");
            database.execSQL("ALTER TABLE userInfo ADD COLUMN region TEXT");
        }
    }

    public static class from_2_to_3 extends Migration {
        public from_2_to_3() {
            super(2, 3);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // resourceId is TEXT, and SQLite lets a non-INTEGER primary key column hold NULL
            // unless it is declared NOT NULL, so the NOT NULL is what keeps keys non-null. This
            // table is dropped again in from_6_to_7.
            database.execSQL("CREATE TABLE IF NOT EXISTS `HomeWorkProgress` (`resourceId` " +
                    "TEXT NOT NULL, `progress` REAL NOT NULL, `detail_data` " +
                    "TEXT, PRIMARY KEY(`resourceId`))");
        }
    }

    public static class from_3_to_4 extends Migration {
        public from_3_to_4() {
            super(3, 4);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The table is keyed by the word text alone, so each word has at most one history row,
            // and its three describing columns may be NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `english_word_history` (`word` TEXT NOT " +
                    "NULL, `usPhonetic` TEXT, `ukPhonetic` TEXT, `detailExplain` TEXT, PRIMARY " +
                    "KEY(`word`))");
        }
    }


    /**
     * This step creates five tables and three unique indexes, and adds blackList to userInfo. None
     * of the CREATE INDEX statements use IF NOT EXISTS, so an index left over from an earlier run
     * makes this step throw.
     */
    public static class from_4_to_5 extends Migration {
        public from_4_to_5() {
            super(4, 5);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `word_evluate_info` (`word` TEXT NOT "
                    + "NULL, `evaluateResult` TEXT, `audioPath` TEXT,PRIMARY"
                    + " KEY(`word`))");
            // `right` and, in later tables, `index` are wrapped in backticks because RIGHT and
            // INDEX are SQL keywords, and unquoted they fail to parse. INTEGER PRIMARY KEY
            // AUTOINCREMENT makes id the rowid and stops SQLite from reusing the ids of deleted
            // rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS `UnitWordPracticeRecord` (`id`" +
                    " INTEGER PRIMARY KEY AUTOINCREMENT "
                    + "NOT NULL, "
                    + "`user_id` TEXT, `book_id` TEXT, `unit_id` TEXT, `detail` TEXT, "
                    + "`start_time` INTEGER NOT NULL,`end_time` INTEGER NOT NULL, `total` INTEGER "
                    + "NOT NULL, `right` INTEGER NOT NULL, "
                    + "`type` INTEGER NOT NULL)");
            // FLOAT is not a SQLite storage class, but a declared type containing FLOA gets REAL
            // affinity, so these score columns behave as REAL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `phonetic` (`id`" +
                    " INTEGER PRIMARY KEY AUTOINCREMENT "
                    + "NOT NULL, "
                    + "`keyWord` TEXT, `text` TEXT, `overall` FLOAT NOT NULL, `accuracy` FLOAT "
                    + "NOT NULL, "
                    + "`fluency` FLOAT NOT NULL,`integrity` FLOAT NOT NULL, "
                    + "`path` TEXT, `myAudio` TEXT, "
                    + "`senDetail` TEXT,`senDetailList` TEXT)");
            // A second row with the same text violates this index. SQLite treats NULLs in a unique
            // index as distinct, so many rows with a NULL text can coexist.
            database.execSQL("CREATE UNIQUE INDEX index_phonetic_text on phonetic (text)");

            database.execSQL("CREATE TABLE IF NOT EXISTS `phoneticWord` (`id`" +
                    " INTEGER PRIMARY KEY AUTOINCREMENT "
                    + "NOT NULL, "
                    + "`keyWord` TEXT, `word` TEXT, `explain` TEXT, `uk_bs` TEXT, "
                    + "`uk_word_sound` TEXT, "
                    + "`us_bs` TEXT, `us_word_sound` TEXT,"
                    + "`sen` TEXT, `sen_explain` TEXT)");
            // from_22_to_23 drops this index by the name index_phoneticWord_word, so the name has
            // to stay as it is. At this version a word is unique across the whole table.
            database.execSQL("CREATE UNIQUE INDEX index_phoneticWord_word on phoneticWord (word)");

            database.execSQL("CREATE TABLE IF NOT EXISTS `phoneticAvgScore` (`id`" +
                    " INTEGER PRIMARY KEY AUTOINCREMENT "
                    + "NOT NULL, "
                    + "`uid` TEXT, `avg_overall` REAL NOT NULL, `key_word` TEXT)");
            // The index names follow Room's index_<table>_<columns> pattern, because Room compares
            // index names when it validates the schema.
            database.execSQL("CREATE UNIQUE INDEX index_phoneticAvgScore_key_word on " +
                    "phoneticAvgScore (key_word)");

            database.execSQL("ALTER TABLE userInfo ADD COLUMN blackList TEXT");
        }
    }


    public static class from_5_to_6 extends Migration {

        public from_5_to_6() {
            super(5, 6);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // DROP TABLE without IF EXISTS throws when the table is absent, and that aborts the
            // upgrade. SQLite accepts the single-quoted name here as an identifier. The rows of
            // both dropped tables are discarded, and this step copies none of them into the new
            // LocalUnit tables.
            database.execSQL("DROP TABLE 'LocalSentence'");
            database.execSQL("DROP TABLE 'LocalWord'");
            // id is a TEXT primary key, so the NOT NULL is needed to keep NULL ids out. `index` is
            // quoted because it is a keyword.
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitSentence` ( "
                    + "`id` TEXT PRIMARY KEY NOT NULL, `eng_text` TEXT NOT NULL,"
                    + "`chn_text` TEXT, `book_id` TEXT, `essay_id` TEXT, `phase_id` TEXT, "
                    + "`chn_sound_path` TEXT, `eng_sound_path` TEXT, `chn_sound_url` TEXT, "
                    + "`page_id` TEXT, `eng_sound_url` TEXT, `index` INTEGER NOT NULL, "
                    + "`unit_id` TEXT)");
            // SQLite keywords are case-insensitive, so NUll parses as NULL. The three-part key
            // allows the same word_key once per book and unit, so one word in two units of a book
            // is stored as two rows.
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitWord` (`word_key` TEXT NOT "
                    + "NUll, "
                    + "`word` TEXT NOT NUll, `book_id` TEXT NOT NUll, `unit_id` TEXT NOT NUll, "
                    + "`page_id` TEXT, `explain` TEXT, `syncSectionExplain` TEXT, "
                    + "`syncSectionExplainSound` TEXT, "
                    + "`uk_word_sound` TEXT, `uk_word_sound_path` TEXT, `uk_bs` TEXT, "
                    + "`us_word_sound` TEXT, `us_word_sound_path` TEXT, `us_bs` TEXT, "
                    + "`phonetic_spelling` TEXT, `phonetic_spelling_path` TEXT, `subtitles_spelling` TEXT, "
                    + "`sentence` TEXT, `sentence_explain` TEXT, `sentence_sound` TEXT, `sentence_sound_path` "
                    + "TEXT, `vid` TEXT, `video_path` TEXT, `common_phrases` TEXT,"
                    + "PRIMARY KEY(word_key,book_id,unit_id))");
            // With the key (sentence_id, user_id), each user keeps one record per sentence, and a
            // second insert for the same pair conflicts with the existing row.
            database.execSQL("CREATE TABLE IF NOT EXISTS `UnitSentenceSpeakRecord` (" +
                    "`chn_text` TEXT, `sentence_id` TEXT NOT NULL, `book_id` TEXT, `page_id` TEXT, `essay_id` TEXT, `phase_id`"
                    + " TEXT, `score` INTEGER NOT NULL, `fluency_score` "
                    + "INTEGER NOT NULL, "
                    + "`complete_score` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `my_sound_url` "
                    + "TEXT, "
                    + "`eng_text` TEXT NOT NULL, `index` INTEGER NOT NULL, `accuracy_score` INTEGER"
                    + " NOT NULL, "
                    + "`my_sound_path` TEXT, `unit_id` TEXT, `score_word` TEXT,"
                    + "PRIMARY KEY(sentence_id,user_id))");
            // With the four-part key, the same word for the same user is stored separately for
            // each book and unit. The doubled spaces before NOT NULL do not affect parsing.
            database.execSQL("CREATE TABLE IF NOT EXISTS `UnitWordSpeakRecord` (`word_key` TEXT "
                    + "NOT NULL, `word`"
                    + " TEXT  NOT NULL, `user_id` TEXT  NOT NULL, `book_id` TEXT  NOT NULL, "
                    + "`unit_id` TEXT  NOT NULL, `page_id` TEXT, `explain` TEXT, "
                    + "`syncSectionExplain` TEXT, `syncSectionExplainSound` TEXT, "
                    + "`uk_word_sound` TEXT, `uk_word_sound_path` TEXT, `uk_bs` TEXT, "
                    + "`us_word_sound` TEXT, `us_word_sound_path` TEXT, `us_bs` TEXT, "
                    + "`phonetic_spelling` TEXT, `phonetic_spelling_path` TEXT, "
                    + "`subtitles_spelling` TEXT, `sentence` TEXT, `sentence_explain` TEXT, "
                    + "`sentence_sound` TEXT, `sentence_sound_path` TEXT, `vid` TEXT, `video_path` "
                    + "TEXT, `my_voice_url` TEXT, `my_voice_path` TEXT, `score` INTEGER NOT NULL, "
                    + "`fluency_score` "
                    + "INTEGER NOT NULL, `complete_score` INTEGER NOT NULL, `accuracy_score` "
                    + "INTEGER NOT NULL, `phonetic_score` TEXT, `common_phrases` TEXT, `grasp` "
                    + "INTEGER NOT NULL,"
                    + "PRIMARY KEY(word_key,user_id,book_id,unit_id))");
            // The TEXT id needs NOT NULL for the same reason as in LocalUnitSentence. The other
            // NOT NULL INTEGER columns must map to non-null fields, or Room's check fails.
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalBookInfo` (`id` "
                    + "TEXT PRIMARY KEY "
                    + "NOT NULL, `status` "
                    + "INTEGER NOT NULL, `category` INTEGER NOT NULL, `updateTime` "
                    + "INTEGER NOT NULL, "
                    + "`name` TEXT, `barCode` TEXT, `cover` TEXT, `module` INTEGER NOT NULL, "
                    + "`edition` TEXT, `version`"
                    + " INTEGER NOT NULL, `pressName` TEXT, `printingTimes` TEXT, `editionTimes` "
                    + "TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitInfo` (`id` TEXT PRIMARY KEY "
                    + "NOT NULL, `book_id` TEXT, `name` TEXT, `update_time` INTEGER NOT NULL, "
                    + "`relation` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitPhase` (`id` TEXT PRIMARY KEY "
                    + "NOT NULL,"
                    + "`book_id` TEXT, `unit_id` TEXT, `essay_id` TEXT, `index` INTEGER NOT NULL, "
                    + "`title` TEXT, `sentences` TEXT )");
            database.execSQL("CREATE TABLE IF NOT EXISTS `UnitPhaseSpeakRecord` (`phase_id` TEXT "
                    + "NOT NULL,"
                    + "`user_id` TEXT NOT NULL,"
                    + "`book_id` TEXT, `unit_id` TEXT, `essay_id` TEXT, `index` INTEGER NOT NULL, "
                    + "`my_sound_url` TEXT, `my_sound_path` TEXT, `score` INTEGER NOT NULL, `fluency_score` "
                    + "INTEGER NOT NULL, `complete_score` INTEGER NOT NULL, "
                    + "`accuracy_score` INTEGER NOT NULL, `sentences` TEXT,"
                    + "PRIMARY KEY(phase_id,user_id))");
            // This id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid, and
            // SQLite may hand out the id of a deleted highest row again.
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitVideoInfo` (`id` INTEGER "
                    + "PRIMARY KEY NOT NULL,"
                    + "`unitId` TEXT,`bookId` TEXT, `fileSize` INTEGER NOT NULL, `duration` REAL "
                    + "NOT NULL, "
                    + "`name` TEXT, `version` INTEGER NOT NULL, `vid` TEXT, `vidVolc` TEXT, "
                    + "`videoUri` TEXT, `vod_platform_weight` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `micro_course_video_master` (`sid` "
                    + "INTEGER NOT NULL, "
                    + "`name` TEXT, `grade` INTEGER NOT NULL, `semester` INTEGER NOT NULL, "
                    + "`subject` INTEGER NOT NULL, `correctPercent` INTEGER NOT NULL, PRIMARY "
                    + "KEY(`sid`))");
            // Progress is keyed by the pair of vid and videoType, so one vid can have one row for
            // each type.
            database.execSQL("CREATE TABLE IF NOT EXISTS `micro_course_video_progress` (`vid` "
                    + "TEXT NOT NULL,"
                    + "`videoType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `video_duration` "
                    + "INTEGER NOT NULL, `complete_times` INTEGER NOT NULL, `video_title` TEXT, "
                    + "PRIMARY KEY(`vid`, `videoType`))");
            // There is one row per book and book_type, and its section_id holds the single section
            // recorded for that pair.
            database.execSQL("CREATE TABLE IF NOT EXISTS `micro_course_book_progress` (`book_type` "
                    + "TEXT NOT NULL,"
                    + "`book_id` INTEGER NOT NULL, `section_id` INTEGER NOT NULL, "
                    + "PRIMARY KEY(`book_id`, `book_type`))");

            database.execSQL("CREATE TABLE IF NOT EXISTS "
                    + "`ExtracurricularReadArticle` (`id` INTEGER NOT NULL,"
                    + "`category_id` INTEGER NOT NULL,"
                    + "`title` TEXT,"
                    + "`enable_paragraph` INTEGER NOT NULL,"
                    + "`enable_sentence` INTEGER NOT NULL,"
                    + "`sentences` TEXT ,"
                    + "`sentences_count` INTEGER NOT NULL,"
                    + "`updateTime` INTEGER NOT NULL,"
                    + "`category_name` TEXT, "
                    + "PRIMARY KEY(`id`))");

            // word_remember_progress, created in from_9_to_10, uses the same moduleId key as this
            // table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `word_remember_master` (`moduleId` "
                    + "TEXT NOT NULL,"
                    + "`moduleName` TEXT, `exerciseCount` INTEGER NOT NULL,"
                    + "`wordMasterDegree` TEXT, PRIMARY KEY(`moduleId`))");
        }
    }

    public static class from_6_to_7 extends Migration {

        public from_6_to_7() {
            super(6, 7);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Dropping the table discards all of its rows, and from_7_to_8 then starts
            // MyHomeWorkProgress empty.
            database.execSQL("DROP TABLE 'HomeWorkProgress'");
        }
    }


    public static class from_7_to_8 extends Migration {
        public from_7_to_8() {
            super(7, 8);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // With userId added to the key, two users can keep separate progress for the same
            // resource, which the single-column key of the dropped table did not allow. SQLite has
            // no boolean type, so flags such as isUpload and isFinish are stored as INTEGER.
            database.execSQL("CREATE TABLE IF NOT EXISTS `MyHomeWorkProgress` (`resourceId` "
                    + "TEXT NOT NULL, `progress` REAL NOT NULL, `detail_data` "
                    + "TEXT, `isUpload` INTEGER NOT NULL, `isFinish` INTEGER NOT NULL, `userId` "
                    + "TEXT NOT NULL, PRIMARY KEY(`resourceId`, `userId`))");
        }
    }

    /**
     * The schema does not change between 8 and 9, but Room needs a migration for every step.
     * Without this empty one, an upgrade from 8 has no path, and Room throws unless destructive
     * fallback is enabled.
     */
    public static class from_8_to_9 extends Migration {
        public from_8_to_9() {
            super(8, 9);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    }

    public static class from_9_to_10 extends Migration {
        public from_9_to_10() {
            super(9, 10);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite rejects adding a NOT NULL column without a non-NULL default, so DEFAULT 0 is
            // required, and existing rows read 0. If loginMode already exists, the
            // duplicate-column error is caught and printed, and the CREATE below still runs.
            try {
                database.execSQL("ALTER TABLE userInfo ADD COLUMN loginMode INTEGER NOT NULL DEFAULT 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // IF NOT EXISTS keeps this statement from failing when the table is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS `word_remember_progress` (`moduleId` "
                    + "TEXT NOT NULL,"
                    + "`last_master_read_word` TEXT, `last_notmaster_read_word` TEXT, PRIMARY KEY(`moduleId`))");
        }
    }

    public static class from_10_to_11 extends Migration {
        public from_10_to_11() {
            super(10, 11);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Only name, nodeList and description may be NULL here, and every other column is NOT
            // NULL without a default, so inserts must supply all of them.
            database.execSQL("CREATE TABLE IF NOT EXISTS `paper_flow` (`id` "
                    + "INTEGER NOT NULL,"
                    + "`name` TEXT, "
                    + "`courseId` INTEGER NOT NULL, "
                    + "`category` INTEGER NOT NULL, "
                    + "`nodeList` TEXT, "
                    + "`status` INTEGER NOT NULL, "
                    + "`createTime` INTEGER NOT NULL, "
                    + "`updateTime` INTEGER NOT NULL, "
                    + "`version` INTEGER NOT NULL, "
                    + "`isDefault` INTEGER NOT NULL,"
                    + "`description` TEXT, PRIMARY KEY(`id`))");
        }
    }

    public static class from_11_to_12 extends Migration {
        public from_11_to_12() {
            super(11, 12);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The key (uid, paper_id) allows one row per user per paper, and a second insert for
            // the same pair conflicts. best_score is added to this table later, in from_18_to_19.
            database.execSQL("CREATE TABLE IF NOT EXISTS `sync_practice_progress` (`uid` "
                    + "TEXT NOT NULL,"
                    + "`book_id` INTEGER NOT NULL, "
                    + "`section_id` INTEGER NOT NULL, "
                    + "`exex_id` INTEGER NOT NULL, "
                    + "`resource_id` INTEGER NOT NULL, "
                    + "`paper_id` INTEGER NOT NULL, "
                    + "`score_data` TEXT, "
                    + "`detail_data` TEXT, "
                    + "`exam_time` INTEGER NOT NULL, "
                    + "`exam_duration` INTEGER NOT NULL, "
                    + "`unfinished` INTEGER NOT NULL, "
                    + "`last_qid` INTEGER NOT NULL, "
                    + "`progress` FLOAT NOT NULL, PRIMARY KEY(`uid`, `paper_id`))");
        }
    }

    public static class from_12_to_13 extends Migration {
        public from_12_to_13() {
            super(12, 13);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Together, localPath and md5 form the key, so the same local path with changed
            // content gets a second row. fileName, networkPath and note may be NULL.
            database.execSQL("CREATE TABLE IF NOT EXISTS `upload_file_history` (`fileName` "
                    + "TEXT,"
                    + "`localPath` TEXT NOT NULL, `networkPath` TEXT, "
                    + "`md5` TEXT NOT NULL, `uploadTime` INTEGER NOT NULL, `note` TEXT, "
                    + "PRIMARY KEY(`localPath`, `md5`))");
        }
    }

    public static class from_13_to_14 extends Migration {
        public from_13_to_14() {
            super(13, 14);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The key lists module_id before class_id, and each class holds one status row per
            // module.
            database.execSQL("CREATE TABLE IF NOT EXISTS `module_status` (`class_id` "
                    + "TEXT NOT NULL,"
                    + "`module_id` INTEGER NOT NULL, `module_name` TEXT, "
                    + "`status` INTEGER NOT NULL, "
                    + "PRIMARY KEY(`module_id`, `class_id`))");
        }
    }

    public static class from_14_to_15 extends Migration {
        public from_14_to_15() {
            super(14, 15);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // With the key (articleId, userId), each user has a single study record per article.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ArticleStudyRecord` (`articleId` "
                    + "INTEGER NOT NULL,"
                    + "`userId` TEXT NOT NULL,"
                    + "`startTime` INTEGER NOT NULL,"
                    + "`endTime` INTEGER NOT NULL,"
                    + "`duration` INTEGER NOT NULL,"
                    + "`type` INTEGER NOT NULL,"
                    + "`topic` INTEGER NOT NULL,"
                    + "`score` INTEGER NOT NULL,"
                    + "`status` INTEGER NOT NULL,"
                    + "`detail` TEXT , PRIMARY KEY(`articleId`, `userId`))");

            // Both ALTERs share one try. If the first one fails, for example because record_result
            // already exists on UnitPhaseSpeakRecord, the second is skipped, and LocalUnitPhase
            // gets no column in this step.
            try {
                database.execSQL("ALTER TABLE UnitPhaseSpeakRecord ADD COLUMN record_result TEXT");
                database.execSQL("ALTER TABLE LocalUnitPhase ADD COLUMN record_result TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static class from_15_to_16 extends Migration {
        public from_15_to_16() {
            super(15, 16);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // The try lets the upgrade finish even if padUserInfo is already present on
                // userInfo.
                database.execSQL("ALTER TABLE userInfo ADD COLUMN padUserInfo TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static class from_16_to_17 extends Migration {
        public from_16_to_17() {
            super(16, 17);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Because updateTime is NOT NULL, it needs the default, and existing progress rows
                // read 0.
                database.execSQL("ALTER TABLE MyHomeWorkProgress ADD COLUMN updateTime INTEGER NOT NULL DEFAULT 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class from_17_to_18 extends Migration {
        public from_17_to_18() {
            super(17, 18);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // These ALTERs have no try, so a column that is already present makes this step throw
            // and rolls back the upgrade.
            database.execSQL("ALTER TABLE LocalUnitInfo ADD COLUMN words TEXT");
            database.execSQL("ALTER TABLE LocalUnitInfo ADD COLUMN videos TEXT");
            // role_chn and role_eng are added to LocalUnitSentence here. LocalUnitSentence2,
            // created in from_18_to_19, has them from the start.
            database.execSQL("ALTER TABLE LocalUnitSentence ADD COLUMN role_chn TEXT");
            database.execSQL("ALTER TABLE LocalUnitSentence ADD COLUMN role_eng TEXT");
            // There is one download row per vid and fileType, and filepath must always be set.
            database.execSQL("CREATE TABLE IF NOT EXISTS `DubbingVideoDownload` (`vid` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `timeLength` INTEGER NOT NULL, `fileName` TEXT, `filepath` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `downloadTime` INTEGER NOT NULL, PRIMARY KEY(`vid`, `fileType`))");
            // There is one row per user, and textBookList holds that user's whole list as a single
            // TEXT value.
            database.execSQL("CREATE TABLE IF NOT EXISTS `ActivatedTextBook` (`userId` TEXT NOT NULL, `textBookList` TEXT , `updateTime` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        }
    }

    public static class from_18_to_19 extends Migration {
        public from_18_to_19() {
            super(18, 19);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Through the defaults, existing sentences get styleType 0 and existing phases get
            // type 0.
            database.execSQL("ALTER TABLE LocalUnitSentence ADD COLUMN styleType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE LocalUnitPhase ADD COLUMN type INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE LocalUnitPhase ADD COLUMN sentences2 TEXT");
            // Unlike LocalUnitSentence, this table declares its key as a table constraint, and
            // both forms give the same single-column primary key.
            database.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitSentence2` (`id` TEXT NOT NULL,`book_id` TEXT,`unit_id` TEXT,`eng_text` TEXT NOT NULL,`essay_id` TEXT,`phase_id` TEXT,`page_id` TEXT,`index` INTEGER NOT NULL,`styleType` INTEGER NOT NULL,`chn_text` TEXT,`role_eng` TEXT,`role_chn` TEXT,`eng_sound_url` TEXT,`eng_sound_path` TEXT,`chn_sound_url` TEXT,`chn_sound_path` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `UnitSentenceSpeakRecord2` (`sentence_id` TEXT NOT NULL,`user_id` TEXT NOT NULL,`book_id` TEXT,`unit_id` TEXT,`page_id` TEXT,`essay_id` TEXT,`phase_id` TEXT,`index` INTEGER NOT NULL,`score` INTEGER NOT NULL,`fluency_score` INTEGER NOT NULL,`complete_score` INTEGER NOT NULL,`accuracy_score` INTEGER NOT NULL,`eng_text` TEXT NOT NULL,`chn_text` TEXT,`my_sound_url` TEXT,`my_sound_path` TEXT,`score_word` TEXT, PRIMARY KEY(`sentence_id`,`user_id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `RepeatListenUnitSettings` (`user_id` TEXT NOT NULL,`unit_id` TEXT NOT NULL,`type` INTEGER NOT NULL,`mode` INTEGER NOT NULL,`time` INTEGER NOT NULL,`count` INTEGER NOT NULL,`phases` TEXT,`words` TEXT, PRIMARY KEY(`unit_id`,`user_id`))");
            // FLOAT gives best_score REAL affinity, and existing progress rows start at 0.
            database.execSQL("ALTER TABLE sync_practice_progress ADD COLUMN best_score FLOAT NOT NULL DEFAULT 0");
        }
    }

    public static class from_19_to_20 extends Migration {
        public from_19_to_20() {
            super(19, 20);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The third statement needs UnitSentenceSpeakRecord2 from from_18_to_19. With no try
            // here, a missing table or an existing column makes the step throw.
            database.execSQL("ALTER TABLE UnitWordSpeakRecord ADD COLUMN record_result TEXT");
            database.execSQL("ALTER TABLE UnitSentenceSpeakRecord ADD COLUMN record_result TEXT");
            database.execSQL("ALTER TABLE UnitSentenceSpeakRecord2 ADD COLUMN record_result TEXT");
        }
    }

    public static class from_20_to_21 extends Migration {
        public from_20_to_21() {
            super(20, 21);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // upload_count joins updateTime, from from_16_to_17, as a second NOT NULL column with
            // a default of 0 on this table.
            database.execSQL("ALTER TABLE MyHomeWorkProgress ADD COLUMN upload_count INTEGER NOT NULL DEFAULT 0");
        }
    }

    public static class from_21_to_22 extends Migration {
        public from_21_to_22() {
            super(21, 22);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // After this step, existing practice records read isFinish as 0.
            database.execSQL("ALTER TABLE UnitWordPracticeRecord ADD COLUMN isFinish INTEGER NOT NULL DEFAULT 0");
        }
    }

    public static class from_22_to_23 extends Migration {
        public from_22_to_23() {
            super(22, 23);
        }

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // A word is unique per symbol, not over the table, so two symbols can keep a word
            // they share. Existing rows already meet the wider index.
            database.execSQL("DROP INDEX IF EXISTS `index_phoneticWord_word`");
            // IF NOT EXISTS makes a rerun harmless. Because SQLite treats NULLs as distinct, rows
            // with a NULL keyWord can still share a word.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_phoneticWord_keyWord_word` ON `phoneticWord` (`keyWord`, `word`)");
        }
    }
}
