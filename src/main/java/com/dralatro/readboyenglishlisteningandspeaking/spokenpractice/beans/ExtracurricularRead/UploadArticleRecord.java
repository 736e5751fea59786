/*
 * Collects the scores of one article reading (overall, fluency, completeness and accuracy), the
 * recorded audio, and optional per-sentence and per-word scores. It can be built from a speak
 * record, from a list of sentence results or from a phase. toRecord turns it into a database
 * Record, and toGeneralHomeWorkAnswer into a homework answer. allScoreTimeTen and
 * allScoreDividedTen return new copies in which every score, nested lists included, is multiplied
 * or divided by ten; the homework path stores the ×10 copy as each result's JSON.
 */
package com.dralatro.readboyenglishlisteningandspeaking.spokenpractice.beans.ExtracurricularRead;

import com.google.gson.Gson;
import com.dralatro.general.bean.speakpractice.PhaseCompat;
import com.dralatro.general.bean.speakpractice.SentenceCompat;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.room.ExtracurricularRead.Record;
import com.dralatro.general.room.ExtracurricularRead.RecordSentence;
import com.dralatro.general.room.ExtracurricularRead.UploadSentenceRecord;
import com.dralatro.general.room.bookspeak.ScoreWord;
import com.dralatro.general.room.bookspeak.UnitPhaseSpeakRecord;
import com.dralatro.homework.bean.GeneralHomeWorkAnswer;
import com.dralatro.homework.bean.GeneralHomeWorkResult;

import java.util.ArrayList;
import java.util.List;

public class UploadArticleRecord {
    int article_id;
    int score;
    int fluency_score;
    int complete_score;
    int accuracy_score;
    String my_sound_url;
    String my_sound_path;
    /**
     * Per-sentence results; null unless built from a sentence list or set through the setter.
     */
    ArrayList<UploadSentenceRecord> sentence_list;
    /**
     * Per-word scores; filled only by the phase constructor or setScore_word.
     */
    List<ScoreWord> score_word;
    /**
     * Raw JSON text carried from the phase into the Record; it is not parsed here.
     */
    String mJSONObjectStr;

    public UploadArticleRecord() {
    }

    /**
     * phase_id must hold an integer string, otherwise parseInt throws NumberFormatException. Word
     * scores and the JSON text are not copied, and no sentence list is kept.
     */
    public UploadArticleRecord(UnitPhaseSpeakRecord unitPhaseSpeakRecord) {
        this.article_id = Integer.parseInt(unitPhaseSpeakRecord.phase_id);
        this.score = unitPhaseSpeakRecord.score;
        this.fluency_score = unitPhaseSpeakRecord.fluency_score;
        this.complete_score = unitPhaseSpeakRecord.complete_score;
        this.accuracy_score = unitPhaseSpeakRecord.accuracy_score;
        this.my_sound_url = unitPhaseSpeakRecord.my_sound_url;
        this.my_sound_path = unitPhaseSpeakRecord.my_sound_path;
        this.sentence_list = null;
    }

    /**
     * Turns sentence scores into averaged article scores. A null or empty list leaves every field
     * at its default, with article_id 0 and sentence_list null.
     */
    public UploadArticleRecord(List<SentenceCompat> mData) {
        int position = 0;
        int score = 0;
        int fluency_score = 0;
        int complete_score = 0;
        int accuracy_score = 0;
        if (mData == null || mData.size() == 0) {

        } else {
            // The article id is taken from the first sentence; position is still 0 here and only
            // afterwards counts scored sentences.
            this.article_id = Integer.parseInt(mData.get(position).getEssay_id());
            sentence_list = new ArrayList<>();
            for (SentenceCompat sentenceCompat : mData) {
                // Sentences scored -1 are left out of the averages but are still added to
                // sentence_list.
                if (sentenceCompat.score != -1) {
                    position++;
                    score += sentenceCompat.score;
                    fluency_score += sentenceCompat.fluency_score;
                    complete_score += sentenceCompat.complete_score;
                    accuracy_score += sentenceCompat.accuracy_score;
                }
                sentence_list.add(sentenceCompat.toUploadSentenceRecord());
            }
            // These are integer averages over scored sentences only: scores 81, -1 and 60 give
            // position 2 and 141 / 2 = 70. A non-zero sum means at least one sentence was scored,
            // so position is above zero whenever it divides.
            if (score == 0) {
                this.score = 0;
            } else {
                this.score = score / position;
            }
            if (fluency_score == 0) {
                this.fluency_score = 0;
            } else {
                this.fluency_score = fluency_score / position;
            }
            if (complete_score == 0) {
                this.complete_score = 0;
            } else {
                this.complete_score = complete_score / position;
            }
            if (accuracy_score == 0) {
                this.accuracy_score = 0;
            } else {
                this.accuracy_score = accuracy_score / position;
            }
        }
    }

    /**
     * Copies every score, audio, word-score and JSON field from the phase; getId must parse as an
     * integer.
     */
    public UploadArticleRecord(PhaseCompat phaseCompat) {
        this.article_id = Integer.parseInt(phaseCompat.getId());
        this.score = phaseCompat.score;
        this.fluency_score = phaseCompat.fluency_score;
        this.complete_score = phaseCompat.complete_score;
        this.accuracy_score = phaseCompat.accuracy_score;
        this.my_sound_url = phaseCompat.my_sound_url;
        this.my_sound_path = phaseCompat.my_sound_path;
        this.sentence_list = null;
        this.score_word = phaseCompat.score_word;
        this.mJSONObjectStr = phaseCompat.mJSONObjectStr;
    }

    /**
     * Type 2 converts each sentence into a RecordSentence tagged with this article id, type 1
     * attaches word scores when present, and any other type gets only the shared fields.
     */
    public Record toRecord(int read_type, long exercise_id) {
        Record record = new Record();
        record.setId(-1L);
        record.setArticle_id(article_id);
        record.setRead_type(read_type);
        record.setScore(score);
        record.setFluency_score(fluency_score);
        record.setComplete_score(complete_score);
        record.setAccuracy_score(accuracy_score);
        record.setMy_sound_url(my_sound_url);
        record.setMy_sound_path(my_sound_path);
        record.setCreated_at("");
        record.setmJSONObjectStr(mJSONObjectStr);
        if (read_type == 2) {
            // With no sentence list, the record's sentence list is left unset.
            if (sentence_list == null) {

            } else {
                ArrayList<RecordSentence> record_sentence_list = new ArrayList<>();
                //将集合中的UploadSentenceRecord转换为RecordSentence 并添加
                for (UploadSentenceRecord uploadSentenceRecord : this.sentence_list) {
                    record_sentence_list.add(uploadSentenceRecord.toRecordSentence(this.article_id));
                }
                record.setRecord_sentence_list(record_sentence_list);
            }
        } else if (read_type == 1) {
            if (score_word != null) {
                record.setScore_word(score_word);
            }
        }
        // The exercise id is set for every read type.
        record.setExercise_id(exercise_id);
        return record;
    }

    /**
     * Scores are scaled by ten on the way out: a totalScore of 8.5 gives 85, and a score of 85
     * gives 850.
     */
    public GeneralHomeWorkAnswer toGeneralHomeWorkAnswer(boolean wholeArticleOrSentence, long timeConsumingTotal, float totalScore) {
        GeneralHomeWorkAnswer generalHomeWorkAnswer = new GeneralHomeWorkAnswer();
        generalHomeWorkAnswer.setTimeConsumingTotal(timeConsumingTotal);
        generalHomeWorkAnswer.setTotalScore(totalScore * 10);
        ArrayList<GeneralHomeWorkResult> generalHomeWorkResults = new ArrayList<>();
        // Whole-article mode gives one result for the article with the full time spent. Otherwise
        // each sentence becomes its own result with time 0, which requires sentence_list to be
        // non-null.
        if (wholeArticleOrSentence) {
            GeneralHomeWorkResult generalHomeWorkResult = new GeneralHomeWorkResult();
            generalHomeWorkResult.setId(this.article_id);
            // The result text is the JSON of the ×10 copy, so the scores inside it match the
            // scaled score field.
            generalHomeWorkResult.setResult(GsonInstance.getInstance().getGson().toJson(this.allScoreTimeTen()));
            generalHomeWorkResult.setCorrect(0);
            generalHomeWorkResult.setTimeConsuming(timeConsumingTotal);
            generalHomeWorkResult.setScore(score * 10);
            generalHomeWorkResult.setPath(this.my_sound_url);
            generalHomeWorkResult.setQuestionScores(1000f);
            generalHomeWorkResult.setParentId(0L);
            generalHomeWorkResults.add(generalHomeWorkResult);
        } else {
            for (UploadSentenceRecord uploadSentenceRecord : sentence_list) {
                GeneralHomeWorkResult generalHomeWorkResult = new GeneralHomeWorkResult();
                generalHomeWorkResult.setId(uploadSentenceRecord.getSentence_id());
                generalHomeWorkResult.setResult(GsonInstance.getInstance().getGson().toJson(uploadSentenceRecord.allScoreTimeTen()));
                generalHomeWorkResult.setCorrect(0);
                generalHomeWorkResult.setTimeConsuming(0L);
                generalHomeWorkResult.setScore(uploadSentenceRecord.getScore() * 10);
                generalHomeWorkResult.setPath(uploadSentenceRecord.getMy_sound_url());
                generalHomeWorkResult.setQuestionScores(1000f);
                generalHomeWorkResult.setParentId(0L);
                generalHomeWorkResults.add(generalHomeWorkResult);
            }
        }
        generalHomeWorkAnswer.setResult(generalHomeWorkResults);
        return generalHomeWorkAnswer;
    }

    /**
     * Copies through a Gson round trip, so nested lists and score objects are new instances rather
     * than shared ones.
     */
    public UploadArticleRecord deepClone() {
        Gson gson = GsonInstance.getInstance().getGson();
        return gson.fromJson(gson.toJson(this), this.getClass());
    }

    /**
     * Returns a new record in which 87 becomes 870. Null or empty sentence and word lists stay
     * null in the copy, while non-empty ones are rebuilt from each element's own ×10 copy; audio
     * fields and the JSON text are passed through unchanged.
     */
    public UploadArticleRecord allScoreTimeTen() {
        UploadArticleRecord clone = new UploadArticleRecord();
        clone.article_id = article_id;
        clone.score = score * 10;
        clone.fluency_score = fluency_score * 10;
        clone.complete_score = complete_score * 10;
        clone.accuracy_score = accuracy_score * 10;
        clone.my_sound_url = my_sound_url;
        clone.my_sound_path = my_sound_path;
        if (sentence_list == null || sentence_list.size() <= 0) {

        } else {
            ArrayList<UploadSentenceRecord> sentence_list2 = new ArrayList<>();
            for (UploadSentenceRecord uploadSentenceRecord : sentence_list) {
                sentence_list2.add(uploadSentenceRecord.allScoreTimeTen());
            }
            clone.sentence_list = sentence_list2;
        }
        if (score_word == null || score_word.size() <= 0) {

        } else {
            ArrayList<ScoreWord> score_word2 = new ArrayList<>();
            for (ScoreWord scoreWord : score_word) {
                score_word2.add(scoreWord.allScoreTimeTen());
            }
            clone.score_word = score_word2;
        }
        clone.mJSONObjectStr = mJSONObjectStr;
        return clone;
    }

    /**
     * Integer division truncates, so 875 becomes 87. Dividing a ×10 copy therefore restores the
     * original scores, but 879 also gives 87.
     */
    public UploadArticleRecord allScoreDividedTen() {
        UploadArticleRecord clone = new UploadArticleRecord();
        clone.article_id = article_id;
        clone.score = score / 10;
        clone.fluency_score = fluency_score / 10;
        clone.complete_score = complete_score / 10;
        clone.accuracy_score = accuracy_score / 10;
        clone.my_sound_url = my_sound_url;
        clone.my_sound_path = my_sound_path;
        if (sentence_list == null || sentence_list.size() <= 0) {

        } else {
            ArrayList<UploadSentenceRecord> sentence_list2 = new ArrayList<>();
            for (UploadSentenceRecord Record : sentence_list) {
                sentence_list2.add(Record.allScoreDividedTen());
            }
            clone.sentence_list = sentence_list2;
        }
        if (score_word == null || score_word.size() <= 0) {

        } else {
            ArrayList<ScoreWord> score_word2 = new ArrayList<>();
            for (ScoreWord Record : score_word) {
                score_word2.add(Record.allScoreDividedTen());
            }
            clone.score_word = score_word2;
        }
        clone.mJSONObjectStr = mJSONObjectStr;
        return clone;
    }

    public List<ScoreWord> getScore_word() {
        return score_word;
    }

    public void setScore_word(List<ScoreWord> score_word) {
        this.score_word = score_word;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getFluency_score() {
        return fluency_score;
    }

    public void setFluency_score(int fluency_score) {
        this.fluency_score = fluency_score;
    }

    public int getComplete_score() {
        return complete_score;
    }

    public void setComplete_score(int complete_score) {
        this.complete_score = complete_score;
    }

    public int getAccuracy_score() {
        return accuracy_score;
    }

    public void setAccuracy_score(int accuracy_score) {
        this.accuracy_score = accuracy_score;
    }

    public String getMy_sound_url() {
        return my_sound_url;
    }

    public void setMy_sound_url(String my_sound_url) {
        this.my_sound_url = my_sound_url;
    }

    public String getMy_sound_path() {
        return my_sound_path;
    }

    public void setMy_sound_path(String my_sound_path) {
        this.my_sound_path = my_sound_path;
    }

    public ArrayList<UploadSentenceRecord> getSentence_list() {
        return sentence_list;
    }

    public void setSentence_list(ArrayList<UploadSentenceRecord> sentence_list) {
        this.sentence_list = sentence_list;
    }

    public String getmJSONObjectStr() {
        return mJSONObjectStr;
    }

    public void setmJSONObjectStr(String mJSONObjectStr) {
        this.mJSONObjectStr = mJSONObjectStr;
    }
}
