/*
 * Holds one reading passage for a user: its title and sentence lists, the user's recording paths
 * and scores, and the raw JSON scoring result. An instance is built from an extracurricular
 * Article or from a LocalUnitPhase, passed between Android components through Parcel, and turned
 * into a UnitPhaseSpeakRecord for storage. The JSON result is flattened into a ScoreWord list
 * (score_word), which getScoreColorSpannable uses to color each matching word in a text by its
 * score. score_word and mJSONObjectStr are shared state: setmJSONObjectStr rebuilds score_word,
 * and the static span builder parses mJSONObjectStr itself when the list it gets is null or empty.
 */
package com.dralatro.general.bean.speakpractice;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.dralatro.baselibrary.utils.TextUtil;
import com.dralatro.general.DataHelper.Constant;
import com.dralatro.general.helper.GsonInstance;
import com.dralatro.general.room.ExtracurricularRead.Article;
import com.dralatro.general.room.ExtracurricularRead.Sentence;
import com.dralatro.general.room.bookspeak.LocalUnitPhase;
import com.dralatro.general.room.bookspeak.LocalUnitSentence;
import com.dralatro.general.room.bookspeak.LocalUnitSentence2;
import com.dralatro.general.room.bookspeak.ScoreWord;
import com.dralatro.general.room.bookspeak.UnitPhaseSpeakRecord;
import com.dralatro.rbvoicereview.util.RecordResultUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable model whose Parcel constructor and writeToParcel must read and write the same fields
 * in the same order.
 */
public class PhaseCompat implements Parcelable {
    public String id;
    public String user_id;
    public String book_id;
    public String unit_id;
    public String essay_id;//短文ID
    public int index;
    public int type;
    public int tag;
    public String my_sound_url;
    public String my_sound_path;
    /**
     * Both constructors and resetScore use -1 for "no score"; the Article constructor sets it when
     * the chosen record is absent.
     */
    public int score = -1;//短文总评分
    public int fluency_score;//流利度
    public int complete_score;//完整度
    public int accuracy_score;//准确度
    public List<SentenceCompat> title = new ArrayList<>();
    public List<SentenceCompat> sentences = new ArrayList<>();
    /**
     * Alternate sentence list, returned by getUsableSentence only when type is 2.
     */
    public List<SentenceCompat> sentences2 = new ArrayList<>();
    public List<ScoreWord> score_word = new ArrayList<>();
    public int data_version = 0;//数据版本号
    /**
     * Raw scoring result JSON, accepted either as an array whose first element is the result
     * object or as a single object.
     */
    public String mJSONObjectStr;
    public int reciteScore = -1;

    public PhaseCompat() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including data_version and
     * sentences2 after mJSONObjectStr; any change to one side must be made to the other.
     */
    protected PhaseCompat(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        book_id = in.readString();
        unit_id = in.readString();
        essay_id = in.readString();
        index = in.readInt();
        type = in.readInt();
        tag = in.readInt();
        my_sound_url = in.readString();
        my_sound_path = in.readString();
        score = in.readInt();
        fluency_score = in.readInt();
        complete_score = in.readInt();
        accuracy_score = in.readInt();
        title = in.createTypedArrayList(SentenceCompat.CREATOR);
        sentences = in.createTypedArrayList(SentenceCompat.CREATOR);
        score_word = in.createTypedArrayList(ScoreWord.CREATOR);
        mJSONObjectStr = in.readString();
        data_version = in.readInt();
        sentences2 = in.createTypedArrayList(SentenceCompat.CREATOR);
    }
    //课外短文
    public PhaseCompat(Article article, String user_id, boolean isWholeArticle) {//isWholeArticle =false，单句
        // id and essay_id both take the article id, while book_id and unit_id stay null because an
        // article belongs to no unit.
        this.id = String.valueOf(article.getId());
        this.user_id = user_id;
        this.book_id = null;
        this.unit_id = null;
        this.essay_id = String.valueOf(article.getId());
        this.index = 0;
        this.type = 0;
        this.tag = 0;
        // isWholeArticle picks which stored record supplies the audio, scores and result JSON;
        // with no record only score is set to -1, and the other scores stay 0 and the strings stay
        // null.
        if(isWholeArticle){
            if(article.getWholeArticle() != null) {
                this.my_sound_url = article.getWholeArticle().getMy_sound_url();
                this.my_sound_path = article.getWholeArticle().getMy_sound_path();
                this.score = article.getWholeArticle().getScore();
                this.fluency_score = article.getWholeArticle().getFluency_score();
                this.complete_score = article.getWholeArticle().getComplete_score();
                this.accuracy_score = article.getWholeArticle().getAccuracy_score();
                this.score_word = article.getWholeArticle().getScore_word();
                this.mJSONObjectStr = article.getWholeArticle().getmJSONObjectStr();
            }else{
                this.score = -1;
            }
        }else {
            if(article.getSingleSentence() != null) {
                this.my_sound_url = article.getSingleSentence().getMy_sound_url();
                this.my_sound_path = article.getSingleSentence().getMy_sound_path();
                this.score = article.getSingleSentence().getScore();
                this.fluency_score = article.getSingleSentence().getFluency_score();
                this.complete_score = article.getSingleSentence().getComplete_score();
                this.accuracy_score = article.getSingleSentence().getAccuracy_score();
                this.mJSONObjectStr = article.getSingleSentence().getmJSONObjectStr();
            }else {
                this.score = -1;
            }
        }

        // The local list shadows the field until it is assigned below, and essay_id here is the
        // field set above, so it must be assigned before this loop. In single-sentence mode each
        // sentence is also given the article's single-sentence record.
        List<SentenceCompat> sentences = new ArrayList<>();
        for(Sentence sentence:article.getSentences()){
            sentences.add(isWholeArticle?
                    new SentenceCompat(sentence, user_id, essay_id):
                    new SentenceCompat(sentence,article.getSingleSentence(), user_id, essay_id));
        }
        this.sentences = sentences;

        // The title becomes one SentenceCompat that carries only the English text, appended to the
        // list created at field declaration.
        SentenceCompat title = new SentenceCompat();
        title.setEng_text(article.getTitle());
        this.title.add(title);

    }

    /**
     * Copies ids and text only: user_id stays null, score stays -1, and type stays 0, so
     * getUsableSentence returns sentences unless type is changed later.
     */
    public PhaseCompat(LocalUnitPhase localUnitPhase) {
        this.id = localUnitPhase.id;
        this.book_id = localUnitPhase.book_id;
        this.unit_id = localUnitPhase.unit_id;
        this.essay_id = localUnitPhase.essay_id;
        this.index = localUnitPhase.index;
        // Null or empty source lists leave the field lists as the empty lists created at
        // declaration.
        if (localUnitPhase.title != null && localUnitPhase.title.size() > 0) {
            for (LocalUnitSentence localUnitSentence : localUnitPhase.title) {
                this.title.add(new SentenceCompat(localUnitSentence));
            }
        }
        if (localUnitPhase.sentences != null && localUnitPhase.sentences.size() > 0) {
            for (LocalUnitSentence localUnitSentence : localUnitPhase.sentences) {
                this.sentences.add(new SentenceCompat(localUnitSentence));
            }
        }

        if(localUnitPhase.sentences2 != null && localUnitPhase.sentences2.size() > 0){
            for (LocalUnitSentence2 localUnitSentence : localUnitPhase.sentences2) {
                this.sentences2.add(new SentenceCompat(localUnitSentence));
            }
        }
    }

    /**
     * Flattens an array of result objects, each holding a "snt_details" array of {char, score,
     * dp_type}, into one list. For example,
     * [{"snt_details":[{"char":"I","score":90},{"char":"am","score":50,"dp_type":1}]}] gives two
     * words, the first with dp_type 0 by default.
     */
    public void setScore_word(String record_result) {
        try {
            JSONArray all_words_details = new JSONArray(record_result);
            List<ScoreWord> scoreWords = new ArrayList<>();
            for (int i = 0; i < all_words_details.length(); i++) {
                JSONObject sub_details = all_words_details.getJSONObject(i);
                JSONArray words_detail = sub_details.getJSONArray("snt_details");
                for (int j = 0; j < words_detail.length(); j++) {
                    ScoreWord scoreWord = new ScoreWord();
                    scoreWord.word = words_detail.getJSONObject(j).getString("char");
                    scoreWord.score = words_detail.getJSONObject(j).getInt("score");
                    scoreWord.dp_type = words_detail.getJSONObject(j).optInt("dp_type",0);
                    scoreWords.add(scoreWord);
                }
            }
            // Assigned only after the whole array parses, so any parse error leaves the previous
            // score_word in place and is only logged.
            score_word = scoreWords;
        } catch (Exception e) {
            Logger.e(e, "TAG");
        }
    }

    /**
     * Same flattening as setScore_word(String), but the outer array comes from
     * RecordResultUtil.getWordsDetail. Any failure is logged and null is returned, so a caller
     * that assigns the result ends up with null rather than its old list.
     */
    public static List<ScoreWord> getNewScore_word(JSONObject jsonObject) {
        try {
            JSONArray all_words_details = RecordResultUtil.getWordsDetail(jsonObject);
            List<ScoreWord> scoreWords = new ArrayList<>();
            for (int i = 0; i < all_words_details.length(); i++) {
                JSONObject sub_details = all_words_details.getJSONObject(i);
                JSONArray words_detail = sub_details.getJSONArray("snt_details");
                for (int j = 0; j < words_detail.length(); j++) {
                    ScoreWord scoreWord = new ScoreWord();
                    scoreWord.word = words_detail.getJSONObject(j).getString("char");
                    scoreWord.score = words_detail.getJSONObject(j).getInt("score");
                    scoreWord.dp_type = words_detail.getJSONObject(j).optInt("dp_type",0);
                    scoreWords.add(scoreWord);
                }
            }
            return scoreWords;
        } catch (Exception e) {
            Logger.e(e, "TAG");
            return null;
        }
    }

    /**
     * Replaces score_word with the words parsed from jsonObject, possibly null, before coloring.
     */
    public Spannable getScoreColorSpannable(String contentText,JSONObject jsonObject){
        this.score_word = getNewScore_word(jsonObject);
        return getScoreColorSpannable(contentText);
    }

    public Spannable getScoreColorSpannable(String contentText, JSONObject jsonObject, List<Point> removeList) {
        this.score_word = getNewScore_word(jsonObject);
        return getScoreColorSpannable(contentText, removeList);
    }

    /**
     * Colors the whole text with no excluded ranges.
     */
    public Spannable getScoreColorSpannable(String contentText) {
        return getScoreColorSpannable(contentText,new ArrayList<>());
    }

    /**
     * Uses this instance's score_word and mJSONObjectStr.
     */
    public Spannable getScoreColorSpannable(String contentText, List<Point> removeList) {
        return getScoreColorSpannable(contentText, removeList, score_word, this.mJSONObjectStr);
    }

    /**
     * Builds a copy of contentText with a foreground color span over each scored word found in it,
     * and returns the plain text when no words are available.
     */
    public static Spannable getScoreColorSpannable(String contentText, List<Point> removeList, List<ScoreWord> score_word, String mJSONObjectStr) {
        SpannableStringBuilder spanString = new SpannableStringBuilder(contentText);
        Integer index = 0;
        // A null removeList is treated as empty.
        List<Point> mRemoveList = removeList != null ? new ArrayList<>(removeList) : new ArrayList<>();
        // Fallback when no word list is given: parse mJSONObjectStr first as an array and use its
        // first element, then as a single object. Only the local parameter is replaced, so no
        // instance field changes, and if both parses fail nothing is colored.
        if ((score_word == null || score_word.isEmpty())
                && TextUtil.isNotEmpty(mJSONObjectStr)) {
            try {
                JSONArray jsonArray = new JSONArray(mJSONObjectStr);
                score_word = getNewScore_word(jsonArray.getJSONObject(0));
            } catch (Exception e) {
                try {
                    JSONObject jsonObject = new JSONObject(mJSONObjectStr);
                    score_word = getNewScore_word(jsonObject);
                } catch (JSONException jsonException) {
                }
            }
        }
        if (score_word != null && score_word.size() > 0) {
            // Words are matched left to right, and index is the search start, moved past each
            // match so repeated words hit successive occurrences. In "to be or not to be", after
            // "not" at 9 the index is 12, so the second "to" is found at 13, not 0.
            for (ScoreWord scoreWord : score_word) {
                // Words TextUtil reports as empty are skipped without moving index.
                if (!TextUtil.isNotEmpty(scoreWord.word)) {
                    continue;
                }

                Integer preIndex = getScoreWordIndex(contentText,scoreWord,index);
                // A word that is not found is skipped and index stays put, so the next word is
                // searched from the same place.
                if(preIndex < 0){
                    continue;
                }

                // Skip past ranges that must not be colored and search again after them
                boolean isContains = false;
                // Only the first range that contains the match start counts, with both ends
                // inclusive. The search then restarts from y - 1, and the new match is not checked
                // against the ranges again. For example, with range (5,9) and a match at 7, the
                // search restarts at 8.
                if (!mRemoveList.isEmpty()) {
                    for (Point point : mRemoveList) {
                        if (preIndex >= point.x && preIndex <= point.y) {
                            index = point.y - 1;
                            isContains = true;
                            break;
                        }
                    }

                    if (isContains) {
                        preIndex =  getScoreWordIndex(contentText,scoreWord,index);
                        if(preIndex < 0){
                            continue;
                        }
                    }
                }

                // dp_type 1 gets the unspoken color whatever the score. Otherwise 80 and up is
                // great, 60 to 79 is normal, and below 60 is bad, so a score of 75 is colored
                // normal.
                if(scoreWord.dp_type == 1){
                    spanString.setSpan(new ForegroundColorSpan(Constant.COLOR_UNSPEAK), preIndex, preIndex + scoreWord.word.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }else if (scoreWord.score >= 80) {
                    spanString.setSpan(new ForegroundColorSpan(Constant.COLOR_GREAT), preIndex, preIndex + scoreWord.word.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (scoreWord.score >= 60) {
                    spanString.setSpan(new ForegroundColorSpan(Constant.COLOR_NORMAL), preIndex, preIndex + scoreWord.word.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spanString.setSpan(new ForegroundColorSpan(Constant.COLOR_BAD), preIndex, preIndex + scoreWord.word.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The span end and the next search start use the word as normalized by
                // getScoreWordIndex, which can differ in length from the original.
                index = preIndex + scoreWord.word.length();
            }
        }
        return spanString;
    }

    /**
     * Overwrites scoreWord.word with TextUtil.replaceSpecialSpaces, so the caller's ScoreWord is
     * changed and later length calculations use the new text.
     */
    private static int getScoreWordIndex(String contentText,ScoreWord scoreWord,int index){
        scoreWord.word = TextUtil.replaceSpecialSpaces(scoreWord.word);
        // Words with an apostrophe are searched three ways: as written, with U+2018, and with
        // U+2019. The sorted results give the smallest positive index, or the largest of the three
        // when none is positive; for example, -1, -1 and 12 return 12, and three -1 results return
        // -1.
        if (scoreWord.word.contains("'")) {
            // Also match the word written with typographic apostrophes
            int retain1 = contentText.indexOf(scoreWord.word, index);
            int retain2 = contentText.indexOf(scoreWord.word.replace("'", "\u2018"), index);
            int retain3 = contentText.indexOf(scoreWord.word.replace("'", "\u2019"), index);
            Integer[] array = new Integer[3];
            array[0] = retain1;
            array[1] = retain2;
            array[2] = retain3;
            Arrays.sort(array);
            for (int i = 0; i < array.length; i++) {
                if (i == array.length - 1 || array[i] > 0) {
                    return array[i];
                }
            }
        }else {
            return contentText.indexOf(scoreWord.word, index);
        }

        return -1;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must mirror the Parcel constructor, and new fields belong at the
        // end of both.
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.book_id);
        dest.writeString(this.unit_id);
        dest.writeString(this.essay_id);
        dest.writeInt(this.index);
        dest.writeInt(this.type);
        dest.writeInt(this.tag);
        dest.writeString(this.my_sound_url);
        dest.writeString(this.my_sound_path);
        dest.writeInt(this.score);
        dest.writeInt(this.fluency_score);
        dest.writeInt(this.complete_score);
        dest.writeInt(this.accuracy_score);
        dest.writeTypedList(this.title);
        dest.writeTypedList(this.sentences);
        // Writes score_word with writeTypedList, which ScoreWord.CREATOR reads back in the
        // constructor.
        dest.writeTypedList(score_word);
        dest.writeString(this.mJSONObjectStr);
        dest.writeInt(this.data_version);
        dest.writeTypedList(this.sentences2);

    }

    /**
     * Required by Parcelable to rebuild instances through the Parcel constructor and to allocate
     * arrays.
     */
    public static final Creator<PhaseCompat> CREATOR = new Creator<PhaseCompat>() {
        @Override
        public PhaseCompat createFromParcel(Parcel in) {
            return new PhaseCompat(in);
        }

        @Override
        public PhaseCompat[] newArray(int size) {
            return new PhaseCompat[size];
        }
    };

    /**
     * Copies ids, scores, audio paths and the raw result JSON into a new record; title,
     * sentences2, score_word, type and tag are not carried over.
     */
    public UnitPhaseSpeakRecord toUnitPhaseSpeakRecord() {
        UnitPhaseSpeakRecord unitPhaseSpeakRecord = new UnitPhaseSpeakRecord();
        unitPhaseSpeakRecord.phase_id = this.id;
        unitPhaseSpeakRecord.accuracy_score = this.accuracy_score;
        unitPhaseSpeakRecord.complete_score = this.complete_score;
        unitPhaseSpeakRecord.book_id = this.book_id;
        unitPhaseSpeakRecord.essay_id = this.essay_id;
        unitPhaseSpeakRecord.fluency_score = this.fluency_score;
        unitPhaseSpeakRecord.index = this.index;
        unitPhaseSpeakRecord.my_sound_path = this.my_sound_path;
        unitPhaseSpeakRecord.my_sound_url = this.my_sound_url;
        unitPhaseSpeakRecord.score = this.score;
        unitPhaseSpeakRecord.unit_id = this.unit_id;
        unitPhaseSpeakRecord.user_id = this.user_id;
        unitPhaseSpeakRecord.record_result = this.mJSONObjectStr;

        // The record's list is always created, and it stays empty when sentences is null or empty;
        // otherwise each sentence is converted in order.
        unitPhaseSpeakRecord.sentences = new ArrayList<>();
        if(sentences !=null && sentences.size()>0){
            for (SentenceCompat sentenceCompat : sentences) {
                unitPhaseSpeakRecord.sentences.add(sentenceCompat.toSentenceSpeakRecord());
            }
        }

        return unitPhaseSpeakRecord;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getEssay_id() {
        return essay_id;
    }

    public void setEssay_id(String essay_id) {
        this.essay_id = essay_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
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

    public List<SentenceCompat> getTitle() {
        return title;
    }

    public void setTitle(List<SentenceCompat> title) {
        this.title = title;
    }

    public List<SentenceCompat> getSentences() {
        return sentences;
    }

    public void setSentences(List<SentenceCompat> sentences) {
        this.sentences = sentences;
    }

    public List<ScoreWord> getScore_word() {
        return score_word;
    }

    public void setScore_word(List<ScoreWord> score_word) {
        this.score_word = score_word;
    }

    public String getmJSONObjectStr() {
        return mJSONObjectStr;
    }

    /**
     * Setting the raw JSON also rebuilds score_word. The object parse is tried only when the
     * string is not an array or has no first element, because getNewScore_word catches its own
     * errors and returns null. An empty string changes only this field.
     */
    public void setmJSONObjectStr(String mJSONObjectStr) {
        this.mJSONObjectStr = mJSONObjectStr;
        if (TextUtil.isNotEmpty(this.mJSONObjectStr)) {
            try {
                JSONArray jsonArray = new JSONArray(this.mJSONObjectStr);
                // If the array parses but its content does not, getNewScore_word returns null, and
                // score_word becomes null without trying the object form.
                this.score_word = getNewScore_word(jsonArray.getJSONObject(0));
            } catch (Exception e) {
                Logger.e(e, "TAG");
                try {
                    JSONObject jsonObject = new JSONObject(this.mJSONObjectStr);
                    this.score_word = getNewScore_word(jsonObject);
                } catch (JSONException jsonException) {
                    Logger.e(jsonException, "TAG");
                }
            }
        }
    }

    public List<SentenceCompat> getSentences2() {
        return sentences2;
    }

    public void setSentences2(List<SentenceCompat> sentences2) {
        this.sentences2 = sentences2;
    }

    public int getData_version() {
        return data_version;
    }

    public void setData_version(int data_version) {
        this.data_version = data_version;
    }

    /**
     * type 2 selects sentences2, and every other type selects sentences.
     */
    public List<SentenceCompat> getUsableSentence(){
        if(this.type == 2){
            return this.sentences2;
        }else {
            return this.sentences;
        }
    }

    /**
     * Clears the passage and each sentence in both lists back to unscored: all four scores become
     * -1, and the audio, result JSON and word lists become null. The title is not touched.
     * Afterwards getScoreColorSpannable returns uncolored text, because score_word and
     * mJSONObjectStr are both null.
     */
    public void resetScore(){
        score = -1;
        accuracy_score = -1;
        complete_score = -1;
        fluency_score = -1;
        my_sound_path = null;
        my_sound_url = null;
        score_word = null;
        mJSONObjectStr = null;
        // Null or empty lists are skipped.
        if (sentences!= null && sentences.size() >0) {
            for (SentenceCompat sentenceCompat : sentences) {
                sentenceCompat.score = -1;
                sentenceCompat.accuracy_score = -1;
                sentenceCompat.complete_score = -1;
                sentenceCompat.fluency_score = -1;
                sentenceCompat.my_sound_path = null;
                sentenceCompat.my_sound_url = null;
                sentenceCompat.score_word = null;
                sentenceCompat.mJSONObjectStr = null;
            }
        }

        if (sentences2!= null && sentences2.size() >0) {
            for (SentenceCompat sentenceCompat : sentences2) {
                sentenceCompat.score = -1;
                sentenceCompat.accuracy_score = -1;
                sentenceCompat.complete_score = -1;
                sentenceCompat.fluency_score = -1;
                sentenceCompat.my_sound_path = null;
                sentenceCompat.my_sound_url = null;
                sentenceCompat.score_word = null;
                sentenceCompat.mJSONObjectStr = null;
            }
        }
    }

    /**
     * Copies by serializing to JSON with the shared Gson and reading the result back as the
     * runtime class, so the copy gets new lists and new nested objects instead of references to
     * this instance's.
     */
    public PhaseCompat deepCopy(){
        Gson gson = GsonInstance.getInstance().getGson();
        String json = gson.toJson(this);
        return gson.fromJson(json,this.getClass());
    }
}
