/*
 * Declares the storage operations for unit-based speaking practice. It covers inserts (single or
 * batch), queries and deletes for several kinds of speaking and practice records, repeat-listen
 * settings, and cached unit content: info, phases, two sentence variants, words and video info.
 * Almost every query and delete is keyed by unitId, often together with userId, phaseId or word.
 */
package com.dralatro.general.room.dao;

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

public interface SpeakRecordDao {

    void insertSentenceRecord(UnitSentenceSpeakRecord record);

    void insertSentenceRecordBatch(List<UnitSentenceSpeakRecord> records);

    /**
     * Filters by unitId and phaseId with no userId, unlike queryAllUnitSentenceRecord, which
     * filters by unitId and userId.
     */
    List<UnitSentenceSpeakRecord> queryPhaseSentenceRecord(String unitId, String phaseId);

    List<UnitSentenceSpeakRecord> queryAllUnitSentenceRecord(String unitId, String userId);

    void insertSentence2Record(UnitSentenceSpeakRecord2 record);

    void insertSentence2RecordBatch(List<UnitSentenceSpeakRecord2> records);

    List<UnitSentenceSpeakRecord2> queryAllUnitSentence2Record(String unitId, String userId);

    void insertPhaseSpeakRecord(UnitPhaseSpeakRecord record);

    void insertPhaseSpeakRecordBatch(List<UnitPhaseSpeakRecord> records);

    List<UnitPhaseSpeakRecord> queryUnitPhaseRecord(String unitId, String phaseId);

    void insertWordRecord(UnitWordSpeakRecord record);

    void insertWordRecordBatch(List<UnitWordSpeakRecord> records);

    List<UnitWordSpeakRecord> queryAllUnitWordRecord(String unitId, String userId);

    void insertRepeatListenUnitSettings(RepeatListenUnitSettings repeatListenUnitSettings);

    /**
     * Returns a list even though it is keyed only by unitId and userId, so callers must handle
     * zero or several results.
     */
    List<RepeatListenUnitSettings> queryUnitRepeatListenSettings(String unitId, String userId);

    void insertUnitWordListenWriteRecord(UnitWordListenWriteRecord record);

    List<UnitWordListenWriteRecord> queryUnitWordListenWriteRecord(String unitId, String userId);

    void insertUnitWordPracticeRecord(UnitWordPracticeRecord record);

    /**
     * Stores LocalUnitWord content, not practice records, despite sitting among the
     * practice-record methods.
     */
    void insertUnitWordBatch(List<LocalUnitWord> unitWords);

    List<UnitWordPracticeRecord> queryUnitWordPracticeRecord(String unitId, String word);

    /**
     * Takes a count alongside unitId and word; what the count limits is decided by the
     * implementation.
     */
    void deleteUnitWordPracticeRecord(String unitId, String word, int count);

    /**
     * This overload is keyed only by a long count, with no unitId or word.
     */
    List<UnitWordPracticeRecord> queryUnitWordPracticeRecord(long count);

    /**
     * Adds a time value to the unitId and word filters of the two-argument overload.
     */
    List<UnitWordPracticeRecord> queryUnitWordPracticeRecord(String unitId, String word, long time);

    void insertUnitInfo(LocalUnitInfo unitInfo);

    List<LocalUnitInfo> queryUnitInfo(String unitId);

    /**
     * Takes no arguments, so unlike the other deletes it is not scoped to a single unit.
     */
    void clearUnitInfo();

    void insertUnitPhase(LocalUnitPhase unitPhase);

    void insertUnitPhaseBatch(List<LocalUnitPhase> unitPhase);

    List<LocalUnitPhase> queryUnitPhases(String unitId);

    void deleteUnitPhases(String unitId);

    void insertUnitSentence(LocalUnitSentence sentence);

    void insertUnitSentenceBatch(List<LocalUnitSentence> sentence);

    List<LocalUnitSentence> queryUnitSentences(String unitId);

    void deleteUnitSentences(String unitId);

    void insertUnitSentence2(LocalUnitSentence2 sentence);

    void insertUnitSentence2Batch(List<LocalUnitSentence2> sentence);

    List<LocalUnitSentence2> queryUnitSentences2(String unitId);

    void deleteUnitSentences2(String unitId);

    /**
     * Takes a single LocalUnitWord. Batch inserts of the same type go through insertUnitWordBatch.
     */
    void insertUnitWords(LocalUnitWord unitWord);

    List<LocalUnitWord> queryUnitWords(String unitId);

    void deleteUnitWords(String unitId);

    /**
     * Video info has only a batch insert; no single-item insert is declared.
     */
    void insertUnitVideoInfoBatch(List<LocalUnitVideoInfo> unitVideoInfo);

    List<LocalUnitVideoInfo> queryUnitVideoInfos(String unitId);

    void deleteUnitVideoInfos(String unitId);

}
