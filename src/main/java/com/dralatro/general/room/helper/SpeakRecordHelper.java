/*
 * Sends each call straight to the speakRecordDao from getDB(), with no caching, checks or state of
 * its own, so results and failures are whatever the DAO gives. The calls fall into two groups. The
 * first is per-unit content stored locally (unit info, sentences, a second sentence form, words,
 * phases and video infos), written singly or in batches and read or deleted by unit id alone. The
 * second is per-user study data (sentence, word and phase speak records, listen-write and
 * word-practice records, repeat-listen settings), read by user id plus a unit or phase id. Every
 * method is static, so callers never need an instance.
 */
package com.dralatro.general.room.helper;

import com.dralatro.general.room.BaseDBHelper;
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

import java.util.List;

public class SpeakRecordHelper extends BaseDBHelper {

    private static final SpeakRecordHelper INSTANCE = new SpeakRecordHelper();

    /**
     * The constructor is private, and since every member is static, nothing outside needs to
     * create an object.
     */
    private SpeakRecordHelper() {

    }

    /**
     * This writes one row of locally stored sentence content; insertUnitSentenceBatch further down
     * takes a list of the same type.
     */
    public static void insertUnitSentence(LocalUnitSentence item) {
        getDB().speakRecordDao().insertUnitSentence(item);
    }

    /**
     * Sentence speak records have single and batch forms; the batch form passes the whole list to
     * the DAO in one call.
     */
    public static void insertSentenceRecord(UnitSentenceSpeakRecord item) {
        getDB().speakRecordDao().insertSentenceRecord(item);
    }

    public static void insertSentenceRecordBatch(List<UnitSentenceSpeakRecord> items) {
        getDB().speakRecordDao().insertSentenceRecordBatch(items);
    }

    /**
     * The second sentence record type has its own insert, batch and query methods, kept apart from
     * UnitSentenceSpeakRecord.
     */
    public static void insertSentence2Record(UnitSentenceSpeakRecord2 item) {
        getDB().speakRecordDao().insertSentence2Record(item);
    }

    public static void insertSentence2RecordBatch(List<UnitSentenceSpeakRecord2> items) {
        getDB().speakRecordDao().insertSentence2RecordBatch(items);
    }

    public static void insertWordRecord(UnitWordSpeakRecord item) {
        getDB().speakRecordDao().insertWordRecord(item);
    }

    public static void insertWordRecordBatch(List<UnitWordSpeakRecord> items) {
        getDB().speakRecordDao().insertWordRecordBatch(items);
    }

    /**
     * This forwards to the DAO's queryAllUnitSentenceRecord; the helper and DAO names differ, so
     * search for both when tracing callers.
     */
    public static List<UnitSentenceSpeakRecord> queryUnitSentenceRecord(String userId, String unitId) {
        return getDB().speakRecordDao().queryAllUnitSentenceRecord(userId, unitId);
    }

    public static List<UnitSentenceSpeakRecord2> queryUnitSentence2Record(String userId, String unitId) {
        return getDB().speakRecordDao().queryAllUnitSentence2Record(userId, unitId);
    }

    /**
     * The second argument is a phase id, not a unit id, yet the method returns sentence speak
     * records rather than phase records; it forwards to queryPhaseSentenceRecord.
     */
    public static List<UnitSentenceSpeakRecord> queryUnitPhaseSentenceRecord(String userId, String phaseId) {
        return getDB().speakRecordDao().queryPhaseSentenceRecord(userId, phaseId);
    }

    /**
     * Returns the phase-level speak records for a whole unit, keyed by user and unit.
     */
    public static List<UnitPhaseSpeakRecord> queryUnitPhaseRecord(String userId, String unitId) {
        return getDB().speakRecordDao().queryUnitPhaseRecord(userId, unitId);
    }

    public static List<UnitWordSpeakRecord> queryAllUnitWordRecord(String userId, String unitId) {
        return getDB().speakRecordDao().queryAllUnitWordRecord(userId, unitId);
    }

    public static void insertUnitWordListenWriteRecord(UnitWordListenWriteRecord item) {
        getDB().speakRecordDao().insertUnitWordListenWriteRecord(item);
    }

    public static List<UnitWordListenWriteRecord> queryUnitWordListenWriteRecord(String userId, String unitId) {
        return getDB().speakRecordDao().queryUnitWordListenWriteRecord(userId, unitId);
    }

    public static void insertUnitWordPracticeRecord(UnitWordPracticeRecord item) {
        getDB().speakRecordDao().insertUnitWordPracticeRecord(item);
    }

    /**
     * Three overloads read word practice records: by user and unit, by an upload time alone with
     * no user filter, and by user, unit and a study id; the DAO decides which rows each returns.
     */
    public static List<UnitWordPracticeRecord> queryUnitWordPracticeRecord(String userId, String unitId) {
        return getDB().speakRecordDao().queryUnitWordPracticeRecord(userId, unitId);
    }

    public static List<UnitWordPracticeRecord> queryUnitWordPracticeRecord(long uploadTime) {
        return getDB().speakRecordDao().queryUnitWordPracticeRecord(uploadTime);
    }

    public static List<UnitWordPracticeRecord> queryUnitWordPracticeRecord(String userId, String unitId, long currentStudyId) {
        return getDB().speakRecordDao().queryUnitWordPracticeRecord(userId, unitId, currentStudyId);
    }

    /**
     * Deletes by user, unit and study type, a narrower key than the user and unit used by the
     * two-argument query.
     */
    public static void deleteUnitWordPracticeRecord(String userId, String unitId, int studyType) {
        getDB().speakRecordDao().deleteUnitWordPracticeRecord(userId, unitId, studyType);
    }

    public static void insertUnitInfo(LocalUnitInfo item) {
        getDB().speakRecordDao().insertUnitInfo(item);
    }

    public static List<LocalUnitInfo> queryUnitInfo(String unitId) {
        return getDB().speakRecordDao().queryUnitInfo(unitId);
    }

    /**
     * This forwards to the DAO's clearUnitInfo and takes no unit id, unlike queryUnitInfo.
     */
    public static void deleteALLUnitInfo() {
        getDB().speakRecordDao().clearUnitInfo();
    }

    public static void insertUnitSentenceBatch(List<LocalUnitSentence> list) {
        getDB().speakRecordDao().insertUnitSentenceBatch(list);
    }

    public static List<LocalUnitSentence> queryUnitSentence(String unitId) {
        return getDB().speakRecordDao().queryUnitSentences(unitId);
    }

    /**
     * The unit content tables share one pattern, repeated for sentences, second-form sentences,
     * words, phases and video infos: a batch insert, a query by unit id and a delete by unit id.
     */
    public static void deleteUnitSentences(String unitId) {
        getDB().speakRecordDao().deleteUnitSentences(unitId);
    }

    public static void insertUnitSentence2(LocalUnitSentence2 item) {
        getDB().speakRecordDao().insertUnitSentence2(item);
    }

    public static void insertUnitSentence2Batch(List<LocalUnitSentence2> list) {
        getDB().speakRecordDao().insertUnitSentence2Batch(list);
    }

    public static List<LocalUnitSentence2> queryUnitSentences2(String unitId) {
        return getDB().speakRecordDao().queryUnitSentences2(unitId);
    }

    public static void deleteUnitSentences2(String unitId) {
        getDB().speakRecordDao().deleteUnitSentences2(unitId);
    }

    public static void insertUnitWordBatch(List<LocalUnitWord> list) {
        getDB().speakRecordDao().insertUnitWordBatch(list);
    }

    public static List<LocalUnitWord> queryUnitWords(String unitId) {
        return getDB().speakRecordDao().queryUnitWords(unitId);
    }

    public static void deleteUnitWords(String unitId) {
        getDB().speakRecordDao().deleteUnitWords(unitId);
    }

    public static void insertUnitPhaseBatch(List<LocalUnitPhase> list) {
        getDB().speakRecordDao().insertUnitPhaseBatch(list);
    }

    public static List<LocalUnitPhase> queryUnitPhases(String unitId) {
        return getDB().speakRecordDao().queryUnitPhases(unitId);
    }

    public static void deleteUnitPhases(String unitId) {
        getDB().speakRecordDao().deleteUnitPhases(unitId);
    }

    public static void insertUnitVideoInfoBatch(List<LocalUnitVideoInfo> list) {
        getDB().speakRecordDao().insertUnitVideoInfoBatch(list);
    }

    public static List<LocalUnitVideoInfo> queryUnitVideoInfos(String unitId) {
        return getDB().speakRecordDao().queryUnitVideoInfos(unitId);
    }

    public static void deleteUnitVideoInfos(String unitId) {
        getDB().speakRecordDao().deleteUnitVideoInfos(unitId);
    }

    /**
     * Phase speak records are written here but read back through queryUnitPhaseRecord above.
     */
    public static void insertPhaseSpeakRecord(UnitPhaseSpeakRecord item) {
        getDB().speakRecordDao().insertPhaseSpeakRecord(item);
    }

    public static void insertPhaseSpeakRecordBatch(List<UnitPhaseSpeakRecord> list) {
        getDB().speakRecordDao().insertPhaseSpeakRecordBatch(list);
    }

    /**
     * Single-row counterpart of insertUnitPhaseBatch for locally stored phase content.
     */
    public static void insertUnitPhase(LocalUnitPhase item) {
        getDB().speakRecordDao().insertUnitPhase(item);
    }

    public static void insertRepeatListenUnitSettings(RepeatListenUnitSettings item) {
        getDB().speakRecordDao().insertRepeatListenUnitSettings(item);
    }

    /**
     * Settings are written as a single object but read back as a list filtered by user and unit;
     * the helper does not pick one entry from that list.
     */
    public static List<RepeatListenUnitSettings> queryUnitRepeatListenSettings(String userId, String unitId) {
        return getDB().speakRecordDao().queryUnitRepeatListenSettings(userId, unitId);
    }
}
