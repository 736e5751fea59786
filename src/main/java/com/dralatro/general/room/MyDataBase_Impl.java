/*
 * Defines the concrete Room database behind MyDataBase: it creates, drops, validates and clears a
 * fixed set of SQLite tables, and hands out DAO instances. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate whose hooks Room calls while opening the file. createAllTables then
 * onCreate run for a new file. On upgrade, onPreMigrate runs, then any Migration, then
 * onValidateSchema and onPostMigrate. dropAllTables and createAllTables run when a destructive
 * fallback is chosen, and onOpen runs last on every open. The invalidation tracker, clearAllTables
 * and the DAO accessors all work on the connection and state that these hooks set up.
 */
package com.dralatro.general.room;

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

import com.dralatro.general.room.ExtracurricularRead.ExtracurricularReadDao;
import com.dralatro.general.room.ExtracurricularRead.ExtracurricularReadDao_Impl;
import com.dralatro.general.room.dao.DubbingDao;
import com.dralatro.general.room.dao.DubbingDao_Impl;
import com.dralatro.general.room.dao.SpeakRecordDao;
import com.dralatro.general.room.dao.SpeakRecordDao_Impl;
import com.dralatro.general.room.localfile.LocalFileDao;
import com.dralatro.general.room.localfile.LocalFileDao_Impl;
import com.dralatro.general.room.microcoursevideo.MicroCourseBookProgressDao;
import com.dralatro.general.room.microcoursevideo.MicroCourseBookProgressDao_Impl;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterDao;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterDao_Impl;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressDao;
import com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressDao_Impl;
import com.dralatro.general.room.paper.flow.FlowDao;
import com.dralatro.general.room.paper.flow.FlowDao_Impl;
import com.dralatro.general.room.paper.homework.HomeWorkProgressDao;
import com.dralatro.general.room.paper.homework.HomeWorkProgressDao_Impl;
import com.dralatro.general.room.phonetic.AvgScoreDao;
import com.dralatro.general.room.phonetic.AvgScoreDao_Impl;
import com.dralatro.general.room.phonetic.PhoneticDao;
import com.dralatro.general.room.phonetic.PhoneticDao_Impl;
import com.dralatro.general.room.phonetic.PhoneticWordDao;
import com.dralatro.general.room.phonetic.PhoneticWordDao_Impl;
import com.dralatro.general.room.readexpansion.ArticleStudyRecordDao;
import com.dralatro.general.room.readexpansion.ArticleStudyRecordDao_Impl;
import com.dralatro.general.room.syncpractice.SyncPracticeProgressDao;
import com.dralatro.general.room.syncpractice.SyncPracticeProgressDao_Impl;
import com.dralatro.general.room.textbook.ActivatedTextBookDao;
import com.dralatro.general.room.textbook.ActivatedTextBookDao_Impl;
import com.dralatro.general.room.wordbook.EnglishWordEvaluateDao;
import com.dralatro.general.room.wordbook.EnglishWordEvaluateDao_Impl;
import com.dralatro.general.room.wordbook.EnglishWordHistoryDao;
import com.dralatro.general.room.wordbook.EnglishWordHistoryDao_Impl;
import com.dralatro.general.room.wordremember.WordRememberMasterDao;
import com.dralatro.general.room.wordremember.WordRememberMasterDao_Impl;
import com.dralatro.general.room.wordremember.WordRememberProgressDao;
import com.dralatro.general.room.wordremember.WordRememberProgressDao_Impl;
import com.dralatro.user.UserInfoDao;
import com.dralatro.user.UserInfoDao_Impl;
import com.dralatro.user.modulestatus.ModuleStatusDao;
import com.dralatro.user.modulestatus.ModuleStatusDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for schema version 23 with 34 tables. Each table name must appear consistently in
 * createAllTables, dropAllTables, onValidateSchema, the invalidation tracker and clearAllTables.
 * DAO instances are created lazily, once per database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MyDataBase_Impl extends MyDataBase {
  // Each DAO field starts null and, in this class, is assigned only inside its accessor's
  // synchronized block, where a second null check stops it being assigned twice. volatile lets the
  // unlocked null check at the top of that accessor see an instance that another thread published
  // in full. Without it, a thread could skip the lock and read a partly constructed DAO.
  private volatile UserInfoDao _userInfoDao;

  private volatile SpeakRecordDao _speakRecordDao;

  private volatile HomeWorkProgressDao _homeWorkProgressDao;

  private volatile EnglishWordHistoryDao _englishWordHistoryDao;

  private volatile EnglishWordEvaluateDao _englishWordEvaluateDao;

  private volatile PhoneticDao _phoneticDao;

  // Filled by the accessor wordDao(), not by a method named after the field or its type, so search
  // for the field name to find where it is set.
  private volatile PhoneticWordDao _phoneticWordDao;

  private volatile AvgScoreDao _avgScoreDao;

  private volatile MicroCourseVideoMasterDao _microCourseVideoMasterDao;

  private volatile MicroCourseVideoProgressDao _microCourseVideoProgressDao;

  private volatile MicroCourseBookProgressDao _microCourseBookProgressDao;

  private volatile WordRememberMasterDao _wordRememberMasterDao;

  private volatile ExtracurricularReadDao _extracurricularReadDao;

  private volatile WordRememberProgressDao _wordRememberProgressDao;

  private volatile FlowDao _flowDao;

  private volatile SyncPracticeProgressDao _syncPracticeProgressDao;

  private volatile LocalFileDao _localFileDao;

  private volatile ModuleStatusDao _moduleStatusDao;

  private volatile ArticleStudyRecordDao _articleStudyRecordDao;

  private volatile DubbingDao _dubbingDao;

  private volatile ActivatedTextBookDao _activatedTextBookDao;

  // Builds the open helper that Room uses for every connection to this file. The anonymous
  // delegate supplies the schema steps. RoomOpenHelper wraps it together with the identity hash
  // and the legacy hash given after the delegate. That wrapper becomes the callback of a helper
  // configuration, which also carries the context and file name from the DatabaseConfiguration.
  // Finally the factory chosen on the builder turns that configuration into the helper.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version is 23. Any change to a CREATE statement or to the expected TableInfo
    // below changes the schema. That change needs a higher version and a Migration, or a
    // destructive fallback. Otherwise, devices already on version 23 fail the identity check when
    // they open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(23) {
      // Runs when the file has no tables yet, and again after dropAllTables during a destructive
      // fallback. Every statement uses IF NOT EXISTS. A table that already exists is therefore
      // left untouched, rows and shape included, and no error is raised. The statements run one by
      // one with no explicit transaction in this method.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One row per userId, which is the only key column and the only TEXT column declared NOT
        // NULL. Every INTEGER column here is NOT NULL, so each insert must supply a number for all
        // of them, while the other TEXT columns accept NULL. `match` is an SQLite keyword, and
        // quoting every identifier with backticks keeps such names usable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userInfo` (`sessionName` TEXT, `unionId` TEXT, `sessionId` TEXT, `userId` TEXT NOT NULL, `userAccount` TEXT, `EncodePassword` TEXT, `userNo` TEXT, `userSchoolName` TEXT, `userSchoolId` INTEGER NOT NULL, `userClassName` TEXT, `userClassId` TEXT, `userAvatar` TEXT, `userName` TEXT, `userGender` TEXT, `userGradeId` INTEGER NOT NULL, `userGradeIds` TEXT, `userRole` TEXT, `userRule` INTEGER NOT NULL, `client` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `active` INTEGER NOT NULL, `deadline` TEXT, `match` INTEGER NOT NULL, `userStage` TEXT, `isPublic` INTEGER NOT NULL, `region` TEXT, `loginMode` INTEGER NOT NULL, `blackList` TEXT, `padUserInfo` TEXT, PRIMARY KEY(`userId`))");
        // The key is the pair (sentence_id, user_id), so one sentence keeps one row per user. For
        // example, sentence S1 recorded by users U1 and U2 gives two rows. A second write for S1
        // and U1 collides with the first, and the conflict rule of the DAO doing the write decides
        // what happens. eng_text is NOT NULL even though it is outside the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnitSentenceSpeakRecord` (`sentence_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `book_id` TEXT, `unit_id` TEXT, `page_id` TEXT, `essay_id` TEXT, `phase_id` TEXT, `index` INTEGER NOT NULL, `eng_text` TEXT NOT NULL, `chn_text` TEXT, `my_sound_url` TEXT, `my_sound_path` TEXT, `score` INTEGER NOT NULL, `fluency_score` INTEGER NOT NULL, `complete_score` INTEGER NOT NULL, `accuracy_score` INTEGER NOT NULL, `score_word` TEXT, `record_result` TEXT, PRIMARY KEY(`sentence_id`, `user_id`))");
        // Same columns, types and key as UnitSentenceSpeakRecord, but a separate table. Its rows,
        // validation block, DROP, DELETE and tracker entry are independent of the first table's.
        // Editing one CREATE statement leaves the other table unchanged.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnitSentenceSpeakRecord2` (`sentence_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `book_id` TEXT, `unit_id` TEXT, `page_id` TEXT, `essay_id` TEXT, `phase_id` TEXT, `index` INTEGER NOT NULL, `eng_text` TEXT NOT NULL, `chn_text` TEXT, `my_sound_url` TEXT, `my_sound_path` TEXT, `score` INTEGER NOT NULL, `fluency_score` INTEGER NOT NULL, `complete_score` INTEGER NOT NULL, `accuracy_score` INTEGER NOT NULL, `score_word` TEXT, `record_result` TEXT, PRIMARY KEY(`sentence_id`, `user_id`))");
        // Four-part key (word_key, user_id, book_id, unit_id). The same word_key for one user in
        // two units gives two rows, e.g. (W1, U1, B1, N1) and (W1, U1, B1, N2). The NOT NULL on
        // all four key columns matters because SQLite otherwise accepts NULL in a primary key that
        // is not an INTEGER rowid alias. NULLs never collide, so rows with a NULL key part would
        // never conflict with one another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnitWordSpeakRecord` (`word_key` TEXT NOT NULL, `word` TEXT NOT NULL, `user_id` TEXT NOT NULL, `book_id` TEXT NOT NULL, `unit_id` TEXT NOT NULL, `page_id` TEXT, `explain` TEXT, `syncSectionExplain` TEXT, `syncSectionExplainSound` TEXT, `uk_word_sound` TEXT, `uk_word_sound_path` TEXT, `uk_bs` TEXT, `us_word_sound` TEXT, `us_word_sound_path` TEXT, `us_bs` TEXT, `phonetic_spelling` TEXT, `phonetic_spelling_path` TEXT, `subtitles_spelling` TEXT, `sentence` TEXT, `sentence_explain` TEXT, `sentence_sound` TEXT, `sentence_sound_path` TEXT, `vid` TEXT, `video_path` TEXT, `my_voice_url` TEXT, `my_voice_path` TEXT, `score` INTEGER NOT NULL, `fluency_score` INTEGER NOT NULL, `complete_score` INTEGER NOT NULL, `accuracy_score` INTEGER NOT NULL, `phonetic_score` TEXT, `common_phrases` TEXT, `grasp` INTEGER NOT NULL, `record_result` TEXT, PRIMARY KEY(`word_key`, `user_id`, `book_id`, `unit_id`))");
        // `id` is INTEGER PRIMARY KEY AUTOINCREMENT, an alias of the rowid. When an insert gives
        // NULL for it, SQLite picks a value above the largest ever used in this table. After rows
        // 1 to 5 are deleted, the next row still gets 6. `right` is an SQL keyword and must stay
        // quoted in any SQL that names it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnitWordListenWriteRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `book_id` TEXT, `unit_id` TEXT, `content` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `total` INTEGER NOT NULL, `right` INTEGER NOT NULL)");
        // Keyed by (resourceId, userId). progress is REAL, so it holds fractional values such as
        // 0.5. isUpload, isFinish, updateTime and upload_count are INTEGER NOT NULL, so an insert
        // that omits any of them fails with a constraint error instead of storing NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyHomeWorkProgress` (`resourceId` TEXT NOT NULL, `userId` TEXT NOT NULL, `progress` REAL NOT NULL, `isUpload` INTEGER NOT NULL, `isFinish` INTEGER NOT NULL, `detail_data` TEXT, `updateTime` INTEGER NOT NULL, `upload_count` INTEGER NOT NULL, PRIMARY KEY(`resourceId`, `userId`))");
        // COLLATE NOCASE on the key makes comparisons and uniqueness ignore ASCII letter case.
        // Inserting 'Apple' after 'apple' hits the same primary key, and WHERE word = 'APPLE'
        // finds that row. NOCASE folds only the 26 ASCII letters, so non-ASCII letters that differ
        // only in case stay distinct.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `english_word_history` (`word` TEXT NOT NULL COLLATE NOCASE, `usPhonetic` TEXT, `ukPhonetic` TEXT, `detailExplain` TEXT, PRIMARY KEY(`word`))");
        // Also keyed by word with COLLATE NOCASE, giving one row per word whatever its ASCII case.
        // evaluateResult and audioPath may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_evluate_info` (`word` TEXT NOT NULL COLLATE NOCASE, `evaluateResult` TEXT, `audioPath` TEXT, PRIMARY KEY(`word`))");
        // Same auto-assigned id scheme as UnitWordListenWriteRecord, plus `type`, `detail` and
        // `isFinish`. Only id is unique, so nothing in the schema stops two rows from having the
        // same user, book and unit.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnitWordPracticeRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `book_id` TEXT, `unit_id` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `total` INTEGER NOT NULL, `right` INTEGER NOT NULL, `type` INTEGER NOT NULL, `detail` TEXT, `isFinish` INTEGER NOT NULL)");
        // The id is assigned automatically. keyWord and word are nullable, which is why the unique
        // index below can hold several rows with a NULL in either column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phoneticWord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyWord` TEXT, `word` TEXT, `explain` TEXT, `uk_bs` TEXT, `uk_word_sound` TEXT, `us_bs` TEXT, `us_word_sound` TEXT, `sen` TEXT, `sen_explain` TEXT)");
        // A unique index on keyWord and word means one symbol cannot hold the same non-null word
        // twice, while two symbols may share a word. SQLite lets rows with a NULL keyWord or word
        // coexist, because NULLs are never equal in a unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_phoneticWord_keyWord_word` ON `phoneticWord` (`keyWord`, `word`)");
        // Auto-assigned id plus four REAL NOT NULL scores: overall, accuracy, fluency and
        // integrity. The index created next is the only constraint on `text`, and it keeps
        // non-null text unique across rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phonetic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyWord` TEXT, `text` TEXT, `overall` REAL NOT NULL, `accuracy` REAL NOT NULL, `fluency` REAL NOT NULL, `integrity` REAL NOT NULL, `path` TEXT, `myAudio` TEXT, `senDetail` TEXT, `senDetailList` TEXT)");
        // Unique on text alone. Several rows may still have a NULL text, because SQLite treats
        // NULLs as distinct in a unique index. The index uses the default BINARY collation, so
        // 'Hello' and 'hello' count as different values and can both be stored.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_phonetic_text` ON `phonetic` (`text`)");
        // Keyed by sid alone, with no AUTOINCREMENT clause. This table therefore keeps no entry in
        // sqlite_sequence, and a sid that was deleted can appear again on a later insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `micro_course_video_master` (`sid` INTEGER NOT NULL, `name` TEXT, `grade` INTEGER NOT NULL, `semester` INTEGER NOT NULL, `subject` INTEGER NOT NULL, `correctPercent` INTEGER NOT NULL, PRIMARY KEY(`sid`))");
        // Key (vid, videoType): one row per video per type, both TEXT NOT NULL. duration,
        // video_duration and complete_times are INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `micro_course_video_progress` (`vid` TEXT NOT NULL, `videoType` TEXT NOT NULL, `duration` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `complete_times` INTEGER NOT NULL, `video_title` TEXT, PRIMARY KEY(`vid`, `videoType`))");
        // Column order and key order differ here. book_type is declared first, but PRIMARY
        // KEY(`book_id`, `book_type`) puts book_id first. The validation block for this table
        // therefore gives book_id key position 1 and book_type position 2, following the key
        // clause rather than the column list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `micro_course_book_progress` (`book_type` TEXT NOT NULL, `book_id` INTEGER NOT NULL, `section_id` INTEGER NOT NULL, PRIMARY KEY(`book_id`, `book_type`))");
        // Auto-assigned id. uid and key_word may be NULL, and avg_overall is REAL NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phoneticAvgScore` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `avg_overall` REAL NOT NULL, `key_word` TEXT)");
        // Unique on key_word only, not on (uid, key_word). A second row with a key_word that is
        // already stored violates the index whatever its uid. Only NULL key_word values may
        // repeat.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_phoneticAvgScore_key_word` ON `phoneticAvgScore` (`key_word`)");
        // Keyed by a TEXT id. barCode, cover, edition and the press and printing fields are
        // nullable text. status, category, updateTime, module and version must be numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalBookInfo` (`id` TEXT NOT NULL, `status` INTEGER NOT NULL, `category` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `name` TEXT, `barCode` TEXT, `cover` TEXT, `module` INTEGER NOT NULL, `edition` TEXT, `version` INTEGER NOT NULL, `pressName` TEXT, `printingTimes` TEXT, `editionTimes` TEXT, PRIMARY KEY(`id`))");
        // TEXT id key. book_id is a plain nullable column with no foreign key. A unit row can
        // therefore exist without a matching LocalBookInfo row, and it stays when such a book row
        // is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitInfo` (`id` TEXT NOT NULL, `book_id` TEXT, `name` TEXT, `update_time` INTEGER NOT NULL, `relation` TEXT, `words` TEXT, `videos` TEXT, PRIMARY KEY(`id`))");
        // Keyed by TEXT id alone. book_id, unit_id, essay_id, phase_id and page_id are nullable
        // and have no index, so a query that filters on them scans the whole table. eng_text,
        // `index` and styleType are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitSentence` (`id` TEXT NOT NULL, `book_id` TEXT, `unit_id` TEXT, `eng_text` TEXT NOT NULL, `essay_id` TEXT, `phase_id` TEXT, `page_id` TEXT, `index` INTEGER NOT NULL, `styleType` INTEGER NOT NULL, `chn_text` TEXT, `role_eng` TEXT, `role_chn` TEXT, `eng_sound_url` TEXT, `eng_sound_path` TEXT, `chn_sound_url` TEXT, `chn_sound_path` TEXT, PRIMARY KEY(`id`))");
        // Same definition as LocalUnitSentence under its own table name. The two share no rows and
        // are validated, dropped and cleared separately.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitSentence2` (`id` TEXT NOT NULL, `book_id` TEXT, `unit_id` TEXT, `eng_text` TEXT NOT NULL, `essay_id` TEXT, `phase_id` TEXT, `page_id` TEXT, `index` INTEGER NOT NULL, `styleType` INTEGER NOT NULL, `chn_text` TEXT, `role_eng` TEXT, `role_chn` TEXT, `eng_sound_url` TEXT, `eng_sound_path` TEXT, `chn_sound_url` TEXT, `chn_sound_path` TEXT, PRIMARY KEY(`id`))");
        // Carries the word detail columns of UnitWordSpeakRecord without the user, voice, score,
        // grasp and record_result columns. Its key is (word_key, book_id, unit_id): one row per
        // word per unit, with no split by user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitWord` (`word_key` TEXT NOT NULL, `word` TEXT NOT NULL, `book_id` TEXT NOT NULL, `unit_id` TEXT NOT NULL, `page_id` TEXT, `explain` TEXT, `syncSectionExplain` TEXT, `syncSectionExplainSound` TEXT, `uk_word_sound` TEXT, `uk_word_sound_path` TEXT, `uk_bs` TEXT, `us_word_sound` TEXT, `us_word_sound_path` TEXT, `us_bs` TEXT, `phonetic_spelling` TEXT, `phonetic_spelling_path` TEXT, `subtitles_spelling` TEXT, `sentence` TEXT, `sentence_explain` TEXT, `sentence_sound` TEXT, `sentence_sound_path` TEXT, `vid` TEXT, `video_path` TEXT, `common_phrases` TEXT, PRIMARY KEY(`word_key`, `book_id`, `unit_id`))");
        // TEXT id key. `index` needs its backticks because INDEX is an SQL keyword. sentences and
        // sentences2 are nullable TEXT columns whose content SQLite does not check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitPhase` (`id` TEXT NOT NULL, `index` INTEGER NOT NULL, `book_id` TEXT, `unit_id` TEXT, `essay_id` TEXT, `record_result` TEXT, `type` INTEGER NOT NULL, `title` TEXT, `sentences` TEXT, `sentences2` TEXT, PRIMARY KEY(`id`))");
        // INTEGER id key without AUTOINCREMENT. duration is REAL while fileSize and version are
        // INTEGER. The video source columns vid, vidVolc, videoUri and vod_platform_weight are all
        // nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalUnitVideoInfo` (`id` INTEGER NOT NULL, `bookId` TEXT, `unitId` TEXT, `fileSize` INTEGER NOT NULL, `duration` REAL NOT NULL, `name` TEXT, `version` INTEGER NOT NULL, `vid` TEXT, `vidVolc` TEXT, `videoUri` TEXT, `vod_platform_weight` TEXT, PRIMARY KEY(`id`))");
        // Key (phase_id, user_id). `index` and the four score columns are INTEGER NOT NULL. The
        // audio paths, record_result and sentences may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnitPhaseSpeakRecord` (`phase_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `book_id` TEXT, `unit_id` TEXT, `essay_id` TEXT, `index` INTEGER NOT NULL, `score` INTEGER NOT NULL, `fluency_score` INTEGER NOT NULL, `complete_score` INTEGER NOT NULL, `accuracy_score` INTEGER NOT NULL, `my_sound_url` TEXT, `my_sound_path` TEXT, `record_result` TEXT, `sentences` TEXT, PRIMARY KEY(`phase_id`, `user_id`))");
        // INTEGER id key without AUTOINCREMENT. enable_paragraph and enable_sentence are INTEGER
        // NOT NULL. sentences_count is a stored number of its own: SQLite does not derive it from
        // the sentences text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExtracurricularReadArticle` (`id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `title` TEXT, `enable_paragraph` INTEGER NOT NULL, `enable_sentence` INTEGER NOT NULL, `sentences` TEXT, `sentences_count` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `category_name` TEXT, PRIMARY KEY(`id`))");
        // One row per moduleId. exerciseCount is required, and wordMasterDegree is nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_remember_master` (`moduleId` TEXT NOT NULL, `moduleName` TEXT, `exerciseCount` INTEGER NOT NULL, `wordMasterDegree` TEXT, PRIMARY KEY(`moduleId`))");
        // Uses moduleId as its key, like word_remember_master, but is a separate table with no
        // foreign key. A progress row can exist for a module that has no master row, and the
        // reverse.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `word_remember_progress` (`moduleId` TEXT NOT NULL, `last_master_read_word` TEXT, `last_notmaster_read_word` TEXT, PRIMARY KEY(`moduleId`))");
        // INTEGER id key without AUTOINCREMENT. nodeList and description are nullable text. Every
        // numeric column, isDefault included, is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `paper_flow` (`id` INTEGER NOT NULL, `name` TEXT, `courseId` INTEGER NOT NULL, `category` INTEGER NOT NULL, `nodeList` TEXT, `status` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        // The key is (uid, paper_id) only. book_id, section_id, exex_id and resource_id are stored
        // but are not part of it, so one paper keeps a single row per uid whatever those other ids
        // hold. progress and best_score are REAL, and the rest are INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sync_practice_progress` (`uid` TEXT NOT NULL, `book_id` INTEGER NOT NULL, `section_id` INTEGER NOT NULL, `exex_id` INTEGER NOT NULL, `resource_id` INTEGER NOT NULL, `paper_id` INTEGER NOT NULL, `score_data` TEXT, `detail_data` TEXT, `exam_time` INTEGER NOT NULL, `exam_duration` INTEGER NOT NULL, `unfinished` INTEGER NOT NULL, `last_qid` INTEGER NOT NULL, `progress` REAL NOT NULL, `best_score` REAL NOT NULL, PRIMARY KEY(`uid`, `paper_id`))");
        // Key (localPath, md5). A row with the same localPath but a different md5 value is a
        // second row, while the same localPath and md5 collide. fileName is nullable, although
        // localPath and md5 are not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_file_history` (`fileName` TEXT, `localPath` TEXT NOT NULL, `networkPath` TEXT, `md5` TEXT NOT NULL, `uploadTime` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`localPath`, `md5`))");
        // Key (module_id, class_id) in that order, though class_id is declared first. module_name
        // may be NULL, and status is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `module_status` (`class_id` TEXT NOT NULL, `module_id` INTEGER NOT NULL, `module_name` TEXT, `status` INTEGER NOT NULL, PRIMARY KEY(`module_id`, `class_id`))");
        // Key (articleId, userId): one record per article per user, so a later write for the same
        // pair collides with the earlier row. startTime, endTime, duration, type, topic, score and
        // status are required integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleStudyRecord` (`articleId` INTEGER NOT NULL, `userId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `type` INTEGER NOT NULL, `topic` INTEGER NOT NULL, `score` INTEGER NOT NULL, `status` INTEGER NOT NULL, `detail` TEXT, PRIMARY KEY(`articleId`, `userId`))");
        // Key (vid, fileType), so one vid may have one row for each fileType value. filepath is
        // NOT NULL, while fileName is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DubbingVideoDownload` (`vid` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `timeLength` INTEGER NOT NULL, `fileName` TEXT, `filepath` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `downloadTime` INTEGER NOT NULL, PRIMARY KEY(`vid`, `fileType`))");
        // One row per userId. textBookList is nullable text, and updateTime is a required integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivatedTextBook` (`userId` TEXT NOT NULL, `textBookList` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // Key (unit_id, user_id), although user_id is declared first. `count` and `time` are
        // quoted like every other identifier; count is also the name of an SQL aggregate function.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RepeatListenUnitSettings` (`user_id` TEXT NOT NULL, `unit_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `count` INTEGER NOT NULL, `time` INTEGER NOT NULL, `phases` TEXT, `words` TEXT, PRIMARY KEY(`unit_id`, `user_id`))");
        // Holds the schema identity. It is created here but does not appear in dropAllTables, in
        // onValidateSchema, in the tracker list or in clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on one fixed id keeps a single identity row. Running this again after
        // a destructive rebuild therefore overwrites the stored hash instead of adding a row. The
        // hash written here is the same string passed to RoomOpenHelper at the end of this
        // delegate. On later opens, the stored value and that argument are compared.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '081393c7648cf3bf0df6760fecf7adc0')");
      }

      // Used on a destructive fallback, before createAllTables rebuilds the tables. DROP TABLE
      // also removes the table's own indices, so the three unique indices need no statements here.
      // IF EXISTS lets a drop pass when a table was never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drops follow the same order as the creates. None of these tables declares a foreign
        // key, so any order would succeed.
        _db.execSQL("DROP TABLE IF EXISTS `userInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `UnitSentenceSpeakRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `UnitSentenceSpeakRecord2`");
        _db.execSQL("DROP TABLE IF EXISTS `UnitWordSpeakRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `UnitWordListenWriteRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `MyHomeWorkProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `english_word_history`");
        _db.execSQL("DROP TABLE IF EXISTS `word_evluate_info`");
        _db.execSQL("DROP TABLE IF EXISTS `UnitWordPracticeRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `phoneticWord`");
        _db.execSQL("DROP TABLE IF EXISTS `phonetic`");
        _db.execSQL("DROP TABLE IF EXISTS `micro_course_video_master`");
        _db.execSQL("DROP TABLE IF EXISTS `micro_course_video_progress`");
        _db.execSQL("DROP TABLE IF EXISTS `micro_course_book_progress`");
        _db.execSQL("DROP TABLE IF EXISTS `phoneticAvgScore`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalBookInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUnitInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUnitSentence`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUnitSentence2`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUnitWord`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUnitPhase`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalUnitVideoInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `UnitPhaseSpeakRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `ExtracurricularReadArticle`");
        _db.execSQL("DROP TABLE IF EXISTS `word_remember_master`");
        _db.execSQL("DROP TABLE IF EXISTS `word_remember_progress`");
        _db.execSQL("DROP TABLE IF EXISTS `paper_flow`");
        _db.execSQL("DROP TABLE IF EXISTS `sync_practice_progress`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_file_history`");
        _db.execSQL("DROP TABLE IF EXISTS `module_status`");
        _db.execSQL("DROP TABLE IF EXISTS `ArticleStudyRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `DubbingVideoDownload`");
        _db.execSQL("DROP TABLE IF EXISTS `ActivatedTextBook`");
        _db.execSQL("DROP TABLE IF EXISTS `RepeatListenUnitSettings`");
        // Registered callbacks hear onDestructiveMigration only after every table above is gone,
        // so a callback that inspects the database sees none of them. The null check covers a
        // builder to which no callbacks were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback receives the same connection on which the tables were just dropped.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs for a brand-new file after createAllTables, so the callbacks here see all tables
      // present and empty.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks run in list order, the order in which they were added to the builder.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Last step of every open. mDatabase is set first and the invalidation tracker is prepared
      // next, both before any callback runs. Anything the callbacks do through this database then
      // uses the connection just opened.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares change tracking on this connection. Without it, writes made through this
        // database would not reach table observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // By the time callbacks run, the tracker is ready, so a callback that queries through
            // a DAO here already has change tracking in place.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before any Migration runs on an upgrade. Removing FTS sync triggers first keeps
      // them from firing while a migration rebuilds tables. The tracker in this class maps no FTS
      // shadow tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each table as stored in the file with the shape expected here, in listed order,
      // and returns at the first table that differs. Each expected TableInfo is built from a
      // column map keyed by name, an empty foreign-key set and an index set. It is then compared
      // with TableInfo.read for the same name. The result decides whether the file that was opened
      // is accepted.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the number of columns put into the map, 29 here. It is only
        // a sizing hint and does not limit the entries. Because the map is a HashMap, the order of
        // the put calls does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(29);
        // The Column arguments are: name, declared type, NOT NULL flag, and position in the
        // primary key (0 when the column is not in it). Then come the default value, where null
        // means no DEFAULT clause is expected, and a tag marking the description as built from the
        // entity rather than read from the file.
        _columnsUserInfo.put("sessionName", new TableInfo.Column("sessionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("unionId", new TableInfo.Column("unionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // userId is the only column with a non-zero key position, 1, matching PRIMARY
        // KEY(`userId`). Giving another column a position here without changing the CREATE
        // statement would make validation fail on every open that checks it.
        _columnsUserInfo.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userAccount", new TableInfo.Column("userAccount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("EncodePassword", new TableInfo.Column("EncodePassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userNo", new TableInfo.Column("userNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userSchoolName", new TableInfo.Column("userSchoolName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER NOT NULL in the CREATE statement becomes type INTEGER with notNull true. A
        // mismatch in either part, such as a file where userSchoolId allows NULL, makes the two
        // tables unequal.
        _columnsUserInfo.put("userSchoolId", new TableInfo.Column("userSchoolId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userClassName", new TableInfo.Column("userClassName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userClassId", new TableInfo.Column("userClassId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userAvatar", new TableInfo.Column("userAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userGender", new TableInfo.Column("userGender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userGradeId", new TableInfo.Column("userGradeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userGradeIds", new TableInfo.Column("userGradeIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userRole", new TableInfo.Column("userRole", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userRule", new TableInfo.Column("userRule", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("client", new TableInfo.Column("client", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("paid", new TableInfo.Column("paid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("deadline", new TableInfo.Column("deadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("match", new TableInfo.Column("match", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("userStage", new TableInfo.Column("userStage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("isPublic", new TableInfo.Column("isPublic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("loginMode", new TableInfo.Column("loginMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("blackList", new TableInfo.Column("blackList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("padUserInfo", new TableInfo.Column("padUserInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected for userInfo. An extra index created in the
        // file would show up in the read-back description and fail the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        // Pairs the table name with the three collections. Equality needs the name, every column
        // entry, the foreign keys and the indices to agree.
        final TableInfo _infoUserInfo = new TableInfo("userInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        // Reads the actual shape of userInfo from the open file. A table that is missing reads
        // back with no columns, which cannot equal the 29 expected.
        final TableInfo _existingUserInfo = TableInfo.read(_db, "userInfo");
        // On the first mismatch the method returns at once, so tables listed after this one go
        // unchecked in that call.
        if (!_infoUserInfo.equals(_existingUserInfo)) {
          // The message names the table and its entity class, then prints both descriptions so
          // that a failed open shows Expected and Found together. RoomOpenHelper turns a false
          // result into an exception that stops the open.
          return new RoomOpenHelper.ValidationResult(false, "userInfo(com.dralatro.user.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // UnitSentenceSpeakRecord: 18 columns, two of them in the key.
        final HashMap<String, TableInfo.Column> _columnsUnitSentenceSpeakRecord = new HashMap<String, TableInfo.Column>(18);
        // Key positions 1 and 2 follow PRIMARY KEY(`sentence_id`, `user_id`). Swapping the two
        // names in the CREATE statement would change the positions the file reports and fail this
        // check, even with identical columns.
        _columnsUnitSentenceSpeakRecord.put("sentence_id", new TableInfo.Column("sentence_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("page_id", new TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("essay_id", new TableInfo.Column("essay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("phase_id", new TableInfo.Column("phase_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column named index appears here without backticks because it is only a Java string
        // and map key. Quoting matters only inside SQL.
        _columnsUnitSentenceSpeakRecord.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("eng_text", new TableInfo.Column("eng_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("chn_text", new TableInfo.Column("chn_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("my_sound_url", new TableInfo.Column("my_sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("my_sound_path", new TableInfo.Column("my_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("fluency_score", new TableInfo.Column("fluency_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("complete_score", new TableInfo.Column("complete_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("accuracy_score", new TableInfo.Column("accuracy_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("score_word", new TableInfo.Column("score_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord.put("record_result", new TableInfo.Column("record_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitSentenceSpeakRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitSentenceSpeakRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitSentenceSpeakRecord = new TableInfo("UnitSentenceSpeakRecord", _columnsUnitSentenceSpeakRecord, _foreignKeysUnitSentenceSpeakRecord, _indicesUnitSentenceSpeakRecord);
        final TableInfo _existingUnitSentenceSpeakRecord = TableInfo.read(_db, "UnitSentenceSpeakRecord");
        if (!_infoUnitSentenceSpeakRecord.equals(_existingUnitSentenceSpeakRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "UnitSentenceSpeakRecord(com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord).\n"
                  + " Expected:\n" + _infoUnitSentenceSpeakRecord + "\n"
                  + " Found:\n" + _existingUnitSentenceSpeakRecord);
        }
        // Same expectations as UnitSentenceSpeakRecord, checked again under the second table name.
        final HashMap<String, TableInfo.Column> _columnsUnitSentenceSpeakRecord2 = new HashMap<String, TableInfo.Column>(18);
        _columnsUnitSentenceSpeakRecord2.put("sentence_id", new TableInfo.Column("sentence_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("page_id", new TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("essay_id", new TableInfo.Column("essay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("phase_id", new TableInfo.Column("phase_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("eng_text", new TableInfo.Column("eng_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("chn_text", new TableInfo.Column("chn_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("my_sound_url", new TableInfo.Column("my_sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("my_sound_path", new TableInfo.Column("my_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("fluency_score", new TableInfo.Column("fluency_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("complete_score", new TableInfo.Column("complete_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("accuracy_score", new TableInfo.Column("accuracy_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("score_word", new TableInfo.Column("score_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitSentenceSpeakRecord2.put("record_result", new TableInfo.Column("record_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitSentenceSpeakRecord2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitSentenceSpeakRecord2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitSentenceSpeakRecord2 = new TableInfo("UnitSentenceSpeakRecord2", _columnsUnitSentenceSpeakRecord2, _foreignKeysUnitSentenceSpeakRecord2, _indicesUnitSentenceSpeakRecord2);
        final TableInfo _existingUnitSentenceSpeakRecord2 = TableInfo.read(_db, "UnitSentenceSpeakRecord2");
        if (!_infoUnitSentenceSpeakRecord2.equals(_existingUnitSentenceSpeakRecord2)) {
          // The message names UnitSentenceSpeakRecord2 and its own entity class, so a failure
          // shows which of the two look-alike tables differs.
          return new RoomOpenHelper.ValidationResult(false, "UnitSentenceSpeakRecord2(com.dralatro.general.room.bookspeak.UnitSentenceSpeakRecord2).\n"
                  + " Expected:\n" + _infoUnitSentenceSpeakRecord2 + "\n"
                  + " Found:\n" + _existingUnitSentenceSpeakRecord2);
        }
        // UnitWordSpeakRecord expects 34 columns, the same number as the capacity given.
        final HashMap<String, TableInfo.Column> _columnsUnitWordSpeakRecord = new HashMap<String, TableInfo.Column>(34);
        _columnsUnitWordSpeakRecord.put("word_key", new TableInfo.Column("word_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // word is NOT NULL but has key position 0: it is required, yet it is not part of the
        // four-part key.
        _columnsUnitWordSpeakRecord.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions run word_key 1, user_id 2, book_id 3, unit_id 4, matching the order of the
        // PRIMARY KEY clause.
        _columnsUnitWordSpeakRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("unit_id", new TableInfo.Column("unit_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("page_id", new TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("explain", new TableInfo.Column("explain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("syncSectionExplain", new TableInfo.Column("syncSectionExplain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("syncSectionExplainSound", new TableInfo.Column("syncSectionExplainSound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("uk_word_sound", new TableInfo.Column("uk_word_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("uk_word_sound_path", new TableInfo.Column("uk_word_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("uk_bs", new TableInfo.Column("uk_bs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("us_word_sound", new TableInfo.Column("us_word_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("us_word_sound_path", new TableInfo.Column("us_word_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("us_bs", new TableInfo.Column("us_bs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("phonetic_spelling", new TableInfo.Column("phonetic_spelling", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("phonetic_spelling_path", new TableInfo.Column("phonetic_spelling_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("subtitles_spelling", new TableInfo.Column("subtitles_spelling", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("sentence", new TableInfo.Column("sentence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("sentence_explain", new TableInfo.Column("sentence_explain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("sentence_sound", new TableInfo.Column("sentence_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("sentence_sound_path", new TableInfo.Column("sentence_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("vid", new TableInfo.Column("vid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("my_voice_url", new TableInfo.Column("my_voice_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("my_voice_path", new TableInfo.Column("my_voice_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("fluency_score", new TableInfo.Column("fluency_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("complete_score", new TableInfo.Column("complete_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("accuracy_score", new TableInfo.Column("accuracy_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("phonetic_score", new TableInfo.Column("phonetic_score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("common_phrases", new TableInfo.Column("common_phrases", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("grasp", new TableInfo.Column("grasp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordSpeakRecord.put("record_result", new TableInfo.Column("record_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitWordSpeakRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitWordSpeakRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitWordSpeakRecord = new TableInfo("UnitWordSpeakRecord", _columnsUnitWordSpeakRecord, _foreignKeysUnitWordSpeakRecord, _indicesUnitWordSpeakRecord);
        final TableInfo _existingUnitWordSpeakRecord = TableInfo.read(_db, "UnitWordSpeakRecord");
        if (!_infoUnitWordSpeakRecord.equals(_existingUnitWordSpeakRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "UnitWordSpeakRecord(com.dralatro.general.room.bookspeak.UnitWordSpeakRecord).\n"
                  + " Expected:\n" + _infoUnitWordSpeakRecord + "\n"
                  + " Found:\n" + _existingUnitWordSpeakRecord);
        }
        // UnitWordListenWriteRecord: 9 columns.
        final HashMap<String, TableInfo.Column> _columnsUnitWordListenWriteRecord = new HashMap<String, TableInfo.Column>(9);
        // The AUTOINCREMENT id is described only as INTEGER, NOT NULL and key position 1. Column
        // has no argument for AUTOINCREMENT, so that keyword is not part of what this check
        // compares.
        _columnsUnitWordListenWriteRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordListenWriteRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordListenWriteRecord.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordListenWriteRecord.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordListenWriteRecord.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordListenWriteRecord.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordListenWriteRecord.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordListenWriteRecord.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordListenWriteRecord.put("right", new TableInfo.Column("right", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitWordListenWriteRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitWordListenWriteRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitWordListenWriteRecord = new TableInfo("UnitWordListenWriteRecord", _columnsUnitWordListenWriteRecord, _foreignKeysUnitWordListenWriteRecord, _indicesUnitWordListenWriteRecord);
        final TableInfo _existingUnitWordListenWriteRecord = TableInfo.read(_db, "UnitWordListenWriteRecord");
        if (!_infoUnitWordListenWriteRecord.equals(_existingUnitWordListenWriteRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "UnitWordListenWriteRecord(com.dralatro.general.room.bookspeak.UnitWordListenWriteRecord).\n"
                  + " Expected:\n" + _infoUnitWordListenWriteRecord + "\n"
                  + " Found:\n" + _existingUnitWordListenWriteRecord);
        }
        // MyHomeWorkProgress: 8 columns, with resourceId and userId at key positions 1 and 2.
        final HashMap<String, TableInfo.Column> _columnsMyHomeWorkProgress = new HashMap<String, TableInfo.Column>(8);
        _columnsMyHomeWorkProgress.put("resourceId", new TableInfo.Column("resourceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyHomeWorkProgress.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL in the CREATE statement must be REAL here as well. Changing progress to INTEGER in
        // only one of the two places makes the types disagree and validation fail.
        _columnsMyHomeWorkProgress.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyHomeWorkProgress.put("isUpload", new TableInfo.Column("isUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyHomeWorkProgress.put("isFinish", new TableInfo.Column("isFinish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyHomeWorkProgress.put("detail_data", new TableInfo.Column("detail_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyHomeWorkProgress.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMyHomeWorkProgress.put("upload_count", new TableInfo.Column("upload_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyHomeWorkProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyHomeWorkProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyHomeWorkProgress = new TableInfo("MyHomeWorkProgress", _columnsMyHomeWorkProgress, _foreignKeysMyHomeWorkProgress, _indicesMyHomeWorkProgress);
        final TableInfo _existingMyHomeWorkProgress = TableInfo.read(_db, "MyHomeWorkProgress");
        if (!_infoMyHomeWorkProgress.equals(_existingMyHomeWorkProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "MyHomeWorkProgress(com.dralatro.general.room.paper.homework.MyHomeWorkProgress).\n"
                  + " Expected:\n" + _infoMyHomeWorkProgress + "\n"
                  + " Found:\n" + _existingMyHomeWorkProgress);
        }
        // english_word_history: 4 columns keyed by word.
        final HashMap<String, TableInfo.Column> _columnsEnglishWordHistory = new HashMap<String, TableInfo.Column>(4);
        // The expected column records no collation. COLLATE NOCASE exists only in the CREATE
        // statement, and so does the case-insensitive key behaviour that comes with it.
        _columnsEnglishWordHistory.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordHistory.put("usPhonetic", new TableInfo.Column("usPhonetic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordHistory.put("ukPhonetic", new TableInfo.Column("ukPhonetic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordHistory.put("detailExplain", new TableInfo.Column("detailExplain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnglishWordHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnglishWordHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnglishWordHistory = new TableInfo("english_word_history", _columnsEnglishWordHistory, _foreignKeysEnglishWordHistory, _indicesEnglishWordHistory);
        final TableInfo _existingEnglishWordHistory = TableInfo.read(_db, "english_word_history");
        if (!_infoEnglishWordHistory.equals(_existingEnglishWordHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "english_word_history(com.dralatro.data.EnglishWordHistory).\n"
                  + " Expected:\n" + _infoEnglishWordHistory + "\n"
                  + " Found:\n" + _existingEnglishWordHistory);
        }
        // word_evluate_info: 3 columns keyed by word. The table name must be spelled the same way
        // in the CREATE, DROP, DELETE and tracker lists for all of them to reach one table.
        final HashMap<String, TableInfo.Column> _columnsWordEvluateInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsWordEvluateInfo.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordEvluateInfo.put("evaluateResult", new TableInfo.Column("evaluateResult", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordEvluateInfo.put("audioPath", new TableInfo.Column("audioPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordEvluateInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordEvluateInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordEvluateInfo = new TableInfo("word_evluate_info", _columnsWordEvluateInfo, _foreignKeysWordEvluateInfo, _indicesWordEvluateInfo);
        final TableInfo _existingWordEvluateInfo = TableInfo.read(_db, "word_evluate_info");
        if (!_infoWordEvluateInfo.equals(_existingWordEvluateInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "word_evluate_info(com.dralatro.data.WordEvaluateInfo).\n"
                  + " Expected:\n" + _infoWordEvluateInfo + "\n"
                  + " Found:\n" + _existingWordEvluateInfo);
        }
        // UnitWordPracticeRecord: 11 columns, with the auto-assigned id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsUnitWordPracticeRecord = new HashMap<String, TableInfo.Column>(11);
        _columnsUnitWordPracticeRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("right", new TableInfo.Column("right", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitWordPracticeRecord.put("isFinish", new TableInfo.Column("isFinish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitWordPracticeRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitWordPracticeRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitWordPracticeRecord = new TableInfo("UnitWordPracticeRecord", _columnsUnitWordPracticeRecord, _foreignKeysUnitWordPracticeRecord, _indicesUnitWordPracticeRecord);
        final TableInfo _existingUnitWordPracticeRecord = TableInfo.read(_db, "UnitWordPracticeRecord");
        if (!_infoUnitWordPracticeRecord.equals(_existingUnitWordPracticeRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "UnitWordPracticeRecord(com.dralatro.general.room.bookspeak.UnitWordPracticeRecord).\n"
                  + " Expected:\n" + _infoUnitWordPracticeRecord + "\n"
                  + " Found:\n" + _existingUnitWordPracticeRecord);
        }
        // phoneticWord: 10 columns, with only id in the key.
        final HashMap<String, TableInfo.Column> _columnsPhoneticWord = new HashMap<String, TableInfo.Column>(10);
        _columnsPhoneticWord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticWord.put("keyWord", new TableInfo.Column("keyWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticWord.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticWord.put("explain", new TableInfo.Column("explain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticWord.put("uk_bs", new TableInfo.Column("uk_bs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticWord.put("uk_word_sound", new TableInfo.Column("uk_word_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticWord.put("us_bs", new TableInfo.Column("us_bs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticWord.put("us_word_sound", new TableInfo.Column("us_word_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticWord.put("sen", new TableInfo.Column("sen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticWord.put("sen_explain", new TableInfo.Column("sen_explain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneticWord = new HashSet<TableInfo.ForeignKey>(0);
        // Mirrors the unique index created on phoneticWord (keyWord, word), including its name,
        // uniqueness and ascending order. All three take part in the comparison.
        final HashSet<TableInfo.Index> _indicesPhoneticWord = new HashSet<TableInfo.Index>(1);
        _indicesPhoneticWord.add(new TableInfo.Index("index_phoneticWord_keyWord_word", true, Arrays.asList("keyWord", "word"), Arrays.asList("ASC", "ASC")));
        // The index set is part of this TableInfo. A file whose phoneticWord lacks the unique
        // index, or has it under another name, is reported as a mismatch.
        final TableInfo _infoPhoneticWord = new TableInfo("phoneticWord", _columnsPhoneticWord, _foreignKeysPhoneticWord, _indicesPhoneticWord);
        final TableInfo _existingPhoneticWord = TableInfo.read(_db, "phoneticWord");
        if (!_infoPhoneticWord.equals(_existingPhoneticWord)) {
          return new RoomOpenHelper.ValidationResult(false, "phoneticWord(com.dralatro.general.room.phonetic.PhoneticWordBean).\n"
                  + " Expected:\n" + _infoPhoneticWord + "\n"
                  + " Found:\n" + _existingPhoneticWord);
        }
        // phonetic: 11 columns. overall, accuracy, fluency and integrity are REAL NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPhonetic = new HashMap<String, TableInfo.Column>(11);
        _columnsPhonetic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("keyWord", new TableInfo.Column("keyWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("overall", new TableInfo.Column("overall", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("fluency", new TableInfo.Column("fluency", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("integrity", new TableInfo.Column("integrity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("myAudio", new TableInfo.Column("myAudio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("senDetail", new TableInfo.Column("senDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhonetic.put("senDetailList", new TableInfo.Column("senDetailList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhonetic = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single unique index on text.
        final HashSet<TableInfo.Index> _indicesPhonetic = new HashSet<TableInfo.Index>(1);
        // The Index arguments are name, unique flag, column list and per-column sort order. The
        // name index_phonetic_text must match the CREATE INDEX statement exactly.
        _indicesPhonetic.add(new TableInfo.Index("index_phonetic_text", true, Arrays.asList("text"), Arrays.asList("ASC")));
        final TableInfo _infoPhonetic = new TableInfo("phonetic", _columnsPhonetic, _foreignKeysPhonetic, _indicesPhonetic);
        final TableInfo _existingPhonetic = TableInfo.read(_db, "phonetic");
        if (!_infoPhonetic.equals(_existingPhonetic)) {
          return new RoomOpenHelper.ValidationResult(false, "phonetic(com.dralatro.general.room.phonetic.PhoneticBean).\n"
                  + " Expected:\n" + _infoPhonetic + "\n"
                  + " Found:\n" + _existingPhonetic);
        }
        // micro_course_video_master: 6 columns keyed by sid.
        final HashMap<String, TableInfo.Column> _columnsMicroCourseVideoMaster = new HashMap<String, TableInfo.Column>(6);
        _columnsMicroCourseVideoMaster.put("sid", new TableInfo.Column("sid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoMaster.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoMaster.put("grade", new TableInfo.Column("grade", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoMaster.put("semester", new TableInfo.Column("semester", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoMaster.put("subject", new TableInfo.Column("subject", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoMaster.put("correctPercent", new TableInfo.Column("correctPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMicroCourseVideoMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMicroCourseVideoMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMicroCourseVideoMaster = new TableInfo("micro_course_video_master", _columnsMicroCourseVideoMaster, _foreignKeysMicroCourseVideoMaster, _indicesMicroCourseVideoMaster);
        final TableInfo _existingMicroCourseVideoMaster = TableInfo.read(_db, "micro_course_video_master");
        if (!_infoMicroCourseVideoMaster.equals(_existingMicroCourseVideoMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "micro_course_video_master(com.dralatro.general.room.microcoursevideo.MicroCourseVideoMasterData).\n"
                  + " Expected:\n" + _infoMicroCourseVideoMaster + "\n"
                  + " Found:\n" + _existingMicroCourseVideoMaster);
        }
        // micro_course_video_progress: vid at key position 1 and videoType at 2.
        final HashMap<String, TableInfo.Column> _columnsMicroCourseVideoProgress = new HashMap<String, TableInfo.Column>(6);
        _columnsMicroCourseVideoProgress.put("vid", new TableInfo.Column("vid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoProgress.put("videoType", new TableInfo.Column("videoType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoProgress.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoProgress.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoProgress.put("complete_times", new TableInfo.Column("complete_times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseVideoProgress.put("video_title", new TableInfo.Column("video_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMicroCourseVideoProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMicroCourseVideoProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMicroCourseVideoProgress = new TableInfo("micro_course_video_progress", _columnsMicroCourseVideoProgress, _foreignKeysMicroCourseVideoProgress, _indicesMicroCourseVideoProgress);
        final TableInfo _existingMicroCourseVideoProgress = TableInfo.read(_db, "micro_course_video_progress");
        if (!_infoMicroCourseVideoProgress.equals(_existingMicroCourseVideoProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "micro_course_video_progress(com.dralatro.general.room.microcoursevideo.MicroCourseVideoProgressData).\n"
                  + " Expected:\n" + _infoMicroCourseVideoProgress + "\n"
                  + " Found:\n" + _existingMicroCourseVideoProgress);
        }
        // micro_course_book_progress: 3 columns.
        final HashMap<String, TableInfo.Column> _columnsMicroCourseBookProgress = new HashMap<String, TableInfo.Column>(3);
        // A worked case of key order: book_type is declared first and put first, yet its key
        // position is 2, because PRIMARY KEY(`book_id`, `book_type`) lists book_id first. The next
        // line gives book_id position 1.
        _columnsMicroCourseBookProgress.put("book_type", new TableInfo.Column("book_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseBookProgress.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMicroCourseBookProgress.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMicroCourseBookProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMicroCourseBookProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMicroCourseBookProgress = new TableInfo("micro_course_book_progress", _columnsMicroCourseBookProgress, _foreignKeysMicroCourseBookProgress, _indicesMicroCourseBookProgress);
        final TableInfo _existingMicroCourseBookProgress = TableInfo.read(_db, "micro_course_book_progress");
        if (!_infoMicroCourseBookProgress.equals(_existingMicroCourseBookProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "micro_course_book_progress(com.dralatro.general.room.microcoursevideo.MicroCourseBookProgressData).\n"
                  + " Expected:\n" + _infoMicroCourseBookProgress + "\n"
                  + " Found:\n" + _existingMicroCourseBookProgress);
        }
        // phoneticAvgScore: 4 columns and one unique index.
        final HashMap<String, TableInfo.Column> _columnsPhoneticAvgScore = new HashMap<String, TableInfo.Column>(4);
        _columnsPhoneticAvgScore.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticAvgScore.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticAvgScore.put("avg_overall", new TableInfo.Column("avg_overall", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneticAvgScore.put("key_word", new TableInfo.Column("key_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneticAvgScore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoneticAvgScore = new HashSet<TableInfo.Index>(1);
        // Expects a unique, ascending index on key_word alone, named as in the CREATE INDEX
        // statement.
        _indicesPhoneticAvgScore.add(new TableInfo.Index("index_phoneticAvgScore_key_word", true, Arrays.asList("key_word"), Arrays.asList("ASC")));
        final TableInfo _infoPhoneticAvgScore = new TableInfo("phoneticAvgScore", _columnsPhoneticAvgScore, _foreignKeysPhoneticAvgScore, _indicesPhoneticAvgScore);
        final TableInfo _existingPhoneticAvgScore = TableInfo.read(_db, "phoneticAvgScore");
        if (!_infoPhoneticAvgScore.equals(_existingPhoneticAvgScore)) {
          return new RoomOpenHelper.ValidationResult(false, "phoneticAvgScore(com.dralatro.general.room.phonetic.PhoneticAvgScoreBean).\n"
                  + " Expected:\n" + _infoPhoneticAvgScore + "\n"
                  + " Found:\n" + _existingPhoneticAvgScore);
        }
        // LocalBookInfo: 13 columns keyed by the TEXT id.
        final HashMap<String, TableInfo.Column> _columnsLocalBookInfo = new HashMap<String, TableInfo.Column>(13);
        _columnsLocalBookInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("barCode", new TableInfo.Column("barCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("module", new TableInfo.Column("module", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("edition", new TableInfo.Column("edition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("pressName", new TableInfo.Column("pressName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("printingTimes", new TableInfo.Column("printingTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBookInfo.put("editionTimes", new TableInfo.Column("editionTimes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalBookInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalBookInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalBookInfo = new TableInfo("LocalBookInfo", _columnsLocalBookInfo, _foreignKeysLocalBookInfo, _indicesLocalBookInfo);
        final TableInfo _existingLocalBookInfo = TableInfo.read(_db, "LocalBookInfo");
        if (!_infoLocalBookInfo.equals(_existingLocalBookInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalBookInfo(com.dralatro.general.room.bookspeak.LocalBookInfo).\n"
                  + " Expected:\n" + _infoLocalBookInfo + "\n"
                  + " Found:\n" + _existingLocalBookInfo);
        }
        // LocalUnitInfo: 7 columns. No index is expected on book_id.
        final HashMap<String, TableInfo.Column> _columnsLocalUnitInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsLocalUnitInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitInfo.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitInfo.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitInfo.put("relation", new TableInfo.Column("relation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitInfo.put("words", new TableInfo.Column("words", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitInfo.put("videos", new TableInfo.Column("videos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUnitInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUnitInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUnitInfo = new TableInfo("LocalUnitInfo", _columnsLocalUnitInfo, _foreignKeysLocalUnitInfo, _indicesLocalUnitInfo);
        final TableInfo _existingLocalUnitInfo = TableInfo.read(_db, "LocalUnitInfo");
        if (!_infoLocalUnitInfo.equals(_existingLocalUnitInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUnitInfo(com.dralatro.general.room.bookspeak.LocalUnitInfo).\n"
                  + " Expected:\n" + _infoLocalUnitInfo + "\n"
                  + " Found:\n" + _existingLocalUnitInfo);
        }
        // LocalUnitSentence: 16 columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsLocalUnitSentence = new HashMap<String, TableInfo.Column>(16);
        _columnsLocalUnitSentence.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("eng_text", new TableInfo.Column("eng_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("essay_id", new TableInfo.Column("essay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("phase_id", new TableInfo.Column("phase_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("page_id", new TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("styleType", new TableInfo.Column("styleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("chn_text", new TableInfo.Column("chn_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("role_eng", new TableInfo.Column("role_eng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("role_chn", new TableInfo.Column("role_chn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("eng_sound_url", new TableInfo.Column("eng_sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("eng_sound_path", new TableInfo.Column("eng_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("chn_sound_url", new TableInfo.Column("chn_sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence.put("chn_sound_path", new TableInfo.Column("chn_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUnitSentence = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUnitSentence = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUnitSentence = new TableInfo("LocalUnitSentence", _columnsLocalUnitSentence, _foreignKeysLocalUnitSentence, _indicesLocalUnitSentence);
        final TableInfo _existingLocalUnitSentence = TableInfo.read(_db, "LocalUnitSentence");
        if (!_infoLocalUnitSentence.equals(_existingLocalUnitSentence)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUnitSentence(com.dralatro.general.room.bookspeak.LocalUnitSentence).\n"
                  + " Expected:\n" + _infoLocalUnitSentence + "\n"
                  + " Found:\n" + _existingLocalUnitSentence);
        }
        // LocalUnitSentence2: the same 16 expectations under the second name.
        final HashMap<String, TableInfo.Column> _columnsLocalUnitSentence2 = new HashMap<String, TableInfo.Column>(16);
        _columnsLocalUnitSentence2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("eng_text", new TableInfo.Column("eng_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("essay_id", new TableInfo.Column("essay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("phase_id", new TableInfo.Column("phase_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("page_id", new TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("styleType", new TableInfo.Column("styleType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("chn_text", new TableInfo.Column("chn_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("role_eng", new TableInfo.Column("role_eng", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("role_chn", new TableInfo.Column("role_chn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("eng_sound_url", new TableInfo.Column("eng_sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("eng_sound_path", new TableInfo.Column("eng_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("chn_sound_url", new TableInfo.Column("chn_sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitSentence2.put("chn_sound_path", new TableInfo.Column("chn_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUnitSentence2 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUnitSentence2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUnitSentence2 = new TableInfo("LocalUnitSentence2", _columnsLocalUnitSentence2, _foreignKeysLocalUnitSentence2, _indicesLocalUnitSentence2);
        final TableInfo _existingLocalUnitSentence2 = TableInfo.read(_db, "LocalUnitSentence2");
        if (!_infoLocalUnitSentence2.equals(_existingLocalUnitSentence2)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUnitSentence2(com.dralatro.general.room.bookspeak.LocalUnitSentence2).\n"
                  + " Expected:\n" + _infoLocalUnitSentence2 + "\n"
                  + " Found:\n" + _existingLocalUnitSentence2);
        }
        // LocalUnitWord: 24 columns.
        final HashMap<String, TableInfo.Column> _columnsLocalUnitWord = new HashMap<String, TableInfo.Column>(24);
        _columnsLocalUnitWord.put("word_key", new TableInfo.Column("word_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("word", new TableInfo.Column("word", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions here are word_key 1, book_id 2, unit_id 3. With no user_id, book_id and
        // unit_id sit one place earlier than in UnitWordSpeakRecord's four-part key.
        _columnsLocalUnitWord.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("unit_id", new TableInfo.Column("unit_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("page_id", new TableInfo.Column("page_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("explain", new TableInfo.Column("explain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("syncSectionExplain", new TableInfo.Column("syncSectionExplain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("syncSectionExplainSound", new TableInfo.Column("syncSectionExplainSound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("uk_word_sound", new TableInfo.Column("uk_word_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("uk_word_sound_path", new TableInfo.Column("uk_word_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("uk_bs", new TableInfo.Column("uk_bs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("us_word_sound", new TableInfo.Column("us_word_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("us_word_sound_path", new TableInfo.Column("us_word_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("us_bs", new TableInfo.Column("us_bs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("phonetic_spelling", new TableInfo.Column("phonetic_spelling", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("phonetic_spelling_path", new TableInfo.Column("phonetic_spelling_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("subtitles_spelling", new TableInfo.Column("subtitles_spelling", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("sentence", new TableInfo.Column("sentence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("sentence_explain", new TableInfo.Column("sentence_explain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("sentence_sound", new TableInfo.Column("sentence_sound", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("sentence_sound_path", new TableInfo.Column("sentence_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("vid", new TableInfo.Column("vid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitWord.put("common_phrases", new TableInfo.Column("common_phrases", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUnitWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUnitWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUnitWord = new TableInfo("LocalUnitWord", _columnsLocalUnitWord, _foreignKeysLocalUnitWord, _indicesLocalUnitWord);
        final TableInfo _existingLocalUnitWord = TableInfo.read(_db, "LocalUnitWord");
        if (!_infoLocalUnitWord.equals(_existingLocalUnitWord)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUnitWord(com.dralatro.general.room.bookspeak.LocalUnitWord).\n"
                  + " Expected:\n" + _infoLocalUnitWord + "\n"
                  + " Found:\n" + _existingLocalUnitWord);
        }
        // LocalUnitPhase: 10 columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsLocalUnitPhase = new HashMap<String, TableInfo.Column>(10);
        _columnsLocalUnitPhase.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitPhase.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitPhase.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitPhase.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitPhase.put("essay_id", new TableInfo.Column("essay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitPhase.put("record_result", new TableInfo.Column("record_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitPhase.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitPhase.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitPhase.put("sentences", new TableInfo.Column("sentences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitPhase.put("sentences2", new TableInfo.Column("sentences2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUnitPhase = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUnitPhase = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUnitPhase = new TableInfo("LocalUnitPhase", _columnsLocalUnitPhase, _foreignKeysLocalUnitPhase, _indicesLocalUnitPhase);
        final TableInfo _existingLocalUnitPhase = TableInfo.read(_db, "LocalUnitPhase");
        if (!_infoLocalUnitPhase.equals(_existingLocalUnitPhase)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUnitPhase(com.dralatro.general.room.bookspeak.LocalUnitPhase).\n"
                  + " Expected:\n" + _infoLocalUnitPhase + "\n"
                  + " Found:\n" + _existingLocalUnitPhase);
        }
        // LocalUnitVideoInfo: 11 columns keyed by the INTEGER id.
        final HashMap<String, TableInfo.Column> _columnsLocalUnitVideoInfo = new HashMap<String, TableInfo.Column>(11);
        _columnsLocalUnitVideoInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitVideoInfo.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitVideoInfo.put("unitId", new TableInfo.Column("unitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitVideoInfo.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // duration is REAL in this table, unlike the INTEGER duration columns elsewhere. Each type
        // string must match its own table's CREATE statement.
        _columnsLocalUnitVideoInfo.put("duration", new TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitVideoInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitVideoInfo.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitVideoInfo.put("vid", new TableInfo.Column("vid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitVideoInfo.put("vidVolc", new TableInfo.Column("vidVolc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitVideoInfo.put("videoUri", new TableInfo.Column("videoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalUnitVideoInfo.put("vod_platform_weight", new TableInfo.Column("vod_platform_weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalUnitVideoInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalUnitVideoInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalUnitVideoInfo = new TableInfo("LocalUnitVideoInfo", _columnsLocalUnitVideoInfo, _foreignKeysLocalUnitVideoInfo, _indicesLocalUnitVideoInfo);
        final TableInfo _existingLocalUnitVideoInfo = TableInfo.read(_db, "LocalUnitVideoInfo");
        if (!_infoLocalUnitVideoInfo.equals(_existingLocalUnitVideoInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalUnitVideoInfo(com.dralatro.general.room.bookspeak.LocalUnitVideoInfo).\n"
                  + " Expected:\n" + _infoLocalUnitVideoInfo + "\n"
                  + " Found:\n" + _existingLocalUnitVideoInfo);
        }
        // UnitPhaseSpeakRecord: 14 columns, key (phase_id, user_id).
        final HashMap<String, TableInfo.Column> _columnsUnitPhaseSpeakRecord = new HashMap<String, TableInfo.Column>(14);
        _columnsUnitPhaseSpeakRecord.put("phase_id", new TableInfo.Column("phase_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("essay_id", new TableInfo.Column("essay_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("fluency_score", new TableInfo.Column("fluency_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("complete_score", new TableInfo.Column("complete_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("accuracy_score", new TableInfo.Column("accuracy_score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("my_sound_url", new TableInfo.Column("my_sound_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("my_sound_path", new TableInfo.Column("my_sound_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("record_result", new TableInfo.Column("record_result", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnitPhaseSpeakRecord.put("sentences", new TableInfo.Column("sentences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnitPhaseSpeakRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnitPhaseSpeakRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnitPhaseSpeakRecord = new TableInfo("UnitPhaseSpeakRecord", _columnsUnitPhaseSpeakRecord, _foreignKeysUnitPhaseSpeakRecord, _indicesUnitPhaseSpeakRecord);
        final TableInfo _existingUnitPhaseSpeakRecord = TableInfo.read(_db, "UnitPhaseSpeakRecord");
        if (!_infoUnitPhaseSpeakRecord.equals(_existingUnitPhaseSpeakRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "UnitPhaseSpeakRecord(com.dralatro.general.room.bookspeak.UnitPhaseSpeakRecord).\n"
                  + " Expected:\n" + _infoUnitPhaseSpeakRecord + "\n"
                  + " Found:\n" + _existingUnitPhaseSpeakRecord);
        }
        // ExtracurricularReadArticle: 9 columns keyed by id alone. No index is expected on
        // category_id.
        final HashMap<String, TableInfo.Column> _columnsExtracurricularReadArticle = new HashMap<String, TableInfo.Column>(9);
        _columnsExtracurricularReadArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtracurricularReadArticle.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtracurricularReadArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtracurricularReadArticle.put("enable_paragraph", new TableInfo.Column("enable_paragraph", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtracurricularReadArticle.put("enable_sentence", new TableInfo.Column("enable_sentence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtracurricularReadArticle.put("sentences", new TableInfo.Column("sentences", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtracurricularReadArticle.put("sentences_count", new TableInfo.Column("sentences_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtracurricularReadArticle.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtracurricularReadArticle.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtracurricularReadArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExtracurricularReadArticle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExtracurricularReadArticle = new TableInfo("ExtracurricularReadArticle", _columnsExtracurricularReadArticle, _foreignKeysExtracurricularReadArticle, _indicesExtracurricularReadArticle);
        final TableInfo _existingExtracurricularReadArticle = TableInfo.read(_db, "ExtracurricularReadArticle");
        if (!_infoExtracurricularReadArticle.equals(_existingExtracurricularReadArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "ExtracurricularReadArticle(com.dralatro.general.room.ExtracurricularRead.Article).\n"
                  + " Expected:\n" + _infoExtracurricularReadArticle + "\n"
                  + " Found:\n" + _existingExtracurricularReadArticle);
        }
        // word_remember_master: 4 columns keyed by moduleId.
        final HashMap<String, TableInfo.Column> _columnsWordRememberMaster = new HashMap<String, TableInfo.Column>(4);
        _columnsWordRememberMaster.put("moduleId", new TableInfo.Column("moduleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordRememberMaster.put("moduleName", new TableInfo.Column("moduleName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordRememberMaster.put("exerciseCount", new TableInfo.Column("exerciseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordRememberMaster.put("wordMasterDegree", new TableInfo.Column("wordMasterDegree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordRememberMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordRememberMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordRememberMaster = new TableInfo("word_remember_master", _columnsWordRememberMaster, _foreignKeysWordRememberMaster, _indicesWordRememberMaster);
        final TableInfo _existingWordRememberMaster = TableInfo.read(_db, "word_remember_master");
        if (!_infoWordRememberMaster.equals(_existingWordRememberMaster)) {
          return new RoomOpenHelper.ValidationResult(false, "word_remember_master(com.dralatro.general.room.wordremember.WordRememberMasterData).\n"
                  + " Expected:\n" + _infoWordRememberMaster + "\n"
                  + " Found:\n" + _existingWordRememberMaster);
        }
        // word_remember_progress: 3 columns. The two last-word columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsWordRememberProgress = new HashMap<String, TableInfo.Column>(3);
        _columnsWordRememberProgress.put("moduleId", new TableInfo.Column("moduleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordRememberProgress.put("last_master_read_word", new TableInfo.Column("last_master_read_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordRememberProgress.put("last_notmaster_read_word", new TableInfo.Column("last_notmaster_read_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordRememberProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordRememberProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordRememberProgress = new TableInfo("word_remember_progress", _columnsWordRememberProgress, _foreignKeysWordRememberProgress, _indicesWordRememberProgress);
        final TableInfo _existingWordRememberProgress = TableInfo.read(_db, "word_remember_progress");
        if (!_infoWordRememberProgress.equals(_existingWordRememberProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "word_remember_progress(com.dralatro.general.room.wordremember.WordRememberProgressData).\n"
                  + " Expected:\n" + _infoWordRememberProgress + "\n"
                  + " Found:\n" + _existingWordRememberProgress);
        }
        // paper_flow: 11 columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsPaperFlow = new HashMap<String, TableInfo.Column>(11);
        _columnsPaperFlow.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("courseId", new TableInfo.Column("courseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("nodeList", new TableInfo.Column("nodeList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaperFlow.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaperFlow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPaperFlow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPaperFlow = new TableInfo("paper_flow", _columnsPaperFlow, _foreignKeysPaperFlow, _indicesPaperFlow);
        final TableInfo _existingPaperFlow = TableInfo.read(_db, "paper_flow");
        if (!_infoPaperFlow.equals(_existingPaperFlow)) {
          return new RoomOpenHelper.ValidationResult(false, "paper_flow(com.dralatro.general.room.paper.flow.Flow).\n"
                  + " Expected:\n" + _infoPaperFlow + "\n"
                  + " Found:\n" + _existingPaperFlow);
        }
        // sync_practice_progress: 14 columns.
        final HashMap<String, TableInfo.Column> _columnsSyncPracticeProgress = new HashMap<String, TableInfo.Column>(14);
        _columnsSyncPracticeProgress.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("section_id", new TableInfo.Column("section_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("exex_id", new TableInfo.Column("exex_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("resource_id", new TableInfo.Column("resource_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // paper_id gets key position 2, although it is the sixth column put. uid, put first, has
        // position 1, and the four id columns between them carry 0.
        _columnsSyncPracticeProgress.put("paper_id", new TableInfo.Column("paper_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("score_data", new TableInfo.Column("score_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("detail_data", new TableInfo.Column("detail_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("exam_time", new TableInfo.Column("exam_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("exam_duration", new TableInfo.Column("exam_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("unfinished", new TableInfo.Column("unfinished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("last_qid", new TableInfo.Column("last_qid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("progress", new TableInfo.Column("progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSyncPracticeProgress.put("best_score", new TableInfo.Column("best_score", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSyncPracticeProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSyncPracticeProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSyncPracticeProgress = new TableInfo("sync_practice_progress", _columnsSyncPracticeProgress, _foreignKeysSyncPracticeProgress, _indicesSyncPracticeProgress);
        final TableInfo _existingSyncPracticeProgress = TableInfo.read(_db, "sync_practice_progress");
        if (!_infoSyncPracticeProgress.equals(_existingSyncPracticeProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "sync_practice_progress(com.dralatro.general.room.syncpractice.SyncPracticeProgress).\n"
                  + " Expected:\n" + _infoSyncPracticeProgress + "\n"
                  + " Found:\n" + _existingSyncPracticeProgress);
        }
        // upload_file_history: 6 columns.
        final HashMap<String, TableInfo.Column> _columnsUploadFileHistory = new HashMap<String, TableInfo.Column>(6);
        // fileName is put first but is not a key column. The key columns are localPath (position
        // 1) and md5 (position 2).
        _columnsUploadFileHistory.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileHistory.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileHistory.put("networkPath", new TableInfo.Column("networkPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileHistory.put("md5", new TableInfo.Column("md5", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileHistory.put("uploadTime", new TableInfo.Column("uploadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadFileHistory.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadFileHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadFileHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadFileHistory = new TableInfo("upload_file_history", _columnsUploadFileHistory, _foreignKeysUploadFileHistory, _indicesUploadFileHistory);
        final TableInfo _existingUploadFileHistory = TableInfo.read(_db, "upload_file_history");
        if (!_infoUploadFileHistory.equals(_existingUploadFileHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_file_history(com.dralatro.general.room.localfile.UploadFileHistory).\n"
                  + " Expected:\n" + _infoUploadFileHistory + "\n"
                  + " Found:\n" + _existingUploadFileHistory);
        }
        // module_status: class_id is put first with key position 2, and module_id second with
        // position 1, matching PRIMARY KEY(`module_id`, `class_id`).
        final HashMap<String, TableInfo.Column> _columnsModuleStatus = new HashMap<String, TableInfo.Column>(4);
        _columnsModuleStatus.put("class_id", new TableInfo.Column("class_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleStatus.put("module_id", new TableInfo.Column("module_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleStatus.put("module_name", new TableInfo.Column("module_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleStatus.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModuleStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModuleStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModuleStatus = new TableInfo("module_status", _columnsModuleStatus, _foreignKeysModuleStatus, _indicesModuleStatus);
        final TableInfo _existingModuleStatus = TableInfo.read(_db, "module_status");
        if (!_infoModuleStatus.equals(_existingModuleStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "module_status(com.dralatro.user.modulestatus.ModuleStatus).\n"
                  + " Expected:\n" + _infoModuleStatus + "\n"
                  + " Found:\n" + _existingModuleStatus);
        }
        // ArticleStudyRecord: 10 columns, key (articleId, userId).
        final HashMap<String, TableInfo.Column> _columnsArticleStudyRecord = new HashMap<String, TableInfo.Column>(10);
        _columnsArticleStudyRecord.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStudyRecord.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStudyRecord.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStudyRecord.put("endTime", new TableInfo.Column("endTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStudyRecord.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStudyRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStudyRecord.put("topic", new TableInfo.Column("topic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStudyRecord.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStudyRecord.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleStudyRecord.put("detail", new TableInfo.Column("detail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleStudyRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleStudyRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleStudyRecord = new TableInfo("ArticleStudyRecord", _columnsArticleStudyRecord, _foreignKeysArticleStudyRecord, _indicesArticleStudyRecord);
        final TableInfo _existingArticleStudyRecord = TableInfo.read(_db, "ArticleStudyRecord");
        if (!_infoArticleStudyRecord.equals(_existingArticleStudyRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "ArticleStudyRecord(com.dralatro.general.room.readexpansion.ArticleStudyRecord).\n"
                  + " Expected:\n" + _infoArticleStudyRecord + "\n"
                  + " Found:\n" + _existingArticleStudyRecord);
        }
        // DubbingVideoDownload: 7 columns.
        final HashMap<String, TableInfo.Column> _columnsDubbingVideoDownload = new HashMap<String, TableInfo.Column>(7);
        _columnsDubbingVideoDownload.put("vid", new TableInfo.Column("vid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDubbingVideoDownload.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDubbingVideoDownload.put("timeLength", new TableInfo.Column("timeLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDubbingVideoDownload.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // filepath is NOT NULL although it is outside the key. A file in which it allows NULL
        // fails this check.
        _columnsDubbingVideoDownload.put("filepath", new TableInfo.Column("filepath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDubbingVideoDownload.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDubbingVideoDownload.put("downloadTime", new TableInfo.Column("downloadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDubbingVideoDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDubbingVideoDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDubbingVideoDownload = new TableInfo("DubbingVideoDownload", _columnsDubbingVideoDownload, _foreignKeysDubbingVideoDownload, _indicesDubbingVideoDownload);
        final TableInfo _existingDubbingVideoDownload = TableInfo.read(_db, "DubbingVideoDownload");
        if (!_infoDubbingVideoDownload.equals(_existingDubbingVideoDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "DubbingVideoDownload(com.dralatro.general.room.dubbing.DubbingVideoDownload).\n"
                  + " Expected:\n" + _infoDubbingVideoDownload + "\n"
                  + " Found:\n" + _existingDubbingVideoDownload);
        }
        // ActivatedTextBook: 3 columns keyed by userId.
        final HashMap<String, TableInfo.Column> _columnsActivatedTextBook = new HashMap<String, TableInfo.Column>(3);
        _columnsActivatedTextBook.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatedTextBook.put("textBookList", new TableInfo.Column("textBookList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivatedTextBook.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivatedTextBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivatedTextBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivatedTextBook = new TableInfo("ActivatedTextBook", _columnsActivatedTextBook, _foreignKeysActivatedTextBook, _indicesActivatedTextBook);
        final TableInfo _existingActivatedTextBook = TableInfo.read(_db, "ActivatedTextBook");
        if (!_infoActivatedTextBook.equals(_existingActivatedTextBook)) {
          return new RoomOpenHelper.ValidationResult(false, "ActivatedTextBook(com.dralatro.general.room.textbook.ActivatedTextBook).\n"
                  + " Expected:\n" + _infoActivatedTextBook + "\n"
                  + " Found:\n" + _existingActivatedTextBook);
        }
        // RepeatListenUnitSettings: 8 columns. user_id has key position 2 and unit_id position 1,
        // following PRIMARY KEY(`unit_id`, `user_id`).
        final HashMap<String, TableInfo.Column> _columnsRepeatListenUnitSettings = new HashMap<String, TableInfo.Column>(8);
        _columnsRepeatListenUnitSettings.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatListenUnitSettings.put("unit_id", new TableInfo.Column("unit_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatListenUnitSettings.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatListenUnitSettings.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatListenUnitSettings.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatListenUnitSettings.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatListenUnitSettings.put("phases", new TableInfo.Column("phases", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepeatListenUnitSettings.put("words", new TableInfo.Column("words", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRepeatListenUnitSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRepeatListenUnitSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRepeatListenUnitSettings = new TableInfo("RepeatListenUnitSettings", _columnsRepeatListenUnitSettings, _foreignKeysRepeatListenUnitSettings, _indicesRepeatListenUnitSettings);
        final TableInfo _existingRepeatListenUnitSettings = TableInfo.read(_db, "RepeatListenUnitSettings");
        if (!_infoRepeatListenUnitSettings.equals(_existingRepeatListenUnitSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "RepeatListenUnitSettings(com.dralatro.general.room.bookspeak.RepeatListenUnitSettings).\n"
                  + " Expected:\n" + _infoRepeatListenUnitSettings + "\n"
                  + " Found:\n" + _existingRepeatListenUnitSettings);
        }
        // Reached only when all 34 tables matched. The message is null because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Runs after the migrations and a passing validation, and does nothing. With no FTS shadow
      // tables in the tracker map, there are no sync triggers to restore.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "081393c7648cf3bf0df6760fecf7adc0", "6881aa24fac41ff66a18e11580005e2f");
    // The helper configuration takes the application context and the database name from Room's
    // configuration. With SupportSQLiteOpenHelper, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so a factory set there, not this class,
    // decides how connections are actually opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes the invalidation tracker reports to observers. A table left off
  // the list would not notify observers when written, even though it exists and passes validation.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: no FTS table maps to a shadow content table in this schema.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty: no view is declared, so no view depends on these tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // 34 names in the same order as createAllTables. room_master_table is not listed, so writes to
    // it notify no one.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "userInfo","UnitSentenceSpeakRecord","UnitSentenceSpeakRecord2","UnitWordSpeakRecord","UnitWordListenWriteRecord","MyHomeWorkProgress","english_word_history","word_evluate_info","UnitWordPracticeRecord","phoneticWord","phonetic","micro_course_video_master","micro_course_video_progress","micro_course_book_progress","phoneticAvgScore","LocalBookInfo","LocalUnitInfo","LocalUnitSentence","LocalUnitSentence2","LocalUnitWord","LocalUnitPhase","LocalUnitVideoInfo","UnitPhaseSpeakRecord","ExtracurricularReadArticle","word_remember_master","word_remember_progress","paper_flow","sync_practice_progress","upload_file_history","module_status","ArticleStudyRecord","DubbingVideoDownload","ActivatedTextBook","RepeatListenUnitSettings");
  }

  // Deletes every row of the 34 tables in one transaction, then checkpoints and tries to compact
  // the file. The tables, the indices and the identity row remain, so the schema is unchanged and
  // no migration runs.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    // Clearing and vacuuming a large file can take a long time.
    super.assertNotMainThread();
    // Getting the writable database can itself run the create, migrate, validate and open steps
    // above if no connection is open yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the RoomDatabase transaction methods instead of calling _db directly. The
      // invalidation tracker's triggers are then synced before the deletes, and observers are
      // refreshed once the transaction ends.
      super.beginTransaction();
      // DELETE without a WHERE clause removes all rows but does not reset AUTOINCREMENT counters.
      // After clearing, a new row in UnitWordListenWriteRecord still gets an id above the highest
      // used before.
      _db.execSQL("DELETE FROM `userInfo`");
      _db.execSQL("DELETE FROM `UnitSentenceSpeakRecord`");
      _db.execSQL("DELETE FROM `UnitSentenceSpeakRecord2`");
      _db.execSQL("DELETE FROM `UnitWordSpeakRecord`");
      _db.execSQL("DELETE FROM `UnitWordListenWriteRecord`");
      _db.execSQL("DELETE FROM `MyHomeWorkProgress`");
      _db.execSQL("DELETE FROM `english_word_history`");
      _db.execSQL("DELETE FROM `word_evluate_info`");
      _db.execSQL("DELETE FROM `UnitWordPracticeRecord`");
      _db.execSQL("DELETE FROM `phoneticWord`");
      _db.execSQL("DELETE FROM `phonetic`");
      _db.execSQL("DELETE FROM `micro_course_video_master`");
      _db.execSQL("DELETE FROM `micro_course_video_progress`");
      _db.execSQL("DELETE FROM `micro_course_book_progress`");
      _db.execSQL("DELETE FROM `phoneticAvgScore`");
      _db.execSQL("DELETE FROM `LocalBookInfo`");
      _db.execSQL("DELETE FROM `LocalUnitInfo`");
      _db.execSQL("DELETE FROM `LocalUnitSentence`");
      _db.execSQL("DELETE FROM `LocalUnitSentence2`");
      _db.execSQL("DELETE FROM `LocalUnitWord`");
      _db.execSQL("DELETE FROM `LocalUnitPhase`");
      _db.execSQL("DELETE FROM `LocalUnitVideoInfo`");
      _db.execSQL("DELETE FROM `UnitPhaseSpeakRecord`");
      _db.execSQL("DELETE FROM `ExtracurricularReadArticle`");
      _db.execSQL("DELETE FROM `word_remember_master`");
      _db.execSQL("DELETE FROM `word_remember_progress`");
      _db.execSQL("DELETE FROM `paper_flow`");
      _db.execSQL("DELETE FROM `sync_practice_progress`");
      _db.execSQL("DELETE FROM `upload_file_history`");
      _db.execSQL("DELETE FROM `module_status`");
      _db.execSQL("DELETE FROM `ArticleStudyRecord`");
      _db.execSQL("DELETE FROM `DubbingVideoDownload`");
      _db.execSQL("DELETE FROM `ActivatedTextBook`");
      _db.execSQL("DELETE FROM `RepeatListenUnitSettings`");
      // Reached only if every DELETE succeeded. If any statement throws, this line is skipped and
      // endTransaction rolls back every delete, leaving all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // If the caller already holds a transaction, this ends only the nested level. The deletes
      // become permanent only when the outer transaction commits.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. It therefore runs only when no outer
      // transaction is still open; when this method is called within one, the file is not
      // compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so that the pages freed by the deletes are released.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes that its implementation reports needing. Room
  // checks these lists against the converters supplied to the builder when the database is set up.
  // There are 21 entries, one for each DAO accessor below.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built on each call, so changing the returned map does not affect later calls.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpeakRecordDao.class, SpeakRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HomeWorkProgressDao.class, HomeWorkProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnglishWordHistoryDao.class, EnglishWordHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnglishWordEvaluateDao.class, EnglishWordEvaluateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhoneticDao.class, PhoneticDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhoneticWordDao.class, PhoneticWordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AvgScoreDao.class, AvgScoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MicroCourseVideoMasterDao.class, MicroCourseVideoMasterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MicroCourseVideoProgressDao.class, MicroCourseVideoProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MicroCourseBookProgressDao.class, MicroCourseBookProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordRememberMasterDao.class, WordRememberMasterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExtracurricularReadDao.class, ExtracurricularReadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordRememberProgressDao.class, WordRememberProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FlowDao.class, FlowDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncPracticeProgressDao.class, SyncPracticeProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalFileDao.class, LocalFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ModuleStatusDao.class, ModuleStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleStudyRecordDao.class, ArticleStudyRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DubbingDao.class, DubbingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivatedTextBookDao.class, ActivatedTextBookDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto migrations are declared, so no AutoMigrationSpec classes are required, and a new empty
  // set is returned.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList() with no arguments gives a fixed-size empty list; adding to it throws
    // UnsupportedOperationException. Upgrades therefore depend only on Migrations given to the
    // builder or on a destructive fallback.
    return Arrays.asList();
  }

  // Double-checked lazy creation. The unlocked read at the top serves every call after the first
  // without locking. Only a call that sees null enters the lock, reads the field again and builds
  // the DAO if it is still null. Two threads racing on the first call therefore get the same
  // instance.
  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      // The lock is the database object itself, shared by all 21 accessors. First-time creation of
      // different DAOs is thus serialized, and any other code that synchronizes on this object
      // waits for it.
      synchronized(this) {
        // Second check under the lock: a thread that waited here while another thread built the
        // DAO finds the field set and returns that instance.
        if(_userInfoDao == null) {
          // The DAO receives this database object as its only constructor argument.
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        // The field is read while the lock is still held, so the value returned is the one just
        // stored or found.
        return _userInfoDao;
      }
    }
  }

  // Follows the same pattern as userInfoDao. No code in this class clears or replaces the field
  // once it is set, so the instance lasts as long as this database object.
  @Override
  public SpeakRecordDao speakRecordDao() {
    if (_speakRecordDao != null) {
      return _speakRecordDao;
    } else {
      synchronized(this) {
        if(_speakRecordDao == null) {
          _speakRecordDao = new SpeakRecordDao_Impl(this);
        }
        return _speakRecordDao;
      }
    }
  }

  @Override
  public HomeWorkProgressDao homeWorkProgressDao() {
    if (_homeWorkProgressDao != null) {
      return _homeWorkProgressDao;
    } else {
      synchronized(this) {
        if(_homeWorkProgressDao == null) {
          _homeWorkProgressDao = new HomeWorkProgressDao_Impl(this);
        }
        return _homeWorkProgressDao;
      }
    }
  }

  @Override
  public EnglishWordHistoryDao englishWordHistoryDao() {
    if (_englishWordHistoryDao != null) {
      return _englishWordHistoryDao;
    } else {
      synchronized(this) {
        if(_englishWordHistoryDao == null) {
          _englishWordHistoryDao = new EnglishWordHistoryDao_Impl(this);
        }
        return _englishWordHistoryDao;
      }
    }
  }

  @Override
  public EnglishWordEvaluateDao englishWordEvaluateDao() {
    if (_englishWordEvaluateDao != null) {
      return _englishWordEvaluateDao;
    } else {
      synchronized(this) {
        if(_englishWordEvaluateDao == null) {
          _englishWordEvaluateDao = new EnglishWordEvaluateDao_Impl(this);
        }
        return _englishWordEvaluateDao;
      }
    }
  }

  @Override
  public PhoneticDao phoneticDao() {
    if (_phoneticDao != null) {
      return _phoneticDao;
    } else {
      synchronized(this) {
        if(_phoneticDao == null) {
          _phoneticDao = new PhoneticDao_Impl(this);
        }
        return _phoneticDao;
      }
    }
  }

  // Named wordDao but returns a PhoneticWordDao and fills _phoneticWordDao. In this class, this
  // method is the only way to reach that DAO.
  @Override
  public PhoneticWordDao wordDao() {
    if (_phoneticWordDao != null) {
      return _phoneticWordDao;
    } else {
      synchronized(this) {
        if(_phoneticWordDao == null) {
          _phoneticWordDao = new PhoneticWordDao_Impl(this);
        }
        return _phoneticWordDao;
      }
    }
  }

  @Override
  public AvgScoreDao avgScoreDao() {
    if (_avgScoreDao != null) {
      return _avgScoreDao;
    } else {
      synchronized(this) {
        if(_avgScoreDao == null) {
          _avgScoreDao = new AvgScoreDao_Impl(this);
        }
        return _avgScoreDao;
      }
    }
  }

  @Override
  public MicroCourseVideoMasterDao microCourseVideoMasterDao() {
    if (_microCourseVideoMasterDao != null) {
      return _microCourseVideoMasterDao;
    } else {
      synchronized(this) {
        if(_microCourseVideoMasterDao == null) {
          _microCourseVideoMasterDao = new MicroCourseVideoMasterDao_Impl(this);
        }
        return _microCourseVideoMasterDao;
      }
    }
  }

  @Override
  public MicroCourseVideoProgressDao microCourseVideoProgressDao() {
    if (_microCourseVideoProgressDao != null) {
      return _microCourseVideoProgressDao;
    } else {
      synchronized(this) {
        if(_microCourseVideoProgressDao == null) {
          _microCourseVideoProgressDao = new MicroCourseVideoProgressDao_Impl(this);
        }
        return _microCourseVideoProgressDao;
      }
    }
  }

  @Override
  public MicroCourseBookProgressDao microCourseBookProgressDao() {
    if (_microCourseBookProgressDao != null) {
      return _microCourseBookProgressDao;
    } else {
      synchronized(this) {
        if(_microCourseBookProgressDao == null) {
          _microCourseBookProgressDao = new MicroCourseBookProgressDao_Impl(this);
        }
        return _microCourseBookProgressDao;
      }
    }
  }

  @Override
  public WordRememberMasterDao wordRememberMasterDao() {
    if (_wordRememberMasterDao != null) {
      return _wordRememberMasterDao;
    } else {
      synchronized(this) {
        if(_wordRememberMasterDao == null) {
          _wordRememberMasterDao = new WordRememberMasterDao_Impl(this);
        }
        return _wordRememberMasterDao;
      }
    }
  }

  @Override
  public ExtracurricularReadDao extracurricularReadDao() {
    if (_extracurricularReadDao != null) {
      return _extracurricularReadDao;
    } else {
      synchronized(this) {
        if(_extracurricularReadDao == null) {
          _extracurricularReadDao = new ExtracurricularReadDao_Impl(this);
        }
        return _extracurricularReadDao;
      }
    }
  }

  @Override
  public WordRememberProgressDao wordRememberProgressDao() {
    if (_wordRememberProgressDao != null) {
      return _wordRememberProgressDao;
    } else {
      synchronized(this) {
        if(_wordRememberProgressDao == null) {
          _wordRememberProgressDao = new WordRememberProgressDao_Impl(this);
        }
        return _wordRememberProgressDao;
      }
    }
  }

  @Override
  public FlowDao flowDao() {
    if (_flowDao != null) {
      return _flowDao;
    } else {
      synchronized(this) {
        if(_flowDao == null) {
          _flowDao = new FlowDao_Impl(this);
        }
        return _flowDao;
      }
    }
  }

  @Override
  public SyncPracticeProgressDao syncPracticeProgressDao() {
    if (_syncPracticeProgressDao != null) {
      return _syncPracticeProgressDao;
    } else {
      synchronized(this) {
        if(_syncPracticeProgressDao == null) {
          _syncPracticeProgressDao = new SyncPracticeProgressDao_Impl(this);
        }
        return _syncPracticeProgressDao;
      }
    }
  }

  @Override
  public LocalFileDao localFileDao() {
    if (_localFileDao != null) {
      return _localFileDao;
    } else {
      synchronized(this) {
        if(_localFileDao == null) {
          _localFileDao = new LocalFileDao_Impl(this);
        }
        return _localFileDao;
      }
    }
  }

  @Override
  public ModuleStatusDao moduleStatusDao() {
    if (_moduleStatusDao != null) {
      return _moduleStatusDao;
    } else {
      synchronized(this) {
        if(_moduleStatusDao == null) {
          _moduleStatusDao = new ModuleStatusDao_Impl(this);
        }
        return _moduleStatusDao;
      }
    }
  }

  @Override
  public ArticleStudyRecordDao articleStudyRecordDao() {
    if (_articleStudyRecordDao != null) {
      return _articleStudyRecordDao;
    } else {
      synchronized(this) {
        if(_articleStudyRecordDao == null) {
          _articleStudyRecordDao = new ArticleStudyRecordDao_Impl(this);
        }
        return _articleStudyRecordDao;
      }
    }
  }

  @Override
  public DubbingDao dubbingDao() {
    if (_dubbingDao != null) {
      return _dubbingDao;
    } else {
      synchronized(this) {
        if(_dubbingDao == null) {
          _dubbingDao = new DubbingDao_Impl(this);
        }
        return _dubbingDao;
      }
    }
  }

  // Last of the 21 accessors. Its field, this accessor and the ActivatedTextBookDao entry in
  // getRequiredTypeConverters go together, as they do for every DAO here.
  @Override
  public ActivatedTextBookDao activatedTextBookDao() {
    if (_activatedTextBookDao != null) {
      return _activatedTextBookDao;
    } else {
      synchronized(this) {
        if(_activatedTextBookDao == null) {
          _activatedTextBookDao = new ActivatedTextBookDao_Impl(this);
        }
        return _activatedTextBookDao;
      }
    }
  }
}
